/*
 * First-level help query: callers set the app type and a level flag, both as text.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 帮助中心-第一级 查询参数
 */
public class HelpMainInfoPostParam extends BaseParam {

	private String fapp_type;// 应用类型
	private String flag;// 级别：1

	public void setFapp_type(String fapp_type) {
		this.fapp_type = fapp_type;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
