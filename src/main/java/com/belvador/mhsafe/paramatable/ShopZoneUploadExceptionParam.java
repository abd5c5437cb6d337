/*
 * Holds the fields of one fmfault record as a plain bean extending BaseParam. These are creation
 * and audit time Strings, the record and create-type values, project, partition, merchant and
 * person identifiers, a description, a status and an attachment list. Each accessor pair stores
 * and returns its value unchanged, and every field starts as null.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class ShopZoneUploadExceptionParam extends BaseParam {
	/**
	 * fcreat_time and faudit_datetime are raw Strings with no parsing, format or ordering check,
	 * so an audit time earlier than the creation time is stored as given.
	 */
	private String fcreat_time ;
	
	private String faudit_datetime;
	
	private String fmfault_rec_uuid;
	
	/**
	 * The setter keeps the caller's list reference rather than a copy, so edits made through
	 * either reference are visible through the other, and null is stored as is.
	 */
	private List<AttachmentParam> attachmentlist ;
	
	/**
	 * fcreate_type and fstatus are free Strings, and no set of allowed values is checked here.
	 */
	private String fcreate_type ;
	private String fproject_uuid;
	private String fproject_name;
	private String fpartition_uuid ;
	private String fmerchant_uuid ;
	/**
	 * fperson_uuid and fperson_name are set independently, so nothing keeps the name matching the
	 * uuid.
	 */
	private String fperson_uuid ;
	private String fperson_name;
	private String fmfault_desc;
	
	private String fstatus ;
	
	public String getFcreat_time() {
		return fcreat_time;
	}

	public void setFcreat_time(String fcreat_time) {
		this.fcreat_time = fcreat_time;
	}
	public String getFaudit_datetime() {
		return faudit_datetime;
	}

	public void setFaudit_datetime(String faudit_datetime) {
		this.faudit_datetime = faudit_datetime;
	}

	public String getFmfault_rec_uuid() {
		return fmfault_rec_uuid;
	}

	public void setFmfault_rec_uuid(String fmfault_rec_uuid) {
		this.fmfault_rec_uuid = fmfault_rec_uuid;
	}

	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}

	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}

	public String getFcreate_type() {
		return fcreate_type;
	}

	public void setFcreate_type(String fcreate_type) {
		this.fcreate_type = fcreate_type;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFproject_name() {
		return fproject_name;
	}

	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}

	public String getFpartition_uuid() {
		return fpartition_uuid;
	}

	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
	}

	public String getFmerchant_uuid() {
		return fmerchant_uuid;
	}

	public void setFmerchant_uuid(String fmerchant_uuid) {
		this.fmerchant_uuid = fmerchant_uuid;
	}

	public String getFperson_uuid() {
		return fperson_uuid;
	}

	public void setFperson_uuid(String fperson_uuid) {
		this.fperson_uuid = fperson_uuid;
	}

	public String getFperson_name() {
		return fperson_name;
	}

	public void setFperson_name(String fperson_name) {
		this.fperson_name = fperson_name;
	}

	public String getFmfault_desc() {
		return fmfault_desc;
	}

	public void setFmfault_desc(String fmfault_desc) {
		this.fmfault_desc = fmfault_desc;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}
	
	
}
