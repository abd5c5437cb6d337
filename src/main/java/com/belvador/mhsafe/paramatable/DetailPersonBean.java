/*
 * Serializable row linking one person, by UUID and name, to a maintenance report through a
 * relation UUID and the report's UUID. All four values are strings behind plain accessors.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class DetailPersonBean implements Serializable {

    /**
     * The 32-character length in the notes is not enforced; values of any length, or null, are
     * stored as given.
     */
    private String fmainpersonrelation_uuid;		//维护UUID	字符	32
    private String f_bs_maintainrecord_uuid;	//上报UUID	字符	32
    private String fperson_uuid;			//人员UUID	字符	32
    private String fperson_name;			//人员	字符	32

    public String getFmainpersonrelation_uuid() {
        return fmainpersonrelation_uuid;
    }

    public void setFmainpersonrelation_uuid(String fmainpersonrelation_uuid) {
        this.fmainpersonrelation_uuid = fmainpersonrelation_uuid;
    }

    public String getF_bs_maintainrecord_uuid() {
        return f_bs_maintainrecord_uuid;
    }

    public void setF_bs_maintainrecord_uuid(String f_bs_maintainrecord_uuid) {
        this.f_bs_maintainrecord_uuid = f_bs_maintainrecord_uuid;
    }

    public String getFperson_uuid() {
        return fperson_uuid;
    }

    public void setFperson_uuid(String fperson_uuid) {
        this.fperson_uuid = fperson_uuid;
    }

    public String getFperson_name() {
        return fperson_name;
    }

    public void setFperson_name(String fperson_name) {
        this.fperson_name = fperson_name;
    }
}
