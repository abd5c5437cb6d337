/*
 * Serializable response row pairing a question uuid with its title, both plain strings that are
 * read and written directly.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 热点问题-第二级
 *
 */

public class HelpSecondInfoResp implements Serializable {
    /**
     * Identifier of the question row, stored as given, null included.
     */
    private String fhelpinfoquestion_uuid;

    private String fquestion_title;//标题

    public String getFhelpinfoquestion_uuid() {
        return fhelpinfoquestion_uuid;
    }

    public void setFhelpinfoquestion_uuid(String fhelpinfoquestion_uuid) {
        this.fhelpinfoquestion_uuid = fhelpinfoquestion_uuid;
    }

    public String getFquestion_title() {
        return fquestion_title;
    }

    public void setFquestion_title(String fquestion_title) {
        this.fquestion_title = fquestion_title;
    }
}
