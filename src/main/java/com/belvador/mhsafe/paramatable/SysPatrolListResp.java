/*
 * Serializable row for a patrol plan list. It holds project and plan names, the patrol person,
 * total and finished counts, a type with a dictionary code and name, two pairs of start and end
 * times, a patrol business identifier and four flags. Each field has a plain getter and setter,
 * and no field depends on another. All seventeen fields are strings, so counts, times and flags
 * arrive as text whose format this class does not check.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/** 
 *@描述: 巡检计划列表响应参数
*/
public class SysPatrolListResp implements Serializable{

	private String fproject_name;
	private String fpratorl_person;
	/**
	 * The total here and the finished count below are both strings. Any ratio built from them
	 * needs both parsed first, for example "7" of "10" giving 7/10, and a total of "0" must be
	 * handled before dividing.
	 */
	private String fpratorl_number;
	private String fpratorl_name;
	private String fpratorl_finishnumber;
	private String fpatrol_type;
	private String fdic_code;
	private String fdic_name;
	/**
	 * fbegindatetime and fenddatetime are kept apart from plan_start_time and plan_end_time.
	 * Nothing in this class relates, orders or checks either pair.
	 */
	private String fbegindatetime;
	private String fenddatetime;
	private String plan_start_time;
	private String plan_end_time;
	/**
	 * isabnormal, islack, isunpatrol and isoverdue are independent strings. This class sets no
	 * defaults and allows any combination of them, including all four null.
	 */
	private String isabnormal;
	private String fpatrolbus_uuid;
	private String islack;
	private String isunpatrol;
	private String isoverdue;

	public String getIsunpatrol() {
		return isunpatrol;
	}

	public void setIsunpatrol(String isunpatrol) {
		this.isunpatrol = isunpatrol;
	}

	public String getIslack() {
		return islack;
	}

	public void setIslack(String islack) {
		this.islack = islack;
	}

	public String getIsoverdue() {
		return isoverdue;
	}

	public void setIsoverdue(String isoverdue) {
		this.isoverdue = isoverdue;
	}

	public String getFpatrolbus_uuid() {
		return fpatrolbus_uuid;
	}

	public void setFpatrolbus_uuid(String fpatrolbus_uuid) {
		this.fpatrolbus_uuid = fpatrolbus_uuid;
	}

	public String getIsabnormal() {
		return isabnormal;
	}

	public void setIsabnormal(String isabnormal) {
		this.isabnormal = isabnormal;
	}

	public String getPlan_start_time() {
		return plan_start_time;
	}

	public void setPlan_start_time(String plan_start_time) {
		this.plan_start_time = plan_start_time;
	}

	public String getPlan_end_time() {
		return plan_end_time;
	}

	public void setPlan_end_time(String plan_end_time) {
		this.plan_end_time = plan_end_time;
	}

	public String getFenddatetime() {
		return fenddatetime;
	}

	public void setFenddatetime(String fenddatetime) {
		this.fenddatetime = fenddatetime;
	}

	public String getFbegindatetime() {
		return fbegindatetime;
	}

	public void setFbegindatetime(String fbegindatetime) {
		this.fbegindatetime = fbegindatetime;
	}

	public String getFproject_name() {
		return fproject_name;
	}

	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}

	public String getFpratorl_person() {
		return fpratorl_person;
	}

	public void setFpratorl_person(String fpratorl_person) {
		this.fpratorl_person = fpratorl_person;
	}

	public String getFpratorl_number() {
		return fpratorl_number;
	}

	public void setFpratorl_number(String fpratorl_number) {
		this.fpratorl_number = fpratorl_number;
	}

	public String getFpratorl_name() {
		return fpratorl_name;
	}

	public void setFpratorl_name(String fpratorl_name) {
		this.fpratorl_name = fpratorl_name;
	}

	public String getFpratorl_finishnumber() {
		return fpratorl_finishnumber;
	}

	public void setFpratorl_finishnumber(String fpratorl_finishnumber) {
		this.fpratorl_finishnumber = fpratorl_finishnumber;
	}

	public String getFpatrol_type() {
		return fpatrol_type;
	}

	public void setFpatrol_type(String fpatrol_type) {
		this.fpatrol_type = fpatrol_type;
	}

	public String getFdic_code() {
		return fdic_code;
	}

	public void setFdic_code(String fdic_code) {
		this.fdic_code = fdic_code;
	}

	public String getFdic_name() {
		return fdic_name;
	}

	public void setFdic_name(String fdic_name) {
		this.fdic_name = fdic_name;
	}
}
