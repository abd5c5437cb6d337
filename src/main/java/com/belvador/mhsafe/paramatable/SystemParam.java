/*
 * Wraps a single system identifier string and serves as the element type of the list in
 * SystemListPrama.
 */
package com.belvador.mhsafe.paramatable;

public class SystemParam {

	private String system_uuid;

	public String getSystem_uuid() {
		return system_uuid;
	}

	public void setSystem_uuid(String system_uuid) {
		this.system_uuid = system_uuid;
	}
}
