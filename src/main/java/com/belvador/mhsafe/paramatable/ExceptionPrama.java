/*
 * Carries a fault or exception record as it moves through audit and upload. It holds a device
 * name, an audit description, two separate fault-record identifiers, maker and upload identifiers,
 * and two independent state fields, fstate and fstatus. Every value is a String with a plain
 * getter and setter on top of BaseParam, and no field is derived from another.
 */
package com.belvador.mhsafe.paramatable;

public class ExceptionPrama extends BaseParam {
    private static final long serialVersionUID = 1L;
    private String fstate;//是否打卡
    private String devname;
    private String faudit_desc;
    /**
     * This identifier and fmfault_rec_uuid are stored side by side and never checked against each
     * other, so either, both or neither may be set.
     */
    private String fdevfault_rec_uuid;
    private String fmfault_rec_uuid;
    private String maker_uuid;
    private String upload_uuid;

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    /**
     * Separate from fstate: setting one leaves the other untouched, so code that reads a state
     * must choose the right field.
     */
    private String fstatus;

    public String getFmfault_rec_uuid() {
        return fmfault_rec_uuid;
    }

    public void setFmfault_rec_uuid(String fmfault_rec_uuid) {
        this.fmfault_rec_uuid = fmfault_rec_uuid;
    }

    public String getMaker_uuid() {
        return maker_uuid;
    }

    public void setMaker_uuid(String maker_uuid) {
        this.maker_uuid = maker_uuid;
    }

    public String getUpload_uuid() {
        return upload_uuid;
    }

    public void setUpload_uuid(String upload_uuid) {
        this.upload_uuid = upload_uuid;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getFaudit_desc() {
        return faudit_desc;
    }

    public void setFaudit_desc(String faudit_desc) {
        this.faudit_desc = faudit_desc;
    }

    public String getFdevfault_rec_uuid() {
        return fdevfault_rec_uuid;
    }

    public void setFdevfault_rec_uuid(String fdevfault_rec_uuid) {
        this.fdevfault_rec_uuid = fdevfault_rec_uuid;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }
}
