/*
 * Carries contact and display details as strings: an address, phone number, email, a logo value,
 * an image value and a num value, each with a plain getter and setter.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class PerMaintInfoResp implements Serializable {
	private String faddress;
	private String ftel_no;
	private String femail;
	/**
	 * flogo and maint_img are plain strings, and this class neither loads nor validates what they
	 * refer to.
	 */
	private String flogo;
	private String maint_img;
	/**
	 * num is text, so a caller treating it as a count must parse it and handle null.
	 */
	private String num;

	public String getFaddress() {
		return faddress;
	}

	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}

	public String getFtel_no() {
		return ftel_no;
	}

	public void setFtel_no(String ftel_no) {
		this.ftel_no = ftel_no;
	}

	public String getFemail() {
		return femail;
	}

	public void setFemail(String femail) {
		this.femail = femail;
	}

	public String getFlogo() {
		return flogo;
	}

	public void setFlogo(String flogo) {
		this.flogo = flogo;
	}

	public String getMaint_img() {
		return maint_img;
	}

	public void setMaint_img(String maint_img) {
		this.maint_img = maint_img;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
