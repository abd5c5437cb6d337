/*
 * Parameter bean extending BaseParam that carries a single String, f_bs_maintainrecord_uuid, which
 * its setter stores and its getter returns unchanged.
 */
package com.belvador.mhsafe.paramatable;

public class SetTainDetailsParam extends BaseParam {

	private String f_bs_maintainrecord_uuid;

	public String getF_bs_maintainrecord_uuid() {
		return f_bs_maintainrecord_uuid;
	}

	public void setF_bs_maintainrecord_uuid(String f_bs_maintainrecord_uuid) {
		this.f_bs_maintainrecord_uuid = f_bs_maintainrecord_uuid;
	}

}
