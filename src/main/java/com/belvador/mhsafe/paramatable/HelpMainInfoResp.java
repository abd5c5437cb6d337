/*
 * Serializable response row holding a help class's uuid and name as plain strings, with direct
 * getters and setters.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 帮助中心-第一级
 *
 */

public class HelpMainInfoResp implements Serializable {
    /**
     * Identifier of the help class; nothing here checks that it is present or unique.
     */
    private String fhelpinfoclass_uuid;

    private String fclass_name;//父类名称

    public String getFhelpinfoclass_uuid() {
        return fhelpinfoclass_uuid;
    }

    public void setFhelpinfoclass_uuid(String fhelpinfoclass_uuid) {
        this.fhelpinfoclass_uuid = fhelpinfoclass_uuid;
    }

    public String getFclass_name() {
        return fclass_name;
    }

    public void setFclass_name(String fclass_name) {
        this.fclass_name = fclass_name;
    }
}
