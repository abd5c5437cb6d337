/*
 * One point of a trend chart: a time label plus up to four series values. Each is read-only text.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 电气设备趋势图的一个时间点，最多四条线（v1 - v4）
 */
public class ElectricalListDetailBackParam extends BaseParam {
	private String ftime;
	private String v1;
	private String v2;
	private String v3;
	private String v4;

	public String getFtime() {
		return ftime;
	}

	public String getV1() {
		return v1;
	}

	public String getV2() {
		return v2;
	}

	public String getV3() {
		return v3;
	}

	public String getV4() {
		return v4;
	}
}
