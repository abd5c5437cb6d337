/*
 * Holds the values for one user as a flat Serializable bean. Every field is a private String with
 * a plain getter and setter, and no method checks, converts or derives a value. Several values
 * exist twice under near-identical names, with and without a leading f: fuser_uuid and user_uuid,
 * flogin_name and login_name, fsys_code and sys_code, and fprovince_id and province_id. Each copy
 * is stored and read on its own, so filling one never fills the other. A field whose setter was
 * never called reads back as null.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java's default serialization computes one from the class's
 * structure. Adding, removing or renaming any field changes that value, and bytes written before
 * the change then fail to deserialize with InvalidClassException.
 */
public class UserInfoResp implements Serializable {
    /**
     * fuser_uuid and user_uuid are independent. Code that reads one must know which one its source
     * filled, because a value set on the other is not seen.
     */
    private String fuser_uuid;
    private String flogin_name;
    /**
     * flogin_pwd and login_pwd follow the same pairing rule. Each getter returns exactly the
     * String last passed to its own setter, and nothing here encodes or masks it.
     */
    private String flogin_pwd;
    /**
     * fsys_code and sys_code are likewise separate; neither setter touches the other, so the two
     * can disagree.
     */
    private String fsys_code;
    private String fperson_name;
    private String fmobile_tel;
    private String ffireperson_uuid;
    private String fserperson_uuid;
    private String fsocperson_uuid;
    private String ffingerprint;
    private String furl;
    private String frfid;
    /**
     * fprovince_id, province_id and province are three independent fields; setting any one leaves
     * the other two unchanged.
     */
    private String fprovince_id;
    private String fdescription;
    private String fcreator_id;
    private String fcreator_name;
    /**
     * fcreat_time and flast_edit_time are plain Strings, so sorting or comparing them needs
     * parsing first; nothing here checks their format.
     */
    private String fcreat_time;
    private String flast_editor_id;
    private String flast_editor_name;
    private String flast_edit_time;
    /**
     * fis_active, fisonline and fisforced_update hold text, not booleans, so testing them needs
     * String.equals. An unset one is null, so calling equals on the field would throw
     * NullPointerException; call it on the literal instead.
     */
    private String fis_active;
    /**
     * ftoken is stored as given. The getter returns the same String reference, which needs no copy
     * because String is immutable.
     */
    private String ftoken;
    private String fversion_id;
    private String freset;
    private String user_uuid;
    private String login_name;
    private String login_pwd;
    private String user_name;
    private String depart_uuid;
    private String depart_name;
    private String apptype;
    /**
     * fversione_description keeps its spelling in getFversione_description and
     * setFversione_description, so renaming the field means renaming both accessors and every
     * caller.
     */
    private String fversion_name;
    private String fversione_description;
    private String fisforced_update;
    private String fdefproject_name;
    private String fdefproject_uuid;
    /**
     * role_uuid and role_type are read and written separately; nothing here keeps them consistent
     * with each other.
     */
    private String role_uuid;
    private String role_type;
    private String sys_code;
    private String persontype;
    private String fisonline;
    private String fim_uuid;
    private String province_id;
    private String server_url;
    private String province;
    private String person_uuid;//用户登录时，所绑定的人员的uuid
    private String imgpath;
    private String fpartition_uuid;

    /**
     * Each getter below returns its field unchanged. Each setter overwrites its field with the
     * argument, accepting null and empty text without trimming or checks.
     */
    public String getFpartition_uuid() {
        return fpartition_uuid;
    }

    public void setFpartition_uuid(String fpartition_uuid) {
        this.fpartition_uuid = fpartition_uuid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * getLogin_pwd reads login_pwd, not flogin_pwd; getFlogin_pwd serves the other copy.
     */
    public String getLogin_pwd() {
        return login_pwd;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }

    public String getFdefproject_name() {
        return fdefproject_name;
    }

    public void setFdefproject_name(String fdefproject_name) {
        this.fdefproject_name = fdefproject_name;
    }

    public String getFdefproject_uuid() {
        return fdefproject_uuid;
    }

    public void setFdefproject_uuid(String fdefproject_uuid) {
        this.fdefproject_uuid = fdefproject_uuid;
    }

    public String getFtoken() {
        return ftoken;
    }

    public void setFtoken(String ftoken) {
        this.ftoken = ftoken;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    /**
     * getFuser_uuid returns only fuser_uuid; it does not fall back to user_uuid when the field is
     * null.
     */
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

    public String getFrfid() {
        return frfid;
    }

    public void setFrfid(String frfid) {
        this.frfid = frfid;
    }

    public String getFprovince_id() {
        return fprovince_id;
    }

    public void setFprovince_id(String fprovince_id) {
        this.fprovince_id = fprovince_id;
    }

    public String getFdescription() {
        return fdescription;
    }

    public void setFdescription(String fdescription) {
        this.fdescription = fdescription;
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

    public String getFlast_editor_id() {
        return flast_editor_id;
    }

    public void setFlast_editor_id(String flast_editor_id) {
        this.flast_editor_id = flast_editor_id;
    }

    public String getFlast_editor_name() {
        return flast_editor_name;
    }

    public void setFlast_editor_name(String flast_editor_name) {
        this.flast_editor_name = flast_editor_name;
    }

    public String getFlast_edit_time() {
        return flast_edit_time;
    }

    public void setFlast_edit_time(String flast_edit_time) {
        this.flast_edit_time = flast_edit_time;
    }

    public String getFis_active() {
        return fis_active;
    }

    public void setFis_active(String fis_active) {
        this.fis_active = fis_active;
    }

    public String getFreset() {
        return freset;
    }

    public void setFreset(String freset) {
        this.freset = freset;
    }

    /**
     * getUser_uuid likewise returns only user_uuid, with no fallback to fuser_uuid.
     */
    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getDepart_uuid() {
        return depart_uuid;
    }

    public void setDepart_uuid(String depart_uuid) {
        this.depart_uuid = depart_uuid;
    }

    /**
     * getProvince_id returns province_id alone; fprovince_id and province stay separate.
     */
    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getFversion_id() {
        return fversion_id;
    }

    public void setFversion_id(String fversion_id) {
        this.fversion_id = fversion_id;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getRole_uuid() {
        return role_uuid;
    }

    public void setRole_uuid(String role_uuid) {
        this.role_uuid = role_uuid;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getPerson_uuid() {
        return person_uuid;
    }

    public void setPerson_uuid(String person_uuid) {
        this.person_uuid = person_uuid;
    }

    public String getFversion_name() {
        return fversion_name;
    }

    public void setFversion_name(String fversion_name) {
        this.fversion_name = fversion_name;
    }

    public String getFversione_description() {
        return fversione_description;
    }

    public void setFversione_description(String fversione_description) {
        this.fversione_description = fversione_description;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getFisforced_update() {
        return fisforced_update;
    }

    public void setFisforced_update(String fisforced_update) {
        this.fisforced_update = fisforced_update;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    /**
     * getSys_code reads sys_code only; fsys_code has its own getter above.
     */
    public String getSys_code() {
        return sys_code;
    }

    public void setSys_code(String sys_code) {
        this.sys_code = sys_code;
    }

    public String getPersontype() {
        return persontype;
    }

    public void setPersontype(String persontype) {
        this.persontype = persontype;
    }

    public String getFisonline() {
        return fisonline;
    }

    public void setFisonline(String fisonline) {
        this.fisonline = fisonline;
    }

    public String getFim_uuid() {
        return fim_uuid;
    }

    public void setFim_uuid(String fim_uuid) {
        this.fim_uuid = fim_uuid;
    }

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public String getWebview_url() {
        return webview_url;
    }

    public void setWebview_url(String webview_url) {
        this.webview_url = webview_url;
    }
    /**
     * webview_url is declared after its accessors; a field's position in the class body does not
     * affect the methods that use it.
     */
    private String webview_url;
}
