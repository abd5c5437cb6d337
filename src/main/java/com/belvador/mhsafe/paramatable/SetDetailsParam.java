/*
 * Parameter bean extending BaseParam that carries seven Strings: two maintenance record uuids, an
 * operation state, type and description, a procedure code and a person uuid. Each setter stores
 * its argument unchanged and each getter returns it, null until set.
 */
package com.belvador.mhsafe.paramatable;

public class SetDetailsParam extends BaseParam {

	private String fdevice_maint_uuid;
	private String fdevice_maintdtl_uuid;
	private String fopt_state;
	private String fopt_type;
	private String fprocedure_code;
	/**
	 * zhuanfa_person_uuid and fopt_desc are independent of fopt_state and fopt_type here. Nothing
	 * enforces that one is set whenever another is.
	 */
	private String zhuanfa_person_uuid;
	private String fopt_desc;

	public String getFopt_desc() {
		return fopt_desc;
	}

	public void setFopt_desc(String fopt_desc) {
		this.fopt_desc = fopt_desc;
	}

	public String getZhuanfa_person_uuid() {
		return zhuanfa_person_uuid;
	}

	public void setZhuanfa_person_uuid(String zhuanfa_person_uuid) {
		this.zhuanfa_person_uuid = zhuanfa_person_uuid;
	}

	public String getFprocedure_code() {
		return fprocedure_code;
	}

	public void setFprocedure_code(String fprocedure_code) {
		this.fprocedure_code = fprocedure_code;
	}

	public String getFopt_state() {
		return fopt_state;
	}

	public void setFopt_state(String fopt_state) {
		this.fopt_state = fopt_state;
	}

	public String getFopt_type() {
		return fopt_type;
	}

	public void setFopt_type(String fopt_type) {
		this.fopt_type = fopt_type;
	}

	public String getFdevice_maint_uuid() {
		return fdevice_maint_uuid;
	}

	public void setFdevice_maint_uuid(String fdevice_maint_uuid) {
		this.fdevice_maint_uuid = fdevice_maint_uuid;
	}

	public String getFdevice_maintdtl_uuid() {
		return fdevice_maintdtl_uuid;
	}

	public void setFdevice_maintdtl_uuid(String fdevice_maintdtl_uuid) {
		this.fdevice_maintdtl_uuid = fdevice_maintdtl_uuid;
	}

}
