/*
 * Holds one patrol or monitoring record: check state, device name, a diary entry and its time,
 * current, maximum and minimum values, a uuid, a position type and a last-update time. Every value
 * is a String. Instances are filled either by the four-argument constructor or by the setters
 * after the no-argument constructor.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class MonitiPatrolRec implements Serializable {

	/**
	 * 接口response
	 */

	private static final long serialVersionUID = 1L;
	
	private String checkstate;

	private String hydevname;
	
	private String diarycontent;

	private String diarytime;

	/**
	 * Current, maximum and minimum are Strings, so any numeric comparison between them must parse
	 * them first.
	 */
	private String current_value;// 当前值

	private String max_value;// 最大值

	private String min_value;// 最小值

	private String uuid;// id

	private String monitorpositon_type;//水源或水域类型
	
	private String lasttime;
	/**
	 * Creates a record with every field null, ready to be filled through the setters.
	 */
	public MonitiPatrolRec() {
		
	}
	
	
	
	/**
	 * Sets lasttime from the last-update time, checkstate from the state and hydevname from the
	 * code; every other field stays null until its setter runs.
	 */
	public MonitiPatrolRec(String fpatrol_uuid, String fpatrol_code,String fstate,String Flast_update_Time) {
		lasttime=Flast_update_Time;
		checkstate=fstate;
		hydevname=fpatrol_code;
		lasttime=Flast_update_Time;
	}



	public String getMonitorpositon_type() {
		return monitorpositon_type;
	}

	public void setMonitorpositon_type(String monitorpositon_type) {
		this.monitorpositon_type = monitorpositon_type;
	}

	public String getCurrent_value() {
		return current_value;
	}

	public void setCurrent_value(String current_value) {
		this.current_value = current_value;
	}

	public String getMax_value() {
		return max_value;
	}

	public void setMax_value(String max_value) {
		this.max_value = max_value;
	}

	public String getMin_value() {
		return min_value;
	}

	public void setMin_value(String min_value) {
		this.min_value = min_value;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getHydevname() {
		return hydevname;
	}

	public void setHydevname(String hydevname) {
		this.hydevname = hydevname;
	}

	public String getCheckstate() {
		return checkstate;
	}

	public void setCheckstate(String checkstate) {
		this.checkstate = checkstate;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * Static accessor that always returns the serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDiarycontent() {
		return diarycontent;
	}

	public void setDiarycontent(String diarycontent) {
		this.diarycontent = diarycontent;
	}

	public String getDiarytime() {
		return diarytime;
	}

	public void setDiarytime(String diarytime) {
		this.diarytime = diarytime;
	}
	
}
