/*
 * Serializable project id and name pair with plain accessors; it has the same two fields as
 * ProjectInFo but no table or column annotations.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class ProjectJrResp implements Serializable {
	private String fproject_uuid;
	private String fproject_name;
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
	

}
