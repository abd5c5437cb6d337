/*
 * Names six inspection business types, each pairing a two-digit code string from "01" to "06" with
 * a description; the getters return the same public final fields.
 */
package com.belvador.mhsafe.constant;

public enum BusinessType {
    RFID("01", "rfid关联"),
    FINISHTEST("02", "竣工检测"),
    YEARTEST("03", "年度检测"),
    MAINTENCE("04", "维保检查"), JOINT("05", "联动检查"), TEST3("06", "维保联动检查");
    public final String code;
    public final String desc;

    BusinessType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }


    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
