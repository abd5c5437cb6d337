/*
 * Carries a fire message. It holds the message detail selectors, a position, the device, the
 * handler's identifier and name, the handling time, the exception type, the fire content, a
 * forwarding identifier, a position label, an attachment name and a list of scene entries. Every
 * scalar field is a String, including longitude and latitude, and all are stored without
 * conversion on top of BaseParam. The scene list is the only field given a starting value. The
 * fields are declared in mixed order among the accessors, but that order has no effect on
 * behaviour.
 */
package com.belvador.mhsafe.paramatable;

import com.belvador.mhsafe.entity.base.MisdicInFo;

import java.util.ArrayList;
import java.util.List;

public class FireMessageParam extends BaseParam{
	/**
	 * Only the value "1" selects full detail, so null and any other text both fall into the
	 * summary case.
	 */
	private String message_space;//1->详细信息，其他->缩略信息(离线加载)

	private String message_time;//2->详细信息

	/**
	 * The coordinates are text here, unlike the Double coordinates in FinishEmergencyParam, so
	 * callers must parse them before doing any numeric work.
	 */
	private String longitude;//东经
	private String latitude;//北纬
	private String fdevice_uuid;
	private String handle_person_uuid;
	private String handle_person_name;
	private String handletime;
	private String fexc_type;//异常类型

	public String getFexc_type() {
		return fexc_type;
	}

	public void setFexc_type(String fexc_type) {
		this.fexc_type = fexc_type;
	}

	/**
	 * Starts as an empty ArrayList, so reading and adding work on a fresh object. The setter
	 * replaces the reference, and passing null brings back the null case.
	 */
	private List<MisdicInFo> ffire_scenelist = new ArrayList<>();

	public List<MisdicInFo> getFfire_scenelist() {
		return ffire_scenelist;
	}

	/**
	 * The setter keeps the caller's list itself, so later changes made through either reference
	 * are seen by both.
	 */
	public void setFfire_scenelist(List<MisdicInFo> ffire_scenelist) {
		this.ffire_scenelist = ffire_scenelist;
	}

	public String getHandletime() {
		return handletime;
	}

	public void setHandletime(String handletime) {
		this.handletime = handletime;
	}

	public String getHandle_person_uuid() {
		return handle_person_uuid;
	}

	public void setHandle_person_uuid(String handle_person_uuid) {
		this.handle_person_uuid = handle_person_uuid;
	}

	public String getHandle_person_name() {
		return handle_person_name;
	}

	public void setHandle_person_name(String handle_person_name) {
		this.handle_person_name = handle_person_name;
	}

	public String getFdevice_uuid() {
		return fdevice_uuid;
	}

	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}

	public String getFire_content() {
		return fire_content;
	}

	public void setFire_content(String fire_content) {
		this.fire_content = fire_content;
	}


	private String fire_content;//火警内容
	/**
	 * This is stored as a String, so an identifier of any form passes through unchanged.
	 */
	private String ftransmission_id;//转发id

	private String fposition;//位置
	
	private String fattach_name;

	public String getFtransmission_id() {
		return ftransmission_id;
	}

	public void setFtransmission_id(String ftransmission_id) {
		this.ftransmission_id = ftransmission_id;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getFattach_name() {
		return fattach_name;
	}

	public void setFattach_name(String fattach_name) {
		this.fattach_name = fattach_name;
	}

	public String getFposition() {
		return fposition;
	}

	public void setFposition(String fposition) {
		this.fposition = fposition;
	}

	
	public String getMessage_space() {
		return message_space;
	}

	public void setMessage_space(String message_space) {
		this.message_space = message_space;
	}

	public String getMessage_time() {
		return message_time;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}
}
