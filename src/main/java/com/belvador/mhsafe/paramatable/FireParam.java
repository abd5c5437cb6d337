/*
 * Adds one string field, fire_uuid, to BaseParam through plain accessors.
 */
package com.belvador.mhsafe.paramatable;

public class FireParam extends BaseParam {

	private String fire_uuid;

	public String getFire_uuid() {
		return fire_uuid;
	}

	public void setFire_uuid(String fire_uuid) {
		this.fire_uuid = fire_uuid;
	}
}
