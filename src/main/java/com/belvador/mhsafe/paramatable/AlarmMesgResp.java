/*
 * Holds one alarm-message response record as mutable String fields plus a list of MisdicInFo
 * entries, each read and written through its own getter and setter with no validation or
 * conversion. The list starts as an empty ArrayList, so a new instance returns a usable list from
 * its getter unless a caller sets null. The class implements Serializable and has no logic that
 * ties one field to another.
 */
package com.belvador.mhsafe.paramatable;

import com.belvador.mhsafe.entity.base.MisdicInFo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlarmMesgResp implements Serializable {
    /**
     * Created eagerly so callers can add to the returned list directly; Java serialization of an
     * instance succeeds only if the elements it holds are serializable too.
     */
    private List<MisdicInFo> ffire_scenelist = new ArrayList<MisdicInFo>();

    public List<MisdicInFo> getFfire_scenelist() {
        return ffire_scenelist;
    }

    private String ffire_scene;

    public String getFfire_scene() {
        return ffire_scene;
    }

    public void setFfire_scene(String ffire_scene) {
        this.ffire_scene = ffire_scene;
    }

    public void setFfire_scenelist(List<MisdicInFo> ffire_scenelist) {
        // Stores the given reference as is, so later changes to the caller's list show up here,
        // and a null argument replaces the empty default.
        this.ffire_scenelist = ffire_scenelist;
    }

    private String faduit_desc;
    private String ftransmission_id;
    private String fdescription;
    private String fattach_name;
    private String faudit_name;
    private String faudit_datetime;
    /**
     * Coordinates are kept as text; nothing here parses or range-checks them, so whatever format
     * the caller supplies passes through unchanged.
     */
    private String longitude;
    private String latitude;
    private String hasconfirmed;
    private String fstate;

    public String getFaduit_desc() {
        return faduit_desc;
    }

    public void setFaduit_desc(String faduit_desc) {
        this.faduit_desc = faduit_desc;
    }

    public String getFtransmission_id() {
        return ftransmission_id;
    }

    public void setFtransmission_id(String ftransmission_id) {
        this.ftransmission_id = ftransmission_id;
    }

    public String getFdescription() {
        return fdescription;
    }

    public void setFdescription(String fdescription) {
        this.fdescription = fdescription;
    }

    public String getFattach_name() {
        return fattach_name;
    }

    public void setFattach_name(String fattach_name) {
        this.fattach_name = fattach_name;
    }

    public String getFaudit_name() {
        return faudit_name;
    }

    public void setFaudit_name(String faudit_name) {
        this.faudit_name = faudit_name;
    }

    public String getFaudit_datetime() {
        return faudit_datetime;
    }

    public void setFaudit_datetime(String faudit_datetime) {
        this.faudit_datetime = faudit_datetime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getHasconfirmed() {
        return hasconfirmed;
    }

    public void setHasconfirmed(String hasconfirmed) {
        this.hasconfirmed = hasconfirmed;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }
}
