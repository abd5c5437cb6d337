/*
 * Request naming a group UUID and an operation flag. The flag codes are listed at the field, and
 * neither value is checked here, so other codes pass through.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 应急救援
 */
public class DeleteEmergencyPostParam extends BaseParam {
    private String fgroup_uuid;
    private String flag;//	操作标识	字符	是	1:出动 2:归队 3:应对


    public String getFgroup_uuid() {
        return fgroup_uuid;
    }

    public void setFgroup_uuid(String fgroup_uuid) {
        this.fgroup_uuid = fgroup_uuid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
