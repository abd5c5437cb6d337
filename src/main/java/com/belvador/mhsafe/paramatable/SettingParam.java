/*
 * Parameter bean extending BaseParam holding a parameter code and value, a status, an offline-type
 * marker and login name and password Strings. Each accessor stores or returns its field without
 * checks.
 */
package com.belvador.mhsafe.paramatable;

public class SettingParam extends BaseParam {

	private String fpara_code;
	private String fpara_value;
	private String fstatus;
	/**
	 * isofflinetype is a String rather than a boolean, so this class accepts any text, and null
	 * means it was never set.
	 */
	private String isofflinetype;
	private String login_name;
	private String login_pwd;

	public String getFpara_value() {
		return fpara_value;
	}

	public void setFpara_value(String fpara_value) {
		this.fpara_value = fpara_value;
	}

	public String getFpara_code() {
		return fpara_code;
	}

	public void setFpara_code(String fpara_code) {
		this.fpara_code = fpara_code;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}

	public String getIsofflinetype() {
		return isofflinetype;
	}

	public void setIsofflinetype(String isofflinetype) {
		this.isofflinetype = isofflinetype;
	}

}
