/*
 * Paged push-message request filtered by info type and project.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 推送消息列表 请求参数
 */
public class PushMsgParam extends BaseParam {

	/**
	 * These three fields are ints, so an unset info type, page size or page number reads 0, not
	 * null.
	 */
	private int finfo_type;
	private int pagesize;
	private int pagenow;
	private String fproject_uuid;

	public void setFinfo_type(int finfo_type) {
		this.finfo_type = finfo_type;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagenow(int pagenow) {
		this.pagenow = pagenow;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
}
