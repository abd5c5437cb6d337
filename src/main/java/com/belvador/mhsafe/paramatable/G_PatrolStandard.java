/*
 * Holds one inspection item from a patrol standard together with the result recorded against it.
 * It carries identifiers, the check content and how its value should be entered, the outcome and
 * comment, a fault record link, attachments, file paths and a submission time. Unlike the request
 * classes beside it, it neither extends BaseParam nor implements Serializable. All fields start
 * null. The getters return the stored references, so callers can change the two returned lists and
 * the change shows in this object.
 */
package com.belvador.mhsafe.paramatable;

import java.util.ArrayList;
import java.util.List;

public class G_PatrolStandard{
	
	/**
	 * Stored separately from fis_fault; nothing here keeps the id and the flag consistent.
	 */
	private String fdevfault_rec_uuid; // 隐患id
	/**
	 * Flags such as this one, fis_general and fis_active are strings, not booleans, so checks must
	 * compare text and treat null as unset.
	 */
	private String fis_fault;		  // 是否隐患
	private String fis_general;       //  TRUE:一般隐患  false:重大隐患
	private String fpatrolstandard_uuid;//构件ID
	private String fsocial_uuid;
	private String fprovince_id; //所在省
	private String fis_active;//是否有效 true 是 false 否
	private String fcontent;          //检查内容
	private String fcontent_name;     //构件名称
	/**
	 * The code is text, so a check against 1, 2 or 3 must compare strings; any other value passes
	 * through unchanged.
	 */
	private String fcontent_type;     //数据类型    1是整数2是浮点数3是字符
	private String fcontent_unit; //单位
	private String finpit_type;   //输入提示
	private String fpatrol_result;//巡查结果:是否有问题的标识
	private String fpatrol_comment;//巡查意见内容
	private String fdeviceclass_uuid;
	/**
	 * attachmentlist is typed as List but pathList as ArrayList, so setPathList accepts only an
	 * ArrayList instance, not any List.
	 */
	private List<AttachmentParam> attachmentlist;//附件集合
	private ArrayList<String> pathList;
	/**
	 * Stored as text in whatever format the caller supplies.
	 */
	private String patrolsubmittime;//提交时间
	
	

	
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


	public String getFpatrol_result() {
		return fpatrol_result;
	}


	public void setFpatrol_result(String fpatrol_result) {
		this.fpatrol_result = fpatrol_result;
	}


	public String getFpatrolstandard_uuid() {
		return fpatrolstandard_uuid;
	}


	public void setFpatrolstandard_uuid(String fpatrolstandard_uuid) {
		this.fpatrolstandard_uuid = fpatrolstandard_uuid;
	}


	public String getFdeviceclass_uuid() {
		return fdeviceclass_uuid;
	}


	public void setFdeviceclass_uuid(String fdeviceclass_uuid) {
		this.fdeviceclass_uuid = fdeviceclass_uuid;
	}


	public String getFpatrol_comment() {
		return fpatrol_comment;
	}


	public void setFpatrol_comment(String fpatrol_comment) {
		this.fpatrol_comment = fpatrol_comment;
	}


	public String getFis_general() {
		return fis_general;
	}


	public void setFis_general(String fis_general) {
		this.fis_general = fis_general;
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


	

	public String getFis_active() {
		return fis_active;
	}


	public void setFis_active(String fis_active) {
		this.fis_active = fis_active;
	}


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

	public String getPatrolsubmittime() {
		return patrolsubmittime;
	}


	public void setPatrolsubmittime(String patrolsubmittime) {
		this.patrolsubmittime = patrolsubmittime;
	}
	
	

}
