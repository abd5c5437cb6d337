/*
 * Paged request for the detail of one emergency task record. Callers set the record uuid plus page
 * size and number; the page fields are boxed Integers, so they stay null until set.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 应急任务记录详情 请求参数
 */
public class EmergencyMessageParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	private String femergency_rec_uuid;
	private Integer pagesize;
	private Integer pagenow;

	public void setFemergency_rec_uuid(String femergency_rec_uuid) {
		this.femergency_rec_uuid = femergency_rec_uuid;
	}

	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagenow(Integer pagenow) {
		this.pagenow = pagenow;
	}

}
