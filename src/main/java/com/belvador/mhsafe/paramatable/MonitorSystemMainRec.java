/*
 * Carries seven text values between whoever fills it and whoever reads it: a total and an exce
 * count for each of the hy, liq and monitor prefixes, plus one mainexce value. Every accessor just
 * stores or returns its field, so nothing is computed or checked.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming a field changes it.
 */
public class MonitorSystemMainRec implements Serializable{
    private String hytotal;
    private String hyexce;
    private String liqtotal;
    private String liqexce;
    private String monitortotal;
    private String monitorexce;
    private String mainexce;

    public String getHytotal() {
        return hytotal;
    }

    public void setHytotal(String hytotal) {
        this.hytotal = hytotal;
    }

    public String getHyexce() {
        return hyexce;
    }

    public void setHyexce(String hyexce) {
        this.hyexce = hyexce;
    }

    public String getLiqtotal() {
        return liqtotal;
    }

    public void setLiqtotal(String liqtotal) {
        this.liqtotal = liqtotal;
    }

    public String getLiqexce() {
        return liqexce;
    }

    public void setLiqexce(String liqexce) {
        this.liqexce = liqexce;
    }

    public String getMonitortotal() {
        return monitortotal;
    }

    public void setMonitortotal(String monitortotal) {
        this.monitortotal = monitortotal;
    }

    public String getMonitorexce() {
        return monitorexce;
    }

    public void setMonitorexce(String monitorexce) {
        this.monitorexce = monitorexce;
    }

    public String getMainexce() {
        return mainexce;
    }

    public void setMainexce(String mainexce) {
        this.mainexce = mainexce;
    }
}
