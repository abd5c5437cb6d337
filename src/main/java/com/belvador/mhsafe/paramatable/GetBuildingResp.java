/*
 * Serializable summary of one building: id, name, area, category name and code, and floor, all
 * held as strings with plain accessors.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class GetBuildingResp implements Serializable {
	private String building_uuid;//标示id
	private String fbuild_name;//名称
	/**
	 * Area is held as text, so numeric use needs parsing first.
	 */
	private String farea;//面积
	private String fdic_name;//类别
	private String f_type;//类别编号
	
	
	
	public String getF_type() {
		return f_type;
	}
	public void setF_type(String f_type) {
		this.f_type = f_type;
	}
	public String getFdic_name() {
		return fdic_name;
	}
	public void setFdic_name(String fdic_name) {
		this.fdic_name = fdic_name;
	}
	public String getFarea() {
		return farea;
	}
	public void setFarea(String farea) {
		this.farea = farea;
	}
	public String getFbuild_name() {
		return fbuild_name;
	}
	public void setFbuild_name(String fbuild_name) {
		this.fbuild_name = fbuild_name;
	}
	public String getBuilding_uuid() {
		return building_uuid;
	}
	public void setBuilding_uuid(String building_uuid) {
		this.building_uuid = building_uuid;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	/**
	 * Declared after its accessors; Java resolves fields regardless of their position, so this
	 * still backs getFloor and setFloor.
	 */
	private String floor;//楼层
	/**
	 * Explicit no-argument constructor; super() only reaches Object.
	 */
	public GetBuildingResp() {
		super();
		
	}
	
	
	

}
