/*
 * Serializable row model for a saved search entry, keyed by the string _fid, with the user id, the
 * search text, a version number, a used flag and a type, each a column through @AnnotationColumns.
 * Getters and setters only; nothing is derived.
 */
package com.belvador.mhsafe.entity;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class G_BD_HistorySearch implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key, held as a String rather than a number.
     */
    @AnnotationColumns(isPrimary = true)
    private String _fid;
    @AnnotationColumns
    private String fuser_uuid;
    @AnnotationColumns
    private String fsearch;
    /**
     * Wrapper type, so an absent version stays null instead of 0.
     */
    @AnnotationColumns
    private Long fversion;
    /**
     * Stored as a String, not a Boolean, so comparisons go by the text value.
     */
    @AnnotationColumns
    private String isused;
    @AnnotationColumns
    private String ftype;

    public String get_fid() {
        return this._fid;
    }

    public void set_fid(String _fid) {
        this._fid = _fid;
    }

    public Long getFversion() {
        return this.fversion;
    }

    public void setFversion(Long fversion) {
        this.fversion = fversion;
    }

    public String getIsused() {
        return this.isused;
    }

    public void setIsused(String isused) {
        this.isused = isused;
    }

    public String getFuser_uuid() {
        return this.fuser_uuid;
    }

    public void setFuser_uuid(String fuser_uuid) {
        this.fuser_uuid = fuser_uuid;
    }

    public String getFsearch() {
        return fsearch;
    }

    public void setFsearch(String fsearch) {
        this.fsearch = fsearch;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }
}
