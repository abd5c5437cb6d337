/*
 * Holds two string values, datecout and imgcout, with plain accessors and a readable toString.
 */
package com.belvador.mhsafe.paramatable;

public class DataBaseCout {

    private String datecout;
    private String imgcout;

    public String getDatecout() {
        return datecout;
    }

    public void setDatecout(String datecout) {
        this.datecout = datecout;
    }

    public String getImgcout() {
        return imgcout;
    }

    public void setImgcout(String imgcout) {
        this.imgcout = imgcout;
    }

    /**
     * Prints both values in quotes. For example, datecout 3 and imgcout 5 give
     * DataBaseCout{datecout='3', imgcout='5'}, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DataBaseCout{" +
                "datecout='" + datecout + '\'' +
                ", imgcout='" + imgcout + '\'' +
                '}';
    }
}
