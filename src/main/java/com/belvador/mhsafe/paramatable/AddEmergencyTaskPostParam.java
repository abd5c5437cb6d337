/*
 * Holds a project UUID and name, plan start and end dates kept as strings, a person name, and a
 * longitude and latitude pair. Each has a plain getter and setter that does no validation.
 */
package com.belvador.mhsafe.paramatable;

public class AddEmergencyTaskPostParam extends BaseParam {

    private String fproject_uuid;

    private String fproject_name;

    /**
     * The dates are plain strings, so whatever format the caller uses is stored unchanged, and
     * nothing checks that start comes before end.
     */
    private String fplan_start_date;

    private String fplan_end_date;

    private String person_name;

    /**
     * These are boxed Double rather than double, so an unset coordinate stays null instead of
     * becoming 0.0.
     */
    private Double flongitude;

    private Double flatitude;

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFproject_name() {
        return fproject_name;
    }

    public void setFproject_name(String fproject_name) {
        this.fproject_name = fproject_name;
    }

    public String getFplan_start_date() {
        return fplan_start_date;
    }

    public void setFplan_start_date(String fplan_start_date) {
        this.fplan_start_date = fplan_start_date;
    }

    public String getFplan_end_date() {
        return fplan_end_date;
    }

    public void setFplan_end_date(String fplan_end_date) {
        this.fplan_end_date = fplan_end_date;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public Double getFlongitude() {
        return flongitude;
    }

    public void setFlongitude(Double flongitude) {
        this.flongitude = flongitude;
    }

    public Double getFlatitude() {
        return flatitude;
    }

    public void setFlatitude(Double flatitude) {
        this.flatitude = flatitude;
    }
}
