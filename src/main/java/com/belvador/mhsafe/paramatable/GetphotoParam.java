/*
 * Serializable holder for a single phototype string, set and read through one accessor pair with
 * no checks.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class GetphotoParam implements Serializable {
    private String phototype;

    public String getPhototype() {
        return phototype;
    }

    public void setPhototype(String phototype) {
        this.phototype = phototype;
    }
}
