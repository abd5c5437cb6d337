/*
 * Describes one OA procedure by name, code and config UUID, plus three strings named copynum,
 * mynum and untreatednum. Values are stored and returned unchanged on top of BaseParam.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 获取 OA
 */
public class DailyManageMentParam extends BaseParam {
    /**
     * The three -num fields are strings, so a caller doing arithmetic must parse each one and
     * decide how to treat null or empty text.
     */
    private String copynum;
    private String fprocedure_name;
    private String fprocedure_code;
    private String fprocedure_config_uuid;
    private String mynum;

    private String untreatednum;

    public String getCopynum() {
        return copynum;
    }

    public void setCopynum(String copynum) {
        this.copynum = copynum;
    }

    public String getFprocedure_name() {
        return fprocedure_name;
    }

    public void setFprocedure_name(String fprocedure_name) {
        this.fprocedure_name = fprocedure_name;
    }

    public String getFprocedure_code() {
        return fprocedure_code;
    }

    public void setFprocedure_code(String fprocedure_code) {
        this.fprocedure_code = fprocedure_code;
    }

    public String getFprocedure_config_uuid() {
        return fprocedure_config_uuid;
    }

    public void setFprocedure_config_uuid(String fprocedure_config_uuid) {
        this.fprocedure_config_uuid = fprocedure_config_uuid;
    }

    public String getMynum() {
        return mynum;
    }

    public void setMynum(String mynum) {
        this.mynum = mynum;
    }

    public String getUntreatednum() {
        return untreatednum;
    }

    public void setUntreatednum(String untreatednum) {
        this.untreatednum = untreatednum;
    }
}
