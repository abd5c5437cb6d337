/*
 * Adds ten fields to BaseParam for a fire submission: eight strings (fisfireshow, ffire_scene,
 * push_type, fdic_code, faudit_desc, personname, subtype, uuid) and a latitude/longitude pair.
 * Every field starts null. The accessors store and return values exactly as given, with no
 * validation or conversion, so any checks on codes or coordinates happen outside this class.
 */
package com.belvador.mhsafe.paramatable;

public class FireSubmitParam extends BaseParam {
	
	/**
	 * Stored as free text; nothing here rejects a value outside the two codes in the trailing
	 * comment.
	 */
	private String fisfireshow;	//A代表立即联动不需要布防，B代表需要布防的联动；

	public String getFisfireshow() {
		return fisfireshow;
	}

	public void setFisfireshow(String fisfireshow) {
		this.fisfireshow = fisfireshow;
	}
	private String ffire_scene;
	private String push_type;
	private String fdic_code;
	private String faudit_desc;// 描述（文字）
	private String personname;
	private String subtype;
	private String uuid;
	/**
	 * Boxed Double, so an absent coordinate stays null instead of defaulting to 0.0, which would
	 * be a real position.
	 */
	private Double latitude; // 纬度
	private Double longitude; // 经度

	public String getFfire_scene() {
		return ffire_scene;
	}

	public void setFfire_scene(String ffire_scene) {
		this.ffire_scene = ffire_scene;
	}
	public String getPush_type() {
		return push_type;
	}

	public void setPush_type(String push_type) {
		this.push_type = push_type;
	}

	public String getFdic_code() {
		return fdic_code;
	}

	public void setFdic_code(String fdic_code) {
		this.fdic_code = fdic_code;
	}

	public String getFaudit_desc() {
		return faudit_desc;
	}

	public void setFaudit_desc(String faudit_desc) {
		this.faudit_desc = faudit_desc;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

}
