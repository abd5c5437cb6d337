/*
 * Converts report type codes to their Chinese labels and back: "01" maps to 故障上报 and back to "01".
 * Input outside the four known values returns null, and null input throws NullPointerException
 * because equals is called on the argument.
 */
package com.belvador.mhsafe.constant;

public class PublicMethods {

    /**
     * 设备及区域 上报类型 字典 code与汉字 转换公共方法
     * @param value
     * @return
     */
    public static String getUploadType(String value) {
        String result = null;
        if (value.equals("01")) {
            result = "故障上报";
        } else if (value.equals("02")) {
            result = "申请维修";
        } else if (value.equals("03")) {
            result = "设备更换";
        } else if (value.equals("04")) {
            result = "故障记录";
        }
        return result;
    }


    /**
     * Inverse of getUploadType; the two chains must be kept in step when a type is added.
     */
    public static String getUploadTypeDate(String data) {
        String result = null;
        if (data.equals("故障上报")) {
            result = "01";
        } else if (data.equals("申请维修")) {
            result = "02";
        } else if (data.equals("设备更换")) {
            result = "03";
        } else if (data.equals("故障记录")) {
            result = "04";
        }
        return result;
    }
}
