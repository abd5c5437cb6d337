/*
 * Serializable bean for one department and person row. depart_uuid is the primary column; names,
 * parent links, a total, social-department data, an attachment link and the person uuid and name
 * are marked with @AnnotationColumns. frfid, fis_lock, fis_copy, fsoLetters and fperson_type carry
 * no column marker. Two fields have two accessor pairs each (getFrfid/getFRFID and
 * getFis_lock/getFis_Lock), so a write through either name shows up through both.
 */
package com.belvador.mhsafe.entity.base;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 用户通讯信息
 */
@AnnotationTables
public class AuditorGroupInFo implements Serializable {
	
	@AnnotationColumns(isPrimary=true)
	private String depart_uuid;
	@AnnotationColumns
	private String depart_name;
	

	@AnnotationColumns
	private String fparent;
	/**
	 * total is kept as a string, so any numeric use needs parsing by the caller.
	 */
	@AnnotationColumns
	private String total;
	
	@AnnotationColumns
	private String fsocialdepart_name;
	
	@AnnotationColumns
	private String fparent_uuid;
	
	@AnnotationColumns
	private String fsocialdepart_uuid;
	
	/**
	 * Read and written by both getFrfid/setFrfid and getFRFID/setFRFID.
	 */
	private String frfid;
	
    private String fis_lock;
	
	/**
	 * Starts as "0" rather than null, so getFis_copy returns "0" on a fresh instance until
	 * setFis_copy changes it.
	 */
	private String fis_copy="0";
	
	@AnnotationColumns
	private String fattach_link;
	
	private String fsoLetters;
	/**
	 0警务人员 3责任人
	 */
	private String fperson_type;
	
	public String getFperson_type() {
		return fperson_type;
	}
	public void setFperson_type(String fperson_type) {
		this.fperson_type = fperson_type;
	}
	public String getDepart_uuid() {
		return depart_uuid;
	}
	public void setDepart_uuid(String depart_uuid) {
		this.depart_uuid = depart_uuid;
	}
	public String getDepart_name() {
		return depart_name;
	}
	public void setDepart_name(String depart_name) {
		this.depart_name = depart_name;
	}
	public String getFparent() {
		return fparent;
	}
	public void setFparent(String fparent) {
		this.fparent = fparent;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getFsocialdepart_name() {
		return fsocialdepart_name;
	}
	public void setFsocialdepart_name(String fsocialdepart_name) {
		this.fsocialdepart_name = fsocialdepart_name;
	}
	public String getFparent_uuid() {
		return fparent_uuid;
	}
	public void setFparent_uuid(String fparent_uuid) {
		this.fparent_uuid = fparent_uuid;
	}
	public String getFsocialdepart_uuid() {
		return fsocialdepart_uuid;
	}
	public void setFsocialdepart_uuid(String fsocialdepart_uuid) {
		this.fsocialdepart_uuid = fsocialdepart_uuid;
	}
	public String getFrfid() {
		return frfid;
	}
	public void setFrfid(String frfid) {
		this.frfid = frfid;
	}
	public String getFis_lock() {
		return fis_lock;
	}
	public void setFis_lock(String fis_lock) {
		this.fis_lock = fis_lock;
	}
	public String getFis_copy() {
		return fis_copy;
	}
	public void setFis_copy(String fis_copy) {
		this.fis_copy = fis_copy;
	}
	public String getFattach_link() {
		return fattach_link;
	}
	public void setFattach_link(String fattach_link) {
		this.fattach_link = fattach_link;
	}
	public String getFsoLetters() {
		return fsoLetters;
	}
	public void setFsoLetters(String fsoLetters) {
		this.fsoLetters = fsoLetters;
	}
	/**
	 * Second accessor pair for frfid; behaves the same as getFrfid/setFrfid.
	 */
	public String getFRFID() {
		return frfid;
	}
	public void setFRFID(String frfid) {
		this.frfid = frfid;
	}
	@AnnotationColumns
	private String fsocperson_uuid;
	public String getFsocperson_uuid() {
		return fsocperson_uuid;
	}
	public void setFsocperson_uuid(String fsocperson_uuid) {
		this.fsocperson_uuid = fsocperson_uuid;
	}
	
	@AnnotationColumns
	private String fperson_name;
	public String getFperson_name() {
		return fperson_name;
	}
	public void setFperson_name(String fperson_name) {
		this.fperson_name = fperson_name;
	}
	/**与 getFis_lock/setFis_lock 访问同一字段*/
	public String getFis_Lock() {
		return fis_lock;
	}
	public void setFis_Lock(String fis_Lock) {
		this.fis_lock = fis_Lock;
	}
}
