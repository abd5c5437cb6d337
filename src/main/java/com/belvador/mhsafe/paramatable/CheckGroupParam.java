package com.belvador.mhsafe.paramatable;

/**
 * 考核组成员查询参数
 */
public class CheckGroupParam extends BaseParam {

	private String group_uuid;// 考核组uuid

	public void setGroup_uuid(String group_uuid) {
		this.group_uuid = group_uuid;
	}
}
