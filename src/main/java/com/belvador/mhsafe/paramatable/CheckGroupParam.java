/*
 * Paged member query for one assessment group. Page size and page number are boxed Integers, so
 * they stay null until set.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 考核组成员查询参数
 */
public class CheckGroupParam extends BaseParam {

	private String group_uuid;// 考核组uuid
	private Integer pagesize;
	private Integer pagenow;

	public void setGroup_uuid(String group_uuid) {
		this.group_uuid = group_uuid;
	}

	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagenow(Integer pagenow) {
		this.pagenow = pagenow;
	}
}
