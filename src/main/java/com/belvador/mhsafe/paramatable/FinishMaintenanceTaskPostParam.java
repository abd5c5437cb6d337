/*
 * Holds the submission that finishes a maintenance-plan task. It carries the plan identifier, the
 * project, a transmission identifier, the monitor position identifier, attached files and the
 * person's name, all on top of BaseParam. Every value is stored as given, and the attachment list
 * is kept by reference and is null until set.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

//点检计划
public class FinishMaintenanceTaskPostParam extends BaseParam {
	private String fmaint_plan_uuid;
	private String fproject_uuid;
	private String ftransmission_id;
	/**
	 * The name is spelled monitor_positon_uuid, and its accessors use the same spelling, so
	 * field-name-based mappings must match it exactly.
	 */
	private String monitor_positon_uuid;
	private List<AttachmentParam> attachmentlist;
	private String person_name;

	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}

	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}

	public String getFmaint_plan_uuid() {
		return fmaint_plan_uuid;
	}

	public void setFmaint_plan_uuid(String fmaint_plan_uuid) {
		this.fmaint_plan_uuid = fmaint_plan_uuid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getMonitor_positon_uuid() {
		return monitor_positon_uuid;
	}

	public void setMonitor_positon_uuid(String monitor_positon_uuid) {
		this.monitor_positon_uuid = monitor_positon_uuid;
	}

	public String getFtransmission_id() {
		return ftransmission_id;
	}

	public void setFtransmission_id(String ftransmission_id) {
		this.ftransmission_id = ftransmission_id;
	}

	public String getPerson_name() {
		return person_name;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}
}
