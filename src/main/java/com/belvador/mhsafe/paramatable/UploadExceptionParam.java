/*
 * Carries the fields of one reported device exception as a plain mutable bean: every private field
 * has a public getter and setter that read or write it directly, with no validation, defaults or
 * derived values. The fields cover the project, unit and point keys, the applicant and fault text,
 * and the creator, editor and timestamp audit trail. They also cover check and audit details,
 * location readings and an attachment list. All timestamps are plain strings, so their format is
 * whatever the caller supplies. It inherits whatever BaseParam declares, and nothing here
 * overrides or calls into it.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class UploadExceptionParam extends BaseParam{
    /**
     * Fields noted as required are not checked anywhere in this class; each stays null until its
     * setter runs, so any consumer must test for null itself.
     */
    private String fproject_uuid ;  //项目主键(必填)
    private String fsocial_uuid ;  //单位信息(必填)
    private String fobject_uuid ;  //点位(必填)
    private String ffault_type ; //异常类型
    private String fapplicant_uuid;  //申请人(选填)
    private String fapplicant_name; //申请人(选填)
    /**
     * The apply time and exception time are kept as free strings with no parsing, so an invalid or
     * empty value passes through unchanged.
     */
    private String fapply_datetime; //申请时间(选填)
    private String ffaultex_time;    //异常时间(选填)
    private String ffaultex_desc;    //异常描述(选填)
    private String ffault_desc;    //故障描述
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * adding to the returned list changes this object's contents; a null list stays null.
     */
    private List<AttachmentParam> attachmentlist;//附件-------
    private String fcreate_type; //数据来源(必填)
    /**
     * Validity and state are Strings rather than booleans or enums, so any text is accepted and
     * its meaning is decided by whoever reads it.
     */
    private String fis_active; //是否有效(必填)
    private String fcreator_id;// 当前登陆人ID-fcreator_id（当前登陆人ID）*(必填)-----
    private String fcreator_name;// 当前登陆人中文名称-fcreator_name（当前登陆人中文名称）*(必填)------
    /**
     * The seconds-precision format in the note is only a convention: the value is a String and
     * nothing in this class parses or rejects it.
     */
    private String fcreat_time;// 创建时间-fcreat_time（创建时间）*(必填，格式统一:(yyyy-MM-dd HH:mm:ss)，精确到秒)------
    private String flast_editor_id;// 最后编辑人ID-flast_editor_id（最后编辑人ID）*(必填)
    private String flast_edit_time;// 最后编辑时间-flast_edit_time（最后编辑时间）*(必填，格式统一:(yyyy-MM-dd HH:mm:ss)，精确到秒)
    private String fstate; //状态(必填)
    private String fprovince_id; //省份id(必填)
    private String fdescription;//异常描述(选填)-------
    /**
     * No code here fills this value; it is written only through its setter, like every other
     * field.
     */
    private String fdevfault_rec_uuid;//添加异常返回UUID
    private String devname; //点位名

    private String fobject_type; //  点位类型 ----
    private String fscheme_desc;// 检查描述(选填)
    private String fscheme_make_datetime;// 检查时间(选填)
    /**
     * A boxed Integer, so an unset budget reads as null rather than 0, and unboxing it into an int
     * without a null check throws NullPointerException.
     */
    private Integer fbudget ;
    private String fscheme_audit ; //检查审核(选填)
    private String faudit_datetime ; //审核时间(选填)
    private String faudit_name ; //审核人(选填)
    private String faudit_uuid ; //审核人uuid(选填)
    private String faudit_desc ; // 审核描述(选填)

    /**
     * The four location readings are boxed Doubles for the same reason: absent readings are null,
     * and arithmetic on them needs a null check first.
     */
    private Double fsealevel;  //海拔高度--
    private Double fprecision;  //精度--
    private Double latitude;
    private Double longitude ;
    

    
    /**
     * Accessors follow JavaBeans naming, so bean introspection derives property names from them;
     * getFproject_uuid gives the property fproject_uuid, and getLongitude gives longitude.
     */
    public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
    public Double getFsealevel() {
		return fsealevel;
	}
	public void setFsealevel(Double fsealevel) {
		this.fsealevel = fsealevel;
	}
	public Double getFprecision() {
		return fprecision;
	}
	public void setFprecision(Double fprecision) {
		this.fprecision = fprecision;
	}
	public String getDevname() {
		return devname;
	}
	public void setDevname(String devname) {
		this.devname = devname;
	}
	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}
	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}
	public String getFdevfault_rec_uuid() {
		return fdevfault_rec_uuid;
	}
	public void setFdevfault_rec_uuid(String fdevfault_rec_uuid) {
		this.fdevfault_rec_uuid = fdevfault_rec_uuid;
	}
	public String getFscheme_desc() {
		return fscheme_desc;
	}
	public void setFscheme_desc(String fscheme_desc) {
		this.fscheme_desc = fscheme_desc;
	}
	public String getFscheme_make_datetime() {
		return fscheme_make_datetime;
	}
	public void setFscheme_make_datetime(String fscheme_make_datetime) {
		this.fscheme_make_datetime = fscheme_make_datetime;
	}
	public Integer getFbudget() {
		return fbudget;
	}
	public void setFbudget(Integer fbudget) {
		this.fbudget = fbudget;
	}
	public String getFscheme_audit() {
		return fscheme_audit;
	}
	public void setFscheme_audit(String fscheme_audit) {
		this.fscheme_audit = fscheme_audit;
	}
	public String getFaudit_datetime() {
		return faudit_datetime;
	}
	public void setFaudit_datetime(String faudit_datetime) {
		this.faudit_datetime = faudit_datetime;
	}
	public String getFaudit_name() {
		return faudit_name;
	}
	public void setFaudit_name(String faudit_name) {
		this.faudit_name = faudit_name;
	}
	public String getFaudit_uuid() {
		return faudit_uuid;
	}
	public void setFaudit_uuid(String faudit_uuid) {
		this.faudit_uuid = faudit_uuid;
	}
	public String getFaudit_desc() {
		return faudit_desc;
	}
	public void setFaudit_desc(String faudit_desc) {
		this.faudit_desc = faudit_desc;
	}
	public String getFfaultex_time() {
		return ffaultex_time;
	}
	public void setFfaultex_time(String ffaultex_time) {
		this.ffaultex_time = ffaultex_time;
	}
	public String getFfaultex_desc() {
		return ffaultex_desc;
	}
	public void setFfaultex_desc(String ffaultex_desc) {
		this.ffaultex_desc = ffaultex_desc;
	}
	public String getFstate() {
		return fstate;
	}
	public void setFstate(String fstate) {
		this.fstate = fstate;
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
	/**
	 * This accessor reads a field declared further down; Java resolves field names across the
	 * whole class body, so declaration order has no effect.
	 */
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
	public String getFscheme_make_uuid() {
		return fscheme_make_uuid;
	}
	public void setFscheme_make_uuid(String fscheme_make_uuid) {
		this.fscheme_make_uuid = fscheme_make_uuid;
	}
	/**
	 * These three fields sit among the methods but behave exactly like the ones at the top, so
	 * moving them would not change behaviour.
	 */
	private String flast_editor_name; //最后编辑人(必填)
    private String fscheme_make_uuid; //实施人uuid(选填)
    private String fscheme_make_name; //实施人(选填)
	public String getFscheme_make_name() {
		return fscheme_make_name;
	}
	public void setFscheme_make_name(String fscheme_make_name) {
		this.fscheme_make_name = fscheme_make_name;
	}
	public String getFcreate_type() {
		return fcreate_type;
	}
	public String getFobject_type() {
		return fobject_type;
	}
	public void setFobject_type(String fobject_type) {
		this.fobject_type = fobject_type;
	}
	/**
	 * The order of setters and getters in the class body is irrelevant; this setter pairs with
	 * getFcreate_type above.
	 */
	public void setFcreate_type(String fcreate_type) {
		this.fcreate_type = fcreate_type;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFsocial_uuid() {
		return fsocial_uuid;
	}
	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
	}
	public String getFobject_uuid() {
		return fobject_uuid;
	}
	public void setFobject_uuid(String fobject_uuid) {
		this.fobject_uuid = fobject_uuid;
	}
	public String getFfault_type() {
		return ffault_type;
	}
	public void setFfault_type(String ffault_type) {
		this.ffault_type = ffault_type;
	}
	public String getFapplicant_uuid() {
		return fapplicant_uuid;
	}
	public void setFapplicant_uuid(String fapplicant_uuid) {
		this.fapplicant_uuid = fapplicant_uuid;
	}
	public String getFapplicant_name() {
		return fapplicant_name;
	}
	public void setFapplicant_name(String fapplicant_name) {
		this.fapplicant_name = fapplicant_name;
	}
	public String getFapply_datetime() {
		return fapply_datetime;
	}
	public void setFapply_datetime(String fapply_datetime) {
		this.fapply_datetime = fapply_datetime;
	}
	public String getFfault_desc() {
		return ffault_desc;
	}
	public void setFfault_desc(String ffault_desc) {
		this.ffault_desc = ffault_desc;
	}

	
	
	
}
