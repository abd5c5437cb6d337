/*
 * Serializable holder for one attachment name string, which stays null until its setter is called
 * and is returned unchanged.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * @描述: 点详情附件响应
 */
public class SysPatrolDayDetailfattachResp implements Serializable {
    private String fattach_name;

    public String getFattach_name() {
        return fattach_name;
    }

    public void setFattach_name(String fattach_name) {
        this.fattach_name = fattach_name;
    }
}
