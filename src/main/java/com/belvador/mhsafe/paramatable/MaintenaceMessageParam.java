/*
 * Paged request for the detail of a maintenance task. It is keyed by a record uuid and a plan
 * uuid, and a method string is sent with them.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 维保任务详情 请求参数
 */
public class MaintenaceMessageParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	private String fpromaint_rec_uuid;
	private String fmaint_plan_uuid;
	private String method;
	/**
	 * Boxed Integers: page size and page number stay null until their setters run.
	 */
	private Integer pagesize;
	private Integer pagenow;

	public void setFpromaint_rec_uuid(String fpromaint_rec_uuid) {
		this.fpromaint_rec_uuid = fpromaint_rec_uuid;
	}

	public void setFmaint_plan_uuid(String fmaint_plan_uuid) {
		this.fmaint_plan_uuid = fmaint_plan_uuid;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagenow(Integer pagenow) {
		this.pagenow = pagenow;
	}

}
