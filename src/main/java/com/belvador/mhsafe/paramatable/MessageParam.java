/*
 * Paged news request. The info type selects a list and the info uuid selects one item's content.
 * The boxed page fields stay null until set.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 资讯列表/内容 请求参数
 */
public class MessageParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	private String finfo_type;
	private String finfo_uuid;
	private Integer pagesize;
	private Integer pagenow;

	public void setFinfo_type(String finfo_type) {
		this.finfo_type = finfo_type;
	}

	public void setFinfo_uuid(String finfo_uuid) {
		this.finfo_uuid = finfo_uuid;
	}

	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagenow(Integer pagenow) {
		this.pagenow = pagenow;
	}

}
