/*
 * Serializable row giving a monitor type, its name and a monitor count, all stored as strings.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class DMonitorNumberParam implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay loadable after compatible edits; changing it makes
     * earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String fmonitor_type;

    private String fmonitor_name;//监视器名称

    private String fmonitor_num;//监视器数量

    public String getFmonitor_type() {
        return fmonitor_type;
    }

    public void setFmonitor_type(String fmonitor_type) {
        this.fmonitor_type = fmonitor_type;
    }

    public String getFmonitor_name() {
        return fmonitor_name;
    }

    public void setFmonitor_name(String fmonitor_name) {
        this.fmonitor_name = fmonitor_name;
    }

    public String getFmonitor_num() {
        return fmonitor_num;
    }

    public void setFmonitor_num(String fmonitor_num) {
        this.fmonitor_num = fmonitor_num;
    }

    /**
     * Static accessor that always returns the constant 1L. Being static, it is not one of the
     * instance properties.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
