/*
 * Request parameters that extend BaseParam with an emergency drill id, the drill name, fexc_uuid
 * and a project id. All four are Strings with plain accessors.
 */
package com.belvador.mhsafe.paramatable;

public class PersonnelNotarizeParam extends BaseParam {
	private String femergency_uuid;
	private String fexc_uuid;
	private String femergency_name;// 应急演练名称
	private String fproject_uuid;

	public String getFemergency_name() {
		return femergency_name;
	}

	public void setFemergency_name(String femergency_name) {
		this.femergency_name = femergency_name;
	}

	public String getFemergency_uuid() {
		return femergency_uuid;
	}

	public void setFemergency_uuid(String femergency_uuid) {
		this.femergency_uuid = femergency_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFexc_uuid() {
		return fexc_uuid;
	}

	public void setFexc_uuid(String fexc_uuid) {
		this.fexc_uuid = fexc_uuid;
	}

}
