/*
 * Carries one camera's streaming-media and login details together with one alarm record tied to
 * that camera, as plain string properties added to BaseParam. Every field is a String with a
 * getter and setter that store and return the value as given, with no parsing or checks. Ports,
 * numbers and times therefore stay text, and any field is null until set. The first group of
 * fields describes how to reach the camera's stream. The second group, starting at the camera
 * UUID, describes the alarm.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 根据摄像头UUID获取摄像头信息
 */
public class CameraMessageParam extends BaseParam {
    /**
     * Kept as text with the port held separately, so a caller that needs a full stream address
     * must join this value with the port field itself.
     */
    private String fstreamingmediaurl; //流媒体地址
    private String fstreamingmediaport; //流媒体端口
    private String fusername; //用户名
    private String fpassword; //密码
    private String position; //	设备位置
    private String fcameraname;//	摄像头名称
    private String fcameradeviceid;//	通道号
    private String fcamera_number;//监视器序号

    /**
     * From here on the fields hold alarm data rather than stream settings; none is validated, so
     * an unset one stays null.
     */
    private String fcamera_uuid;
    private String falarm_type;
    private String falarm_name;
    /**
     * Creation time is a string with no format enforced here, so callers that sort or compare
     * alarms must agree on its layout.
     */
    private String fcreat_time;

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
}
