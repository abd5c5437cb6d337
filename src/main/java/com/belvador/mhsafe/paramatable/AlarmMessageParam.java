/*
 * Carries query filters for alarm messages (building, floor, area, flag, type and project)
 * together with paging values, on top of the caller context inherited from BaseParam. It has only
 * plain getters and setters, and no field is checked or given a default beyond Java's own.
 */
package com.belvador.mhsafe.paramatable;

public class AlarmMessageParam extends BaseParam {

    private String fbuild;

    public String getFbuild() {
        return fbuild;
    }

    public void setFbuild(String fbuild) {
        this.fbuild = fbuild;
    }

    public String getFfloor() {
        return ffloor;
    }

    public void setFfloor(String ffloor) {
        this.ffloor = ffloor;
    }

    public String getFarea() {
        return farea;
    }

    public void setFarea(String farea) {
        this.farea = farea;
    }

    /**
     * 楼层 区域
     */
    private String ffloor;
    private String farea;

    private String flag;

    private String type;

    /**
     * 消防项目编号
     */
    private String fproject_uuid;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    /**
     * 每页数据量
     */
    private int pagesize;
    /**
     * Both paging ints are 0 when the request leaves them unset, and nothing here rejects zero or
     * negative values, so code reading them has to handle those cases.
     */
    private int pagenow;

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagenow() {
        return pagenow;
    }

    public void setPagenow(int pagenow) {
        this.pagenow = pagenow;
    }
}
