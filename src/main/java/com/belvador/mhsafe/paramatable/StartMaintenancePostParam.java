/*
 * Extends BaseParam with the fields for starting construction work: project, plan and contract
 * identifiers, a record name, a person name and a coordinate pair. Each value is held exactly as
 * set, and nothing is checked, derived or defaulted here.
 */
package com.belvador.mhsafe.paramatable;

/** 
 *@描述: 开始施工请求参数
*/
public class StartMaintenancePostParam extends BaseParam{

	private String fproject_uuid;
	private String fpromaint_rec_name;
	private String fmaint_plan_uuid;
	private String fcontract_uuid;
	/**
	 * Boxed Double, so longitude and latitude can be null when absent instead of reading as 0.0.
	 * Callers that unbox them must check for null first or risk a NullPointerException.
	 */
	private Double flongitude;
	private Double flatitude;
	private String person_name;

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFpromaint_rec_name() {
		return fpromaint_rec_name;
	}

	public void setFpromaint_rec_name(String fpromaint_rec_name) {
		this.fpromaint_rec_name = fpromaint_rec_name;
	}

	public String getFmaint_plan_uuid() {
		return fmaint_plan_uuid;
	}

	public void setFmaint_plan_uuid(String fmaint_plan_uuid) {
		this.fmaint_plan_uuid = fmaint_plan_uuid;
	}

	public String getFcontract_uuid() {
		return fcontract_uuid;
	}

	public void setFcontract_uuid(String fcontract_uuid) {
		this.fcontract_uuid = fcontract_uuid;
	}

	public Double getFlongitude() {
		return flongitude;
	}

	public void setFlongitude(Double flongitude) {
		this.flongitude = flongitude;
	}

	public Double getFlatitude() {
		return flatitude;
	}

	public void setFlatitude(Double flatitude) {
		this.flatitude = flatitude;
	}

	public String getPerson_name() {
		return person_name;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}
}
