/*
 * Holds one call-sign record: who signed, for which social unit and project, when they signed in
 * and out, where they were, a picture, a remark and several status fields. Every field is a String
 * with its own getter and setter, so times, coordinates and flags are carried as text with no
 * parsing, validation or defaults, and each one reads back as null until set. It implements
 * Serializable directly instead of extending BaseParam, so none of the caller context fields come
 * with it.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class CallSignRec implements Serializable {
    /**
     * The sign-out time is a separate field from fsignuser_time; nothing here checks that sign-out
     * follows sign-in or that either one is set.
     */
    private String fsignoutuser_time;
    private String fcallsign_uuid;
    private String fsocial_uuid;
    private String fproject_uuid;
    /**
     * The operation type and fsignuser_status are free text; this class defines no allowed values
     * for them.
     */
    private String fopt_type;
    private String fsignuser_uuid;
    private String fsignuser_name;
    /**
     * Longitude, latitude, fsealevel and fprecision are all stored as text, so any numeric check
     * or conversion happens outside this class.
     */
    private String longitude;
    private String latitude;
    private String fsignuser_time;
    private String fsignuser_status;

    /**
     * The picture name and path are kept side by side and set independently; nothing keeps them
     * consistent.
     */
    private String fpic_name;
    private String fpic_path;
    private String fremark;
    private String ftransmission_id;
    private String fcreate_time;
    /**
     * The active flag is a String rather than a boolean, so it can hold null or any text, not just
     * two states.
     */
    private String fis_active;
    private String fsealevel;
    private String fprecision;
    /**
     * A person identifier separate from fsignuser_uuid, set on its own with no link to the signer.
     */
    private String fcheck_person_uuid;

    public String getFsignoutuser_time() {
        return fsignoutuser_time;
    }

    public void setFsignoutuser_time(String fsignoutuser_time) {
        this.fsignoutuser_time = fsignoutuser_time;
    }

    public String getFcallsign_uuid() {
        return fcallsign_uuid;
    }

    public void setFcallsign_uuid(String fcallsign_uuid) {
        this.fcallsign_uuid = fcallsign_uuid;
    }

    public String getFsocial_uuid() {
        return fsocial_uuid;
    }

    public void setFsocial_uuid(String fsocial_uuid) {
        this.fsocial_uuid = fsocial_uuid;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFopt_type() {
        return fopt_type;
    }

    public void setFopt_type(String fopt_type) {
        this.fopt_type = fopt_type;
    }

    public String getFsignuser_uuid() {
        return fsignuser_uuid;
    }

    public void setFsignuser_uuid(String fsignuser_uuid) {
        this.fsignuser_uuid = fsignuser_uuid;
    }

    public String getFsignuser_name() {
        return fsignuser_name;
    }

    public void setFsignuser_name(String fsignuser_name) {
        this.fsignuser_name = fsignuser_name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getFsignuser_time() {
        return fsignuser_time;
    }

    public void setFsignuser_time(String fsignuser_time) {
        this.fsignuser_time = fsignuser_time;
    }

    public String getFsignuser_status() {
        return fsignuser_status;
    }

    public void setFsignuser_status(String fsignuser_status) {
        this.fsignuser_status = fsignuser_status;
    }

    public String getFpic_name() {
        return fpic_name;
    }

    public void setFpic_name(String fpic_name) {
        this.fpic_name = fpic_name;
    }

    public String getFpic_path() {
        return fpic_path;
    }

    public void setFpic_path(String fpic_path) {
        this.fpic_path = fpic_path;
    }

    public String getFremark() {
        return fremark;
    }

    public void setFremark(String fremark) {
        this.fremark = fremark;
    }

    public String getFtransmission_id() {
        return ftransmission_id;
    }

    public void setFtransmission_id(String ftransmission_id) {
        this.ftransmission_id = ftransmission_id;
    }

    public String getFcreate_time() {
        return fcreate_time;
    }

    public void setFcreate_time(String fcreate_time) {
        this.fcreate_time = fcreate_time;
    }

    public String getFis_active() {
        return fis_active;
    }

    public void setFis_active(String fis_active) {
        this.fis_active = fis_active;
    }

    public String getFsealevel() {
        return fsealevel;
    }

    public void setFsealevel(String fsealevel) {
        this.fsealevel = fsealevel;
    }

    public String getFprecision() {
        return fprecision;
    }

    public void setFprecision(String fprecision) {
        this.fprecision = fprecision;
    }

    public String getFcheck_person_uuid() {
        return fcheck_person_uuid;
    }

    public void setFcheck_person_uuid(String fcheck_person_uuid) {
        this.fcheck_person_uuid = fcheck_person_uuid;
    }
}
