/*
 * Paged request for the maintenance work logs of one project, filtered by a flag. Every field is
 * write-only, and the page fields stay null until set.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 维保工作日志 请求参数
 */
public class MaintenanceTaskHistoryPrama extends BaseParam {

	private static final long serialVersionUID = 1L;

	private String flag;
	private String fproject_uuid;
	private Integer pagesize;
	private Integer pagenow;

	public void setFlag(String flag) {
		this.flag = flag;
	}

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
