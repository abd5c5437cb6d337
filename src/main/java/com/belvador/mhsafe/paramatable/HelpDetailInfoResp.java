/*
 * Serializable response row holding a question's title and its full text as two plain strings,
 * each with one getter and setter and no checks.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 热点问题-第三级
 *
 */

public class HelpDetailInfoResp implements Serializable {
    private String fquestion_title;//标题

    private String fquestion_content;//详细问题

    public String getFquestion_title() {
        return fquestion_title;
    }

    public void setFquestion_title(String fquestion_title) {
        this.fquestion_title = fquestion_title;
    }

    public String getFquestion_content() {
        return fquestion_content;
    }

    public void setFquestion_content(String fquestion_content) {
        this.fquestion_content = fquestion_content;
    }
}
