/*
 * Carries fourteen text fields on top of BaseParam: ids, a procedure code and name, an opt type,
 * state, marker and time, two fis_ flags, a description, and create and end times. Each accessor
 * only stores or returns its field.
 */
package com.belvador.mhsafe.paramatable;

public class MyStartedParam extends BaseParam{

    private String fdevice_maint_uuid;
    /**
     * fend_time, fcreate_time and fopt_Time are unparsed strings; nothing orders them or checks
     * their format, so any comparison of times is left to the reader.
     */
    private String fend_time;
    private String fcreate_time;
    private String fopt_desc;
    private String fprocedure_code;
    private String fprocedure_name;
    private String fprocedure_config_uuid;
    private String fdevice_maintdtl_uuid;
    private String fopt_type;
    /**
     * fis_finished and fis_read are text rather than boolean, so their allowed values are whatever
     * callers agree on; nothing here restricts them, and either may be null.
     */
    private String fis_finished;
    private String fopt_state;
    private String fopt_Time;
    private String fopt_marker;
    private String fis_read;

    public String getFis_read() {
        return fis_read;
    }

    public void setFis_read(String fis_read) {
        this.fis_read = fis_read;
    }

    public String getFopt_marker() {
        return fopt_marker;
    }

    public void setFopt_marker(String fopt_marker) {
        this.fopt_marker = fopt_marker;
    }

    /**
     * The capital T is kept in both accessor names, so under JavaBeans naming the property is
     * fopt_Time, not fopt_time, and a lookup by the lowercase name misses it.
     */
    public String getFopt_Time() {
        return fopt_Time;
    }

    public void setFopt_Time(String fopt_Time) {
        this.fopt_Time = fopt_Time;
    }

    public String getFopt_state() {
        return fopt_state;
    }

    public void setFopt_state(String fopt_state) {
        this.fopt_state = fopt_state;
    }

    public String getFis_finished() {
        return fis_finished;
    }

    public void setFis_finished(String fis_finished) {
        this.fis_finished = fis_finished;
    }

    public String getFopt_type() {
        return fopt_type;
    }

    public void setFopt_type(String fopt_type) {
        this.fopt_type = fopt_type;
    }

    public String getFdevice_maintdtl_uuid() {
        return fdevice_maintdtl_uuid;
    }

    public void setFdevice_maintdtl_uuid(String fdevice_maintdtl_uuid) {
        this.fdevice_maintdtl_uuid = fdevice_maintdtl_uuid;
    }

    public String getFprocedure_config_uuid() {
        return fprocedure_config_uuid;
    }

    public void setFprocedure_config_uuid(String fprocedure_config_uuid) {
        this.fprocedure_config_uuid = fprocedure_config_uuid;
    }

    public String getFprocedure_name() {
        return fprocedure_name;
    }

    public void setFprocedure_name(String fprocedure_name) {
        this.fprocedure_name = fprocedure_name;
    }

    public String getFprocedure_code() {
        return fprocedure_code;
    }

    public void setFprocedure_code(String fprocedure_code) {
        this.fprocedure_code = fprocedure_code;
    }

    public String getFopt_desc() {
        return fopt_desc;
    }

    public void setFopt_desc(String fopt_desc) {
        this.fopt_desc = fopt_desc;
    }

    public String getFcreate_time() {
        return fcreate_time;
    }

    public void setFcreate_time(String fcreate_time) {
        this.fcreate_time = fcreate_time;
    }

    public String getFend_time() {
        return fend_time;
    }

    public void setFend_time(String fend_time) {
        this.fend_time = fend_time;
    }

    /**
     * fdevice_maint_uuid and fdevice_maintdtl_uuid are separate ids; setting one neither fills nor
     * checks the other.
     */
    public String getFdevice_maint_uuid() {
        return fdevice_maint_uuid;
    }

    public void setFdevice_maint_uuid(String fdevice_maint_uuid) {
        this.fdevice_maint_uuid = fdevice_maint_uuid;
    }
}
