/*
 * Adds only the emergency record identifier that an attachment query is keyed by; every other
 * field comes from BaseParam.
 */
package com.belvador.mhsafe.paramatable;

//应急事件附件集合
public class EmergencyImageParam extends BaseParam {
    private static final long serialVersionUID = 1L;
    private String femergency_rec_uuid;

    public String getFemergency_rec_uuid() {
        return femergency_rec_uuid;
    }

    public void setFemergency_rec_uuid(String femergency_rec_uuid) {
        this.femergency_rec_uuid = femergency_rec_uuid;
    }

}
