/*
 * Holds one parameter entry with a code, a value, a do-not-disturb begin and end, and a current
 * status. All are Strings passed through unchanged. Which of the fields are meaningful depends on
 * the code value.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 监测服务参数表
 */
public class MessageSettingResp implements Serializable {
    private String fpara_value;// 0开关状态 间隔时间
    private String fpara_code;// '0'－开关对象状态参数，‘1’－免打扰作业
    // ’2‘－免打扰开始时间，‘3’－免打扰结束时间
    private String favoid_begin;// 开始时间
    private String favoid_end;// 结束时间
    private String fstatus;// 当前状态

    public String getFpara_value() {
        return fpara_value;
    }

    public void setFpara_value(String fpara_value) {
        this.fpara_value = fpara_value;
    }

    public String getFpara_code() {
        return fpara_code;
    }

    public void setFpara_code(String fpara_code) {
        this.fpara_code = fpara_code;
    }

    /**
     * The accessor names use FAvoid_Begin and FAvoid_End while the fields are favoid_begin and
     * favoid_end. Mappers that work from getters see the accessor names, while mappers that read
     * fields see the field names.
     */
    public String getFAvoid_Begin() {
        return favoid_begin;
    }

    public void setFAvoid_Begin(String fAvoid_Begin) {
        this.favoid_begin = fAvoid_Begin;
    }

    public String getFAvoid_End() {
        return favoid_end;
    }

    public void setFAvoid_End(String fAvoid_End) {
        this.favoid_end = fAvoid_End;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

}
