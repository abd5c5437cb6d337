/*
 * Response bean on BaseParam for one monitored point of a device: device name and state, monitor
 * type and name, current and maximum value with unit, upper and lower limits, open and work state,
 * status, ws_name and a history list. It carries the fields of DeviceMonitorInforResp plus device
 * name and state, ws_name, open state and work state. All values are Strings, and no method here
 * decides whether a value is out of range.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class DeviceMonitorInforOneResp extends BaseParam {
    private String dev_name;
    public String getDev_name() {
        return dev_name;
    }
    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }
    private String dev_state;

    public String getDev_state() {
        return dev_state;
    }

    public void setDev_state(String dev_state) {
        this.dev_state = dev_state;
    }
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
     * Current value is text, and comparing "9.5" with "10" as strings puts "9.5" last, so parse
     * both with Double.parseDouble before checking them against fvalue_up or fvalue_down.
     */
    private String current_value;

    private String ws_name;

    public String getWs_name() {
        return ws_name;
    }

    public void setWs_name(String ws_name) {
        this.ws_name = ws_name;
    }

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
     * Upper and lower limits are text; nothing here checks that fvalue_down is not above
     * fvalue_up.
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
     * History list keeps the reference it is given and is null until set, so callers check for
     * null before iterating.
     */
    private List<HydraulicStatisticResp> history;

    public List<HydraulicStatisticResp> getHistory() {
        return history;
    }

    public void setHistory(List<HydraulicStatisticResp> history) {
        this.history = history;
    }
    /**
     * Open and work states are independent strings; neither is derived from dev_state or fstatus.
     */
    private String open_state;

    private String work_state;

    public String getOpen_state() {
        return open_state;
    }

    public void setOpen_state(String open_state) {
        this.open_state = open_state;
    }
    public String getWork_state() {
        return work_state;
    }

    public void setWork_state(String work_state) {
        this.work_state = work_state;
    }
    private String fstatus;

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }
}
