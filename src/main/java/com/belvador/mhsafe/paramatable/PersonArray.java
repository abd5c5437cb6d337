/*
 * Holds a single person identifier and an fis_copy value as strings on top of BaseParam; it is not
 * a collection.
 */
package com.belvador.mhsafe.paramatable;

public class PersonArray extends BaseParam{
	private String fopt_person_uuid;
	/**
	 * fis_copy is a string, so callers compare its text. Nothing here restricts it to particular
	 * values.
	 */
	private String fis_copy;
	
	public String getFis_copy() {
		return fis_copy;
	}
	public void setFis_copy(String fis_copy) {
		this.fis_copy = fis_copy;
	}
	public String getFopt_person_uuid() {
		return fopt_person_uuid;
	}
	public void setFopt_person_uuid(String fopt_person_uuid) {
		this.fopt_person_uuid = fopt_person_uuid;
	}

}
