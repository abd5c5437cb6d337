/*
 * Describes an app exception report. It names the app by uuid, name and version, records the
 * reporting person's name, and holds free text in desc. All fields are Strings on top of BaseParam
 * and are stored without checks.
 */
package com.belvador.mhsafe.paramatable;

public class F_BS_App_ExceptionParam extends BaseParam {
    private String fapp_uuid;
    private String fapp_name;
    private String fapp_version;
    private String person_name;
    /**
     * The name desc is kept as written. Any field-name-based mapping must match it exactly.
     */
    private String desc;

    public String getFapp_uuid() {
        return fapp_uuid;
    }

    public void setFapp_uuid(String fapp_uuid) {
        this.fapp_uuid = fapp_uuid;
    }

    public String getFapp_name() {
        return fapp_name;
    }

    public void setFapp_name(String fapp_name) {
        this.fapp_name = fapp_name;
    }

    public String getFapp_version() {
        return fapp_version;
    }

    public void setFapp_version(String fapp_version) {
        this.fapp_version = fapp_version;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
