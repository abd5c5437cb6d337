/*
 * Holds a project UUID and name, plan start and end dates as strings, a person name, a
 * transmission id and a monitor_positon_uuid. Each is reached through a plain getter and setter
 * with no checks.
 */
package com.belvador.mhsafe.paramatable;

public class AddMaintenancePostParam extends BaseParam {

    private String fproject_uuid;

    private String fproject_name;

    private String fplan_start_date;

    private String fplan_end_date;

    private String person_name;

    /**
     * ftransmission_id and monitor_positon_uuid are what this class has in place of the
     * coordinates in AddEmergencyTaskPostParam.
     */
    private String ftransmission_id;

    private String monitor_positon_uuid;

    public String getFtransmission_id() {
        return ftransmission_id;
    }

    public void setFtransmission_id(String ftransmission_id) {
        this.ftransmission_id = ftransmission_id;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFproject_name() {
        return fproject_name;
    }

    public void setFproject_name(String fproject_name) {
        this.fproject_name = fproject_name;
    }

    /**
     * The dates stay strings, so no parsing and no check of start against end happens here.
     */
    public String getFplan_start_date() {
        return fplan_start_date;
    }

    public void setFplan_start_date(String fplan_start_date) {
        this.fplan_start_date = fplan_start_date;
    }

    public String getFplan_end_date() {
        return fplan_end_date;
    }

    public void setFplan_end_date(String fplan_end_date) {
        this.fplan_end_date = fplan_end_date;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getMonitor_positon_uuid() {
        return monitor_positon_uuid;
    }

    public void setMonitor_positon_uuid(String monitor_positon_uuid) {
        this.monitor_positon_uuid = monitor_positon_uuid;
    }
}
