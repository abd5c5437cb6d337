/*
 * Serializable row of a patrol point's history, one patrol business line per instance. It holds
 * the line and document ids, device id, patroller, time, description, attachment count, status,
 * fun_type, remark, auditor name and time, and two flags. PointPatrolDetailResp collects these
 * rows in its history_jr list. Every field is a String with plain accessors, so nothing is parsed
 * or validated here.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 巡检计划点详情查询历史记录接口返回实体
 */
public class PointPatrolDetailHistoryJrResp implements Serializable {
	private String fpatrolbusdtl_uuid;// 巡检业务单行ID
	private String fpatrol_desc;// 巡检说明
	private String fpatrolperson_name;// 巡检人姓名
	private String fpatrolbus_uuid;// 巡检业务单ID
	private String fobject_uuid;// 巡检设备ID
	private String fpatrol_datetime;// 巡检时间
	/**
	 * The attachment count is text, so any arithmetic needs parsing first; a null or non-numeric
	 * value is not rejected here.
	 */
	private String fattach_num;
	private String fstatus;
	private String fun_type;
	private String fremark;
	/**
	 * The auditor name and the audit time are independent fields, so either can be set without the
	 * other.
	 */
	private String faudit_name;
	private String faudit_time;
	/**
	 * Both fis_patroled and isexce are Strings, not booleans, so they accept any text and have no
	 * default beyond null.
	 */
	private String fis_patroled;
	private String isexce;

	public String getFis_patroled() {
		return fis_patroled;
	}

	public void setFis_patroled(String fis_patroled) {
		this.fis_patroled = fis_patroled;
	}

	public String getFpatrol_datetime() {
		return fpatrol_datetime;
	}

	public void setFpatrol_datetime(String fpatrol_datetime) {
		this.fpatrol_datetime = fpatrol_datetime;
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

	public String getFpatrolperson_name() {
		return fpatrolperson_name;
	}

	public void setFpatrolperson_name(String fpatrolperson_name) {
		this.fpatrolperson_name = fpatrolperson_name;
	}

	public String getFpatrol_desc() {
		return fpatrol_desc;
	}

	public void setFpatrol_desc(String fpatrol_desc) {
		this.fpatrol_desc = fpatrol_desc;
	}

	public String getFattach_num() {
		return fattach_num;
	}

	public void setFattach_num(String fattach_num) {
		this.fattach_num = fattach_num;
	}

	public String getFpatrolbusdtl_uuid() {
		return fpatrolbusdtl_uuid;
	}

	public void setFpatrolbusdtl_uuid(String fpatrolbusdtl_uuid) {
		this.fpatrolbusdtl_uuid = fpatrolbusdtl_uuid;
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

	public String getIsexce() {
		return isexce;
	}

	public void setIsexce(String isexce) {
		this.isexce = isexce;
	}

}
