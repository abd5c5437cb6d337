/*
 * Request parameters with a flag, a procedure-configuration identifier and a project identifier,
 * added to the BaseParam caller context; each field is a plain String with no checks, and unset
 * fields read back as null.
 */
package com.belvador.mhsafe.paramatable;

public class AuditPersonPostParam extends BaseParam {

    private String flag;
    private String fprocedure_config_uuid;
    private String fproject_uuid;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFprocedure_config_uuid() {
        return fprocedure_config_uuid;
    }

    public void setFprocedure_config_uuid(String fprocedure_config_uuid) {
        this.fprocedure_config_uuid = fprocedure_config_uuid;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }
}
