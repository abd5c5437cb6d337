/*
 * Bundles the filter and record fields used for a maintenance-history request on top of BaseParam.
 * It covers a problem description, three related record ids, a start and end time, and project,
 * plan, contract, fire-department, social-unit and lead-person identifiers. It also has plan dates
 * and content, state, province, description, creator and last-editor audit data, and an active
 * flag. Every field is a String with one getter and one setter. Nothing checks ranges, formats or
 * which fields must be set, so any combination, including all null, can be sent.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM computes one from the class layout, so adding or
 * removing a field changes it and breaks reading instances serialized before the change.
 */
public class MaintenanceHistoryParam extends BaseParam implements
		Serializable {
	 /**
	  * Free-text description of the problem, kept separate from the fdescription field declared
	  * further down.
	  */
	 private String	fproblem_des;

	private String ftransmission_id;

	/**
	 * The maintenance-record uuid and the emergency-record uuid below are independent; either,
	 * both or neither may be set.
	 */
	private String	fpromaint_rec_uuid;

	private String femergency_rec_uuid;
	
	/**
	 * Start and end times are raw Strings, so nothing enforces that the start is before the end,
	 * or any particular format.
	 */
	private String fstart_time;

	private String fend_time;

	private String fproject_name;

	/**
	 * Plan uuid and plan name are set separately; a caller may supply one without the other.
	 */
	private String	fmaint_plan_uuid;

	private String	fmaint_plan_name;

	private String	fcontract_uuid;

	private String fproject_uuid;

	private String ffiredepart_uuid;

	private String fsocial_uuid;

	private String fmaint_leading_uuid;

	/**
	 * Planned start and end dates are distinct from fstart_time and fend_time above and are
	 * likewise unchecked Strings.
	 */
	private String fplan_start_date;

	private String fplan_end_date;

	private String fplan_content;

	/**
	 * State is a free-form String; the allowed codes are not defined in this class.
	 */
	private String fstate;

	private String fprovince_id;

	private String fdescription;

	/**
	 * Creator and last-editor id, name and time form two audit groups; each value is stored as
	 * supplied, not filled in automatically.
	 */
	private String	fcreator_id;

	private String  fcreator_name;

	private String fcreat_time;

	private String flast_editor_id;

	private String flast_editor_name;

	private String flast_edit_time;

	/**
	 * Active flag held as a String, so its values are compared as text.
	 */
	private String fis_active;

	/**
	 * The accessor order differs from the field order; each pair still reads and writes only its
	 * own field.
	 */
	public String getFtransmission_id() {
		return ftransmission_id;
	}

	public void setFtransmission_id(String ftransmission_id) {
		this.ftransmission_id = ftransmission_id;
	}

	public String getFproblem_des() {
		return fproblem_des;
	}

	public void setFproblem_des(String fproblem_des) {
		this.fproblem_des = fproblem_des;
	}

	public String getFpromaint_rec_uuid() {
		return fpromaint_rec_uuid;
	}

	public void setFpromaint_rec_uuid(String fpromaint_rec_uuid) {
		this.fpromaint_rec_uuid = fpromaint_rec_uuid;
	}

	public String getFemergency_rec_uuid() {
		return femergency_rec_uuid;
	}

	public void setFemergency_rec_uuid(String femergency_rec_uuid) {
		this.femergency_rec_uuid = femergency_rec_uuid;
	}

	public String getFstart_time() {
		return fstart_time;
	}

	public void setFstart_time(String fstart_time) {
		this.fstart_time = fstart_time;
	}

	public String getFend_time() {
		return fend_time;
	}

	public void setFend_time(String fend_time) {
		this.fend_time = fend_time;
	}

	public String getFproject_name() {
		return fproject_name;
	}

	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}

	public String getFmaint_plan_uuid() {
		return fmaint_plan_uuid;
	}

	public void setFmaint_plan_uuid(String fmaint_plan_uuid) {
		this.fmaint_plan_uuid = fmaint_plan_uuid;
	}

	public String getFmaint_plan_name() {
		return fmaint_plan_name;
	}

	public void setFmaint_plan_name(String fmaint_plan_name) {
		this.fmaint_plan_name = fmaint_plan_name;
	}

	public String getFcontract_uuid() {
		return fcontract_uuid;
	}

	public void setFcontract_uuid(String fcontract_uuid) {
		this.fcontract_uuid = fcontract_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFfiredepart_uuid() {
		return ffiredepart_uuid;
	}

	public void setFfiredepart_uuid(String ffiredepart_uuid) {
		this.ffiredepart_uuid = ffiredepart_uuid;
	}

	public String getFsocial_uuid() {
		return fsocial_uuid;
	}

	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
	}

	public String getFmaint_leading_uuid() {
		return fmaint_leading_uuid;
	}

	public void setFmaint_leading_uuid(String fmaint_leading_uuid) {
		this.fmaint_leading_uuid = fmaint_leading_uuid;
	}

	public String getFplan_start_date() {
		return fplan_start_date;
	}

	public void setFplan_start_date(String fplan_start_date) {
		this.fplan_start_date = fplan_start_date;
	}

	public String getFplan_end_date() {
		return fplan_end_date;
	}

	public void setFplan_end_date(String fplan_end_date) {
		this.fplan_end_date = fplan_end_date;
	}

	public String getFplan_content() {
		return fplan_content;
	}

	public void setFplan_content(String fplan_content) {
		this.fplan_content = fplan_content;
	}

	public String getFstate() {
		return fstate;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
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
