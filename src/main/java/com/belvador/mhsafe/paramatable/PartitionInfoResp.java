/*
 * Carries one partition's descriptive record as plain text: its name, code and identifier, the
 * name and identifier of its project, a parent identifier, a contact name and phone number, and
 * address, building, floor and description. Each field has its own getter and setter pair. None of
 * them validates, converts or supplies a default, so a field that is never set reads back as null.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class PartitionInfoResp implements Serializable{
	/**
	 * Every field is a String, identifiers included, so callers compare and store all of them as
	 * text.
	 */
	private String fpartition_name;
	private String fpartition_code;
	private String fproject_name;
	private String fproject_uuid;
	private String fpartition_uuid;
	/**
	 * Holds the identifier of another record this partition sits under. Nothing here checks that
	 * it differs from fpartition_uuid or that it points to an existing record.
	 */
	private String fparent_uuid;
	private String fperson_name;
	private String ftel_no;
	private String faddress;
	private String fbuild;
	/**
	 * Building and floor are free text rather than numbers, so a value such as "B2" is kept
	 * exactly as given.
	 */
	private String ffloor;
	private String fdescription;

	public String getFpartition_name() {
		return fpartition_name;
	}
	public void setFpartition_name(String fpartition_name) {
		this.fpartition_name = fpartition_name;
	}
	public String getFpartition_code() {
		return fpartition_code;
	}
	public void setFpartition_code(String fpartition_code) {
		this.fpartition_code = fpartition_code;
	}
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
	public String getFpartition_uuid() {
		return fpartition_uuid;
	}
	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
	}
	public String getFparent_uuid() {
		return fparent_uuid;
	}
	public void setFparent_uuid(String fparent_uuid) {
		this.fparent_uuid = fparent_uuid;
	}
	public String getFperson_name() {
		return fperson_name;
	}
	public void setFperson_name(String fperson_name) {
		this.fperson_name = fperson_name;
	}
	public String getFtel_no() {
		return ftel_no;
	}
	public void setFtel_no(String ftel_no) {
		this.ftel_no = ftel_no;
	}
	public String getFaddress() {
		return faddress;
	}
	public void setFaddress(String faddress) {
		this.faddress = faddress;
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
	public String getFdescription() {
		return fdescription;
	}
	public void setFdescription(String fdescription) {
		this.fdescription = fdescription;
	}
}
