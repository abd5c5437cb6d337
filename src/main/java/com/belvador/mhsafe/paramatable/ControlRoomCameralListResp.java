/*
 * Serializable response describing one camera in a control-room list: its identity, its type and
 * its location by building, floor and area. It also holds the streaming-media server's IP, port,
 * version and login. Every field is a String behind a plain getter and setter with no validation,
 * so numeric-looking values such as the port or channel stay text, and any field may be null.
 * Several property names match CameraMessageParam, but here the server is an IP with a separate
 * version rather than a URL.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 根据摄像头UUID获取摄像头信息
 */
public class ControlRoomCameralListResp implements Serializable {
    private String fcamera_uuid; //摄像头主键
    private String fcameraname; //摄像头
    private String fcameradeviceid; //摄像头设备ID
    /**
     * Channel number is a separate field from the device id, and both are free text with no link
     * enforced between them.
     */
    private String fchannelnumber; //通道号
    private String fcameratype_uuid; //摄像头类型
    private String fbuild; //楼栋
    private String ffloor; //楼层
    private String farea; //区域
    /**
     * The port is kept as text, so any caller that needs a number must parse it and handle null or
     * non-numeric values.
     */
    private String fstreamingmediaip; //流媒体ip
    private String fstreamingmediaport; //流媒体端口
    private String fstreamingmediaversion; //流媒体版本
    private String fusername; //用户名
    private String fpassword; //用户密码


    public String getFcamera_uuid() {
        return fcamera_uuid;
    }

    public void setFcamera_uuid(String fcamera_uuid) {
        this.fcamera_uuid = fcamera_uuid;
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

    public String getFchannelnumber() {
        return fchannelnumber;
    }

    public void setFchannelnumber(String fchannelnumber) {
        this.fchannelnumber = fchannelnumber;
    }

    public String getFcameratype_uuid() {
        return fcameratype_uuid;
    }

    public void setFcameratype_uuid(String fcameratype_uuid) {
        this.fcameratype_uuid = fcameratype_uuid;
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

    public String getFstreamingmediaip() {
        return fstreamingmediaip;
    }

    public void setFstreamingmediaip(String fstreamingmediaip) {
        this.fstreamingmediaip = fstreamingmediaip;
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

    /**
     * These accessors come after the password ones although the field is declared earlier. Java
     * serialization works from fields, so method order changes nothing.
     */
    public String getFstreamingmediaversion() {
        return fstreamingmediaversion;
    }

    public void setFstreamingmediaversion(String fstreamingmediaversion) {
        this.fstreamingmediaversion = fstreamingmediaversion;
    }
}
