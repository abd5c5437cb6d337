/*
 * Maps result codes to user-facing messages: success codes, network failures, in-progress status
 * and request validation errors. Because enum constants are single shared instances, the setters
 * change the code or message for every user of that constant for the rest of the process.
 */
package com.belvador.mhsafe.constant;

public enum ErrorCode {
    /**
     * 交易执行成功
     */
    TRANS_SUCC("1", "登陆成功"),
    /**
     * The code includes literal double quotes, so it matches only a "1" that still carries its
     * JSON string quotes.
     */
    ASY_SUCC("\"1\"", "交易成功"),
    TRANS_CALL_SUCC_CODE("000000", "交易成功"),

    TRANS_CALL_SMS_VALIDATE("000100", "需进行短信认证"),

    /**
     * 网络链接异常
     */
    CONN_EXCPTION("1007", "网络链接异常"),

    /**
     * 请求正在处理中
     */
    PAY_PROCESSING("2008", "交易处理中"),

    /**
     * 请求报文非法
     */
    REQ_ILLEGAL("9901", "请求报文非法"),

    /**
     * 请求参数缺失
     */
    REQ_PARAM_REQUIRED("9902", "请求参数缺失[%s]"),

    /**
     * 请求参数错误
     */
    REQ_PARAM_INVALID("9903", "请求参数错误[%s]"),


    /** 网络连接超时或异常错误编码*/
    RET_CODE_CONN_TIMEOUT("999997", "网络连接超时，请检查网络设置！"),
    RET_CODE_CONN_FAIL("999996", "连接服务时发生未知错误，请稍后重试！");

    private String retCode;
    private String retMsg;

    ErrorCode(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
