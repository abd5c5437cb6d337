/*
 * Groups the monitoring figures for one project: a total and a fault count for each category, plus
 * two scores. Each figure is a String field with a matching getter and setter. Nothing is
 * computed, checked or converted here, so a caller gets back exactly the text it set, and unset
 * fields read as null. The object holds no shared state and needs no call order, so any subset of
 * fields may be filled. Unlike the patrol classes beside it, it does not implement Serializable,
 * so it cannot go through default Java object serialization as it stands.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 项目监测明细
 */
public class ProjectMonitor {

	/**
	 * moniter_fault:监测故障个数<br>
	 * smoke_total:烟雾感应监测总数<br>
	 * smoke_fault: 烟雾感应监测故障个数<br>
	 * temperature_total:温感监测总数<br>
	 * temperature_fault:温感监测故障数<br>
	 * extinguisher_total:消火栓监测总数<br>
	 * extinguisher_fault:消火栓监测故障数<br>
	 * hand_ararm_total: 手报监测总数<br>
	 * hand_ararm_fault:手报监测故障<br>
	 * total_score:火灾安全监测分数<br>
	 * system_score:联动系统分数
	 * 
	 * water_system_total:	消防水系统关联监测总数
	 * water_system_fault:消防水系统关联监测故障个数
	 * 
	 * auto_upload_system_total:	自动上传系统总数
	 * auto_upload_system_fault:自动上传系统故障总数
	 * 
	 * work_total:	联网设备接入总数
	 * work_fault:联网设备接入故障数
	 */

	private String moniter_fault;
	/**
	 * Totals and fault counts come in pairs per category, and both halves are Strings. Any
	 * difference or ratio must parse them first: for example, smoke_total "20" and smoke_fault "3"
	 * give 17 non-faulty only after Integer.parseInt on each. Nothing here keeps a fault count at
	 * or below its total.
	 */
	private String smoke_total;
	private String smoke_fault;
	private String temperature_total;
	private String temperature_fault;
	private String extinguisher_total;
	private String extinguisher_fault;
	private String hand_ararm_total;
	private String hand_ararm_fault;
	/**
	 * Scores are text as well, so a value such as "85.5" is carried as it is, with no rounding or
	 * range check applied here.
	 */
	private String total_score;
	private String system_score;

	/**
	 * These pairs follow the same total-then-fault layout as the sensor categories above. A null
	 * in either half means the field was never set, not zero.
	 */
	private String water_system_total;
	private String water_system_fault;

	private String auto_upload_system_total;
	private String auto_upload_system_fault;

	private String work_total;
	private String work_fault;
	
	/**
	 * Getter and setter names keep the field spelling, including moniter and ararm. Any mapper
	 * that derives property names from accessors will therefore expect those exact spellings.
	 */
	public String getMoniter_fault() {
		return moniter_fault;
	}

	public void setMoniter_fault(String moniter_fault) {
		this.moniter_fault = moniter_fault;
	}

	public String getSmoke_total() {
		return smoke_total;
	}

	public void setSmoke_total(String smoke_total) {
		this.smoke_total = smoke_total;
	}

	public String getSmoke_fault() {
		return smoke_fault;
	}

	public void setSmoke_fault(String smoke_fault) {
		this.smoke_fault = smoke_fault;
	}

	public String getTemperature_total() {
		return temperature_total;
	}

	public void setTemperature_total(String temperature_total) {
		this.temperature_total = temperature_total;
	}

	public String getTemperature_fault() {
		return temperature_fault;
	}

	public void setTemperature_fault(String temperature_fault) {
		this.temperature_fault = temperature_fault;
	}

	public String getExtinguisher_total() {
		return extinguisher_total;
	}

	public void setExtinguisher_total(String extinguisher_total) {
		this.extinguisher_total = extinguisher_total;
	}

	public String getExtinguisher_fault() {
		return extinguisher_fault;
	}

	public void setExtinguisher_fault(String extinguisher_fault) {
		this.extinguisher_fault = extinguisher_fault;
	}

	public String getHand_ararm_total() {
		return hand_ararm_total;
	}

	public void setHand_ararm_total(String hand_ararm_total) {
		this.hand_ararm_total = hand_ararm_total;
	}

	public String getHand_ararm_fault() {
		return hand_ararm_fault;
	}

	public void setHand_ararm_fault(String hand_ararm_fault) {
		this.hand_ararm_fault = hand_ararm_fault;
	}

	public String getTotal_score() {
		return total_score;
	}

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	public String getSystem_score() {
		return system_score;
	}

	public void setSystem_score(String system_score) {
		this.system_score = system_score;
	}

	public String getWater_system_total() {
		return water_system_total;
	}

	public void setWater_system_total(String water_system_total) {
		this.water_system_total = water_system_total;
	}

	public String getWater_system_fault() {
		return water_system_fault;
	}

	public void setWater_system_fault(String water_system_fault) {
		this.water_system_fault = water_system_fault;
	}

	public String getAuto_upload_system_total() {
		return auto_upload_system_total;
	}

	public void setAuto_upload_system_total(String auto_upload_system_total) {
		this.auto_upload_system_total = auto_upload_system_total;
	}

	public String getAuto_upload_system_fault() {
		return auto_upload_system_fault;
	}

	public void setAuto_upload_system_fault(String auto_upload_system_fault) {
		this.auto_upload_system_fault = auto_upload_system_fault;
	}

	public String getWork_total() {
		return work_total;
	}

	public void setWork_total(String work_total) {
		this.work_total = work_total;
	}

	public String getWork_fault() {
		return work_fault;
	}

	public void setWork_fault(String work_fault) {
		this.work_fault = work_fault;
	}
	
}
