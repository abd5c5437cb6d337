/*
 * Holds a description, an emergency record UUID and a list of attachments, each with a plain
 * getter and setter.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class AddRecordParam extends BaseParam {

    private String fdescription;
    private String femergency_rec_uuid;
    private List<AttachmentParam> attachmentlist;

    public String getFdescription() {
        return fdescription;
    }

    public void setFdescription(String fdescription) {
        this.fdescription = fdescription;
    }

    public String getFemergency_rec_uuid() {
        return femergency_rec_uuid;
    }

    public void setFemergency_rec_uuid(String femergency_rec_uuid) {
        this.femergency_rec_uuid = femergency_rec_uuid;
    }

    public List<AttachmentParam> getAttachmentlist() {
        return attachmentlist;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to it are seen here.
     */
    public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
        this.attachmentlist = attachmentlist;
    }
}
