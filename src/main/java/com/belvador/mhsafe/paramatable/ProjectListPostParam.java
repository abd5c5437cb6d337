/*
 * Adds a single project identifier, read and written by plain accessors, to the fields of
 * BaseParam.
 */
package com.belvador.mhsafe.paramatable;

public class ProjectListPostParam extends BaseParam {
	private String fproject_uuid;

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

}
