/*
 * Adds a transmission id and a record uuid to the fields of BaseParam. Both are plain Strings with
 * getters and setters.
 */
package com.belvador.mhsafe.paramatable;

public class MaintenaceImageParam extends BaseParam{

	/**
	 * A fixed serialVersionUID keeps the serialized version constant when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	private String ftransmission_id;

	private String	fpromaint_rec_uuid;

	public String getFtransmission_id() {
		return ftransmission_id;
	}

	public void setFtransmission_id(String ftransmission_id) {
		this.ftransmission_id = ftransmission_id;
	}

	public String getFpromaint_rec_uuid() {
		return fpromaint_rec_uuid;
	}

	public void setFpromaint_rec_uuid(String fpromaint_rec_uuid) {
		this.fpromaint_rec_uuid = fpromaint_rec_uuid;
	}
	
}
