/*
 * Carries personnel verification counts for one emergency, together with its name, id and type, as
 * String fields behind plain accessors. The counts (initial, total, overall, verified, evacuated,
 * contacted, coordinated) are text, so any comparison or sum needs parsing first. No relation
 * between them is enforced. The class is Serializable, and every field is a String.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * QueryPersonnelNotarizeResp:火灾人员核实
 * 
 * */
public class QueryPersonnelNotarizeResp implements Serializable {
	
	/**
	 * Behaves the same as the implicit constructor, but it stays in place if other constructors
	 * are added, which would otherwise remove the no-argument form.
	 */
	public QueryPersonnelNotarizeResp() {
		super();
	}

	/**
	 * 参数定义
	 * 1、c_num:初始人员数
	 * 2、total:人员核实总数
	 * 3、personnel_num:人员总数
	 * 4、fire_personnel_num:已核实人员个数
	 * 5、evacuate_personnel_num:已疏散人员个数
	 * 6、contact_personnel_num:已联络人员个数
	 * 7、command_personnel_num:已协调人员个数
	 * */
	private String c_num;
	/**
	 * total and personnel_num are separate fields, and nothing checks that the status counts below
	 * add up to either. For example, 3 evacuated plus 2 contacted against a total of 10 is stored
	 * as given.
	 */
	private String total;
	private String personnel_num;

	private String evacuate_personnel_num;//已疏散人员个数
	private String fire_personnel_num;//已核实人员个数
	private String contact_personnel_num;//已联络人员个数
	private String command_personnel_num;//已协调人员个数
	
	/**
	 * These three fields only label which incident the counts belong to; changing them does not
	 * reset any count.
	 */
	private String femergency_name;// 所属灾情名称
	private String femergency_uuid;// 所属灾情uuid
	private String femergency_type;//所属灾情类型
	
	public String getCommand_personnel_num() {
		return command_personnel_num;
	}
	public void setCommand_personnel_num(String command_personnel_num) {
		this.command_personnel_num = command_personnel_num;
	}
	public String getEvacuate_personnel_num() {
		return evacuate_personnel_num;
	}
	public void setEvacuate_personnel_num(String evacuate_personnel_num) {
		this.evacuate_personnel_num = evacuate_personnel_num;
	}
	public String getContact_personnel_num() {
		return contact_personnel_num;
	}
	public void setContact_personnel_num(String contact_personnel_num) {
		this.contact_personnel_num = contact_personnel_num;
	}
	public String getFire_personnel_num() {
		return fire_personnel_num;
	}
	public void setFire_personnel_num(String fire_personnel_num) {
		this.fire_personnel_num = fire_personnel_num;
	}
	public String getPersonnel_num() {
		return personnel_num;
	}
	public void setPersonnel_num(String personnel_num) {
		this.personnel_num = personnel_num;
	}
	public String getFemergency_name() {
		return femergency_name;
	}
	public void setFemergency_name(String femergency_name) {
		this.femergency_name = femergency_name;
	}
	public String getFemergency_type() {
		return femergency_type;
	}
	public void setFemergency_type(String femergency_type) {
		this.femergency_type = femergency_type;
	}
	public String getFemergency_uuid() {
		return femergency_uuid;
	}
	public void setFemergency_uuid(String femergency_uuid) {
		this.femergency_uuid = femergency_uuid;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getC_num() {
		return c_num;
	}
	public void setC_num(String c_num) {
		this.c_num = c_num;
	}
	
}
