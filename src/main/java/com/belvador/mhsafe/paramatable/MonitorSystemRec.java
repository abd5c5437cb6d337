/*
 * Holds four text values for one record, set and read through direct accessors with no parsing or
 * validation.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class MonitorSystemRec implements Serializable{
    /**
     * 巡检项目uuid
     */
    private String fproject_uuid;
    /**
     * 名称
     */
    private String hydevname;
    /**
     * 巡检状态
     */
    private String checkstate;
    /**
     * 最后巡检时间
     */
    private String lasttime;

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getHydevname() {
        return hydevname;
    }

    public void setHydevname(String hydevname) {
        this.hydevname = hydevname;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    /**
     * lasttime is kept as an unparsed string, so its format is whatever the setter received;
     * sorting these strings follows time order only if every value uses the same fixed-width
     * layout.
     */
    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
}
