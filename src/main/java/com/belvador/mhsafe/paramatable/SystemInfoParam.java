/*
 * Extends BaseParam with report, project and system identifiers, a type string and paging values.
 * The two int paging fields default to 0 when unset, while the strings default to null, and no
 * bounds are checked here.
 */
package com.belvador.mhsafe.paramatable;

public class SystemInfoParam extends BaseParam{

	private String report_uuid;
	private String fproject_uuid;
	private String system_uuid;
	/**
	 * Page number and page size are primitive ints, so a request that never sets them carries 0,
	 * and nothing here rejects zero or negative values.
	 */
	private int pagenow;
	private int pagesize;
	private String stype;

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPagenow() {
		return pagenow;
	}

	public void setPagenow(int pagenow) {
		this.pagenow = pagenow;
	}

	public String getReport_uuid() {
		return report_uuid;
	}

	public void setReport_uuid(String report_uuid) {
		this.report_uuid = report_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getSystem_uuid() {
		return system_uuid;
	}

	public void setSystem_uuid(String system_uuid) {
		this.system_uuid = system_uuid;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}
}
