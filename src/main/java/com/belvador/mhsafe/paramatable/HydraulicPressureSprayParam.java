/*
 * Read-only view of one sprinkler device reading: its name and uuid, the current value with its
 * unit, the min and max bounds, and an exception flag, all as text.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 喷淋系统楼层设备（FloorParam.devlist 的元素）
 */
public class HydraulicPressureSprayParam extends BaseParam {
	/**
	 * devtype and dev_type are two separate fields, and each getter returns only its own field.
	 */
	private String devtype;
	private String dev_type;
	private String devname;
	private String dev_uuid;
	private String current_value;
	private String max_value;
	private String min_value;
	private String unit;
	private String isexception;

	public String getDevtype() {
		return devtype;
	}

	public String getDev_type() {
		return dev_type;
	}

	public String getDevname() {
		return devname;
	}

	public String getDev_uuid() {
		return dev_uuid;
	}

	public String getCurrent_value() {
		return current_value;
	}

	public String getMax_value() {
		return max_value;
	}

	public String getMin_value() {
		return min_value;
	}

	public String getUnit() {
		return unit;
	}

	public String getIsexception() {
		return isexception;
	}
}
