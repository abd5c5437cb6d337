/*
 * Device alarm query keyed by project UUID, a time-range code and a device category flag; both
 * codes are stored unchecked.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 设备类报警
 */

public class DevAlarmPostParam extends BaseParam {


    /**
     * By the mappings in these notes, date_type "2" with flag "3" asks for fire-equipment alarms
     * in the current month; nothing here rejects other codes.
     */
    private String date_type; //时间   传入 1 最近7天    2 本月  3本年
    private String flag; //传入   1电力设备2水位水质设备3消防设备4消防灭火器5消防报警6水浸监控

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    private String fproject_uuid;

    public String getDate_type() {
        return date_type;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
