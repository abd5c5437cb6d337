/*
 * Holds the settings for a streaming-media login as five strings (version, URL, port, user name
 * and password) next to what it inherits from BaseParam. Each accessor reads or writes its field
 * directly with no checks.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class GetVideoLoginParam extends BaseParam  implements Serializable {
    private String fstreamingmediaversion;
    private String fstreamingmediaurl;
    /**
     * The port is a string, so code that opens a connection must parse it and handle a null or
     * non-numeric value.
     */
    private String fstreamingmediaport;
    private String fusername;
    private String fpassword;

    public String getFstreamingmediaversion() {
        return fstreamingmediaversion;
    }

    public void setFstreamingmediaversion(String fstreamingmediaversion) {
        this.fstreamingmediaversion = fstreamingmediaversion;
    }

    public String getFstreamingmediaurl() {
        return fstreamingmediaurl;
    }

    public void setFstreamingmediaurl(String fstreamingmediaurl) {
        this.fstreamingmediaurl = fstreamingmediaurl;
    }

    public String getFstreamingmediaport() {
        return fstreamingmediaport;
    }

    public void setFstreamingmediaport(String fstreamingmediaport) {
        this.fstreamingmediaport = fstreamingmediaport;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

    public String getFpassword() {
        return fpassword;
    }

    public void setFpassword(String fpassword) {
        this.fpassword = fpassword;
    }
}
