/*
 * Request parameters naming an alarm by its fire_uuid and a type string atype, with caller context
 * inherited from BaseParam.
 */
package com.belvador.mhsafe.paramatable;

public class AlarmParam extends BaseParam {

    private String atype;
    private String fire_uuid;

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getFire_uuid() {
        return fire_uuid;
    }

    public void setFire_uuid(String fire_uuid) {
        this.fire_uuid = fire_uuid;
    }

}
