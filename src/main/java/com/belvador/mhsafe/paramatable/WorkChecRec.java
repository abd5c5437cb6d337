/*
 * Holds one row of four Strings as a Serializable bean, each with a plain getter and setter and no
 * validation.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class WorkChecRec implements Serializable {
    private String monitorpositon_name;
    /**
     * checktime and responsetime are Strings, so any duration or ordering between them needs
     * parsing first; nothing here checks their format.
     */
    private String checktime;
    /**
     * checkstate is text, so compare it with equals, and expect null when it was never set.
     */
    private String checkstate;
    private String responsetime;

    public String getMonitorpositon_name() {
        return monitorpositon_name;
    }

    public void setMonitorpositon_name(String monitorpositon_name) {
        this.monitorpositon_name = monitorpositon_name;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getResponsetime() {
        return responsetime;
    }

    public void setResponsetime(String responsetime) {
        this.responsetime = responsetime;
    }
}
