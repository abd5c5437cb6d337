/*
 * Holds two lists for one monitoring-record payload, record entries and number entries; each
 * setter stores the caller's list reference and each getter returns that same reference.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

public class DeviceMonitorRecordParam implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private List<DMonitorRecordParam> list ;
	private List<DMonitorNumberParam> number ;
	
	public List<DMonitorRecordParam> getList() {
		return list;
	}
	public void setList(List<DMonitorRecordParam> list) {
		this.list = list;
	}
	public List<DMonitorNumberParam> getNumber() {
		return number;
	}
	public void setNumber(List<DMonitorNumberParam> number) {
		this.number = number;
	}
}
