/*
 * Carries a system id and name with two counts as text on top of the BaseParam fields, through
 * plain accessors.
 */
package com.belvador.mhsafe.paramatable;

public class MonitoringParam extends BaseParam{
    private static final long serialVersionUID = 1L;
    private String dev_count;
    private String system_name;
    private String exce_count;
    private String system_uuid;

    public String getSystem_uuid() {
        return system_uuid;
    }

    public void setSystem_uuid(String system_uuid) {
        this.system_uuid = system_uuid;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    /**
     * dev_count and exce_count are text, so callers must parse them before any arithmetic; nothing
     * here ensures either is numeric.
     */
    public String getDev_count() {
        return dev_count;
    }

    public void setDev_count(String dev_count) {
        this.dev_count = dev_count;
    }

    public String getExce_count() {
        return exce_count;
    }

    public void setExce_count(String exce_count) {
        this.exce_count = exce_count;
    }

    /**
     * Static, so it returns the constant 1 without being a property of any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
