/*
 * Holds one statistics point as three strings (a record time, an hytime value and the hyddata
 * payload), extending BaseParam and adding no logic of its own.
 */
package com.belvador.mhsafe.paramatable;

public class HydraulicStatisticResp extends BaseParam {
    private String frec_time;

    private String hytime;

    private String hyddata;

    public String getFrec_time() {
        return frec_time;
    }

    public void setFrec_time(String frec_time) {
        this.frec_time = frec_time;
    }

    public String getHytime() {
        return hytime;
    }

    public void setHytime(String hytime) {
        this.hytime = hytime;
    }

    public String getHyddata() {
        return hyddata;
    }

    public void setHyddata(String hyddata) {
        this.hyddata = hyddata;
    }
}
