/*
 * Parameter bean extending BaseParam with three independent String fields. Each setter stores its
 * argument unchanged and each getter returns it, or null until it is set.
 */
package com.belvador.mhsafe.paramatable;

public class ReadMessageParam extends BaseParam {
	private String fread_type;
	private String object_uuid;
	private String person_name;

	public String getObject_uuid() {
		return object_uuid;
	}

	public void setObject_uuid(String object_uuid) {
		this.object_uuid = object_uuid;
	}

	public String getFread_type() {
		return fread_type;
	}

	public void setFread_type(String fread_type) {
		this.fread_type = fread_type;
	}

	public String getPerson_name() {
		return person_name;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}

}
