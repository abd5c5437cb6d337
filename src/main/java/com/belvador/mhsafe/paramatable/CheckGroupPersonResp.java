/*
 * Read-only member row holding a name and an avatar path; this class declares no setters.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 考核组成员
 */
public class CheckGroupPersonResp {

	private String person_name;// 姓名
	private String flink;// 头像路径

	public String getPerson_name() {
		return person_name;
	}

	public String getFlink() {
		return flink;
	}
}
