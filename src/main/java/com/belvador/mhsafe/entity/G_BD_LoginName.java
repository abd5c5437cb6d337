/*
 * Serializable row model for a remembered login name, keyed by the string _fid, with a used flag
 * and a version number. Every field is a column through @AnnotationColumns; the class has getters
 * and setters only.
 */
package com.belvador.mhsafe.entity;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class G_BD_LoginName implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key; its accessors sit just below it, before the other fields.
     */
    @AnnotationColumns(isPrimary = true)
    private String _fid;
    public String get_fid() {
        return _fid;
    }

    public void set_fid(String _fid) {
        this._fid = _fid;
    }

    @AnnotationColumns
    private String loginname;

    @AnnotationColumns
    private String isused;

    public String getIsused() {
        return isused;
    }

    public void setIsused(String isused) {
        this.isused = isused;
    }

    /**
     * Long wrapper, so a row without a version leaves it null.
     */
    @AnnotationColumns
    private Long fversion;

    public Long getFversion() {
        return fversion;
    }

    public void setFversion(Long fversion) {
        this.fversion = fversion;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
