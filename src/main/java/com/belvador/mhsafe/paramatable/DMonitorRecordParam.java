/*
 * Serializable record of one monitor device: its record UUID, storage position, type, entry time
 * and name, each a string with a plain getter and setter.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class DMonitorRecordParam implements Serializable {

    /**
     * Explicit version id 1, so Java serialization accepts streams written by any build of this
     * class that keeps the same id and compatible fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The note gives a 40-character length, but nothing here enforces it; a longer value or a null
     * is stored as is.
     */
    private String fmonitor_rec_uuid;//	监视器表UUID-主键-字符 40
    private String fposition;//	监视器设备存放位置-字符
    private String fmonitor_type;//	监视器类型-字符


    /**
     * Entry time is plain text with no format check, so ordering or comparing records needs
     * agreement on its layout.
     */
    private String fcome_time;//	监视器录入设备时间
    private String fmonitor_name;//	监视器名称

    public String getFmonitor_name() {
        return fmonitor_name;
    }

    public void setFmonitor_name(String fmonitor_name) {
        this.fmonitor_name = fmonitor_name;
    }

    public String getFcome_time() {
        return fcome_time;
    }

    public void setFcome_time(String fcome_time) {
        this.fcome_time = fcome_time;
    }

    public String getFmonitor_type() {
        return fmonitor_type;
    }

    public void setFmonitor_type(String fmonitor_type) {
        this.fmonitor_type = fmonitor_type;
    }

    public String getFmonitor_rec_uuid() {
        return fmonitor_rec_uuid;
    }

    public void setFmonitor_rec_uuid(String fmonitor_rec_uuid) {
        this.fmonitor_rec_uuid = fmonitor_rec_uuid;
    }

    public String getFposition() {
        return fposition;
    }

    public void setFposition(String fposition) {
        this.fposition = fposition;
    }
}
