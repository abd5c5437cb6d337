/*
 * Holds the connection details for one camera video stream: server address, port, credentials,
 * camera name, identifiers and version. All of these are strings on top of BaseParam. The
 * accessors store and return each value unchanged, so any parsing of the port or checking of the
 * address is left to whoever reads the object. FireVideoParamList groups several of these.
 */
package com.belvador.mhsafe.paramatable;

/*
 * 视频实体类
 */
public class FireVideoParam  extends BaseParam {

	private String fstreamingmediaurl ;  //服务器地址
	/**
	 * The port is kept as text; a caller that needs an int must parse it and handle a null or
	 * non-numeric value itself.
	 */
	private String fstreamingmediaport ; //端口
	private String fusername ;//用户名	
	private String fpassword ;//密码	
	private String fcameraname ;//摄象头名称	
	/**
	 * fcamera_uuid and fcameradeviceid are separate fields; neither is derived from the other.
	 */
	private String fcamera_uuid ;//uuid	
	private String fcamera_number ;//摄象头编号	
	private String fcameradeviceid ;//设备uuid	
	/**
	 * The version is an opaque string; nothing here compares or validates it.
	 */
	private String fstreamingmediaversion ;//版本号
	
	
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
	
	public String getFcamera_number() {
		return fcamera_number;
	}
	
	public void setFcamera_number(String fcamera_number) {
		this.fcamera_number = fcamera_number;
	}
	
	public String getFcameradeviceid() {
		return fcameradeviceid;
	}
	
	public void setFcameradeviceid(String fcameradeviceid) {
		this.fcameradeviceid = fcameradeviceid;
	}
	public String getFstreamingmediaversion() {
		return fstreamingmediaversion;
	}
	public void setFstreamingmediaversion(String fstreamingmediaversion) {
		this.fstreamingmediaversion = fstreamingmediaversion;
	}
}
