/*
 * Request parameters with a flag, a project identifier and a version string, plus the BaseParam
 * caller context.
 */
package com.belvador.mhsafe.paramatable;

public class AsyPatrolParam extends BaseParam {
    /**
     * Fixes this subclass's own serialization version, which is checked separately from the one
     * BaseParam declares.
     */
    private static final long serialVersionUID = 1L;


    private String flag;
    private String fproject_uuid;
    private String fversion;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFversion() {
        return fversion;
    }

    public void setFversion(String fversion) {
        this.fversion = fversion;
    }
}
