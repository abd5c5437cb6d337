/*
 * Request parameters that extend BaseParam with fpratorl_code and the patrol point id
 * fobject_uuid. Both are Strings with plain accessors.
 */
package com.belvador.mhsafe.paramatable;

public class PointStandardParam extends BaseParam {
	private String fpratorl_code ;
	private String fobject_uuid ;//巡检点id
	
	public String getFpratorl_code() {
		return fpratorl_code;
	}

	public void setFpratorl_code(String fpratorl_code) {
		this.fpratorl_code = fpratorl_code;
	}

	public String getFobject_uuid() {
		return fobject_uuid;
	}

	public void setFobject_uuid(String fobject_uuid) {
		this.fobject_uuid = fobject_uuid;
	}

}
