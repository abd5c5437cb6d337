/*
 * Pairs an RFID card value with a puuid for a visitor registration request; both are plain strings
 * added to BaseParam and stored exactly as set.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 访客登记
 */
public class CardParam extends BaseParam {

    private String frfid;
    private String puuid;

    public String getFrfid() {
        return frfid;
    }

    public void setFrfid(String frfid) {
        this.frfid = frfid;
    }

    public String getPuuid() {
        return puuid;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

}
