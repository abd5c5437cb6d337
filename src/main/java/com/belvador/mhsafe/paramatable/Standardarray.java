/*
 * Mutable serializable holder for one check-standard entry: an identifier, its text and an int
 * checked flag. Each field is read and written only through its own getter and setter, with no
 * validation.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 *@描述: 检查标准列表（Standardarray）
 */
public class Standardarray implements Serializable{

	private String fselfcheck_standard_uuid;
	private String fselfcheck_standard;
	/**
	 * This is a primitive int, so an instance that was never set reads 0, while the two String
	 * fields read null.
	 */
	private int ischecked;

	public String getFselfcheck_standard_uuid() {
		return fselfcheck_standard_uuid;
	}

	public void setFselfcheck_standard_uuid(String fselfcheck_standard_uuid) {
		this.fselfcheck_standard_uuid = fselfcheck_standard_uuid;
	}

	public String getFselfcheck_standard() {
		return fselfcheck_standard;
	}

	public void setFselfcheck_standard(String fselfcheck_standard) {
		this.fselfcheck_standard = fselfcheck_standard;
	}

	public int getIschecked() {
		return ischecked;
	}

	public void setIschecked(int ischecked) {
		this.ischecked = ischecked;
	}
}
