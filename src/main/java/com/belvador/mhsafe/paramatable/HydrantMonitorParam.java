/*
 * Request holder with a project uuid and two system uuid fields, on top of the BaseParam members.
 */
package com.belvador.mhsafe.paramatable;

public class HydrantMonitorParam extends BaseParam {
	private String fsystem_uuid;
    private String fproject_uuid; 
    /**
     * A separate field from fsystem_uuid with its own accessors; setting one never copies into the
     * other.
     */
    private String system_uuid;  
	public String getFsystem_uuid() {
		return fsystem_uuid;
	}
	public void setFsystem_uuid(String fsystem_uuid) {
		this.fsystem_uuid = fsystem_uuid;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getSystem_uuid() {
		return system_uuid;
	}
	public void setSystem_uuid(String system_uuid) {
		this.system_uuid = system_uuid;
	}
	
	
}
