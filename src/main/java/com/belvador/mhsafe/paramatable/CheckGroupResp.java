/*
 * Read-only assessment group holding its uuid and name. It is Serializable with serialVersionUID
 * fixed at 1.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 绩效考核组
 */
public class CheckGroupResp implements Serializable {

	private static final long serialVersionUID = 1L;
	private String group_uuid;// 考核组uuid
	private String group_name;// 考核组名称

	public String getGroup_uuid() {
		return group_uuid;
	}

	public String getGroup_name() {
		return group_name;
	}
}
