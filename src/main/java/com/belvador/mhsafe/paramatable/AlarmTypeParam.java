/*
 * Describes one alarm type with its name, a type code, an alarm count and an error count, all as
 * Strings alongside the BaseParam caller context.
 */
package com.belvador.mhsafe.paramatable;

public class AlarmTypeParam extends BaseParam {

    /**
     * The counts are text, so a caller comparing err_num with alarm_num must parse both first;
     * unset values are null.
     */
    private String err_num;
    private String falarm_name;
    private String falarm_type;
    private String alarm_num;

    public String getErr_num() {
        return err_num;
    }

    public void setErr_num(String err_num) {
        this.err_num = err_num;
    }

    public String getFalarm_name() {
        return falarm_name;
    }

    public void setFalarm_name(String falarm_name) {
        this.falarm_name = falarm_name;
    }

    public String getFalarm_type() {
        return falarm_type;
    }

    public void setFalarm_type(String falarm_type) {
        this.falarm_type = falarm_type;
    }

    public String getAlarm_num() {
        return alarm_num;
    }

    public void setAlarm_num(String alarm_num) {
        this.alarm_num = alarm_num;
    }
}
