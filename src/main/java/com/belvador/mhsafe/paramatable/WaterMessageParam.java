/*
 * Adds ten String fields to BaseParam, each with a plain getter and setter. Nothing here compares
 * current_value to the limits or converts any value to a number.
 */
package com.belvador.mhsafe.paramatable;

public class WaterMessageParam extends BaseParam {

    /**
     * fexc_name : 流量异常
     * current_value : 0
     * max_value : 50
     * lasttime : 0.17
     * min_value : 0
     * monitorpositon_type : 2
     */

    private String fproject_uuid;
    private String monitorpositon_uuid;
    private String fexc_name;
    private String fcome_time;
    /**
     * current_value, max_value and min_value are text, so comparing them as Strings misorders
     * numbers. For example, "9".compareTo("50") is positive because '9' follows '5', though 9 is
     * below 50; parse the values before comparing them.
     */
    private String current_value;
    private String max_value;
    /**
     * lasttime can hold a decimal such as the 0.17 shown above. Integer.parseInt would throw
     * NumberFormatException on it, while Double.parseDouble reads it as 0.17.
     */
    private String lasttime;
    private String min_value;
    private String monitorpositon_name;
    /**
     * The spelling monitorpositon is part of the getter and setter names for monitorpositon_uuid,
     * monitorpositon_name and monitorpositon_type. Changing it renames those methods for every
     * caller.
     */
    private String monitorpositon_type;

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getMonitorpositon_uuid() {
        return monitorpositon_uuid;
    }

    public void setMonitorpositon_uuid(String monitorpositon_uuid) {
        this.monitorpositon_uuid = monitorpositon_uuid;
    }

    public String getFexc_name() {
        return fexc_name;
    }

    public void setFexc_name(String fexc_name) {
        this.fexc_name = fexc_name;
    }

    public String getFcome_time() {
        return fcome_time;
    }

    public void setFcome_time(String fcome_time) {
        this.fcome_time = fcome_time;
    }

    public String getCurrent_value() {
        return current_value;
    }

    public void setCurrent_value(String current_value) {
        this.current_value = current_value;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getMin_value() {
        return min_value;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }

    public String getMonitorpositon_name() {
        return monitorpositon_name;
    }

    public void setMonitorpositon_name(String monitorpositon_name) {
        this.monitorpositon_name = monitorpositon_name;
    }

    public String getMonitorpositon_type() {
        return monitorpositon_type;
    }

    public void setMonitorpositon_type(String monitorpositon_type) {
        this.monitorpositon_type = monitorpositon_type;
    }
}
