/*
 * Parameter bean extending BaseParam that carries a single String, fpatrolbusdtl_uuid, stored and
 * returned unchanged.
 */
package com.belvador.mhsafe.paramatable;

public class SetPIcDetailsParam extends BaseParam {

	private String fpatrolbusdtl_uuid;

	public String getFpatrolbusdtl_uuid() {
		return fpatrolbusdtl_uuid;
	}

	public void setFpatrolbusdtl_uuid(String fpatrolbusdtl_uuid) {
		this.fpatrolbusdtl_uuid = fpatrolbusdtl_uuid;
	}

}
