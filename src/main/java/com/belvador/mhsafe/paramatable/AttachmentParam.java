/*
 * Describes one attachment: a problem description, a name, a fault node, a type, a link and an
 * upload time, all Strings with plain accessors.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * Implements Serializable directly rather than extending BaseParam, so it carries none of the
 * role, user or device context fields.
 */
public class AttachmentParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fproblem_des;
    private String fattach_name;
    private String ffault_node;
    private String fattach_type;
    private String fattach_link;
    /**
     * The upload time is free text; nothing here checks its format or fills it in automatically.
     */
    private String fupload_time;

    public String getFproblem_des() {
        return fproblem_des;
    }

    public void setFproblem_des(String fproblem_des) {
        this.fproblem_des = fproblem_des;
    }

    public String getFattach_name() {
        return fattach_name;
    }

    public void setFattach_name(String fattach_name) {
        this.fattach_name = fattach_name;
    }

    public String getFfault_node() {
        return ffault_node;
    }

    public void setFfault_node(String ffault_node) {
        this.ffault_node = ffault_node;
    }

    public String getFattach_type() {
        return fattach_type;
    }

    public void setFattach_type(String fattach_type) {
        this.fattach_type = fattach_type;
    }

    public String getFattach_link() {
        return fattach_link;
    }

    public void setFattach_link(String fattach_link) {
        this.fattach_link = fattach_link;
    }

    public String getFupload_time() {
        return fupload_time;
    }

    public void setFupload_time(String fupload_time) {
        this.fupload_time = fupload_time;
    }
}
