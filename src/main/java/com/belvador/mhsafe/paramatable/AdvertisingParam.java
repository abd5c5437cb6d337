/*
 * Holds a title, an attachment name and an attachment document URL string, each with a plain
 * getter and setter and no checks.
 */
package com.belvador.mhsafe.paramatable;

public class AdvertisingParam  extends BaseParam {

    private String ftitle;

    private String fattach_name;

    private String attachmentdocurl;

    public String getFattach_name() {
        return fattach_name;
    }

    public void setFattach_name(String fattach_name) {
        this.fattach_name = fattach_name;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getAttachmentdocurl() {
        return attachmentdocurl;
    }

    /**
     * The URL is a plain string, and nothing here parses or checks it.
     */
    public void setAttachmentdocurl(String attachmentdocurl) {
        this.attachmentdocurl = attachmentdocurl;
    }
}
