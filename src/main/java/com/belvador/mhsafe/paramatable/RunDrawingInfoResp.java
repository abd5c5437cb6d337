/*
 * Serializable response bean describing one drawing record. It holds its uuid, name, path, size,
 * building, floor, remark, creation time, related ids and a num value. Every field is a String,
 * including width, height, creation time and num, so no numeric or date parsing happens here. Each
 * accessor stores or returns its value untouched.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or renaming a field changes that id and breaks deserialization of instances written before the
 * change.
 */
public class RunDrawingInfoResp implements Serializable {
	
	private String fbuild;
	private String fcreat_time;
	private String fcrtdraw_uuid;
	private String fdevice_uuids;
	private String ffloor;
	/**
	 * Height and width are Strings, so callers must parse them before doing arithmetic and must
	 * handle null or non-numeric text.
	 */
	private String fheight;
	private String fileid;
	private String fmonitor_rec_uuid;
	private String fproject_name;
	private String fremark;
	/**
	 * The upper-case suffix carries into getFrundraw_UUID/setFrundraw_UUID. JavaBeans
	 * introspection derives the property name frundraw_UUID from these, with that exact casing,
	 * which reflection-based mapping must match.
	 */
	private String frundraw_UUID;
	private String frundraw_name;
	private String frundraw_path;
	private String fwidth;
	private String num;
	
	public String getFrundraw_UUID() {
		return frundraw_UUID;
	}
	public void setFrundraw_UUID(String frundraw_UUID) {
		this.frundraw_UUID = frundraw_UUID;
	}
	public String getFrundraw_name() {
		return frundraw_name;
	}
	public void setFrundraw_name(String frundraw_name) {
		this.frundraw_name = frundraw_name;
	}
	public String getFproject_name() {
		return fproject_name;
	}
	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}
	public String getFrundraw_path() {
		return frundraw_path;
	}
	public void setFrundraw_path(String frundraw_path) {
		this.frundraw_path = frundraw_path;
	}
	public String getFwidth() {
		return fwidth;
	}
	public void setFwidth(String fwidth) {
		this.fwidth = fwidth;
	}
	public String getFheight() {
		return fheight;
	}
	public void setFheight(String fheight) {
		this.fheight = fheight;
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
	public String getFremark() {
		return fremark;
	}
	public void setFremark(String fremark) {
		this.fremark = fremark;
	}
	public String getFcreat_time() {
		return fcreat_time;
	}
	public void setFcreat_time(String fcreat_time) {
		this.fcreat_time = fcreat_time;
	}
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	public String getFmonitor_rec_uuid() {
		return fmonitor_rec_uuid;
	}
	public void setFmonitor_rec_uuid(String fmonitor_rec_uuid) {
		this.fmonitor_rec_uuid = fmonitor_rec_uuid;
	}
	public String getFdevice_uuids() {
		return fdevice_uuids;
	}
	public void setFdevice_uuids(String fdevice_uuids) {
		this.fdevice_uuids = fdevice_uuids;
	}
	public String getFcrtdraw_uuid() {
		return fcrtdraw_uuid;
	}
	public void setFcrtdraw_uuid(String fcrtdraw_uuid) {
		this.fcrtdraw_uuid = fcrtdraw_uuid;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
}
