/*
 * Holds a project uuid and a partition uuid in a bean extending BaseParam; the fields are public,
 * so direct assignment and the setters change the same storage.
 */
package com.belvador.mhsafe.paramatable;

public class ShopPatrolParam extends BaseParam{
     public String fproject_uuid ;
     public String fpartition_uuid ;
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFpartition_uuid() {
		return fpartition_uuid	;
	}
	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
	}
	
	
}
