/*
 * Holds a project id and paging values for a request; fields are only written through setters, and
 * the class declares its own serialVersionUID for Java serialization.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 未完成应急任务 请求参数
 */
public class UnfinishedEmergencyPostParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	private String fproject_uuid;
	/**
	 * Page size and current page are boxed Integers, so a value never set stays null rather than
	 * 0.
	 */
	private Integer pagesize;
	private Integer pagenow;

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagenow(Integer pagenow) {
		this.pagenow = pagenow;
	}

}
