/*
 * Holds one emergency entry as Strings: name, identifier, duty, description and type, each exposed
 * by a getter and setter with no validation.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * Does not extend BaseParam, so Java serialization writes exactly these five fields; all start as
 * null.
 */
public class AuthorityResp implements Serializable {

    private String femergency_name;
    private String femergency_uuid;
    private String femergency_duty;
    private String fdescription;
    /**
     * The type is free text; this class enforces no allowed set of values.
     */
    private String femergency_type;

    public String getFemergency_name() {
        return femergency_name;
    }

    public void setFemergency_name(String femergency_name) {
        this.femergency_name = femergency_name;
    }

    public String getFemergency_uuid() {
        return femergency_uuid;
    }

    public void setFemergency_uuid(String femergency_uuid) {
        this.femergency_uuid = femergency_uuid;
    }

    public String getFemergency_duty() {
        return femergency_duty;
    }

    public void setFemergency_duty(String femergency_duty) {
        this.femergency_duty = femergency_duty;
    }

    public String getFdescription() {
        return fdescription;
    }

    public void setFdescription(String fdescription) {
        this.fdescription = fdescription;
    }

    public String getFemergency_type() {
        return femergency_type;
    }

    public void setFemergency_type(String femergency_type) {
        this.femergency_type = femergency_type;
    }
}
