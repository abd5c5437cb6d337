/*
 * Declares string keys for cached data such as user info, auditors, projects and fault types. Each
 * key must stay distinct, or two entries would overwrite each other.
 */
package com.belvador.mhsafe.constant;

public interface CacheKey {
	
	String USERINFOKEY = "KEY_INFO_0001";
	String RFID_PROJECT_INFO_KEY = "KEY_INFO_0002";
	//审批人
	String QUERY_ADUITOR_KEY = "KEY_INFO_0003";
	//项目信息
	String QUERY_PROJECT_KEY = "KEY_INFO_0004";
	
	//故障类型
	String QUERY_FAULT_TYPE_KEY = "KEY_INFO_0005";
	
	//当前项目管理负责人默认审批人(项目审批人)
	String QUERY_GROUP_ADUITOR_KEY = "KEY_INFO_0006";
	
	//关联项目 数据缓存
	String QUERY_PROJECT_LIST_KEY = "KEY_INFO_0007";
  
	
	
}
