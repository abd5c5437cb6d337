/*
 * Serializable response row for one anti-theft change event. It holds the event's uuid, on-time,
 * type and sense-type names, name, address and a fstu_time value, all stored as strings and
 * returned unchanged.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class InfraredMessageResp implements Serializable {
    /**
     * Fixed serialization identifier; changing it makes earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String fanti_theft_change_uuid;

    private String fanti_theft_ontime;

    private String fem_type_name;

    public String getFanti_theft_change_uuid() {
        return fanti_theft_change_uuid;
    }

    public void setFanti_theft_change_uuid(String fanti_theft_change_uuid) {
        this.fanti_theft_change_uuid = fanti_theft_change_uuid;
    }

    public String getFanti_theft_ontime() {
        return fanti_theft_ontime;
    }

    public void setFanti_theft_ontime(String fanti_theft_ontime) {
        this.fanti_theft_ontime = fanti_theft_ontime;
    }

    public String getFem_type_name() {
        return fem_type_name;
    }

    public void setFem_type_name(String fem_type_name) {
        this.fem_type_name = fem_type_name;
    }

    public String getFstu_time() {
        return fstu_time;
    }

    public void setFstu_time(String fstu_time) {
        this.fstu_time = fstu_time;
    }

    /**
     * Declared after the accessors that use it; fields are in scope across the whole class body,
     * so the position changes nothing.
     */
    private String fstu_time;

    public String getFem_sense_type_name() {
        return fem_sense_type_name;
    }

    public void setFem_sense_type_name(String fem_sense_type_name) {
        this.fem_sense_type_name = fem_sense_type_name;
    }

    private String fem_sense_type_name;

    public String getFanti_theft_name() {
        return fanti_theft_name;
    }

    public void setFanti_theft_name(String fanti_theft_name) {
        this.fanti_theft_name = fanti_theft_name;
    }

    private String fanti_theft_name;

    /**
     * Address text of the event; it may be null, and no format is applied.
     */
    private String faddress;

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }




}
