/*
 * Carries one pressure device reading as strings: device uuid, type and name, unit, temperature,
 * current and current maximum values, the max and min limits, and an exception flag with its
 * description. All numbers stay as text. A reader must parse them before comparing a value against
 * min_value or max_value, and must cope with null or non-numeric strings.
 */
package com.belvador.mhsafe.paramatable;

public class HydraulicPressureParam extends BaseParam {
	private String dev_uuid;
	private String dev_type;
	private String devname;
	private String unit;
	 
	private String temperature;
	private String current_value;
	private String current_max_value;
	
	private String max_value;
	private String min_value;

	/**
	 * Exception flag kept as a string; no values are defined or checked here.
	 */
	private String isexception;
	private String exceptiondesc;

	public String getIsexception() {
		return isexception;
	}

	public void setIsexception(String isexception) {
		this.isexception = isexception;
	}

	public String getExceptiondesc() {
		return exceptiondesc;
	}

	public void setExceptiondesc(String exceptiondesc) {
		this.exceptiondesc = exceptiondesc;
	}

	public String getDevname() {
		return devname;
	}

	public void setDevname(String devname) {
		this.devname = devname;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getCurrent_max_value() {
		return current_max_value;
	}

	public void setCurrent_max_value(String current_max_value) {
		this.current_max_value = current_max_value;
	}

	public String getDev_uuid() {
		return dev_uuid;
	}

	public void setDev_uuid(String dev_uuid) {
		this.dev_uuid = dev_uuid;
	}

	/**
	 * A second accessor pair for the same devname field used by getDevname and setDevname, so a
	 * name set through either pair is returned by both.
	 */
	public String getDev_name() {
		return devname;
	}

	public void setDev_name(String dev_name) {
		this.devname = dev_name;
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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDev_type() {
		return dev_type;
	}

	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
}
