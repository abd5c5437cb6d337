/*
 * Query for host logs of one project within a time range, with a btype, a type and paging. Every
 * field is write-only, and any field left unset stays null.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 主机日志查询条件（btype "4"）
 */
public class MonitorSystemParam extends BaseParam {
	private String btype;
	private Integer pagesize;
	private Integer pagenow;
	private String type;
	/**
	 * Start and end times are free text; this class checks neither their format nor their order.
	 */
	private String start_time;
	private String end_time;
	private String fproject_uuid;

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagenow(Integer pagenow) {
		this.pagenow = pagenow;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
}
