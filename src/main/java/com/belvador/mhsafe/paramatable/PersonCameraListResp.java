/*
 * Serializable holder for one camera's description: maker, name, identifiers, channel, type, PTZ
 * flag, streaming-media version, server address and port, location by building, floor and area,
 * login username and password, and a number. Every field is a String, including the port, the
 * channel and the PTZ flag, so any conversion to numbers or booleans happens outside this class.
 * Each field has a plain getter and setter that checks nothing, and each field stays null until it
 * is set.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it.
 */
public class PersonCameraListResp implements Serializable {
	private String fmanufacturername;// 生产厂商名称
	private String fcameraname;// 摄像头名称
	/**
	 * The underscore is kept in the accessor names, getFcamera_uuid and setFcamera_uuid, unlike
	 * most fields in this class.
	 */
	private String fcamera_uuid;// 摄像头uuid
	private String fcameradeviceid;// 摄像头deviceid
	private String fchannelnumber;// 通道号
	private String fcameratypename;// 摄像头类型名称
	/**
	 * Kept as a String rather than a boolean, so the value is stored as given and there is no
	 * false default; it is null until set.
	 */
	private String fisptzcontrol;// 是否支持ptz控制
	private String fstreamingmediaversion;// 流媒体版本
	private String fbuild;// 楼栋
	private String ffloor;// 楼层
	private String farea;// 区域
	private String fusername;// 用户名
	private String fpassword;// 用户密码
	private String fstreamingmediaurl;// 流媒体ip地址
	/**
	 * Stored as text rather than a number, so no range or format check is made on the port.
	 */
	private String fstreamingmediaport;// 流媒体端口号
	private String fcamera_number;// 编号

	public String getFstreamingmediaurl() {
		return fstreamingmediaurl;
	}

	public void setFstreamingmediaurl(String fstreamingmediaurl) {
		this.fstreamingmediaurl = fstreamingmediaurl;
	}

	public String getFstreamingmediaport() {
		return fstreamingmediaport;
	}

	public void setFstreamingmediaport(String fstreamingmediaport) {
		this.fstreamingmediaport = fstreamingmediaport;
	}

	public String getFusername() {
		return fusername;
	}

	public void setFusername(String fusername) {
		this.fusername = fusername;
	}

	public String getFpassword() {
		return fpassword;
	}

	public void setFpassword(String fpassword) {
		this.fpassword = fpassword;
	}

	public String getFcamera_number() {
		return fcamera_number;
	}

	public void setFcamera_number(String fcamera_number) {
		this.fcamera_number = fcamera_number;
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

	public String getFarea() {
		return farea;
	}

	public void setFarea(String farea) {
		this.farea = farea;
	}

	public String getFcameraname() {
		return fcameraname;
	}

	public void setFcameraname(String fcameraname) {
		this.fcameraname = fcameraname;
	}

	public String getFcamera_uuid() {
		return fcamera_uuid;
	}

	public void setFcamera_uuid(String fcamera_uuid) {
		this.fcamera_uuid = fcamera_uuid;
	}

	public String getFcameradeviceid() {
		return fcameradeviceid;
	}

	public void setFcameradeviceid(String fcameradeviceid) {
		this.fcameradeviceid = fcameradeviceid;
	}

	public String getFchannelnumber() {
		return fchannelnumber;
	}

	public void setFchannelnumber(String fchannelnumber) {
		this.fchannelnumber = fchannelnumber;
	}

	public String getFcameratypename() {
		return fcameratypename;
	}

	public void setFcameratypename(String fcameratypename) {
		this.fcameratypename = fcameratypename;
	}

	public String getFisptzcontrol() {
		return fisptzcontrol;
	}

	public void setFisptzcontrol(String fisptzcontrol) {
		this.fisptzcontrol = fisptzcontrol;
	}

	public String getFmanufacturername() {
		return fmanufacturername;
	}

	public void setFmanufacturername(String fmanufacturername) {
		this.fmanufacturername = fmanufacturername;
	}

	public String getFstreamingmediaversion() {
		return fstreamingmediaversion;
	}

	public void setFstreamingmediaversion(String fstreamingmediaversion) {
		this.fstreamingmediaversion = fstreamingmediaversion;
	}

}
