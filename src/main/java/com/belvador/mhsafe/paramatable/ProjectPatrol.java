/*
 * Holds one patrol point record as String fields, read and written through plain getters and
 * setters with no checks or conversion. The fields fall into several groups: identity links
 * (patrol, project, social and province ids), placement (address, plane x/y, longitude/latitude),
 * tag codes (RFID, QR), picture paths for default, fault and warning, status flags and counts, and
 * creator/editor audit data. Flags, counts and timestamps are all text, so callers must parse
 * them, and unset fields read as null. The class implements Serializable and every field is a
 * String, so instances go through default Java serialization without further setup.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 项目巡检点明细
 */
public class ProjectPatrol implements Serializable{

	/**
	 * patrolchecked and patroltotal are separate text counts. A progress figure such as 7 of 12
	 * checked needs both parsed, and nothing here keeps checked at or below total.
	 */
	private String patrolchecked;
	private String patroltotal;
	/**
	 * fis_active, fis_fault and fis_patrol are Strings, so tests on them must compare text rather
	 * than booleans. Each reads as null until set.
	 */
	private String fis_active;
	/**
	 * Creation and last-edit times are stored as text in whatever format the supplier used. No
	 * parsing, and no ordering between the two times, is enforced.
	 */
	private String fcreat_time;
	private String fcreator_id;
	private String fcreator_name;
	private String flast_edit_time;
	private String flast_editor_id;
	private String flast_editor_name;
	private String fpatrol_uuid;
	private String fproject_uuid;
	private String fsocial_uuid;
	private String fpatrol_code;
	/**
	 * The three picture paths sit side by side. Choosing one by fault or warning state is left to
	 * callers, since no accessor here inspects fis_fault.
	 */
	private String fdefaultpicpath;
	private String ffaultpicpath;
	private String fwarningpicpath;
	private String faddressdesc;
	private String fpatrol_desc;
	private String fis_fault;
	private String point_type;
	/**
	 * fxpoint/fypoint and longitude/latitude are independent pairs, and setting one pair does not
	 * update the other.
	 */
	private String fxpoint;
	private String fypoint;

	/**
	 * frfid and fqr_code are two separate tag codes, with no uniqueness or format check applied
	 * here.
	 */
	private String frfid;
	private String fqr_code;
	private String longitude;
	private String latitude;
	private String fis_patrol;
	private String flastdatetime;

	/**
	 * ffaultnumber is a count held as text, separate from the fis_fault flag, and nothing keeps
	 * the two consistent.
	 */
	private String ffaultnumber;
	private String fprovince_id;
	private String fpatrol_style;
	
	/**
	 * Accessors are not in field order, but each of the 31 fields has exactly one getter and one
	 * setter below.
	 */
	public String getPoint_type() {
		return point_type;
	}
	public void setPoint_type(String point_type) {
		this.point_type = point_type;
	}
	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}
	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}
	public String getFpatrol_code() {
		return fpatrol_code;
	}
	public void setFpatrol_code(String fpatrol_code) {
		this.fpatrol_code = fpatrol_code;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFsocial_uuid() {
		return fsocial_uuid;
	}
	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
	}
	public String getFaddressdesc() {
		return faddressdesc;
	}
	public void setFaddressdesc(String faddressdesc) {
		this.faddressdesc = faddressdesc;
	}
	public String getFis_patrol() {
		return fis_patrol;
	}
	public void setFis_patrol(String fis_patrol) {
		this.fis_patrol = fis_patrol;
	}
	public String getFrfid() {
		return frfid;
	}
	public void setFrfid(String frfid) {
		this.frfid = frfid;
	}
	public String getFqr_code() {
		return fqr_code;
	}
	public void setFqr_code(String fqr_code) {
		this.fqr_code = fqr_code;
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
	public String getFxpoint() {
		return fxpoint;
	}
	public void setFxpoint(String fxpoint) {
		this.fxpoint = fxpoint;
	}
	public String getFypoint() {
		return fypoint;
	}
	public void setFypoint(String fypoint) {
		this.fypoint = fypoint;
	}
	public String getFdefaultpicpath() {
		return fdefaultpicpath;
	}
	public void setFdefaultpicpath(String fdefaultpicpath) {
		this.fdefaultpicpath = fdefaultpicpath;
	}
	public String getFfaultpicpath() {
		return ffaultpicpath;
	}
	public void setFfaultpicpath(String ffaultpicpath) {
		this.ffaultpicpath = ffaultpicpath;
	}
	public String getFwarningpicpath() {
		return fwarningpicpath;
	}
	public void setFwarningpicpath(String fwarningpicpath) {
		this.fwarningpicpath = fwarningpicpath;
	}
	public String getFlastdatetime() {
		return flastdatetime;
	}
	public void setFlastdatetime(String flastdatetime) {
		this.flastdatetime = flastdatetime;
	}
	public String getFis_fault() {
		return fis_fault;
	}
	public void setFis_fault(String fis_fault) {
		this.fis_fault = fis_fault;
	}
	public String getFfaultnumber() {
		return ffaultnumber;
	}
	public void setFfaultnumber(String ffaultnumber) {
		this.ffaultnumber = ffaultnumber;
	}
	public String getFprovince_id() {
		return fprovince_id;
	}
	public void setFprovince_id(String fprovince_id) {
		this.fprovince_id = fprovince_id;
	}
	public String getFcreator_id() {
		return fcreator_id;
	}
	public void setFcreator_id(String fcreator_id) {
		this.fcreator_id = fcreator_id;
	}
	public String getFcreator_name() {
		return fcreator_name;
	}
	public void setFcreator_name(String fcreator_name) {
		this.fcreator_name = fcreator_name;
	}
	public String getFcreat_time() {
		return fcreat_time;
	}
	public void setFcreat_time(String fcreat_time) {
		this.fcreat_time = fcreat_time;
	}
	public String getFlast_editor_id() {
		return flast_editor_id;
	}
	public void setFlast_editor_id(String flast_editor_id) {
		this.flast_editor_id = flast_editor_id;
	}
	public String getFlast_editor_name() {
		return flast_editor_name;
	}
	public void setFlast_editor_name(String flast_editor_name) {
		this.flast_editor_name = flast_editor_name;
	}
	public String getFlast_edit_time() {
		return flast_edit_time;
	}
	public void setFlast_edit_time(String flast_edit_time) {
		this.flast_edit_time = flast_edit_time;
	}
	public String getFis_active() {
		return fis_active;
	}
	public void setFis_active(String fis_active) {
		this.fis_active = fis_active;
	}
	public String getPatroltotal() {
		return patroltotal;
	}
	public void setPatroltotal(String patroltotal) {
		this.patroltotal = patroltotal;
	}
	public String getPatrolchecked() {
		return patrolchecked;
	}
	public void setPatrolchecked(String patrolchecked) {
		this.patrolchecked = patrolchecked;
	}
	public String getFpatrol_desc() {
		return fpatrol_desc;
	}
	public void setFpatrol_desc(String fpatrol_desc) {
		this.fpatrol_desc = fpatrol_desc;
	}
	public String getFpatrol_style() {
		return fpatrol_style;
	}
	public void setFpatrol_style(String fpatrol_style) {
		this.fpatrol_style = fpatrol_style;
	}
	
}
