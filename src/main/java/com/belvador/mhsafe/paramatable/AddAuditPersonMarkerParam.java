/*
 * Carries two maintenance UUID strings, a marker string and a list of attachments, on top of
 * whatever BaseParam adds. Each is exposed through a plain getter and setter with no checks.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class AddAuditPersonMarkerParam extends BaseParam {
    private String fdevice_maint_uuid;
    private String fdevice_maintdtl_uuid;
    private String fattach_marker;
    private List<AttachmentParam> attachmentlist;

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

    public String getFattach_marker() {
        return fattach_marker;
    }

    public void setFattach_marker(String fattach_marker) {
        this.fattach_marker = fattach_marker;
    }

    public List<AttachmentParam> getAttachmentlist() {
        return attachmentlist;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here;
     * null is accepted.
     */
    public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
        this.attachmentlist = attachmentlist;
    }
}
