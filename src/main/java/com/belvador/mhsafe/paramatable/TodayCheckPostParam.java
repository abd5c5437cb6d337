/*
 * Paged query for today's self-check statistics, narrowed by partition and project. Every field is
 * write-only, and any field left unset stays null.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 今日自查统计请求：type "1" 已自查 / "2" 未自查，分区、项目与分页
 */
public class TodayCheckPostParam extends BaseParam {

    private String type;
    private String fpartition_uuid;
    private String fproject_uuid;
    /**
     * Boxed Integers: page size and page number stay null until set, unlike the int paging fields
     * in some other requests.
     */
    private Integer pagesize;
    private Integer pagenow;

    public void setType(String type) {
        this.type = type;
    }

    public void setFpartition_uuid(String fpartition_uuid) {
        this.fpartition_uuid = fpartition_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public void setPagenow(Integer pagenow) {
        this.pagenow = pagenow;
    }
}
