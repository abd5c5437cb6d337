/*
 * Describes one device entry in a detail response: its object uuid, type, name and use location,
 * plus an iddelete flag.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class ExtinguisherRespList implements Serializable {
    private String fobject_uuid;
    private String fobject_type;
    private String fobject_name;
    private String uselocation;
    /**
     * This is a Boolean wrapper, so it has three states: true, false, or null when unset. Unboxing
     * a null into a boolean throws a NullPointerException.
     */
    private Boolean iddelete;

    public Boolean getIddelete() {
        return iddelete;
    }

    public void setIddelete(Boolean iddelete) {
        this.iddelete = iddelete;
    }

    public String getFobject_uuid() {
        return fobject_uuid;
    }

    public void setFobject_uuid(String fobject_uuid) {
        this.fobject_uuid = fobject_uuid;
    }

    public String getFobject_type() {
        return fobject_type;
    }

    public void setFobject_type(String fobject_type) {
        this.fobject_type = fobject_type;
    }

    public String getFobject_name() {
        return fobject_name;
    }

    public void setFobject_name(String fobject_name) {
        this.fobject_name = fobject_name;
    }

    public String getUselocation() {
        return uselocation;
    }

    public void setUselocation(String uselocation) {
        this.uselocation = uselocation;
    }
}
