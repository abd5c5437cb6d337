/*
 * Holds a project's identity and location: uuid, name, longitude, latitude and address. It
 * implements Serializable directly instead of extending BaseParam, and it pins serialVersionUID so
 * the serialized form stays compatible while the fields do not change.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class F_BS_FireDepartParam implements Serializable {

	private static final long serialVersionUID = 1L;
	private  String fproject_uuid;
	private String fproject_name;  //名称 模糊查询
	
	/**
	 * The coordinates are text, so no numeric range is checked. Callers must parse them before
	 * doing any distance or map math.
	 */
	private String flongitude; //东经
	private String flatitude;  //北纬
	
	private String faddress;
	
	
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFlongitude() {
		return flongitude;
	}
	public void setFlongitude(String flongitude) {
		this.flongitude = flongitude;
	}
	public String getFlatitude() {
		return flatitude;
	}
	public void setFlatitude(String flatitude) {
		this.flatitude = flatitude;
	}
	public String getFproject_name() {
		return fproject_name;
	}
	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}
	public String getFaddress() {
		return faddress;
	}
	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}
	
	
}
