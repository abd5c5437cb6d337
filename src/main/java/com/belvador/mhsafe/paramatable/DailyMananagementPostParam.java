/*
 * Request carrying one project UUID on top of BaseParam, passed through a plain getter and setter
 * unchanged.
 */
package com.belvador.mhsafe.paramatable;

/**
 *  获取 OA
 */
public class DailyMananagementPostParam extends BaseParam {

    private String fproject_uuid;

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

}
