/*
 * Request body that adds one write-only flag to the shared BaseParam fields.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 获取审核/抄送人员 请求参数
 */
public class AuditorResp extends BaseParam {

	private static final long serialVersionUID = 1L;

	private String flag;// 0:人员 1:分组

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
