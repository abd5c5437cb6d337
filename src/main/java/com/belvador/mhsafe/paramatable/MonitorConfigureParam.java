/*
 * Adds a single String monitor-type field to the BaseParam fields.
 */
package com.belvador.mhsafe.paramatable;

public class MonitorConfigureParam extends BaseParam {
	
	private String monitor_type;//水源或水域类型

	public String getMonitor_type() {
		return monitor_type;
	}

	public void setMonitor_type(String monitor_type) {
		this.monitor_type = monitor_type;
	}
	
}
