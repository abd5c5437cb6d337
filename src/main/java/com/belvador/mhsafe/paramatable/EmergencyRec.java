/*
 * Holds the keys used to find or describe an emergency record: project, emergency identifier and
 * name, person name, the identifier from the exception-handling flow, and depart_uuid. It does not
 * extend BaseParam, and because it declares no serialVersionUID, Java derives its serialization id
 * from the class shape, so adding or removing a field changes that id.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class EmergencyRec implements Serializable {

	private String fproject_uuid;
	private String femergency_uuid;//应急的uuid
	private String femergency_name;//应急事件的名称
	private String fperson_name;//根据人的名称查询
	private String fexc_uuid;//异常处置流程中的标识
	/**
	 * Unlike its siblings it has no f prefix. Any mapping keyed by field name must use depart_uuid
	 * exactly as written.
	 */
	private String depart_uuid;

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}



	public String getFemergency_uuid() {
		return femergency_uuid;
	}

	public void setFemergency_uuid(String femergency_uuid) {
		this.femergency_uuid = femergency_uuid;
	}

	public String getFemergency_name() {
		return femergency_name;
	}

	public void setFemergency_name(String femergency_name) {
		this.femergency_name = femergency_name;
	}
	
	public String getFperson_name() {
		return fperson_name;
	}
	
	public void setFperson_name(String fperson_name) {
		this.fperson_name = fperson_name;
	}

	public String getFexc_uuid() {
		return fexc_uuid;
	}
	
	public void setFexc_uuid(String fexc_uuid) {
		this.fexc_uuid = fexc_uuid;
	}

	public String getDepart_uuid() {
		return depart_uuid;
	}

	public void setDepart_uuid(String depart_uuid) {
		this.depart_uuid = depart_uuid;
	}
}
