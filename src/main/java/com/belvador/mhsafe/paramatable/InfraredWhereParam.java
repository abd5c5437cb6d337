/*
 * Filter holder that adds a single fexc_uuid string to the BaseParam members.
 */
package com.belvador.mhsafe.paramatable;

public class InfraredWhereParam extends BaseParam {
    private String fexc_uuid;

    public String getFexc_uuid() {
        return fexc_uuid;
    }

    public void setFexc_uuid(String fexc_uuid) {
        this.fexc_uuid = fexc_uuid;
    }
}
