/*
 * Carries an apply date-time and a project name and uuid on top of BaseParam. All three are
 * unchecked Strings with plain getters and setters.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and any field
 * change alters it.
 */
public class MaintenanceRecordParam extends BaseParam implements
		Serializable {
	private String fapply_datetime;
	
	private String fproject_name;
	
	private String fproject_uuid;

	public String getFapply_datetime() {
		return fapply_datetime;
	}

	public void setFapply_datetime(String fapply_datetime) {
		this.fapply_datetime = fapply_datetime;
	}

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
}
