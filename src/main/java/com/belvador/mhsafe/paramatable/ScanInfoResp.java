/*
 * Serializable response bean describing what a scan resolved to: a device, its class code and
 * address, the project, the RFID code, and patrol scheme, business and plan details including a
 * limit flag and time. Every field is a String that its setter stores and its getter returns
 * unchanged, null until set. No field is computed from another.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class ScanInfoResp implements Serializable {
	/**
	 * The serialization version is fixed at 1L. Changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String fdevice_uuid;
	private String fdevicecnname;
	private String fpatrol_style;
	private String point_address;
	private String type;
	private String fproject_uuid;// 小区uuid
	private String fproject_name;//小区名字
	private String rfid_code;// RFID NO.
	private String fdeviceclass_code;
	private String fpatrolscheme_uuid;//巡更方案uuid
	private String fpatrolbus_uuid; // 巡更业务主业
	/**
	 * fis_limit and flimit_time are stored independently. Setting one neither requires nor clears
	 * the other, and neither is parsed.
	 */
	private String fis_limit;
	private String flimit_time;
	private String fpatrol_uuid;//计划ID
	private String fpatrol_code;
	
	public String getFis_limit() {
		return fis_limit;
	}

	public void setFis_limit(String fis_limit) {
		this.fis_limit = fis_limit;
	}

	public String getFlimit_time() {
		return flimit_time;
	}

	public void setFlimit_time(String flimit_time) {
		this.flimit_time = flimit_time;
	}

	public String getRfid_code() {
		return rfid_code;
	}

	public void setRfid_code(String rfid_code) {
		this.rfid_code = rfid_code;
	}

	public String getFdeviceclass_code() {
		return fdeviceclass_code;
	}

	public void setFdeviceclass_code(String fdeviceclass_code) {
		this.fdeviceclass_code = fdeviceclass_code;
	}

	public String getFpatrolscheme_uuid() {
		return fpatrolscheme_uuid;
	}

	public void setFpatrolscheme_uuid(String fpatrolscheme_uuid) {
		this.fpatrolscheme_uuid = fpatrolscheme_uuid;
	}

	public String getFpatrolbus_uuid() {
		return fpatrolbus_uuid;
	}

	public void setFpatrolbus_uuid(String fpatrolbus_uuid) {
		this.fpatrolbus_uuid = fpatrolbus_uuid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFproject_name() {
		return fproject_name;
	}

	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}

	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}

	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}

	public String getFpatrol_code() {
		return fpatrol_code;
	}

	public void setFpatrol_code(String fpatrol_code) {
		this.fpatrol_code = fpatrol_code;
	}

	/**
	 * These last four accessor pairs belong to the first four declared fields. They are grouped
	 * apart from the rest but behave the same, as a plain store and return.
	 */
	public String getFdevice_uuid() {
		return fdevice_uuid;
	}
	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}
	public String getFdevicecnname() {
		return fdevicecnname;
	}
	public void setFdevicecnname(String fdevicecnname) {
		this.fdevicecnname = fdevicecnname;
	}
	public String getFpatrol_style() {
		return fpatrol_style;
	}
	public void setFpatrol_style(String fpatrol_style) {
		this.fpatrol_style = fpatrol_style;
	}
	public String getPoint_address() {
		return point_address;
	}
	public void setPoint_address(String point_address) {
		this.point_address = point_address;
	}
}
