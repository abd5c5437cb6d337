/*
 * Device alarm result holding an alarm count, a monitor id and a device name, all as strings on
 * top of BaseParam.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 设备类报警
 */

public class DevAlarmParam extends BaseParam {


    /**
     * The count is text, so a caller must parse it and handle null or non-numeric values before
     * comparing or summing.
     */
    private String dev_err_num; //报警数量
    private String fmonitor_id;   //视频报警
    private String fpowerdev_name;   //设备名称



    public String getFmonitor_id() {
        return fmonitor_id;
    }

    public void setFmonitor_id(String fmonitor_id) {
        this.fmonitor_id = fmonitor_id;
    }

    public String getDev_err_num() {
        return dev_err_num;
    }

    public void setDev_err_num(String dev_err_num) {
        this.dev_err_num = dev_err_num;
    }

    public String getFpowerdev_name() {
        return fpowerdev_name;
    }

    public void setFpowerdev_name(String fpowerdev_name) {
        this.fpowerdev_name = fpowerdev_name;
    }
}
