/*
 * Carries a transmission id and a monitor position's uuid and name on top of BaseParam, all as
 * plain Strings.
 */
package com.belvador.mhsafe.paramatable;

public class MonitorListParam extends BaseParam {
    private String ftransmission_id;
    /**
     * Position uuid and name are set independently; nothing keeps them matched.
     */
    private String monitorpositon_uuid;
    private String monitorpositon_name;

    public String getMonitorpositon_uuid() {
        return monitorpositon_uuid;
    }

    public void setMonitorpositon_uuid(String monitorpositon_uuid) {
        this.monitorpositon_uuid = monitorpositon_uuid;
    }

    public String getFtransmission_id() {
        return ftransmission_id;
    }

    public void setFtransmission_id(String ftransmission_id) {
        this.ftransmission_id = ftransmission_id;
    }

    public String getMonitorpositon_name() {
        return monitorpositon_name;
    }

    public void setMonitorpositon_name(String monitorpositon_name) {
        this.monitorpositon_name = monitorpositon_name;
    }

}
