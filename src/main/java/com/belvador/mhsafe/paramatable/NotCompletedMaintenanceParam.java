/*
 * Carries a plan record's ids, name, project, state, contract, time range, monitor_positon_uuid
 * and ftransmission_id as text on top of the BaseParam fields. The accessors only store and
 * return, so nothing is validated or derived.
 */
package com.belvador.mhsafe.paramatable;

public class NotCompletedMaintenanceParam extends BaseParam {

    /**
     * 计划单号uuid
     */
    private String fmaint_plan_uuid;
    /**
     * 计划单号名称
     */
    private String fpromaint_rec_name;
    /**
     * 项目uuid
     */
    private String fproject_uuid;
    /**
     * 项目名称
     */
    private String fproject_name;
    /**
     * 创建时间
     */
    private String fcreat_time;
    /**
     * 状态
     */
    private String fstate;
    /**
     * 合同id
     */
    private String fcontract_uuid;

    /**
     * fstart_time and fend_time are unparsed strings; nothing checks their format or that the
     * start comes before the end.
     */
    private String fstart_time;
    private String fend_time;
    /**
     * monitor_positon_uuid, ftransmission_id, fmaint_plan_uuid and fproject_uuid share names with
     * fields of MoreMonitorRecordPostParam, but no code here copies values between the two
     * classes.
     */
    private String monitor_positon_uuid;
    private String  ftransmission_id;


    public String getFstart_time() {
        return fstart_time;
    }

    public void setFstart_time(String fstart_time) {
        this.fstart_time = fstart_time;
    }

    public String getFend_time() {
        return fend_time;
    }

    public void setFend_time(String fend_time) {
        this.fend_time = fend_time;
    }

    public String getFproject_name() {
        return fproject_name;
    }

    public void setFproject_name(String fproject_name) {
        this.fproject_name = fproject_name;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    /**
     * fcreat_time keeps its spelling in the accessor names, so the bean property is fcreat_time,
     * not fcreate_time as in MyStartedParam.
     */
    public String getFcreat_time() {
        return fcreat_time;
    }

    public void setFcreat_time(String fcreat_time) {
        this.fcreat_time = fcreat_time;
    }

    public String getFmaint_plan_uuid() {
        return fmaint_plan_uuid;
    }

    public void setFmaint_plan_uuid(String fmaint_plan_uuid) {
        this.fmaint_plan_uuid = fmaint_plan_uuid;
    }

    /**
     * fstate is free text; any set of states is a convention of the callers and is not enforced
     * here.
     */
    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFpromaint_rec_name() {
        return fpromaint_rec_name;
    }

    public void setFpromaint_rec_name(String fpromaint_rec_name) {
        this.fpromaint_rec_name = fpromaint_rec_name;
    }

    public String getFcontract_uuid() {
        return fcontract_uuid;
    }

    public void setFcontract_uuid(String fcontract_uuid) {
        this.fcontract_uuid = fcontract_uuid;
    }

    public String getMonitor_positon_uuid() {
        return monitor_positon_uuid;
    }

    public void setMonitor_positon_uuid(String monitor_positon_uuid) {
        this.monitor_positon_uuid = monitor_positon_uuid;
    }

    public String getFtransmission_id() {
        return ftransmission_id;
    }

    public void setFtransmission_id(String ftransmission_id) {
        this.ftransmission_id = ftransmission_id;
    }
}
