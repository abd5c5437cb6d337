/*
 * Serializable response row describing one pressure device: its uuid, name, unit, low and high
 * limits and current reading. The three readings are boxed Double values, and the rest are
 * strings.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class HydraulicDevInfoResp implements Serializable {
    private String uuid;

    private String hydevname;//设备名称

    /**
     * Boxed, so an absent value stays null. Unboxing it, as in curvalue < llevelvalue, throws
     * NullPointerException, so compare only after null checks.
     */
    private Double llevelvalue;//低压

    private Double hlivelvalue;//高压

    private Double curvalue;//实时压力

    private String unit; //单位

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHydevname() {
        return hydevname;
    }

    public void setHydevname(String hydevname) {
        this.hydevname = hydevname;
    }

    public Double getLlevelvalue() {
        return llevelvalue;
    }

    public void setLlevelvalue(Double llevelvalue) {
        this.llevelvalue = llevelvalue;
    }

    public Double getHlivelvalue() {
        return hlivelvalue;
    }

    public void setHlivelvalue(Double hlivelvalue) {
        this.hlivelvalue = hlivelvalue;
    }

    public Double getCurvalue() {
        return curvalue;
    }

    public void setCurvalue(Double curvalue) {
        this.curvalue = curvalue;
    }
}
