/*
 * Adds two strings, fire_uuid and fdevice_uuid, to BaseParam; each starts null and the accessors
 * pass values through unchanged.
 */
package com.belvador.mhsafe.paramatable;

public class FireWhereParam extends BaseParam {

	private String fire_uuid;
	private String fdevice_uuid;

	public String getFdevice_uuid() {
		return fdevice_uuid;
	}

	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}

	public String getFire_uuid() {
		return fire_uuid;
	}

	public void setFire_uuid(String fire_uuid) {
		this.fire_uuid = fire_uuid;
	}
}
