/*
 * Serializable carrier for a user's working context: company, project id and name, managed module,
 * partition, an offline flag and the user name. All seven fields are Strings with plain accessors
 * and no checks, and each is null until set.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class PersonalInfoRec implements Serializable {
	private String fmerchant_uuid;
	private String fproject_uuid;
	private String fmanagermodule;
	private String fpartition_uuid;
	/**
	 * The offline flag is a String, not a boolean, so it is stored as given and has no false
	 * default.
	 */
	private String isoffline;
	private String fproject_name;
	/**
	 * This field has no f prefix, unlike the others, so its accessors are getUser_name and
	 * setUser_name.
	 */
	private String user_name;

	public String getFmanagermodule() {
		return fmanagermodule;
	}

	public void setFmanagermodule(String fmanagermodule) {
		this.fmanagermodule = fmanagermodule;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getFproject_name() {
		return fproject_name;
	}

	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}

	public String getFpartition_uuid() {
		return fpartition_uuid;
	}

	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
	}

	public String getFmerchant_uuid() {
		return fmerchant_uuid;
	}

	public void setFmerchant_uuid(String fmerchant_uuid) {
		this.fmerchant_uuid = fmerchant_uuid;
	}

	public String getIsoffline() {
		return isoffline;
	}

	public void setIsoffline(String isoffline) {
		this.isoffline = isoffline;
	}

}
