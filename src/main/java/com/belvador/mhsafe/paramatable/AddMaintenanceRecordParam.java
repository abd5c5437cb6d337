/*
 * Holds a description, a maintenance plan UUID and an attachment list, each with a plain getter
 * and setter.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class AddMaintenanceRecordParam extends BaseParam {

    private String fdescription;
    private String fmaint_plan_uuid;
    private List<AttachmentParam> attachmentlist;

    public String getFdescription() {
        return fdescription;
    }

    public void setFdescription(String fdescription) {
        this.fdescription = fdescription;
    }

    public String getFmaint_plan_uuid() {
        return fmaint_plan_uuid;
    }

    public void setFmaint_plan_uuid(String fmaint_plan_uuid) {
        this.fmaint_plan_uuid = fmaint_plan_uuid;
    }

    public List<AttachmentParam> getAttachmentlist() {
        return attachmentlist;
    }

    /**
     * Keeps the caller's list reference rather than a copy; null is stored as is.
     */
    public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
        this.attachmentlist = attachmentlist;
    }
}
