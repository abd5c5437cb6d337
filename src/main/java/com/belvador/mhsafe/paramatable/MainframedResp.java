/*
 * Carries a device's state, name and type as three plain String properties that callers fill with
 * setters and read back with getters, with no validation or conversion.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 *  接口response
 */
public class MainframedResp implements Serializable{
    private String f_state;
    private String sys_dev_name;//设备名称
    /**
     * Kept as a String, so any value is compared as text rather than as a number.
     */
    private String sys_dev_type;//1/0

    public String getF_state() {
        return f_state;
    }

    public void setF_state(String f_state) {
        this.f_state = f_state;
    }

    public String getSys_dev_name() {
        return sys_dev_name;
    }

    public void setSys_dev_name(String sys_dev_name) {
        this.sys_dev_name = sys_dev_name;
    }

    public String getSys_dev_type() {
        return sys_dev_type;
    }

    public void setSys_dev_type(String sys_dev_type) {
        this.sys_dev_type = sys_dev_type;
    }
}
