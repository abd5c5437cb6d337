/*
 * Carries a patrol scheme's record for responses. It holds the scheme's identifier, code and name;
 * the social and project identifiers; begin and end dates; a frequency value; the scheme type and
 * the patrol type and standard names; and a comment. It also holds a status with its auditor and
 * audit time, province, an activity flag, creator and last-editor fields, a num value and a
 * manager module value. Every field is a String with a plain getter and setter and no validation,
 * so a field that is never set reads as null.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * Extending SysPatrolListResp lets an instance be passed wherever that type is expected, carrying
 * these scheme fields in addition to whatever the parent defines.
 */
public class PatrolSchemeResp extends SysPatrolListResp implements Serializable {
	private String fcreat_time;
	private String fcreator_id;
	private String fcreator_name;
	private String fpatrolscheme_uuid;
	private String fpatrolscheme_code;
	private String fpatrolscheme_name;
	private String fsocial_uuid;
	private String fproject_uuid;
	/**
	 * Holds the scheme's begin and end dates as text. No format is parsed and nothing checks that
	 * enddate is not earlier than begindate.
	 */
	private String begindate;
	private String enddate;
	/**
	 * frequency_num is a string, so a caller that needs a number must parse it; a blank or
	 * non-numeric value fails at that point.
	 */
	private String frequency_num;
	/**
	 * Nothing here links fscheme_type to the two name fields that follow it or keeps them
	 * consistent with each other.
	 */
	private String fscheme_type;
	private String fpatrol_typename;
	private String fpatrol_stdname;
	private String fscheme_comment;
	/**
	 * Status, auditor and audit time are set independently, so a status can be present without an
	 * auditor or audit time. No list of status values is defined here.
	 */
	private String fstatus;
	private String fauditor;
	private String faudittime;
	private String flast_edit_time;
	private String flast_editor_name;
	private String flast_editor_id;
	private String fprovince_id;
	/**
	 * fis_active is a string flag rather than a boolean, so callers must compare its text, and it
	 * may be null.
	 */
	private String fis_active;
	/**
	 * num and fmanagermodule are stored and returned as given, and this class attaches no format
	 * or range to either.
	 */
	private String num;
	private String fmanagermodule;

	public String getFmanagermodule() {
		return fmanagermodule;
	}

	public void setFmanagermodule(String fmanagermodule) {
		this.fmanagermodule = fmanagermodule;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getFpatrol_typename() {
		return fpatrol_typename;
	}

	public void setFpatrol_typename(String fpatrol_typename) {
		this.fpatrol_typename = fpatrol_typename;
	}

	public String getFpatrol_stdname() {
		return fpatrol_stdname;
	}

	public void setFpatrol_stdname(String fpatrol_stdname) {
		this.fpatrol_stdname = fpatrol_stdname;
	}

	public String getFpatrolscheme_uuid() {
		return fpatrolscheme_uuid;
	}

	public void setFpatrolscheme_uuid(String fpatrolscheme_uuid) {
		this.fpatrolscheme_uuid = fpatrolscheme_uuid;
	}

	public String getFpatrolscheme_code() {
		return fpatrolscheme_code;
	}

	public void setFpatrolscheme_code(String fpatrolscheme_code) {
		this.fpatrolscheme_code = fpatrolscheme_code;
	}

	public String getFpatrolscheme_name() {
		return fpatrolscheme_name;
	}

	public void setFpatrolscheme_name(String fpatrolscheme_name) {
		this.fpatrolscheme_name = fpatrolscheme_name;
	}

	public String getFsocial_uuid() {
		return fsocial_uuid;
	}

	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getBegindate() {
		return begindate;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getFrequency_num() {
		return frequency_num;
	}

	public void setFrequency_num(String frequency_num) {
		this.frequency_num = frequency_num;
	}

	public String getFscheme_type() {
		return fscheme_type;
	}

	public void setFscheme_type(String fscheme_type) {
		this.fscheme_type = fscheme_type;
	}

	public String getFscheme_comment() {
		return fscheme_comment;
	}

	public void setFscheme_comment(String fscheme_comment) {
		this.fscheme_comment = fscheme_comment;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public String getFauditor() {
		return fauditor;
	}

	public void setFauditor(String fauditor) {
		this.fauditor = fauditor;
	}

	public String getFaudittime() {
		return faudittime;
	}

	public void setFaudittime(String faudittime) {
		this.faudittime = faudittime;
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

}
