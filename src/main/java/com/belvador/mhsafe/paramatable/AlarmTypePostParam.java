/*
 * Request parameters selecting a project by fproject_uuid and a date range kind by date_type, with
 * the caller context from BaseParam.
 */
package com.belvador.mhsafe.paramatable;

public class AlarmTypePostParam extends BaseParam {

    private String fproject_uuid;
    private String date_type;

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getDate_type() {
        return date_type;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }
}
