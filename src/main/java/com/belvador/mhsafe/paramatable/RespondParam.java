/*
 * Generic result of a write call: a success flag as text and the key of any new record.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 通用返回结果
 */
public class RespondParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare with "1" as a string; a null or any other value is not a success.
	 */
	private String issuccess;// 1:成功
	private String key;// 新增记录的主键

	public String getIssuccess() {
		return issuccess;
	}

	public void setIssuccess(String issuccess) {
		this.issuccess = issuccess;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
