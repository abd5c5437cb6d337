/*
 * Holds one fpatrolstandard item as a Serializable bean with content fields, a result, fault
 * fields, an attachment list and int positions. Accessors store and return values unchanged with
 * no validation. String and list fields start as null, while int fields start at 0.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization version is computed from the class members
 * and changes when members are added or removed, which blocks reading instances written before the
 * change.
 */
public class Standard implements Serializable{
	private String  fcontent;
	/**
	 * falg, groupposition, childposition and position are primitive ints, so an unset value reads
	 * as 0 and cannot be told apart from an explicit 0. No range check rejects negative values.
	 */
	private int falg;
	private int groupposition;
	private int childposition;
	private int position;
	private String fcontent_name;

	private String fcontent_type;

	private String fcontent_unit;
	
	public String getFcontent() {
		return fcontent;
	}

	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}
	public int getFalg() {
		return falg;
	}

	public void setFalg(int falg) {
		this.falg = falg;
	}
	public int getGroupposition() {
		return groupposition;
	}

	public void setGroupposition(int groupposition) {
		this.groupposition = groupposition;
	}

	public int getChildposition() {
		return childposition;
	}

	public void setChildposition(int childposition) {
		this.childposition = childposition;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getFdevfault_rec_uuid() {
		return fdevfault_rec_uuid;
	}

	public void setFdevfault_rec_uuid(String fdevfault_rec_uuid) {
		this.fdevfault_rec_uuid = fdevfault_rec_uuid;
	}

	public String getFis_fault() {
		return fis_fault;
	}

	public void setFis_fault(String fis_fault) {
		this.fis_fault = fis_fault;
	}



	/**
	 * These fields are declared after some of their accessors; Java allows fields anywhere in the
	 * class body, so the placement has no effect.
	 */
	private String fpatrolstandard_uuid;
	
	private String fpatrol_result ;
	

	private String fdevfault_rec_uuid ;
	
	private String fis_fault;
	
	public String getFpatrolstandard_uuid() {
		return fpatrolstandard_uuid;
	}

	public void setFpatrolstandard_uuid(String fpatrolstandard_uuid) {
		this.fpatrolstandard_uuid = fpatrolstandard_uuid;
	}

	public String getFpatrol_result() {
		return fpatrol_result;
	}

	public void setFpatrol_result(String fpatrol_result) {
		this.fpatrol_result = fpatrol_result;
	}

	public String getFcontent_unit() {
		return fcontent_unit;
	}

	public void setFcontent_unit(String fcontent_unit) {
		this.fcontent_unit = fcontent_unit;
	}

	public String getFcontent_name() {
		return fcontent_name;
	}

	public void setFcontent_name(String fcontent_name) {
		this.fcontent_name = fcontent_name;
	}

	public String getFcontent_type() {
		return fcontent_type;
	}

	public void setFcontent_type(String fcontent_type) {
		this.fcontent_type = fcontent_type;
	}

	public String getFinpit_type() {
		return finpit_type;
	}

	public void setFinpit_type(String finpit_type) {
		this.finpit_type = finpit_type;
	}

	private String finpit_type;

	
	/**
	 * The list reference is stored as given rather than copied, so later changes to it are seen by
	 * both the caller and this object.
	 */
	private List<AttachmentParam> attachmentlist ;
	
	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}

	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}
	

}
