/*
 * Describes one standalone RFID tag and the object it is registered against: device code and type,
 * location, responsible person, maker, service start and years, category, dictionary entry and
 * owning project. Every field is a String with a plain getter and setter, no checks or conversion,
 * and reads as null until set. fobject_type and fobject_name together say which level of the site
 * hierarchy the tag is bound to. The class is Serializable through default Java serialization.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 独立RFID详情
 */
public class RFIDDetailResp implements Serializable{

	private String fobject_uuid;
	/**
	 * rfid_code and fdevicecode are distinct codes, and nothing here links or checks one against
	 * the other.
	 */
	private String rfid_code;
	private String fdevicecode;
	private String devtype;
	private String uselocation;
	private String fperson_uuid;
	private String fperson_name;
	private String factory;
	/**
	 * fbuild, ffloor and falare give a location as text. Nothing here keeps them consistent with
	 * fobject_type or fobject_name.
	 */
	private String fbuild;
	private String ffloor;
	/**
	 * fis_keyarea is a text flag, so compare its String value.
	 */
	private String falare;
	private String fis_keyarea;
	/**
	 * fstartdate and fusefulyear are text, so an end of service needs both parsed. For example, a
	 * start year Y with fusefulyear "8" gives Y+8 only after converting each.
	 */
	private String fstartdate;
	private String fusefulyear;
	/**
	 * Category id and name travel as a pair, as do fdic_code and fdic_name; setting an id does not
	 * fill in its name.
	 */
	private String f_category_id;
	private String f_category_name;
	private String fdic_code;
	private String fdic_name;
	
	private String fproject_name;
	private String fproject_uuid;
	
	/**
	 * The type is a numeric code held as text, so compare it against "1" to "5" as Strings. Other
	 * values pass through unchecked.
	 */
	private String fobject_type;//显示是 1、建筑  2、场所  3、楼层 4、防火分区  5、部位
	private String fobject_name;//显示是 名称---建筑、场所、区域名称---楼层、防火分区、部位
	
	
	/**
	 * Accessors do not follow field order, but each of the 22 fields has exactly one getter and
	 * one setter.
	 */
	public String getFproject_name() {
		return fproject_name;
	}
	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFobject_type() {
		return fobject_type;
	}
	public void setFobject_type(String fobject_type) {
		this.fobject_type = fobject_type;
	}
	public String getFobject_name() {
		return fobject_name;
	}
	public void setFobject_name(String fobject_name) {
		this.fobject_name = fobject_name;
	}
	public String getRfid_code() {
		return rfid_code;
	}
	public void setRfid_code(String rfid_code) {
		this.rfid_code = rfid_code;
	}
	public String getFbuild() {
		return fbuild;
	}
	public void setFbuild(String fbuild) {
		this.fbuild = fbuild;
	}
	public String getFfloor() {
		return ffloor;
	}
	public void setFfloor(String ffloor) {
		this.ffloor = ffloor;
	}
	public String getFalare() {
		return falare;
	}
	public void setFalare(String falare) {
		this.falare = falare;
	}
	public String getUselocation() {
		return uselocation;
	}
	public void setUselocation(String uselocation) {
		this.uselocation = uselocation;
	}
	public String getFactory() {
		return factory;
	}
	public void setFactory(String factory) {
		this.factory = factory;
	}
	public String getF_category_id() {
		return f_category_id;
	}
	public void setF_category_id(String f_category_id) {
		this.f_category_id = f_category_id;
	}
	public String getF_category_name() {
		return f_category_name;
	}
	public void setF_category_name(String f_category_name) {
		this.f_category_name = f_category_name;
	}
	public String getDevtype() {
		return devtype;
	}
	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}
	public String getFobject_uuid() {
		return fobject_uuid;
	}
	public void setFobject_uuid(String fobject_uuid) {
		this.fobject_uuid = fobject_uuid;
	}
	public String getFis_keyarea() {
		return fis_keyarea;
	}
	public void setFis_keyarea(String fis_keyarea) {
		this.fis_keyarea = fis_keyarea;
	}
	public String getFperson_name() {
		return fperson_name;
	}
	public void setFperson_name(String fperson_name) {
		this.fperson_name = fperson_name;
	}
	public String getFperson_uuid() {
		return fperson_uuid;
	}
	public void setFperson_uuid(String fperson_uuid) {
		this.fperson_uuid = fperson_uuid;
	}
	public String getFdevicecode() {
		return fdevicecode;
	}
	public void setFdevicecode(String fdevicecode) {
		this.fdevicecode = fdevicecode;
	}
	public String getFdic_name() {
		return fdic_name;
	}
	public void setFdic_name(String fdic_name) {
		this.fdic_name = fdic_name;
	}
	public String getFdic_code() {
		return fdic_code;
	}
	public void setFdic_code(String fdic_code) {
		this.fdic_code = fdic_code;
	}
	public String getFstartdate() {
		return fstartdate;
	}
	public void setFstartdate(String fstartdate) {
		this.fstartdate = fstartdate;
	}
	public String getFusefulyear() {
		return fusefulyear;
	}
	public void setFusefulyear(String fusefulyear) {
		this.fusefulyear = fusefulyear;
	}
	
}
