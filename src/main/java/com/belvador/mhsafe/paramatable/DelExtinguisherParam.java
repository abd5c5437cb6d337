/*
 * Request naming one fire extinguisher by its object UUID for deletion, stored as a plain string
 * on top of BaseParam.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 删除灭火器详情
 */

public class DelExtinguisherParam extends BaseParam {
    private String fobject_uuid;     //灭火器的id           字符    是

    public String getFobject_uuid() {
        return fobject_uuid;
    }

    public void setFobject_uuid(String fobject_uuid) {
        this.fobject_uuid = fobject_uuid;
    }
}
