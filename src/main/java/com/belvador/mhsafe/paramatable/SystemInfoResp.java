/*
 * Serializable pair of text fields, a report content and a system content. Each is stored and
 * returned unchanged by its accessors and is null until set.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class SystemInfoResp implements Serializable{

	private String report_content;
	private String sys_content;

	public String getReport_content() {
		return report_content;
	}

	public void setReport_content(String report_content) {
		this.report_content = report_content;
	}

	public String getSys_content() {
		return sys_content;
	}

	public void setSys_content(String sys_content) {
		this.sys_content = sys_content;
	}
}
