/*
 * Carries one merchant record as a plain mutable bean that extends BaseParam. Each private field
 * is read and written only through its matching getter and setter, with no validation, conversion
 * or default, so every field is null until its setter runs. Apart from attachmentlist, which is a
 * list of AttachmentParam, every field is a String, including the sign, time and flag fields. No
 * field is tied to another, so a caller must keep related uuid and name fields consistent itself.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class ShopGetMerchantParam  extends BaseParam{
	
	private String    fmerchant_uuid;
	private String 	  fmerchant_name;
	private String 	  fperson_name;
	private String    fperson_uuid;
	private String    fproject_uuid;
	private String    fproject_name;
	/**
	 * fsign_start and fsign_end are raw Strings that are never parsed or compared, so any format,
	 * and an end earlier than the start, is stored as given.
	 */
	private String	  fsign_start;
	private String    fsign_end;
	private String    fpartition_uuid;
	private String    fpartition_name;
	private String    flogo;
	/**
	 * The setter keeps the caller's list reference rather than a copy, so changes made through the
	 * caller's list or through getAttachmentlist are seen by both, and null is stored as is.
	 */
	private List<AttachmentParam> attachmentlist;
	
	private String 		fchange_desc ;
	
	private String      faddress;
	private String      ftel_no;
	
	private String		fstatus ;
	
	private String		fcreat_time ;
	
	private String  	findustry ;
	
	private String    	fapply_type;
	
	private String      fis_open;
	
	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}

	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}

	public String getFlogo() {
		return flogo;
	}

	public void setFlogo(String flogo) {
		this.flogo = flogo;
	}

	/**
	 * Accessor names keep the field's underscore spelling and change only the first letter's case,
	 * so JavaBeans introspection derives property names equal to the field names; for example,
	 * getFpartition_name yields fpartition_name.
	 */
	public String getFpartition_name() {
		return fpartition_name;
	}

	public void setFpartition_name(String fpartition_name) {
		this.fpartition_name = fpartition_name;
	}

	/**
	 * fstatus, like fis_open and fapply_type, is a free String, and no set of allowed values is
	 * checked here, so empty or null values pass through.
	 */
	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public String getFchange_desc() {
		return fchange_desc;
	}

	public void setFchange_desc(String fchange_desc) {
		this.fchange_desc = fchange_desc;
	}

	public String getFcreat_time() {
		return fcreat_time;
	}

	public void setFcreat_time(String fcreat_time) {
		this.fcreat_time = fcreat_time;
	}

	public String getFaddress() {
		return faddress;
	}

	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}

	
	public String getFis_open() {
		return fis_open;
	}

	public void setFis_open(String fis_open) {
		this.fis_open = fis_open;
	}

	public String getFapply_type() {
		return fapply_type;
	}

	public void setFapply_type(String fapply_type) {
		this.fapply_type = fapply_type;
	}

	public String getFindustry() {
		return findustry;
	}

	public void setFindustry(String findustry) {
		this.findustry = findustry;
	}


	public String getFpartition_uuid() {
		return fpartition_uuid;
	}

	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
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

	public String getFarea() {
		return farea;
	}

	public void setFarea(String farea) {
		this.farea = farea;
	}

	public String getFtel_no() {
		return ftel_no;
	}

	public void setFtel_no(String ftel_no) {
		this.ftel_no = ftel_no;
	}

	/**
	 * farea is declared among the methods rather than with the other fields; Java allows fields
	 * anywhere in the class body, so its getter and setter above work the same way.
	 */
	private  String    farea;
	public String getFmerchant_name() {
		return fmerchant_name;
	}

	public void setFmerchant_name(String fmerchant_name) {
		this.fmerchant_name = fmerchant_name;
	}

	public String getFsign_start() {
		return fsign_start;
	}

	public void setFsign_start(String fsign_start) {
		this.fsign_start = fsign_start;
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

	public String getFsign_end() {
		return fsign_end;
	}

	public void setFsign_end(String fsign_end) {
		this.fsign_end = fsign_end;
	}

	

	public String getFmerchant_code() {
		return fmerchant_code;
	}

	public void setFmerchant_code(String fmerchant_code) {
		this.fmerchant_code = fmerchant_code;
	}

	/**
	 * Like farea, fmerchant_code sits between accessors. Field order in the class body has no
	 * effect on how getFmerchant_code and setFmerchant_code reach it.
	 */
	private  String    fmerchant_code;
	public String getFmerchant_uuid() {
		return fmerchant_uuid;
	}

	public void setFmerchant_uuid(String fmerchant_uuid) {
		this.fmerchant_uuid = fmerchant_uuid;
	}
	
	
}
