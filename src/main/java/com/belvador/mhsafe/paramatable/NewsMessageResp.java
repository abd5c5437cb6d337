/*
 * Holds one news item's title, title picture URL, content, type and release time as text, through
 * accessors that only store and return them.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any added or
 * renamed member changes it.
 */
public class NewsMessageResp implements Serializable {
    private String ftitle;
    private String ftitle_pic_url;
    private String content;
    private String ftype;
    private String release_time;

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFtitle_pic_url() {
        return ftitle_pic_url;
    }

    public void setFtitle_pic_url(String ftitle_pic_url) {
        this.ftitle_pic_url = ftitle_pic_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    /**
     * release_time is not parsed; its format is whatever the setter received.
     */
    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }
}
