/*
 * Request carrying one object UUID on top of BaseParam, read and written through a plain getter
 * and setter pair.
 */
package com.belvador.mhsafe.paramatable;

public class CheckItselfParamNew extends BaseParam {

    private String fobject_uuid;//项目UUID

    public String getFobject_uuid() {
        return fobject_uuid;
    }

    public void setFobject_uuid(String fobject_uuid) {
        this.fobject_uuid = fobject_uuid;
    }

}
