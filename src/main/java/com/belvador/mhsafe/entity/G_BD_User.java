/*
 * Serializable row model for a user account: login name and password, system code, person name,
 * phone, the three person-type ids, fingerprint and an active flag, keyed by fuser_uuid. Every
 * field except _id carries @AnnotationColumns. The class holds data only, with plain getters and
 * setters. If it is passed to SynchroDataAsy, Gson fills the fields whose names match the JSON
 * keys, and fields without a matching key stay null.
 */
package com.belvador.mhsafe.entity;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

// 用户
@AnnotationTables
public class G_BD_User implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long _id;
    /**
     * Primary key; it is the only field with isPrimary set.
     */
    @AnnotationColumns(isPrimary = true)
    private String fuser_uuid;
    @AnnotationColumns
    private String flogin_name;
    /**
     * Kept as the String it is given; this class neither transforms it nor checks it.
     */
    @AnnotationColumns
    private String flogin_pwd;
    @AnnotationColumns
    private String fsys_code;
    @AnnotationColumns
    private String fperson_name;
    @AnnotationColumns
    private String fmobile_tel;
    /**
     * The three person-id fields sit side by side; this class places no rule on how many of them
     * are set.
     */
    @AnnotationColumns
    private String ffireperson_uuid;//消防人员编号
    @AnnotationColumns
    private String fserperson_uuid;//特勤人员编号
    @AnnotationColumns
    private String fsocperson_uuid;//社会人员编号
    @AnnotationColumns
    private String ffingerprint;
    /**
     * Boolean wrapper, null when not supplied, so check for null before unboxing.
     */
    @AnnotationColumns
    private Boolean fis_active;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    public String getFuser_uuid() {
        return fuser_uuid;
    }

    public void setFuser_uuid(String fuser_uuid) {
        this.fuser_uuid = fuser_uuid;
    }

    public String getFlogin_name() {
        return flogin_name;
    }

    public void setFlogin_name(String flogin_name) {
        this.flogin_name = flogin_name;
    }

    public String getFlogin_pwd() {
        return flogin_pwd;
    }

    public void setFlogin_pwd(String flogin_pwd) {
        this.flogin_pwd = flogin_pwd;
    }

    public String getFsys_code() {
        return fsys_code;
    }

    public void setFsys_code(String fsys_code) {
        this.fsys_code = fsys_code;
    }

    public String getFperson_name() {
        return fperson_name;
    }

    public void setFperson_name(String fperson_name) {
        this.fperson_name = fperson_name;
    }

    public String getFmobile_tel() {
        return fmobile_tel;
    }

    public void setFmobile_tel(String fmobile_tel) {
        this.fmobile_tel = fmobile_tel;
    }

    public String getFfireperson_uuid() {
        return ffireperson_uuid;
    }

    public void setFfireperson_uuid(String ffireperson_uuid) {
        this.ffireperson_uuid = ffireperson_uuid;
    }

    public String getFserperson_uuid() {
        return fserperson_uuid;
    }

    public void setFserperson_uuid(String fserperson_uuid) {
        this.fserperson_uuid = fserperson_uuid;
    }

    public String getFsocperson_uuid() {
        return fsocperson_uuid;
    }

    public void setFsocperson_uuid(String fsocperson_uuid) {
        this.fsocperson_uuid = fsocperson_uuid;
    }

    public String getFfingerprint() {
        return ffingerprint;
    }

    public void setFfingerprint(String ffingerprint) {
        this.ffingerprint = ffingerprint;
    }

    public Boolean getFis_active() {
        return fis_active;
    }

    public void setFis_active(Boolean fis_active) {
        this.fis_active = fis_active;
    }
}
