/*
 * Request parameters that extend BaseParam to describe a project: its id, name and address, and
 * the leader's name and phone. All are Strings stored as given.
 */
package com.belvador.mhsafe.paramatable;

public class ProjectDateParam extends BaseParam{
	private String fproject_uuid;
	private String fproject_name;
	private String fproject_address;
	private String fleading_name;
	/**
	 * The phone is kept as text, so leading zeros and symbols are preserved and no format is
	 * checked.
	 */
	private String fleading_phone;
	
	public String getFproject_name() {
		return fproject_name;
	}
	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFproject_address() {
		return fproject_address;
	}
	public void setFproject_address(String fproject_address) {
		this.fproject_address = fproject_address;
	}
	public String getFleading_name() {
		return fleading_name;
	}
	public void setFleading_name(String fleading_name) {
		this.fleading_name = fleading_name;
	}
	public String getFleading_phone() {
		return fleading_phone;
	}
	public void setFleading_phone(String fleading_phone) {
		this.fleading_phone = fleading_phone;
	}

}
