/*
 * Holds a single sign entry as a plain bean extending BaseParam. Its fields are a project uuid,
 * fsignuser name, time and status, a longitude/latitude pair, picture name and path, a remark,
 * fsealevel and fprecision. Every field is a String that is stored and returned unchanged and
 * starts as null.
 */
package com.belvador.mhsafe.paramatable;

public class SignParam extends BaseParam {
	private String fproject_uuid;
	private String fsignuser_name;
	/**
	 * longitude and latitude are Strings, so no numeric or range check happens, and a value such
	 * as "200" or "abc" is stored as given. Callers that need numbers must parse them, and
	 * Double.parseDouble(null) throws NullPointerException.
	 */
	private String longitude;
	private String latitude;
	private String fsignuser_time;
	/**
	 * fpic_name and fpic_path are set separately, so nothing keeps them consistent with each
	 * other.
	 */
	private String fpic_name;
	private String fpic_path;
	private String fremark;
	private String fsealevel;
	private String fprecision;
	private String fsignuser_status;
	
	public String getFsignuser_status() {
		return fsignuser_status;
	}

	public void setFsignuser_status(String fsignuser_status) {
		this.fsignuser_status = fsignuser_status;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFsignuser_name() {
		return fsignuser_name;
	}

	public void setFsignuser_name(String fsignuser_name) {
		this.fsignuser_name = fsignuser_name;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getFsignuser_time() {
		return fsignuser_time;
	}

	public void setFsignuser_time(String fsignuser_time) {
		this.fsignuser_time = fsignuser_time;
	}

	public String getFpic_name() {
		return fpic_name;
	}

	public void setFpic_name(String fpic_name) {
		this.fpic_name = fpic_name;
	}

	public String getFpic_path() {
		return fpic_path;
	}

	public void setFpic_path(String fpic_path) {
		this.fpic_path = fpic_path;
	}

	public String getFremark() {
		return fremark;
	}

	public void setFremark(String fremark) {
		this.fremark = fremark;
	}

	public String getFsealevel() {
		return fsealevel;
	}

	public void setFsealevel(String fsealevel) {
		this.fsealevel = fsealevel;
	}

	public String getFprecision() {
		return fprecision;
	}

	public void setFprecision(String fprecision) {
		this.fprecision = fprecision;
	}

}
