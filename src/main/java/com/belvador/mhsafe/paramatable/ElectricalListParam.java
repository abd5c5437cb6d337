/*
 * Carries one electrical monitoring device as a list entry. It holds the device's identifier and
 * name, its building, floor and installed position, the project and social unit it belongs to, its
 * monitor type, and its status and online flags. Every field is a plain String with a matching
 * getter and setter, layered on the BaseParam fields and made Serializable. Nothing is validated
 * or derived: each setter stores exactly what it receives, and a field stays null until something
 * sets it.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class ElectricalListParam extends BaseParam implements Serializable {
    /**
     * 电力检测设备
     */
    private String fsetuptime;
    private String fbuild;//楼栋
    private String ffloor;//楼层
    private String fpowerdev_uuid;//设备uuid
    private String fmonitor_id;//位置号
    private String fpowerdev_name;//设备名称

    /**
     * The uuid and name pairs for the social unit and the project are set independently, so
     * changing one never updates the other.
     */
    private String fsocial_uuid;
    private String fsocial_name;

    private String fproject_uuid;
    private String fproject_name;

    private String fpostion;//安装位置
    private String fmonitor_type;
    /**
     * The codes are Strings, so compare them with "1".equals(...) rather than ==. A null value
     * matches neither the fault nor the normal code.
     */
    private String fstatus;//设备状态1 故障 0 正常

    /**
     * Like fstatus, this flag is text, not a boolean. Unset means null, which is neither the
     * online code nor the offline code.
     */
    private String fon_line;//1,在线，0离线

    public String getFsetuptime() {
        return fsetuptime;
    }

    public void setFsetuptime(String fsetuptime) {
        this.fsetuptime = fsetuptime;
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

    public String getFpowerdev_uuid() {
        return fpowerdev_uuid;
    }

    public void setFpowerdev_uuid(String fpowerdev_uuid) {
        this.fpowerdev_uuid = fpowerdev_uuid;
    }

    public String getFmonitor_id() {
        return fmonitor_id;
    }

    public void setFmonitor_id(String fmonitor_id) {
        this.fmonitor_id = fmonitor_id;
    }

    public String getFpowerdev_name() {
        return fpowerdev_name;
    }

    public void setFpowerdev_name(String fpowerdev_name) {
        this.fpowerdev_name = fpowerdev_name;
    }

    public String getFsocial_uuid() {
        return fsocial_uuid;
    }

    public void setFsocial_uuid(String fsocial_uuid) {
        this.fsocial_uuid = fsocial_uuid;
    }

    public String getFsocial_name() {
        return fsocial_name;
    }

    public void setFsocial_name(String fsocial_name) {
        this.fsocial_name = fsocial_name;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFproject_name() {
        return fproject_name;
    }

    public void setFproject_name(String fproject_name) {
        this.fproject_name = fproject_name;
    }

    public String getFpostion() {
        return fpostion;
    }

    public void setFpostion(String fpostion) {
        this.fpostion = fpostion;
    }

    public String getFmonitor_type() {
        return fmonitor_type;
    }

    public void setFmonitor_type(String fmonitor_type) {
        this.fmonitor_type = fmonitor_type;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public String getFon_line() {
        return fon_line;
    }

    public void setFon_line(String fon_line) {
        this.fon_line = fon_line;
    }
}
