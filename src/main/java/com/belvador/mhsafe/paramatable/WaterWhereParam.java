/*
 * Adds a single fexc_uuid String to BaseParam, set and read through a plain setter and getter.
 */
package com.belvador.mhsafe.paramatable;

public class WaterWhereParam extends BaseParam {

    private String fexc_uuid;

    public String getFexc_uuid() {
        return fexc_uuid;
    }

    public void setFexc_uuid(String fexc_uuid) {
        this.fexc_uuid = fexc_uuid;
    }
}
