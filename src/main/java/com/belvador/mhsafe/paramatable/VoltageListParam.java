/*
 * Adds three String readings, f_ua, f_ub and f_uc, to BaseParam, each with a plain getter and
 * setter.
 */
package com.belvador.mhsafe.paramatable;

public class VoltageListParam extends BaseParam {

    /**
     * f_ua : 220
     * f_ub : 220
     * f_uc : 219
     */

    private String f_ua;
    /**
     * Samples such as 220 and 219 are stored as text, so arithmetic on them needs parsing first.
     */
    private String f_ub;
    private String f_uc;

    public String getF_ua() {
        return f_ua;
    }

    public void setF_ua(String f_ua) {
        this.f_ua = f_ua;
    }

    public String getF_ub() {
        return f_ub;
    }

    public void setF_ub(String f_ub) {
        this.f_ub = f_ub;
    }

    public String getF_uc() {
        return f_uc;
    }

    public void setF_uc(String f_uc) {
        this.f_uc = f_uc;
    }
}
