/*
 * Serializable bean for one information entry: its uuid, name, type, content, description, publish
 * date, province, social uuid, active flag, and the ids, names and times of its creator and last
 * editor. All fifteen fields are strings with direct getters and setters. Dates and the active
 * flag are therefore plain text, and any parsing or range checks belong to the code that reads
 * them.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a member breaks deserialization of streams written before the change.
 */
public class Information implements Serializable {

	private String fsocial_uuid;
	private String finfo_name;
	private String finfo_type;
	private String promulgationdate;
	/**
	 * The creation and last-edit pairs are independent fields; setting the editor fields leaves
	 * the creator fields untouched.
	 */
	private String flast_edit_time;
	private String flast_editor_name;
	private String flast_editor_id;
	private String fcreat_time;
	private String fcreator_name;
	private String fcreator_id;
	private String fdescription;
	private String fprovince_id;

	/**
	 * Content is kept as one string, with no length limit applied here.
	 */
	private String fcontent;
	private String finfo_uuid;
	/**
	 * Active flag as text; no allowed values are checked here.
	 */
	private String fis_active;

	public String getFinfo_uuid() {
		return finfo_uuid;
	}

	public void setFinfo_uuid(String finfo_uuid) {
		this.finfo_uuid = finfo_uuid;
	}

	public String getFinfo_type() {
		return finfo_type;
	}

	public void setFinfo_type(String finfo_type) {
		this.finfo_type = finfo_type;
	}

	public String getFinfo_name() {
		return finfo_name;
	}

	public void setFinfo_name(String finfo_name) {
		this.finfo_name = finfo_name;
	}

	public String getFcontent() {
		return fcontent;
	}

	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}

	public String getPromulgationdate() {
		return promulgationdate;
	}

	public void setPromulgationdate(String promulgationdate) {
		this.promulgationdate = promulgationdate;
	}

	public String getFsocial_uuid() {
		return fsocial_uuid;
	}

	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
	}

	public String getFprovince_id() {
		return fprovince_id;
	}

	public void setFprovince_id(String fprovince_id) {
		this.fprovince_id = fprovince_id;
	}

	public String getFdescription() {
		return fdescription;
	}

	public void setFdescription(String fdescription) {
		this.fdescription = fdescription;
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
