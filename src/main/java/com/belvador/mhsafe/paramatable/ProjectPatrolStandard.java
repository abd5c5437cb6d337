/*
 * Describes one inspection standard item and its result, as String fields plus two lists, all
 * exposed through plain getters and setters. Identifiers link the item to a patrol, object,
 * system, fault record and dictionary entry, while the content fields carry the value, unit and
 * name being checked. Flags and the result are text. Attachments and path strings are held in
 * separate lists, with no link kept between them. A fixed serialVersionUID ties the serialized
 * form to that number rather than to a value computed from the class layout.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡检标准明细
 */
public class ProjectPatrolStandard implements Serializable{

	/**
	 * Keeping this number unchanged lets instances serialized earlier still deserialize after
	 * compatible changes such as added fields. Changing it makes those streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1027698420303325863L;
	
	/**
	 * fobject_name: 检查对象名称 <br>
	 * fpatrol_result:检查结果<br>
	 * classname:检查结果显示类名<br>
	 * fis_firestd:是否火黑<br>
	 * fpatrol_datetime:巡检时间
	 */
	private String fobject_name;
	/**
	 * Nothing here derives classname from fpatrol_result, so a caller changing one must set the
	 * other itself.
	 */
	private String fpatrol_result;
	private String classname;
	private String fis_firestd;
	private String fcontent_type;
	private String fcontent;
	private String fcontent_unit;
	private String fcontent_name;
	/**
	 * fis_fault and fis_firestd are text flags, so compare their String values; no boolean form is
	 * offered.
	 */
	private String fis_fault;
	private String fjudgingtype;
	private String fpatrol_uuid;
	private String fpatrol_datetime;
	private String fdevfault_rec_uuid;
	private String fsystem_uuid;
	private String fis_active;
	private String fprovince_id;
	private String fobject_uuid;
	private String fpatrolstandard_uuid;
	private String fpatrolstandard;
	private String fdic_code;
	private String fdic_name;
	
	/**
	 * finpit_type keeps its spelling in both accessors, so any name-based mapping must use it
	 * exactly.
	 */
	private String finpit_type;
	/**
	 * Default serialization writes this list too. If it holds any element that is not
	 * Serializable, writeObject throws NotSerializableException.
	 */
	private List<AttachmentParam> attachmentlist; //用于存放图片等附件
	/**
	 * Declared as ArrayList rather than List, so its setter accepts only that concrete type. It is
	 * independent of attachmentlist, and the sizes of the two lists need not match.
	 */
	private ArrayList<String> pathList;
	
	public String getFinpit_type() {
		return finpit_type;
	}
	public void setFinpit_type(String finpit_type) {
		this.finpit_type = finpit_type;
	}
	public String getFcontent() {
		return fcontent;
	}
	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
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
	public String getFcontent_unit() {
		return fcontent_unit;
	}
	public void setFcontent_unit(String fcontent_unit) {
		this.fcontent_unit = fcontent_unit;
	}
	public String getFsystem_uuid() {
		return fsystem_uuid;
	}
	public void setFsystem_uuid(String fsystem_uuid) {
		this.fsystem_uuid = fsystem_uuid;
	}
	public String getFis_firestd() {
		return fis_firestd;
	}
	public void setFis_firestd(String fis_firestd) {
		this.fis_firestd = fis_firestd;
	}
	public String getFobject_uuid() {
		return fobject_uuid;
	}
	public void setFobject_uuid(String fobject_uuid) {
		this.fobject_uuid = fobject_uuid;
	}
	public String getFobject_name() {
		return fobject_name;
	}
	public void setFobject_name(String fobject_name) {
		this.fobject_name = fobject_name;
	}
	public String getFpatrol_datetime() {
		return fpatrol_datetime;
	}
	public void setFpatrol_datetime(String fpatrol_datetime) {
		this.fpatrol_datetime = fpatrol_datetime;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getFpatrol_result() {
		return fpatrol_result;
	}
	public void setFpatrol_result(String fpatrol_result) {
		this.fpatrol_result = fpatrol_result;
	}
	public String getFis_fault() {
		return fis_fault;
	}
	public void setFis_fault(String fis_fault) {
		this.fis_fault = fis_fault;
	}
	public String getFdevfault_rec_uuid() {
		return fdevfault_rec_uuid;
	}
	public void setFdevfault_rec_uuid(String fdevfault_rec_uuid) {
		this.fdevfault_rec_uuid = fdevfault_rec_uuid;
	}
	public String getFpatrolstandard_uuid() {
		return fpatrolstandard_uuid;
	}
	public void setFpatrolstandard_uuid(String fpatrolstandard_uuid) {
		this.fpatrolstandard_uuid = fpatrolstandard_uuid;
	}
	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}
	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}
	public String getFpatrolstandard() {
		return fpatrolstandard;
	}
	public void setFpatrolstandard(String fpatrolstandard) {
		this.fpatrolstandard = fpatrolstandard;
	}
	public String getFjudgingtype() {
		return fjudgingtype;
	}
	public void setFjudgingtype(String fjudgingtype) {
		this.fjudgingtype = fjudgingtype;
	}
	public String getFprovince_id() {
		return fprovince_id;
	}
	public void setFprovince_id(String fprovince_id) {
		this.fprovince_id = fprovince_id;
	}
	public String getFis_active() {
		return fis_active;
	}
	public void setFis_active(String fis_active) {
		this.fis_active = fis_active;
	}
	public String getFdic_name() {
		return fdic_name;
	}
	public void setFdic_name(String fdic_name) {
		this.fdic_name = fdic_name;
	}
	public String getFdic_code() {
		return fdic_code;
	}
	public void setFdic_code(String fdic_code) {
		this.fdic_code = fdic_code;
	}
	/**
	 * Both list getters return the stored reference, and both setters keep the caller's list.
	 * Edits made through either side therefore change this object's contents. Each getter returns
	 * null until its setter runs.
	 */
	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}
	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}
	public ArrayList<String> getPathList() {
		return pathList;
	}
	public void setPathList(ArrayList<String> pathList) {
		this.pathList = pathList;
	}

}
