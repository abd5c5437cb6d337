/*
 * Bundles one camera alarm report as a mutable bean: its workflow configuration key, business
 * type, camera identity, alarm type and name, time, remark, address, accompanying people,
 * coordinates and attachments. Each field is reached only through a plain getter and setter pair
 * with no checks or conversion, so any value, including null, goes in and comes out unchanged.
 * Nothing here enforces the required workflow key.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class UploadExceptionPostCameraParam extends BaseParam{
    private String fprocedure_config_uuid;  //（必填）流程配置主键
    private String fbusiness_type ; //业务类型
    private String fcamera_uuid ; //报警key
    private String fcamera_number; //点位编码
    private String fobject_uuid; //点位id
    private String falarm_type;    //报警类型
    private String falarm_name; //类型名称 
    private String fcameraname; //摄像头名称
    /**
     * The alarm time is a plain string; no format is parsed or checked here.
     */
    private String fcreat_time ; //报警时间
    private String fremark ; //提交任务参数
    private String position;  //地址
    /**
     * Both lists are stored and returned by reference; the setter keeps the caller's list object,
     * so later changes made through either side are seen by the other.
     */
    private List<PersonArray> personarray;  //随行人员
    /**
     * Coordinates are boxed Doubles, so a report without a position reads back null rather than
     * 0.0.
     */
    private Double latitude;		//纬度
    private Double longitude;		//经度
    
    private List<AttachmentParam> attachmentlist;    

   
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
	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}
	public String getFprocedure_config_uuid() {
		return fprocedure_config_uuid;
	}
	public void setFprocedure_config_uuid(String fprocedure_config_uuid) {
		this.fprocedure_config_uuid = fprocedure_config_uuid;
	}
	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getFcameraname() {
		return fcameraname;
	}
	public void setFcameraname(String fcameraname) {
		this.fcameraname = fcameraname;
	}
	public String getFcameradeviceid() {
		return fcameradeviceid;
	}
	public void setFcameradeviceid(String fcameradeviceid) {
		this.fcameradeviceid = fcameradeviceid;
	}
	/**
	 * Declared after its accessors; Java field scope covers the whole class body, so this
	 * placement works the same as declaring it at the top.
	 */
	private String fcameradeviceid; //摄像头ID
    
    
	public String getFcamera_number() {
		return fcamera_number;
	}
	public void setFcamera_number(String fcamera_number) {
		this.fcamera_number = fcamera_number;
	}
	public String getFcamera_uuid() {
		return fcamera_uuid;
	}
	public void setFcamera_uuid(String fcamera_uuid) {
		this.fcamera_uuid = fcamera_uuid;
	}
	public String getFalarm_type() {
		return falarm_type;
	}
	public void setFalarm_type(String falarm_type) {
		this.falarm_type = falarm_type;
	}
	public String getFalarm_name() {
		return falarm_name;
	}
	public void setFalarm_name(String falarm_name) {
		this.falarm_name = falarm_name;
	}
	public String getFcreat_time() {
		return fcreat_time;
	}
	public void setFcreat_time(String fcreat_time) {
		this.fcreat_time = fcreat_time;
	}
	public String getFremark() {
		return fremark;
	}
	public void setFremark(String fremark) {
		this.fremark = fremark;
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

   
}
