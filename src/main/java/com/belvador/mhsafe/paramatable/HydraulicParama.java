/*
 * Query holder with a record uuid, a project uuid, a btype code, a check state, and the page
 * number and size for a listing request, on top of the BaseParam members.
 */
package com.belvador.mhsafe.paramatable;

public class HydraulicParama extends BaseParam {
    private String uuid;

    private String fproject_uuid;

    private String btype;

    /**
     * The paging values are boxed Integers with no defaults or bounds, so null, zero or negative
     * numbers reach the caller unchanged.
     */
    private Integer pagenow;

    private Integer pagesize;

    private String checkstate;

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

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }
}
