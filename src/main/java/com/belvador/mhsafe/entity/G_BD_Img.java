/*
 * Serializable row model for an image entry: file path, type, time, success flag, send count and
 * description, keyed by uuid. All fields except _id are columns through @AnnotationColumns.
 * toString lists every field for logging, in a fixed order that differs from the order of
 * declaration.
 */
package com.belvador.mhsafe.entity;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class G_BD_Img implements Serializable {

    private static final long serialVersionUID = 1L;
    private String _id;
    @AnnotationColumns
    private String bussdesc;
    @AnnotationColumns
    private String issucc;
    @AnnotationColumns
    private String path;
    @AnnotationColumns
    private Long sendcount;
    @AnnotationColumns
    private String time;
    @AnnotationColumns
    private String type;
    /**
     * Primary key, declared after the other columns.
     */
    @AnnotationColumns(isPrimary = true)
    private String uuid;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getBussdesc() {
        return bussdesc;
    }

    public void setBussdesc(String bussdesc) {
        this.bussdesc = bussdesc;
    }

    public String getIssucc() {
        return issucc;
    }

    public void setIssucc(String issucc) {
        this.issucc = issucc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Long getSendcount() {
        return sendcount;
    }

    public void setSendcount(Long sendcount) {
        this.sendcount = sendcount;
    }

    /**
     * Quotes each String field, so a null path prints as path='null', while sendcount is unquoted,
     * for example sendcount=3.
     */
    @Override
    public String toString() {
        return "G_BD_Img{" +
                "_id='" + _id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", issucc='" + issucc + '\'' +
                ", sendcount=" + sendcount +
                ", bussdesc='" + bussdesc + '\'' +
                '}';
    }
}
