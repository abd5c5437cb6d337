/*
 * Request selecting a check category by a type code string. The code is stored unchecked, so
 * values outside 1 to 4 pass through.
 */
package com.belvador.mhsafe.paramatable;

public class CheckTypeParam extends BaseParam {
    /**
     * 类型1，2，3，4分别表示消防水位水质仪器仪表
     */
    private String f_type;

    public String getF_type() {
        return f_type;
    }

    public void setF_type(String f_type) {
        this.f_type = f_type;
    }
}
