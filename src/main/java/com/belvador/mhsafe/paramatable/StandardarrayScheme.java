/*
 * Serializable pair of strings, a standard identifier and a patrol result, stored and returned
 * unchanged by plain accessors with no checks. Both stay null until set.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 *@描述: 检查标准保存请求参数
 */
public class StandardarrayScheme implements Serializable{

	private String standard_uuid;
	private String fpatrol_result;

	public String getStandard_uuid() {
		return standard_uuid;
	}

	public void setStandard_uuid(String standard_uuid) {
		this.standard_uuid = standard_uuid;
	}

	public String getFpatrol_result() {
		return fpatrol_result;
	}

	public void setFpatrol_result(String fpatrol_result) {
		this.fpatrol_result = fpatrol_result;
	}
}
