/*
 * Holds a latest-reading summary as three strings: the current value, the current maximum and the
 * lasttime stamp, each stored and returned unchanged.
 */
package com.belvador.mhsafe.paramatable;

public class HydraulicTopStatisticResp extends BaseParam {
    /**
     * Text, not a number; parse it before any arithmetic.
     */
    private String current_value;

    private String lasttime;

    private String current_max_value;

    public String getCurrent_value() {
        return current_value;
    }

    public void setCurrent_value(String current_value) {
        this.current_value = current_value;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getCurrent_max_value() {
        return current_max_value;
    }

    public void setCurrent_max_value(String current_max_value) {
        this.current_max_value = current_max_value;
    }
}
