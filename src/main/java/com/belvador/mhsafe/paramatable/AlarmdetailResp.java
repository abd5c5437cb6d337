/*
 * Holds the details of one alarm occurrence: the device's name and identifier, the alarm name and
 * count, its time, and the current reading next to a reference value. All fields are Strings with
 * plain accessors and no derived state.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class AlarmdetailResp implements Serializable {
    private String alarm_dev_name;
    private String alarm_dev_uuid;
    private String alarm_name;
    /**
     * The current and reference readings are stored as text; no comparison between them happens
     * here, so any such check is left to callers and needs both values parsed first.
     */
    private String current_value;
    private String reference_value;
    private String alarm_num;
    private String alarm_time;

    public String getAlarm_dev_name() {
        return alarm_dev_name;
    }

    public void setAlarm_dev_name(String alarm_dev_name) {
        this.alarm_dev_name = alarm_dev_name;
    }

    public String getAlarm_dev_uuid() {
        return alarm_dev_uuid;
    }

    public void setAlarm_dev_uuid(String alarm_dev_uuid) {
        this.alarm_dev_uuid = alarm_dev_uuid;
    }

    public String getAlarm_name() {
        return alarm_name;
    }

    public void setAlarm_name(String alarm_name) {
        this.alarm_name = alarm_name;
    }

    public String getCurrent_value() {
        return current_value;
    }

    public void setCurrent_value(String current_value) {
        this.current_value = current_value;
    }

    public String getReference_value() {
        return reference_value;
    }

    public void setReference_value(String reference_value) {
        this.reference_value = reference_value;
    }

    public String getAlarm_num() {
        return alarm_num;
    }

    public void setAlarm_num(String alarm_num) {
        this.alarm_num = alarm_num;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getFdevice_uuid() {
        return fdevice_uuid;
    }

    public void setFdevice_uuid(String fdevice_uuid) {
        this.fdevice_uuid = fdevice_uuid;
    }

    /**
     * Separate from alarm_dev_uuid; the two identifiers are set independently and nothing here
     * keeps them equal.
     */
    private String fdevice_uuid;
}
