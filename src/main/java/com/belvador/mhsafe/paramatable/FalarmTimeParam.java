/*
 * Holds alarm statistics as text: an alarm date, the error count for that date, and an alarm
 * month. A count arrives as a String such as "3" and must be parsed before any arithmetic.
 */
package com.belvador.mhsafe.paramatable;

public class FalarmTimeParam extends BaseParam{
	private String falarm_date;
	private String date_err_num;
	private String falarm_mon;

	public String getFalarm_mon() {
		return falarm_mon;
	}

	public void setFalarm_mon(String falarm_mon) {
		this.falarm_mon = falarm_mon;
	}

	public String getFalarm_date() {
		return falarm_date;
	}
	public void setFalarm_date(String falarm_date) {
		this.falarm_date = falarm_date;
	}
	public String getDate_err_num() {
		return date_err_num;
	}
	public void setDate_err_num(String date_err_num) {
		this.date_err_num = date_err_num;
	}
	
	
}
