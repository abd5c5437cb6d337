/*
 * Paged list request that extends BaseParam with a project id, page size, page number, device type
 * and status.
 */
package com.belvador.mhsafe.paramatable;

public class PowerDevListParma extends BaseParam {
	private static final long serialVersionUID = 1L;
	private String fproject_uuid;
	/**
	 * Page size and page number are boxed Integers, so unset means null rather than 0. No range
	 * check is made, so zero or negative values pass through.
	 */
	private Integer pagesize;
	private Integer pagenow;
	private String dev_type ;
	private String fstatus;
	
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public Integer getPagesize() {
		return pagesize;
	}
	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}
	public Integer getPagenow() {
		return pagenow;
	}
	public void setPagenow(Integer pagenow) {
		this.pagenow = pagenow;
	}
	public String getDev_type() {
		return dev_type;
	}
	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
	public String getFstatus() {
		return fstatus;
	}
	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}  
	
}
