/*
 * Holds a single RFID card value through a plain getter and setter, and unlike most classes here
 * it does not extend BaseParam.
 */
package com.belvador.mhsafe.paramatable;

public class CardNumParam {

    private String frfid;

    public String getFrfid() {
        return frfid;
    }

    public void setFrfid(String frfid) {
        this.frfid = frfid;
    }
}
