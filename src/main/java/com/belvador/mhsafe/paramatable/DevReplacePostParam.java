/*
 * Groups request values on top of BaseParam for a device operation: project, device, patrol and
 * maintenance ids, the chosen procedure, operation type, marker and description, the user's
 * location and coordinates, attachments, and involved people. Accessors only store and return
 * values, with no validation. The list setters keep the reference they are given, so later changes
 * to that list show through the getter.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class DevReplacePostParam extends BaseParam {
    /**
     * Single person name kept apart from personarray; it is not derived from that list here.
     */
    private String person_name;
    private String fprocedure_name;


    /**
     * Free-text location, separate from the numeric longitude and latitude; nothing keeps them in
     * agreement.
     */
    private String user_location;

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
    /**
     * Procedure config id; fprocedure_name is not looked up from it here, so both must be set.
     */
    private String fprocedure_config_uuid;

    public String getFprocedure_config_uuid() {
        return fprocedure_config_uuid;
    }

    public void setFprocedure_config_uuid(String fprocedure_config_uuid) {
        this.fprocedure_config_uuid = fprocedure_config_uuid;
    }

    private String fproject_uuid;
    public String getFproject_uuid() {
        return fproject_uuid;
    }
    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }
    private String fdevice_uuid;
    public String getFdevice_uuid() {
        return fdevice_uuid;
    }

    public void setFdevice_uuid(String fdevice_uuid) {
        this.fdevice_uuid = fdevice_uuid;
    }
    private String fpatrol_uuid;

    public String getFpatrol_uuid() {
        return fpatrol_uuid;
    }

    public void setFpatrol_uuid(String fpatrol_uuid) {
        this.fpatrol_uuid = fpatrol_uuid;
    }
    private String fopt_type;

    public String getFopt_type() {
        return fopt_type;
    }

    public void setFopt_type(String fopt_type) {
        this.fopt_type = fopt_type;
    }
    /**
     * Attachment list is null until set, so callers iterating it must check for null first.
     */
    private List<AttachmentParam> attachmentlist;
    public List<AttachmentParam> getAttachmentlist() {
        return attachmentlist;
    }

    public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
        this.attachmentlist = attachmentlist;
    }
    /**
     * Coordinates use the Double wrapper, so null means not supplied, and unboxing a null into a
     * double throws NullPointerException.
     */
    private Double longitude;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    private Double latitude;
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    /**
     * People list is null until set, with the same null check needed as for attachments.
     */
    private List<PersonArray> personarray;
    public List<PersonArray> getPersonarray() {
        return personarray;
    }
    public void setPersonarray(List<PersonArray> personarray) {
        this.personarray = personarray;
    }

    private String fobject_name;
    public String getFobject_name() {
        return fobject_name;
    }
    public void setFobject_name(String fobject_name) {
        this.fobject_name = fobject_name;
    }
    private String fopt_marker;

    public String getFopt_marker() {
        return fopt_marker;
    }
    public void setFopt_marker(String fopt_marker) {
        this.fopt_marker = fopt_marker;
    }
    /**
     * Maintenance record id, stored as given without checks against fdevice_uuid.
     */
    private String fdevice_maint_uuid;
    public String getFdevice_maint_uuid() {
        return fdevice_maint_uuid;
    }
    public void setFdevice_maint_uuid(String fdevice_maint_uuid) {
        this.fdevice_maint_uuid = fdevice_maint_uuid;
    }

    private String fopt_desc;

    public String getFopt_desc() {
        return fopt_desc;
    }
    public void setFopt_desc(String fopt_desc) {
        this.fopt_desc = fopt_desc;
    }

    public String getPerson_name() {
        return person_name;
    }
    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }
}
