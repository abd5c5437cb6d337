/*
 * Serializable response carrying a total check count for some management scope, kept as a string
 * rather than a number.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 某管理下所有的检查总数
 */
public class CheckNumResp implements Serializable {
    private String check_num;

    public String getCheck_num() {
        return check_num;
    }

    public void setCheck_num(String check_num) {
        this.check_num = check_num;
    }
}
