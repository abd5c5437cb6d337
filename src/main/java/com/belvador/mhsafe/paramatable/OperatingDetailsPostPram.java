/*
 * Carries a partition id, a type, a project id and paging as request input on top of BaseParam,
 * through plain accessors.
 */
package com.belvador.mhsafe.paramatable;

public class OperatingDetailsPostPram extends BaseParam {
    private String fpartition_uuid;
    private String type;
    private String fproject_uuid;
    private Integer pagenow;
    private Integer pagesize;

    /**
     * pagesize and pagenow are Integer and start null; unboxing an unset value into an int throws
     * NullPointerException.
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
     * type is free text; nothing here limits its values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFpartition_uuid() {
        return fpartition_uuid;
    }

    public void setFpartition_uuid(String fpartition_uuid) {
        this.fpartition_uuid = fpartition_uuid;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }
}
