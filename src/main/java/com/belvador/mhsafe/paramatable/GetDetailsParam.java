/*
 * Carries one detail record between layers as a mutable bean. It holds operator and state strings,
 * the maintenance and maintenance-detail uuids, and two lists: one of DetailsListParam entries and
 * one of AttachmentParam entries. Every member is a plain field with a matching getter and setter,
 * with no validation, conversion or derived value, so whatever a caller sets comes back unchanged.
 * Times such as fend_time and fcreate_time stay as strings, so any parsing or ordering is left to
 * the code that reads them.
 */
package com.belvador.mhsafe.paramatable;

import java.util.ArrayList;
import java.util.List;

public class GetDetailsParam extends BaseParam {

    /**
     * Starts as an empty ArrayList, so getCopyperson returns a non-null list until setCopyperson
     * is given null.
     */
    private List<DetailsListParam> copyperson  = new ArrayList<>();
    private String fopt_person_uuid;
    private String fopt_state;
    private String fopt_type;
    private String fdic_name;
    private String fopt_desc;
    private String fopt_marker;
    private String fend_time;
    private String fcreate_time;
    private String fprocedure_code;
    /**
     * A separate field from fopt_state; writing one never changes the other.
     */
    private String state;
    private String fdevice_maint_uuid;
    private String fdevice_maintdtl_uuid;

    /**
     * Unlike copyperson, this list starts as null, so callers must check it before iterating over
     * it or adding to it.
     */
    private List<AttachmentParam> attachmentlist;

    public String getFopt_person_uuid() {
        return fopt_person_uuid;
    }

    public void setFopt_person_uuid(String fopt_person_uuid) {
        this.fopt_person_uuid = fopt_person_uuid;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object.
     */
    public List<DetailsListParam> getCopyperson() {
        return copyperson;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes the caller makes to that list
     * show through getCopyperson.
     */
    public void setCopyperson(List<DetailsListParam> copyperson) {
        this.copyperson = copyperson;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFopt_state() {
        return fopt_state;
    }

    public void setFopt_state(String fopt_state) {
        this.fopt_state = fopt_state;
    }

    public String getFopt_type() {
        return fopt_type;
    }

    public void setFopt_type(String fopt_type) {
        this.fopt_type = fopt_type;
    }

    public String getFdic_name() {
        return fdic_name;
    }

    public void setFdic_name(String fdic_name) {
        this.fdic_name = fdic_name;
    }

    public String getFopt_desc() {
        return fopt_desc;
    }

    public void setFopt_desc(String fopt_desc) {
        this.fopt_desc = fopt_desc;
    }

    public String getFopt_marker() {
        return fopt_marker;
    }

    public void setFopt_marker(String fopt_marker) {
        this.fopt_marker = fopt_marker;
    }

    public String getFend_time() {
        return fend_time;
    }

    public void setFend_time(String fend_time) {
        this.fend_time = fend_time;
    }

    public String getFcreate_time() {
        return fcreate_time;
    }

    public void setFcreate_time(String fcreate_time) {
        this.fcreate_time = fcreate_time;
    }

    public String getFprocedure_code() {
        return fprocedure_code;
    }

    public void setFprocedure_code(String fprocedure_code) {
        this.fprocedure_code = fprocedure_code;
    }

    public List<AttachmentParam> getAttachmentlist() {
        return attachmentlist;
    }

    public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
        this.attachmentlist = attachmentlist;
    }

    public String getFdevice_maint_uuid() {
        return fdevice_maint_uuid;
    }

    public void setFdevice_maint_uuid(String fdevice_maint_uuid) {
        this.fdevice_maint_uuid = fdevice_maint_uuid;
    }

    public String getFdevice_maintdtl_uuid() {
        return fdevice_maintdtl_uuid;
    }

    public void setFdevice_maintdtl_uuid(String fdevice_maintdtl_uuid) {
        this.fdevice_maintdtl_uuid = fdevice_maintdtl_uuid;
    }
}
