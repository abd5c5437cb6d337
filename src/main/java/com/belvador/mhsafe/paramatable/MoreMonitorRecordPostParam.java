/*
 * Carries paging, a project id and three further ids as request input on top of the BaseParam
 * fields, with plain accessors and no defaults.
 */
package com.belvador.mhsafe.paramatable;

public class MoreMonitorRecordPostParam extends BaseParam {

    /**
     * 项目uuid
     */
    private String fproject_uuid;
    /**
     * 每页数量
     */
    private Integer pagesize;
    /**
     * 页码
     */
    private Integer pagenow;
    /**
     * 系统类型
     */
    private String monitor_positon_uuid;
    /**
     * 单据uuid
     */
    private String fmaint_plan_uuid;
    /**
     * 传输单据uuid
     */
    private String ftransmission_id;

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getMonitor_positon_uuid() {
        return monitor_positon_uuid;
    }

    public void setMonitor_positon_uuid(String monitor_positon_uuid) {
        this.monitor_positon_uuid = monitor_positon_uuid;
    }

    /**
     * pagesize and pagenow are Integer, so an unset value reads as null; assigning null to an int
     * unboxes it and throws NullPointerException, so code that needs a number must check for null
     * first.
     */
    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public Integer getPagenow() {
        return pagenow;
    }

    public void setPagenow(Integer pagenow) {
        this.pagenow = pagenow;
    }

    /**
     * fmaint_plan_uuid and ftransmission_id are independent of each other; nothing here requires
     * either one or ties them to fproject_uuid.
     */
    public String getFmaint_plan_uuid() {
        return fmaint_plan_uuid;
    }

    public void setFmaint_plan_uuid(String fmaint_plan_uuid) {
        this.fmaint_plan_uuid = fmaint_plan_uuid;
    }

    public String getFtransmission_id() {
        return ftransmission_id;
    }

    public void setFtransmission_id(String ftransmission_id) {
        this.ftransmission_id = ftransmission_id;
    }
}
