/*
 * Carries one exception submission tied to a patrol task and a workflow configuration as a mutable
 * bean. It holds task, project, device, point and maintenance keys, procedure and operation
 * details, location text and coordinates, accompanying people and attachments. Every field has a
 * direct getter and setter, and nothing is validated, converted or defaulted, so required keys
 * stay null until set.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class UploadExceptionPostParam extends BaseParam{
    private String fprocedure_config_uuid;  //（必填）流程配置主键
    private String fpatrol_uuid ;  //任务ID(必填)
    private String fproject_uuid ;  //项目主键(必填)
    private String fdevice_uuid;	//设备id
    private String fprocedure_name; //工单类型
    private String fbusiness_type ; //业务类型
    private String fopt_type ; //流程操作类型
    private String fopt_desc ; //流程描述
    /**
     * The address is free text; nothing here relates it to the latitude and longitude fields,
     * which are set independently.
     */
    private String user_location;  //地址
    private String fobject_name;        //点位名称
    /**
     * The companion-name text and the offline flag are Strings; isoffline is not a boolean, so any
     * text is accepted and the caller decides what counts as offline.
     */
    private String person_name;  //随行人员字段名称-----
    private String isoffline; //是否离线----
    private String fopt_marker;  //备注
    private String fobject_uuid; //点位id
    private String fdevice_maint_uuid; //设备维保主键——–
    /**
     * The people and attachment lists are held by reference: the setters keep the caller's list
     * and the getters return it, so no copy separates this object from the caller.
     */
    private List<PersonArray> personarray;  //随行人员
    /**
     * Boxed Doubles: a missing coordinate stays null, and unboxing it into a double without a
     * check throws NullPointerException.
     */
    private Double latitude;		//纬度
    private Double longitude;		//经度
    
    private List<AttachmentParam> attachmentlist;    

   
	public String getFdevice_maint_uuid() {
		return fdevice_maint_uuid;
	}
	public void setFdevice_maint_uuid(String fdevice_maint_uuid) {
		this.fdevice_maint_uuid = fdevice_maint_uuid;
	}
	public String getFobject_uuid() {
		return fobject_uuid;
	}
	public void setFobject_uuid(String fobject_uuid) {
		this.fobject_uuid = fobject_uuid;
	}
	public String getFbusiness_type() {
		return fbusiness_type;
	}
	public void setFbusiness_type(String fbusiness_type) {
		this.fbusiness_type = fbusiness_type;
	}
	public String getUser_location() {
		return user_location;
	}
	public void setUser_location(String user_location) {
		this.user_location = user_location;
	}
	public String getFprocedure_name() {
		return fprocedure_name;
	}
	public void setFprocedure_name(String fprocedure_name) {
		this.fprocedure_name = fprocedure_name;
	}
	public String getFopt_type() {
		return fopt_type;
	}
	public void setFopt_type(String fopt_type) {
		this.fopt_type = fopt_type;
	}
	public String getFopt_desc() {
		return fopt_desc;
	}
	public void setFopt_desc(String fopt_desc) {
		this.fopt_desc = fopt_desc;
	}
	public String getFprocedure_config_uuid() {
		return fprocedure_config_uuid;
	}
	public void setFprocedure_config_uuid(String fprocedure_config_uuid) {
		this.fprocedure_config_uuid = fprocedure_config_uuid;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFdevice_uuid() {
		return fdevice_uuid;
	}
	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}
    
	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}
	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}
	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}
	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}
	public List<PersonArray> getPersonarray() {
		return personarray;
	}
	public void setPersonarray(List<PersonArray> personarray) {
		this.personarray = personarray;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public String getFobject_name() {
		return fobject_name;
	}
	public void setFobject_name(String fobject_name) {
		this.fobject_name = fobject_name;
	}
	public String getFopt_marker() {
		return fopt_marker;
	}
	public void setFopt_marker(String fopt_marker) {
		this.fopt_marker = fopt_marker;
	}
	public String getPerson_name() {
		return person_name;
	}
	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}
	/**
	 * Because this getter starts with get and the field is a String, bean introspection names the
	 * property isoffline; getIsoffline maps to isoffline, not offline.
	 */
	public String getIsoffline() {
		return isoffline;
	}
	public void setIsoffline(String isoffline) {
		this.isoffline = isoffline;
	}


}
