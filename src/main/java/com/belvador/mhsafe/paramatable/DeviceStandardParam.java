/*
 * Collects one patrol submission: identifiers for the scheme, project, patrol, object, business
 * record and person, with code, description and names, a fault flag, a list of Standard entries,
 * position readings, an offline flag and a save time. The fields are independent of each other.
 * Setters store, getters return, nothing is validated, and unset fields read as null. No accessor
 * depends on another, so they may be called in any order.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class DeviceStandardParam extends BaseParam{
	
	private static final long serialVersionUID = -6792251333478996655L;
	
	/**
	 * Identifier fields are opaque strings; nothing here checks presence or format, so both null
	 * and an empty string are accepted.
	 */
	private String fpatrolscheme_uuid;
	private String fproject_uuid;
	private String fpatrol_code;
	private String fpatrol_desc;
	
	
	private String fpatrol_uuid;
	
	private String fis_fault;
	private String fobject_name;
	private String fobject_uuid;
	
	private String fpatrolbus_uuid;
	
	/**
	 * The person id and the person name are separate fields that are not kept in step; setting one
	 * leaves the other unchanged.
	 */
	private String fpatrolperson_uuid;
	
	private String fpatrolperson_name;
	
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getStandardarray without another set call.
	 */
	private List<Standard> standardarray ;
	
	
	
	/**
	 * Position values use boxed Double so a missing reading stays null instead of defaulting to
	 * 0.0, which would look like a real coordinate.
	 */
	private Double longitude;//经度
	
	private Double latitude;//纬度
	
	private Double fsealevel;//海拔高度
	
	private Double fprecision;//定位精度
	
	/**
	 * The offline flag and the save time are plain strings with no enforced format, so a timestamp
	 * is kept exactly as the sender wrote it.
	 */
	private String isoffline;//标识是否离线
	
	private String fpatrol_datetime;//巡检保存的时间

	public String getIsoffline() {
		return isoffline;
	}

	public void setIsoffline(String isoffline) {
		this.isoffline = isoffline;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}



	public Double getFsealevel() {
		return fsealevel;
	}

	public void setFsealevel(Double fsealevel) {
		this.fsealevel = fsealevel;
	}

	public Double getFprecision() {
		return fprecision;
	}

	public void setFprecision(Double fprecision) {
		this.fprecision = fprecision;
	}

	public String getFpatrolperson_uuid() {
		return fpatrolperson_uuid;
	}

	public void setFpatrolperson_uuid(String fpatrolperson_uuid) {
		this.fpatrolperson_uuid = fpatrolperson_uuid;
	}

	public String getFpatrolperson_name() {
		return fpatrolperson_name;
	}

	public void setFpatrolperson_name(String fpatrolperson_name) {
		this.fpatrolperson_name = fpatrolperson_name;
	}

	public List<Standard> getStandardarray() {
		return standardarray;
	}

	public void setStandardarray(List<Standard> standardarray) {
		this.standardarray = standardarray;
	}

	public String getFpatrolbus_uuid() {
		return fpatrolbus_uuid;
	}

	public void setFpatrolbus_uuid(String fpatrolbus_uuid) {
		this.fpatrolbus_uuid = fpatrolbus_uuid;
	}

	public String getFobject_uuid() {
		return fobject_uuid;
	}

	public void setFobject_uuid(String fobject_uuid) {
		this.fobject_uuid = fobject_uuid;
	}

	public String getFobject_name() {
		return fobject_name;
	}

	public void setFobject_name(String fobject_name) {
		this.fobject_name = fobject_name;
	}

	public String getFpatrol_datetime() {
		return fpatrol_datetime;
	}

	public void setFpatrol_datetime(String fpatrol_datetime) {
		this.fpatrol_datetime = fpatrol_datetime;
	}

	public String getFis_fault() {
		return fis_fault;
	}

	public void setFis_fault(String fis_fault) {
		this.fis_fault = fis_fault;
	}

	/**
	 * These accessors appear before the fdevfault_rec_uuid declaration, which Java allows for
	 * instance fields used inside methods.
	 */
	public String getFdevfault_rec_uuid() {
		return fdevfault_rec_uuid;
	}

	public void setFdevfault_rec_uuid(String fdevfault_rec_uuid) {
		this.fdevfault_rec_uuid = fdevfault_rec_uuid;
	}

	private String fdevfault_rec_uuid;

	
	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}

	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}

	/**
	 * Static, so the constant can be read without an instance; it returns the same value as the
	 * field declared at the top.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getFpatrolscheme_uuid() {
		return fpatrolscheme_uuid;
	}

	public void setFpatrolscheme_uuid(String fpatrolscheme_uuid) {
		this.fpatrolscheme_uuid = fpatrolscheme_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFpatrol_code() {
		return fpatrol_code;
	}

	public void setFpatrol_code(String fpatrol_code) {
		this.fpatrol_code = fpatrol_code;
	}

	public String getFpatrol_desc() {
		return fpatrol_desc;
	}

	public void setFpatrol_desc(String fpatrol_desc) {
		this.fpatrol_desc = fpatrol_desc;
	}

}
