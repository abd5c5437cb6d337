/*
 * Carries a single module selector String, whose codes are listed in its comment, on top of the
 * BaseParam fields.
 */
package com.belvador.mhsafe.paramatable;

public class FManagerModule  extends BaseParam{
    /**
     * 1:巡更
     * 2:巡查
     * 3：打卡
     * 4：巡检计划
     */
    private String fmanagermodule;

    public String getFmanagermodule() {
        return fmanagermodule;
    }

    public void setFmanagermodule(String fmanagermodule) {
        this.fmanagermodule = fmanagermodule;
    }
}
