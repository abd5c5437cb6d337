/*
 * Carries a project uuid and a monitor position type on top of BaseParam. Both are unchecked
 * Strings, so null or empty values pass through as given.
 */
package com.belvador.mhsafe.paramatable;

public class MonitorListPostParam extends BaseParam {
	
	private String fproject_uuid;//项目uuid！
	
	private String monitorpositon_type;

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getMonitorpositon_type() {
		return monitorpositon_type;
	}

	public void setMonitorpositon_type(String monitorpositon_type) {
		this.monitorpositon_type = monitorpositon_type;
	}
	
}
