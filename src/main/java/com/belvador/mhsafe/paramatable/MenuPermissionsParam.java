/*
 * Adds one String device-type field to the BaseParam fields.
 */
package com.belvador.mhsafe.paramatable;

public class MenuPermissionsParam extends BaseParam {
    private String dev_type;

    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }
}
