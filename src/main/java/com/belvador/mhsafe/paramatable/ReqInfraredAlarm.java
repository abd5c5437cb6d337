/*
 * Read-only infrared alarm entry that holds only the alarm message text.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 红外报警消息
 */
public class ReqInfraredAlarm extends BaseParam {
	private String alarm_message;

	public String getAlarm_message() {
		return alarm_message;
	}
}
