/*
 * Describes one monitor on a console: its uuid, its type name and an f_state value, each a String.
 * It implements Serializable directly and declares no serialVersionUID.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class FireControlConsole implements Serializable {
	private String monitor_uuid;
	private String monitor_name;//监控器类型名称
	public String getF_state() {
		return f_state;
	}

	public void setF_state(String f_state) {
		this.f_state = f_state;
	}

	private String f_state;

	public String getMonitor_uuid() {
		return monitor_uuid;
	}

	public void setMonitor_uuid(String monitor_uuid) {
		this.monitor_uuid = monitor_uuid;
	}

	public String getMonitor_name() {
		return monitor_name;
	}

	public void setMonitor_name(String monitor_name) {
		this.monitor_name = monitor_name;
	}
}
