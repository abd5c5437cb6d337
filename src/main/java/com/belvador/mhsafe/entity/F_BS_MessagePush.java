/*
 * Serializable row model for a pushed message: object type and id, business type, unit, title,
 * content, send target, record time, read flag, province and person id, with plain getters and
 * setters. Every field carries @AnnotationColumns, and fmessage_uuid is the primary key. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding or removing
 * fields changes it for already serialized instances. When SynchroDataAsy fills this class, Gson
 * maps JSON keys to the fields of the same name.
 */
package com.belvador.mhsafe.entity;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

// 消息推送
@AnnotationTables
public class F_BS_MessagePush implements Serializable {


    /**
     * Primary key; it is the only field with isPrimary set.
     */
    @AnnotationColumns(isPrimary = true)
    private String fmessage_uuid;    //消息编号

    @AnnotationColumns
    private String fobject_type;
    @AnnotationColumns
    private String fobject_uuid;


    @AnnotationColumns
    private String fbus_type;   //业务类型


    @AnnotationColumns
    private String fsocial_uuid;   //防火单位，派出单位，建筑单位

    @AnnotationColumns
    private String fmessage_title; //标题
    @AnnotationColumns
    private String fmessage_content; //内容
    @AnnotationColumns
    private String fsendobjecttype;
    @AnnotationColumns
    private String fsendobject;
    /**
     * A Long, so a JSON value such as 1500 becomes 1500L; a null or absent key leaves it null.
     */
    @AnnotationColumns
    private Long frecordtime;
    /**
     * A Boolean here, whereas the notice class keeps fis_read as a String; the same JSON value
     * suits only one of the two.
     */
    @AnnotationColumns
    private Boolean fis_read;
    @AnnotationColumns
    private String fprovince_id;//省份编号
     /**
      * Declared last but given the first getter and setter below; field order and method order
      * differ.
      */
     @AnnotationColumns
    private String person_uuid;

    public String getPerson_uuid() {
        return person_uuid;
    }

    public void setPerson_uuid(String person_uuid) {
        this.person_uuid = person_uuid;
    }

    public String getFmessage_uuid() {
        return fmessage_uuid;
    }

    public void setFmessage_uuid(String fmessage_uuid) {
        this.fmessage_uuid = fmessage_uuid;
    }

    public String getFbus_type() {
        return fbus_type;
    }

    public void setFbus_type(String fbus_type) {
        this.fbus_type = fbus_type;
    }

    public String getFsocial_uuid() {
        return fsocial_uuid;
    }

    public void setFsocial_uuid(String fsocial_uuid) {
        this.fsocial_uuid = fsocial_uuid;
    }

    public String getFmessage_title() {
        return fmessage_title;
    }

    public void setFmessage_title(String fmessage_title) {
        this.fmessage_title = fmessage_title;
    }

    public String getFmessage_content() {
        return fmessage_content;
    }

    public void setFmessage_content(String fmessage_content) {
        this.fmessage_content = fmessage_content;
    }

    public String getFsendobjecttype() {
        return fsendobjecttype;
    }

    public void setFsendobjecttype(String fsendobjecttype) {
        this.fsendobjecttype = fsendobjecttype;
    }

    public String getFsendobject() {
        return fsendobject;
    }

    public void setFsendobject(String fsendobject) {
        this.fsendobject = fsendobject;
    }

    public Long getFrecordtime() {
        return frecordtime;
    }

    public void setFrecordtime(Long frecordtime) {
        this.frecordtime = frecordtime;
    }

    public Boolean getFis_read() {
        return fis_read;
    }

    public void setFis_read(Boolean fis_read) {
        this.fis_read = fis_read;
    }

    public String getFprovince_id() {
        return fprovince_id;
    }

    public void setFprovince_id(String fprovince_id) {
        this.fprovince_id = fprovince_id;
    }

    public String getFobject_type() {
        return fobject_type;
    }

    public void setFobject_type(String fobject_type) {
        this.fobject_type = fobject_type;
    }

    public String getFobject_uuid() {
        return fobject_uuid;
    }

    public void setFobject_uuid(String fobject_uuid) {
        this.fobject_uuid = fobject_uuid;
    }
}
