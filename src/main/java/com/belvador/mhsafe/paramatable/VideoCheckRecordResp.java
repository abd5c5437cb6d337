/*
 * Holds one record as a Serializable bean of seven Strings, each with a plain getter and setter
 * and no checks or conversion; unset fields read as null.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the computed default changes whenever a field is added, removed
 * or renamed.
 */
public class VideoCheckRecordResp implements Serializable  {

    /**
     * fsignuser_status : 1
     * fopt_type : 1
     * record_name : 签到
     */

    private String fcallsign_uuid;
    /**
     * fsignuser_status and fopt_type hold values like the 1 shown above as text. Tests on them
     * need "1".equals(field), not == or a numeric comparison.
     */
    private String fsignuser_status;
    private String fopt_type;
    private String fpic_path;
    /**
     * fcreate_time is an unparsed String, so ordering records by it needs parsing first.
     */
    private String fcreate_time;
    private String fcheck_person_uuid;
    private String record_name;

    public String getFcallsign_uuid() {
        return fcallsign_uuid;
    }

    public void setFcallsign_uuid(String fcallsign_uuid) {
        this.fcallsign_uuid = fcallsign_uuid;
    }

    public String getFsignuser_status() {
        return fsignuser_status;
    }

    public void setFsignuser_status(String fsignuser_status) {
        this.fsignuser_status = fsignuser_status;
    }

    public String getFopt_type() {
        return fopt_type;
    }

    public void setFopt_type(String fopt_type) {
        this.fopt_type = fopt_type;
    }

    public String getFpic_path() {
        return fpic_path;
    }

    public void setFpic_path(String fpic_path) {
        this.fpic_path = fpic_path;
    }

    public String getFcreate_time() {
        return fcreate_time;
    }

    public void setFcreate_time(String fcreate_time) {
        this.fcreate_time = fcreate_time;
    }

    public String getFcheck_person_uuid() {
        return fcheck_person_uuid;
    }

    public void setFcheck_person_uuid(String fcheck_person_uuid) {
        this.fcheck_person_uuid = fcheck_person_uuid;
    }

    public String getRecord_name() {
        return record_name;
    }

    public void setRecord_name(String record_name) {
        this.record_name = record_name;
    }
}
