/*
 * Carries one maintenance record in detail: its id, task content, creation time and creator, the
 * on-site confirmer and their contact, the project and the social unit. It also holds state and
 * active flags, plus two lists, one of attachments and one of people. Every scalar is a String
 * stored exactly as set. The two lists are held by reference, so the object a caller passes in or
 * gets back is the one this record keeps. The nested DetailAttachBean describes a single
 * attachment entry.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the JVM derives one from the class structure, so adding or
 * removing a field changes it and older serialized instances no longer read back.
 */
public class MaintainRecordDetailResp implements Serializable {
    /**
     * Identifier of the maintenance record itself; the other uuid fields point to the people,
     * project and social unit it relates to.
     */
    private String f_bs_maintainrecord_uuid;
    private String f_taskcontent;
    /**
     * Creation time is an unparsed String; no format or time zone is enforced here.
     */
    private String fcreate_time;
    /**
     * Each uuid field is paired with a matching name field, such as fcreate_uuid with
     * fcreate_name; the two are set independently and nothing keeps them consistent.
     */
    private String fcreate_uuid;//员工
    private String fcreate_name;
    private String fconfiremer_uuid;
    private String fconfiremer_name;//现场负责人
    private String fconfiremer_link;//联系方式
    private String fdesc;
    private String fproject_uuid;
    private String fproject_name;
    private String fsocial_uuid;
    private String fsocial_name;
    /**
     * State and active flag are free-form Strings; this class does not restrict their values.
     */
    private String fstate;
    private String fis_active;
    /**
     * Both lists stay null until their setters run, so readers must handle null as well as an
     * empty list.
     */
    private List<DetailAttachBean> detail_attach;
    private List<DetailPersonBean> detail_person;

    public String getF_bs_maintainrecord_uuid() {
        return f_bs_maintainrecord_uuid;
    }

    public void setF_bs_maintainrecord_uuid(String f_bs_maintainrecord_uuid) {
        this.f_bs_maintainrecord_uuid = f_bs_maintainrecord_uuid;
    }

    public String getF_taskcontent() {
        return f_taskcontent;
    }

    public void setF_taskcontent(String f_taskcontent) {
        this.f_taskcontent = f_taskcontent;
    }

    public String getFcreate_time() {
        return fcreate_time;
    }

    public void setFcreate_time(String fcreate_time) {
        this.fcreate_time = fcreate_time;
    }

    public String getFcreate_uuid() {
        return fcreate_uuid;
    }

    public void setFcreate_uuid(String fcreate_uuid) {
        this.fcreate_uuid = fcreate_uuid;
    }

    public String getFcreate_name() {
        return fcreate_name;
    }

    public void setFcreate_name(String fcreate_name) {
        this.fcreate_name = fcreate_name;
    }

    public String getFconfiremer_uuid() {
        return fconfiremer_uuid;
    }

    public void setFconfiremer_uuid(String fconfiremer_uuid) {
        this.fconfiremer_uuid = fconfiremer_uuid;
    }

    public String getFconfiremer_name() {
        return fconfiremer_name;
    }

    public void setFconfiremer_name(String fconfiremer_name) {
        this.fconfiremer_name = fconfiremer_name;
    }

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    public String getFproject_name() {
        return fproject_name;
    }

    public void setFproject_name(String fproject_name) {
        this.fproject_name = fproject_name;
    }

    public String getFsocial_uuid() {
        return fsocial_uuid;
    }

    public void setFsocial_uuid(String fsocial_uuid) {
        this.fsocial_uuid = fsocial_uuid;
    }

    public String getFsocial_name() {
        return fsocial_name;
    }

    public void setFsocial_name(String fsocial_name) {
        this.fsocial_name = fsocial_name;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFis_active() {
        return fis_active;
    }

    public void setFis_active(String fis_active) {
        this.fis_active = fis_active;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this record.
     */
    public List<DetailAttachBean> getDetail_attach() {
        return detail_attach;
    }

    /**
     * Stores the caller's list reference directly; later changes the caller makes to that list
     * show up here.
     */
    public void setDetail_attach(List<DetailAttachBean> detail_attach) {
        this.detail_attach = detail_attach;
    }

    public List<DetailPersonBean> getDetail_person() {
        return detail_person;
    }

    public void setDetail_person(List<DetailPersonBean> detail_person) {
        this.detail_person = detail_person;
    }

    /**
     * These accessors belong to fconfiremer_link, which is declared with the other confirmer
     * fields.
     */
    public String getFconfiremer_link() {
        return fconfiremer_link;
    }

    public void setFconfiremer_link(String fconfiremer_link) {
        this.fconfiremer_link = fconfiremer_link;
    }

    /**
     * Declared static, so it can be built with new DetailAttachBean() without an enclosing
     * MaintainRecordDetailResp instance.
     */
    public static class DetailAttachBean {
        private String fattach_name;
        /**
         * The attachment type is a String and is compared as text.
         */
        private String fattach_type;//1/0

        public String getFattach_name() {
            return fattach_name;
        }

        public void setFattach_name(String fattach_name) {
            this.fattach_name = fattach_name;
        }

        public String getFattach_type() {
            return fattach_type;
        }

        public void setFattach_type(String fattach_type) {
            this.fattach_type = fattach_type;
        }
    }
}
