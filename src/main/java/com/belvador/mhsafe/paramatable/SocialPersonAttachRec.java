/*
 * Holds one attachment row linked to an fsocperson_uuid, with order index, type, name and link, as
 * a Serializable bean whose accessors store and return values unchanged.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class members;
 * adding or removing members changes it and stops earlier serialized instances from being read
 * back.
 */
public class SocialPersonAttachRec implements Serializable{
	private String fsocpattch_uuid;
	public String getFsocpattch_uuid() {
		return fsocpattch_uuid;
	}

	public void setFsocpattch_uuid(String fsocpattch_uuid) {
		this.fsocpattch_uuid = fsocpattch_uuid;
	}

	public String getFsocperson_uuid() {
		return fsocperson_uuid;
	}

	public void setFsocperson_uuid(String fsocperson_uuid) {
		this.fsocperson_uuid = fsocperson_uuid;
	}

	public String getForder_index() {
		return forder_index;
	}

	public void setForder_index(String forder_index) {
		this.forder_index = forder_index;
	}

	public String getFattach_type() {
		return fattach_type;
	}

	public void setFattach_type(String fattach_type) {
		this.fattach_type = fattach_type;
	}

	public String getFattach_name() {
		return fattach_name;
	}

	public void setFattach_name(String fattach_name) {
		this.fattach_name = fattach_name;
	}

	public String getFattach_link() {
		return fattach_link;
	}

	public void setFattach_link(String fattach_link) {
		this.fattach_link = fattach_link;
	}

	private String fsocperson_uuid;
	/**
	 * forder_index is a String, so a text comparison orders "10" before "2", and numeric ordering
	 * needs parsing first.
	 */
	private String forder_index;
	private String fattach_type;
	private String fattach_name;
	private String fattach_link;
	
}
