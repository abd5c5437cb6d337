/*
 * Describes one object in detail: its project, building, floor, name, type, RFID code, use
 * location and falare value, plus a list of related items. Each item in devicelist is an
 * ExtinguisherRespList that repeats the object uuid, type, name and use location at item level.
 * The parent and its items are filled separately, so nothing keeps their shared field names in
 * sync. The list is stored and returned by reference and is null until set, so callers should
 * check before iterating.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

public class ExtinguisherDetailResp implements Serializable {

    private String fproject_uuid;
    private String fobject_uuid;
    private String fbuild;
    private String ffloor;
    private String fobject_name;
    private String fobject_type;
    private String falare;
    private String rfid_code;
    private String uselocation;
    /**
     * Items carry their own fobject_uuid. When searching the list, compare against the item's
     * value, not the parent's.
     */
    private List<ExtinguisherRespList> devicelist;


    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFobject_type() {
        return fobject_type;
    }

    public void setFobject_type(String fobject_type) {
        this.fobject_type = fobject_type;
    }

    public String getFobject_name() {
        return fobject_name;
    }

    public void setFobject_name(String fobject_name) {
        this.fobject_name = fobject_name;
    }

    public String getRfid_code() {
        return rfid_code;
    }

    public void setRfid_code(String rfid_code) {
        this.rfid_code = rfid_code;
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

    public String getFalare() {
        return falare;
    }

    public void setFalare(String falare) {
        this.falare = falare;
    }

    public String getUselocation() {
        return uselocation;
    }

    public void setUselocation(String uselocation) {
        this.uselocation = uselocation;
    }

    public List<ExtinguisherRespList> getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(List<ExtinguisherRespList> devicelist) {
        this.devicelist = devicelist;
    }

    public String getFobject_uuid() {
        return fobject_uuid;
    }

    public void setFobject_uuid(String fobject_uuid) {
        this.fobject_uuid = fobject_uuid;
    }
}
