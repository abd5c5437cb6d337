/*
 * Groups the values of an exception record: project, patrol plan, device and fnewdevice UUIDs, the
 * exception type, a marker, attachments, people, and the user's location both as text and as
 * coordinates. Each field has a plain getter and setter. Nothing is validated, defaulted or
 * copied, so unset fields stay null.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class AddExceptionPostParam extends BaseParam {

    private String fproject_uuid;

    //巡更计划uuid
    private String fpatrol_uuid;

    //设备uuid
    private String fdevice_uuid;

    //异常类型
    private String fopt_type;

    //附件
    private List<AttachmentParam> attachmentlist;

    //人员信息
    private List<PersonArray> personarray;

    /**
     * These names sit alongside the UUIDs above, and the class does not check that a name matches
     * its UUID.
     */
    private String person_name;
    private String fobject_name;
    private String fprocedure_name;
    private String fprocedure_config_uuid;

    private String fnewdevice_uuid;

    /**
     * The location is kept twice: as user_location text and as longitude and latitude boxed
     * Doubles that stay null when unset. Nothing here keeps the two consistent.
     */
    private String user_location;
    private Double longitude;
    private Double latitude;

    /**
     * fopt_marker is separate from fopt_type; both are free strings with no fixed set of values.
     */
    private String fopt_marker;

    public String getUser_location() {
        return user_location;
    }

    public void setUser_location(String user_location) {
        this.user_location = user_location;
    }

    public String getFprocedure_name() {
        return fprocedure_name;
    }

    public void setFprocedure_name(String fprocedure_name) {
        this.fprocedure_name = fprocedure_name;
    }

    public String getFobject_name() {
        return fobject_name;
    }

    public void setFobject_name(String fobject_name) {
        this.fobject_name = fobject_name;
    }

    public String getFopt_type() {
        return fopt_type;
    }

    public void setFopt_type(String fopt_type) {
        this.fopt_type = fopt_type;
    }

    public String getFnewdevice_uuid() {
        return fnewdevice_uuid;
    }

    public void setFnewdevice_uuid(String fnewdevice_uuid) {
        this.fnewdevice_uuid = fnewdevice_uuid;
    }

    public String getFprocedure_config_uuid() {
        return fprocedure_config_uuid;
    }

    public void setFprocedure_config_uuid(String fprocedure_config_uuid) {
        this.fprocedure_config_uuid = fprocedure_config_uuid;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFdevice_uuid() {
        return fdevice_uuid;
    }

    public void setFdevice_uuid(String fdevice_uuid) {
        this.fdevice_uuid = fdevice_uuid;
    }

    public String getFpatrol_uuid() {
        return fpatrol_uuid;
    }

    public void setFpatrol_uuid(String fpatrol_uuid) {
        this.fpatrol_uuid = fpatrol_uuid;
    }

    public List<AttachmentParam> getAttachmentlist() {
        return attachmentlist;
    }

    /**
     * This setter and setPersonarray both store the caller's list by reference, so changes made to
     * that list after setting show through here.
     */
    public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
        this.attachmentlist = attachmentlist;
    }

    public List<PersonArray> getPersonarray() {
        return personarray;
    }

    public void setPersonarray(List<PersonArray> personarray) {
        this.personarray = personarray;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getFopt_marker() {
        return fopt_marker;
    }

    public void setFopt_marker(String fopt_marker) {
        this.fopt_marker = fopt_marker;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }
}
