/*
 * Serializable row model for news and notice messages, one private field per column with plain
 * getters and setters. Each instance field except _id carries @AnnotationColumns, and
 * fmessage_uuid is marked as the primary key. If the class is passed to SynchroDataAsy, its simple
 * name becomes the JSON key, and Gson fills the fields whose names match the keys of each element.
 * Text and time values are kept as Strings, and the active and read flags are Boolean wrappers.
 */
package com.belvador.mhsafe.entity;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

// 新闻消息通知
@AnnotationTables
public class F_BS_FireNewsNoticeInfo implements Serializable {
    /**
     * A fixed version id keeps earlier serialized instances readable after field changes that the
     * serializer tolerates; changing it makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long _id;


    /**
     * The only field marked as primary here; other fields use the default false.
     */
    @AnnotationColumns(isPrimary = true)
    private String fmessage_uuid;    //主键（消息编号）
    @AnnotationColumns
    private String fbus_type;   //业务类型
    @AnnotationColumns
    private String fsocial_uuid;
    @AnnotationColumns
    private String fmessage_content; //内容
    @AnnotationColumns
    private String fsendobjecttype;
    @AnnotationColumns
    private String fsendobject;
    /**
     * frecordtime is a String here, unlike the Long of the same name in F_BS_MessagePush, so JSON
     * for this class may carry it as text.
     */
    @AnnotationColumns
    private String frecordtime;
    /**
     * Two read flags exist: fis_read as a String and isread as a Boolean, each filled from its own
     * JSON key and never synchronised with the other.
     */
    @AnnotationColumns
    private String fis_read;
    @AnnotationColumns
    private String release_time;//发布时间
    @AnnotationColumns
    private String fprovince_id;//省份编号
    @AnnotationColumns
    private String fcreator_id;//创建人编号
    @AnnotationColumns
    private String fcreator_name;//创建人姓名
    @AnnotationColumns
    private String fcreat_time;//创建时间
    /**
     * Boolean wrappers stay null when the JSON lacks the key, so callers must check for null
     * before unboxing.
     */
    @AnnotationColumns
    private Boolean fis_active;//是否活动的
    @AnnotationColumns
    private Boolean isread;//已读
    @AnnotationColumns
    private String fmessage_title;//消息标题

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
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

    public String getFrecordtime() {
        return frecordtime;
    }

    public void setFrecordtime(String frecordtime) {
        this.frecordtime = frecordtime;
    }

    public String getFis_read() {
        return fis_read;
    }

    public void setFis_read(String fis_read) {
        this.fis_read = fis_read;
    }

    public String getFprovince_id() {
        return fprovince_id;
    }

    public void setFprovince_id(String fprovince_id) {
        this.fprovince_id = fprovince_id;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getFcreator_id() {
        return fcreator_id;
    }

    public void setFcreator_id(String fcreator_id) {
        this.fcreator_id = fcreator_id;
    }

    public String getFcreator_name() {
        return fcreator_name;
    }

    public void setFcreator_name(String fcreator_name) {
        this.fcreator_name = fcreator_name;
    }

    public String getFcreat_time() {
        return fcreat_time;
    }

    public void setFcreat_time(String fcreat_time) {
        this.fcreat_time = fcreat_time;
    }

    public Boolean getFis_active() {
        return fis_active;
    }

    public void setFis_active(Boolean fis_active) {
        this.fis_active = fis_active;
    }

    public Boolean getIsread() {
        return isread;
    }

    public void setIsread(Boolean isread) {
        this.isread = isread;
    }

    /**
     * Static accessor that always returns the constant 1L above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public void setFmessage_title(String fmessage_title) {
        this.fmessage_title = fmessage_title;
    }

    public String getFmessage_title() {
        return fmessage_title;
    }
}
