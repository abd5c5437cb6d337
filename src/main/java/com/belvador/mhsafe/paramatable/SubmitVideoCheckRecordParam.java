/*
 * Extends BaseParam with a camera identifier, a state, an attachment identifier and a check time,
 * all plain strings stored unchanged.
 */
package com.belvador.mhsafe.paramatable;

/**
 *@描述: 视频检查请求参数
 */
public class SubmitVideoCheckRecordParam extends BaseParam{

	private String fcamera_uuid;
	private String fstate;
	private String attment_uuid;
	/**
	 * Kept as a String, so no date format is parsed or enforced here, and whatever text the caller
	 * sets is passed on as is.
	 */
	private String check_time;

	public String getFcamera_uuid() {
		return fcamera_uuid;
	}

	public void setFcamera_uuid(String fcamera_uuid) {
		this.fcamera_uuid = fcamera_uuid;
	}

	public String getFstate() {
		return fstate;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
	}

	public String getAttment_uuid() {
		return attment_uuid;
	}

	public void setAttment_uuid(String attment_uuid) {
		this.attment_uuid = attment_uuid;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
}
