/*
 * Response bean on BaseParam carrying a monitor's type, name, current and maximum value, unit,
 * limits, status, last time and history, with accessors that only store and return values.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class DeviceMonitorInforResp extends BaseParam {

    private String lasttime;


    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
    private String monitor_type;

    public String getMonitor_type() {
        return monitor_type;
    }

    public void setMonitor_type(String monitor_type) {
        this.monitor_type = monitor_type;
    }
    private String monitor_name;

    public String getMonitor_name() {
        return monitor_name;
    }

    public void setMonitor_name(String monitor_name) {
        this.monitor_name = monitor_name;
    }
    /**
     * Current and maximum values are separate strings; neither is computed from history here.
     */
    private String current_value;

    public String getCurrent_value() {
        return current_value;
    }

    public void setCurrent_value(String current_value) {
        this.current_value = current_value;
    }
    private String funit_name;
    public String getFunit_name() {
        return funit_name;
    }

    public void setFunit_name(String funit_name) {
        this.funit_name = funit_name;
    }
    private String current_max_value;
    public String getCurrent_max_value() {
        return current_max_value;
    }

    public void setCurrent_max_value(String current_max_value) {
        this.current_max_value = current_max_value;
    }
    /**
     * Limits are text, so callers parse and compare them; no range check between up and down is
     * done.
     */
    private String fvalue_up;
    public String getFvalue_up() {
        return fvalue_up;
    }

    public void setFvalue_up(String fvalue_up) {
        this.fvalue_up = fvalue_up;
    }
    private String fvalue_down;

    public String getFvalue_down() {
        return fvalue_down;
    }

    public void setFvalue_down(String fvalue_down) {
        this.fvalue_down = fvalue_down;
    }
    /**
     * History list keeps the reference passed in and is null until set.
     */
    private List<HydraulicStatisticResp> history;

    public List<HydraulicStatisticResp> getHistory() {
        return history;
    }

    public void setHistory(List<HydraulicStatisticResp> history) {
        this.history = history;
    }
    private String fstatus;

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }
}
