/*
 * Holds one system's id, project, name, state and message, a delete flag, a monitored value with
 * its bounds, a check state, a time, a unit name and a monitor type. All of these pass through
 * plain accessors that neither compute nor validate anything.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming a
 * member changes it, and forms serialized earlier then stop loading.
 */
public class MyDevSysInfo implements Serializable{

    private String system_uuid;
    private String fproject_uuid;
    private String system_name;
    private String system_state;
    private String system_msg;
    /**
     * iddelete is a Boolean wrapper with three states, null, true and false; testing it directly
     * in an if unboxes it and throws NullPointerException when it is null.
     */
    private Boolean iddelete;
    private String monitorpositon_type;//监控报警位置
    /**
     * current_value, max_value and min_value are strings, so a range check must parse them;
     * compared as text, "10" sorts before "9", and nothing here ensures min_value is not above
     * max_value.
     */
    private String current_value;//当前值
    private String max_value;//最大值
    private String min_value;//最小值
    private String checkstate;
    private String lasttime;
    private String funit_name;

    /**
     * monitor_type's accessors come before its declaration, which Java allows for instance fields.
     */
    public String getMonitor_type() {
        return monitor_type;
    }

    public void setMonitor_type(String monitor_type) {
        this.monitor_type = monitor_type;
    }

    private String monitor_type;// 监控类型
    public String getFunit_name() {
        return funit_name;
    }

    public void setFunit_name(String funit_name) {
        this.funit_name = funit_name;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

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

    public String getSystem_state() {
        return system_state;
    }

    public void setSystem_state(String system_state) {
        this.system_state = system_state;
    }

    public String getSystem_msg() {
        return system_msg;
    }

    public void setSystem_msg(String system_msg) {
        this.system_msg = system_msg;
    }

    public Boolean getIddelete() {
        return iddelete;
    }

    public void setIddelete(Boolean iddelete) {
        this.iddelete = iddelete;
    }

    public String getMonitorpositon_type() {
        return monitorpositon_type;
    }

    public void setMonitorpositon_type(String monitorpositon_type) {
        this.monitorpositon_type = monitorpositon_type;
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

    public String getMin_value() {
        return min_value;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }
}
