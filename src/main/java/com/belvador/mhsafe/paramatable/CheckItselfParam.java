/*
 * Patrol upload request naming a fire-safety type and a project. Both strings pass through their
 * accessors unchanged, and any shared request data comes from BaseParam.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 巡更  上传
 */
public class CheckItselfParam extends BaseParam {
    /**
     * Per the existing note, the caller puts a fire-protection UUID here, not a short numeric type
     * code.
     */
    private String f_type;    //	消防类型   传入 消防UUID
    private String fdefproject_uuid;    //	项目UUID

    public String getFdefproject_uuid() {
        return fdefproject_uuid;
    }

    public void setFdefproject_uuid(String fdefproject_uuid) {
        this.fdefproject_uuid = fdefproject_uuid;
    }

    public String getF_type() {
        return f_type;
    }

    public void setF_type(String f_type) {
        this.f_type = f_type;
    }
}
