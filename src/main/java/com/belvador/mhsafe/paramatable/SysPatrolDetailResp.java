/*
 * Serializable flat record for one patrol point on a given day. It carries identifiers, the object
 * name, patrol time and description, the patrolling and auditing people, an attachment count,
 * coordinates and several status strings. Every field is set and read through its own accessor,
 * with no logic linking them. Most values are strings, including the count, flags and times, so
 * parsing is left to whoever reads them. Only latitude and longitude are numbers.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/** 
 *@描述: 日期点详情响应参数:SysPatrolDetail
*/
public class SysPatrolDetailResp implements Serializable{
	private String fpatrolbus_uuid;
	private String fpatrolbusdtl_uuid;
	private String fobject_uuid;
	private String object_name;
	private String fpatrol_datetime;
	private String fpatrol_desc;
	private String fpatrolperson_name;
	private String faudit_name;
	private String faudit_time;
	/**
	 * The attachment count is a String rather than a number, so a reader must parse it and handle
	 * null or non-numeric text, for example turning "3" into 3.
	 */
	private String fattach_num;
	/**
	 * Primitive double, so a record whose coordinates were never set reads 0.0, which looks the
	 * same as a real zero value.
	 */
	private double latitude;
	private double longitude;
	/**
	 * These flag and status fields are strings with no fixed set of values in this class.
	 * Comparisons must match whatever text the producer sets, and an unset field is null.
	 */
	private String fis_patroled;
	private String isexce;
	private String fremark;
	private String fstatus;
	private String fun_type;

	public String getFis_patroled() {
		return fis_patroled;
	}

	public void setFis_patroled(String fis_patroled) {
		this.fis_patroled = fis_patroled;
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

	public String getIsexce() {
		return isexce;
	}

	public void setIsexce(String isexce) {
		this.isexce = isexce;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public String getFun_type() {
		return fun_type;
	}

	public void setFun_type(String fun_type) {
		this.fun_type = fun_type;
	}

	public String getFremark() {
		return fremark;
	}

	public void setFremark(String fremark) {
		this.fremark = fremark;
	}

	public String getFaudit_name() {
		return faudit_name;
	}

	public void setFaudit_name(String faudit_name) {
		this.faudit_name = faudit_name;
	}

	public String getFaudit_time() {
		return faudit_time;
	}

	public void setFaudit_time(String faudit_time) {
		this.faudit_time = faudit_time;
	}

	public String getFpatrolbusdtl_uuid() {
		return fpatrolbusdtl_uuid;
	}

	public void setFpatrolbusdtl_uuid(String fpatrolbusdtl_uuid) {
		this.fpatrolbusdtl_uuid = fpatrolbusdtl_uuid;
	}

	public String getFattach_num() {
		return fattach_num;
	}

	public void setFattach_num(String fattach_num) {
		this.fattach_num = fattach_num;
	}

	public String getObject_name() {
		return object_name;
	}

	public void setObject_name(String object_name) {
		this.object_name = object_name;
	}

	public String getFpatrol_datetime() {
		return fpatrol_datetime;
	}

	public void setFpatrol_datetime(String fpatrol_datetime) {
		this.fpatrol_datetime = fpatrol_datetime;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getFpatrol_desc() {
		return fpatrol_desc;
	}

	public void setFpatrol_desc(String fpatrol_desc) {
		this.fpatrol_desc = fpatrol_desc;
	}

	public String getFpatrolperson_name() {
		return fpatrolperson_name;
	}

	public void setFpatrolperson_name(String fpatrolperson_name) {
		this.fpatrolperson_name = fpatrolperson_name;
	}
}
