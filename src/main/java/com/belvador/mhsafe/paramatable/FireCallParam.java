/*
 * Holds a fire call report: the fire identifier, an attachment identifier, the project's uuid and
 * name, and the user's name. All are Strings on top of BaseParam, stored without checks.
 */
package com.belvador.mhsafe.paramatable;

public class FireCallParam extends BaseParam {
	private String fire_uuid;
	/**
	 * This is a single identifier, not a list, so only one attachment can be referenced per
	 * report.
	 */
	private String attachment_id;
	private String fproject_uuid;
	private String fproject_name;
	private String user_name;
	public String getAttachment_id() {
		return attachment_id;
	}

	public void setAttachment_id(String attachment_id) {
		this.attachment_id = attachment_id;
	}

	public String getFire_uuid() {
		return fire_uuid;
	}

	public void setFire_uuid(String fire_uuid) {
		this.fire_uuid = fire_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFproject_name() {
		return fproject_name;
	}

	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
