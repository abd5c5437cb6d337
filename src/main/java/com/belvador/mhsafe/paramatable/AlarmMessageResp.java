/*
 * Holds one alarm message row as plain String fields: business type, monitor type, an identifier,
 * the content text, a time and a state, each with its own getter and setter.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class AlarmMessageResp implements Serializable {
    private String fbus_type;
    private String fmonitor_type;


    public String getFbus_type() {
        return fbus_type;
    }

    public void setFbus_type(String fbus_type) {
        this.fbus_type = fbus_type;
    }


    public String getFmonitor_type() {
        return fmonitor_type;
    }

    public void setFmonitor_type(String fmonitor_type) {
        this.fmonitor_type = fmonitor_type;
    }

    private String fire_uuid;
    private String fire_content;
    /**
     * The time is kept as text exactly as set; this class enforces no format and does no parsing.
     */
    private String fire_time;

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    /**
     * Declared after its accessors, which Java permits; it starts as null like every other field
     * in this class.
     */
    private String fstate;

    public String getFire_uuid() {
        return fire_uuid;
    }

    public void setFire_uuid(String fire_uuid) {
        this.fire_uuid = fire_uuid;
    }

    public String getFire_content() {
        return fire_content;
    }

    public void setFire_content(String fire_content) {
        this.fire_content = fire_content;
    }

    public String getFire_time() {
        return fire_time;
    }

    public void setFire_time(String fire_time) {
        this.fire_time = fire_time;
    }
}
