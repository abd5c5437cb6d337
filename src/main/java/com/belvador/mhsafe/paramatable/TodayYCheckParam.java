/*
 * Read-only row of today's self-check statistics. All five fields are text and have no setters
 * here.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 今日自查统计的一行：商户、位置、负责人、电话及自查时间
 */
public class TodayYCheckParam extends BaseParam {

    private String fmerchant_name;
    private String address;
    private String fname;
    private String phone;
    private String fcheck_time;

    public String getFmerchant_name() {
        return fmerchant_name;
    }

    public String getAddress() {
        return address;
    }

    public String getFname() {
        return fname;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The check time is plain text, so sorting or comparing rows needs parsing by the caller.
     */
    public String getFcheck_time() {
        return fcheck_time;
    }
}
