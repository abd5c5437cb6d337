/*
 * Serializable response row holding one self-check standard's UUID and its text, both as strings.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 自检标准
 */
public class CheckItselfResp implements Serializable{
    private String fselfcheck_standard_uuid;
    private String fselfcheck_standard;

    public String getFselfcheck_standard_uuid() {
        return fselfcheck_standard_uuid;
    }

    public void setFselfcheck_standard_uuid(String fselfcheck_standard_uuid) {
        this.fselfcheck_standard_uuid = fselfcheck_standard_uuid;
    }

    /**
     * These accessor names are cased differently from the field. A mapper that works from getters
     * sees a property named after these methods, while one that reads fields sees
     * fselfcheck_standard.
     */
    public String getFSelfCheck_Standard() {
        return fselfcheck_standard;
    }

    public void setFSelfCheck_Standard(String fselfcheck_standard) {
        this.fselfcheck_standard = fselfcheck_standard;
    }
}
