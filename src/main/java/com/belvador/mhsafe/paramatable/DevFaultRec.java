/*
 * Holds one device fault record as a serializable bean: the report, the repair scheme and its
 * budget, the audit decision, when and how the fault was cleared, the processing state, and
 * creation and edit stamps. Each getter returns its field as stored and each setter overwrites it,
 * with no checks, conversion or derived values, so a new instance starts with every field null.
 * All values, including times, amounts and dictionary codes, are Strings, which leaves parsing and
 * formatting to callers. Because the class implements Serializable, Java serialization writes
 * these fields by name, so renaming a field changes how saved data maps back.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * Plain data holder with no constructor logic, so callers fill it field by field through the
 * setters.
 */
public class DevFaultRec implements Serializable {

    /**
     * Name string kept alongside the id fields; no method here fills it from fobject_uuid or any
     * other field, so whoever builds the record must set it.
     */
    private String devname;
    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }
    /**
     * Project name stored independently of both project id fields below; changing either id leaves
     * this name unchanged.
     */
    private String project_name;
    public String getProject_name() {
        return project_name;
    }
    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
    /** 故障上报记录ID*/
    private String fdevfault_rec_uuid;
    /** 故障上报记录ID*/
    public String getFdevfault_rec_uuid() {
        // Returns the record id exactly as set; it stays null until the setter runs, since nothing
        // here generates one.
        return fdevfault_rec_uuid;
    }
    /** 故障上报记录ID*/
    public void setFdevfault_rec_uuid(String fdevfault_rec_uuid) {
        this.fdevfault_rec_uuid = fdevfault_rec_uuid;
    }

    /**
     上报方式:
     3、	隐患
     4、	巡检
     */
    private String fcreate_type;
    /**
     * Returns the report type as text, so callers compare strings such as "3" rather than numbers;
     * nothing here limits it to the listed codes.
     */
    public String getFcreate_type() {
        return fcreate_type;
    }

    public void setFcreate_type(String fcreate_type) {
        this.fcreate_type = fcreate_type;
    }

    /** 工程信息ID*/
    private String FProject_UUID;
    /** 工程
    信息ID*/
    public String getFProject_UUID() {
        // Reads the upper-case FProject_UUID field, which is a separate field from fproject_uuid;
        // setting one never changes the other.
        return FProject_UUID;
    }
    /** 工程信息ID*/
    public void setFProject_UUID(String FProject_UUID) {
        // Writes only FProject_UUID, so a later getFproject_uuid call still returns that field's
        // own value.
        this.FProject_UUID = FProject_UUID;
    }
    /**
     * Lower-case project id with its own accessors and no link to FProject_UUID; a record can hold
     * two different values here.
     */
    private String fproject_uuid;

    public String getFproject_uuid() {
        return fproject_uuid;
    }

    public void setFproject_uuid(String fproject_uuid) {
        this.fproject_uuid = fproject_uuid;
    }

    /**
     关联类型
     （引用字段：devie_info=设备信息）
     */
    private String fobject_type;
    /**
     关联类型
     （引用字段：devie_info=设备信息）
     */
    public String getFobject_type() {
        return fobject_type;
    }
    /**
     关联类型
     （引用字段：devie_info=设备信息）
     */
    public void setFobject_type(String fobject_type) {
        // Stores the relation type as given; it is not checked against fobject_uuid, so the two
        // should be set together.
        this.fobject_type = fobject_type;
    }

    /**
     关联类型的UUID
     （上报类型为 隐患 和巡检时：patrol_record字段）
     （上报类型为 故障时：故障的devfault_rec_uuid字段）
     */
    private String fobject_uuid;
    /**
     关联
     类型的UUID
     */
    public String getFobject_uuid() {
        // Returns the related id untouched; it is not validated against fcreate_type or
        // fobject_type in this class.
        return fobject_uuid;
    }
    /**
     关联类型的UUID
     */
    public void setFobject_uuid(String fobject_uuid) {
        this.fobject_uuid = fobject_uuid;
    }

    /**
     故障类型（字典：devfault_type）
     */
    private String ffault_type;
    /**
     故障类型（字典：devfault_type）
     */
    public String getFfault_type() {
        // Returns the fault type dictionary code as stored; no label lookup is done here.
        return ffault_type;
    }
    /**
     故障类型（字典：devfault_type）
     */
    public void setFfault_type(String ffault_type) {
        this.ffault_type = ffault_type;
    }

    /**
     申请人
     (user_info表关联键)
     */
    private String fapplicant_uuid;
    /**
     申请人(user_info表关联键)
     */
    public String getFapplicant_uuid() {
        // Returns the applicant's user key; nothing here requires it to be set when
        // fapplicant_name is.
        return fapplicant_uuid;
    }
    /**
     申请人(user_info表关联键)
     */
    public void setFapplicant_uuid(String fapplicant_uuid) {
        this.fapplicant_uuid = fapplicant_uuid;
    }

    /**
     申请人姓名
     （如果申请人不在user_info中存在有可能手动输入）
     */
    private String fapplicant_name;
    /**
     申请人姓名
     （如果申请人不在user_info中存在有可能手动输入）
     */
    public String getFapplicant_name() {
        return fapplicant_name;
    }
    /**
     申请人姓名
     （如果申请人不在user_info中存在有可能手动输入）
     */
    public void setFapplicant_name(String fapplicant_name) {
        // Sets the applicant name independently of fapplicant_uuid, so the two can disagree unless
        // callers keep them aligned.
        this.fapplicant_name = fapplicant_name;
    }

    /**
     申请时间
     */
    private String fapply_datetime;
    /**
     申请时间
     */
    public String getFapply_datetime() {
        // Returns the apply time as a raw string in whatever format the setter received; comparing
        // such strings orders them correctly only if both share one zero-padded format, since
        // "9:00" sorts after "10:00" as text.
        return fapply_datetime;
    }
    /**
     申请时间
     */
    public void setFapply_datetime(String fapply_datetime) {
        this.fapply_datetime = fapply_datetime;
    }

    /**
     故障描述
     */
    private String ffault_desc;
    /**
     故障描述
     */
    public String getFfault_desc() {
        return ffault_desc;
    }
    /**
     故障描述
     */
    public void setFfault_desc(String ffault_desc) {
        // Stores the fault description as given, with no trimming or length limit.
        this.ffault_desc = ffault_desc;
    }

    /**
     维修方案
     */
    private String fscheme_desc;
    /**
     维修方案
     */
    public String getFscheme_desc() {
        return fscheme_desc;
    }
    /**
     维修方案
     */
    public void setFscheme_desc(String fscheme_desc) {
        this.fscheme_desc = fscheme_desc;
    }

    /**
     制定人名称
     */
    private String fscheme_make_name;
    /**
     制定人名称
     */
    public String getFscheme_make_name() {
        // Maker name is held apart from fscheme_make_uuid; setting one does not fill the other.
        return fscheme_make_name;
    }
    /**
     制定人名称
     */
    public void setFscheme_make_name(String fscheme_make_name) {
        this.fscheme_make_name = fscheme_make_name;
    }

    /**
     制定人uuid（关联user_info)
     */
    private String fscheme_make_uuid;
    /**
     制定人uuid（关联user_info)
     */
    public String getFscheme_make_uuid() {
        return fscheme_make_uuid;
    }
    /**
     制定人uuid（关联user_info)
     */
    public void setFscheme_make_uuid(String fscheme_make_uuid) {
        this.fscheme_make_uuid = fscheme_make_uuid;
    }

    /**
     制定时间
     */
    private String fscheme_make_datetime;
    /**
     制定时间
     */
    public String getFscheme_make_datetime() {
        // Scheme time is a raw string, with the same text-ordering caveat as the apply time.
        return fscheme_make_datetime;
    }
    /**
     制定时间
     */
    public void setFscheme_make_datetime(String fscheme_make_datetime) {
        this.fscheme_make_datetime = fscheme_make_datetime;
    }

    /**
     预算金额
     */
    private String fbudget;
    /**
     预算金额
     */
    public String getFbudget() {
        // Returns the budget as text; arithmetic needs an explicit parse such as new
        // BigDecimal(getFbudget()), which throws NullPointerException on null and
        // NumberFormatException on non-numeric text.
        return fbudget;
    }
    /**
     预算金额
     */
    public void setFbudget(String fbudget) {
        this.fbudget = fbudget;
    }

    /**
     确认盖章方案
     （字典：audit_flag）
     */
    private String fscheme_audit;
    /**
     确认盖章方案(字典：audit_flag)
     */
    public String getFscheme_audit() {
        // Returns the audit flag dictionary code as text; no check ties it to faudit_datetime or
        // faudit_uuid being set.
        return fscheme_audit;
    }
    /**
     确认盖章方案(字典：audit_flag)
     */
    public void setFscheme_audit(String fscheme_audit) {
        this.fscheme_audit = fscheme_audit;
    }

    /**
     审核时间
     */
    private String faudit_datetime;
    /**
     审核时间
     */
    public String getFaudit_datetime() {
        return faudit_datetime;
    }
    /**
     审核时间
     */
    public void setFaudit_datetime(String faudit_datetime) {
        this.faudit_datetime = faudit_datetime;
    }

    /**
     审核人
     */
    private String faudit_name;
    /**
     审核人
     */
    public String getFaudit_name() {
        // Audit name is stored apart from faudit_uuid, so both need setting for a complete audit
        // entry.
        return faudit_name;
    }
    /**
     审核人
     */
    public void setFaudit_name(String faudit_name) {
        this.faudit_name = faudit_name;
    }

    /**
     审核人uuid
     */
    private String faudit_uuid;
    /**
     审核人uuid
     */
    public String getFaudit_uuid() {
        return faudit_uuid;
    }
    /**
     审核人uuid
     */
    public void setFaudit_uuid(String faudit_uuid) {
        this.faudit_uuid = faudit_uuid;
    }

    /**
     审核意见
     */
    private String faudit_desc;
    /**
     审核意见
     */
    public String getFaudit_desc() {
        return faudit_desc;
    }
    /**
     审核意见
     */
    public void setFaudit_desc(String faudit_desc) {
        this.faudit_desc = faudit_desc;
    }

    /**
     故障消除时间
     */
    private String ffaultex_time;
    /**
     故障消除时间
     */
    public String getFfaultex_time() {
        // Clearing time is a raw string; nothing here checks that it is later than the apply time.
        return ffaultex_time;
    }
    /**
     故障消除时间
     */
    public void setFfaultex_time(String ffaultex_time) {
        this.ffaultex_time = ffaultex_time;
    }

    /**
     故障消除描述
     */
    private String ffaultex_desc;
    /**
     故障消除描述
     */
    public String getFfaultex_desc() {
        return ffaultex_desc;
    }
    /**
     故障消除描述
     */
    public void setFfaultex_desc(String ffaultex_desc) {
        this.ffaultex_desc = ffaultex_desc;
    }

    /**
     处理状态（字典：devfault_state）
     */
    private String fstate;
    /**
     处理状态（字典：devfault_state）
     */
    public String getFstate() {
        // Returns the state code as text; moving a record to another state is just this setter,
        // with no enforced order of states.
        return fstate;
    }
    /**
     处理状态（字典：devfault_state）
     */
    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    /**
     省分公司ID
     */
    private String fprovince_id;
    /**
     省分公司ID
     */
    public String getFprovince_id() {
        return fprovince_id;
    }
    /**
     省分公司ID
     */
    public void setFprovince_id(String fprovince_id) {
        this.fprovince_id = fprovince_id;
    }

    /**
     备注
     */
    private String fdescription;
    /**
     备注
     */
    public String getFdescription() {
        // Free-text remark returned exactly as set.
        return fdescription;
    }
    /**
     备注
     */
    public void setFdescription(String fdescription) {
        this.fdescription = fdescription;
    }

    /**
     创建人ID
     */
    private String fcreator_id;
    /**
     创建人ID
     */
    public String getFcreator_id() {
        return fcreator_id;
    }
    /**
     创建人ID
     */
    public void setFcreator_id(String fcreator_id) {
        this.fcreator_id = fcreator_id;
    }

    /**
     创建人
     */
    private String fcreator_name;
    /**
     创建人
     */
    public String getFcreator_name() {
        return fcreator_name;
    }
    /**
     创建人
     */
    public void setFcreator_name(String fcreator_name) {
        this.fcreator_name = fcreator_name;
    }

    /**
     创建时间
     */
    private String fcreat_time;
    /**
     创建时间
     */
    public String getFcreat_time() {
        // Creation time is not filled automatically; it stays null until setFcreat_time is called.
        return fcreat_time;
    }
    /**
     创建时间
     */
    public void setFcreat_time(String fcreat_time) {
        this.fcreat_time = fcreat_time;
    }

    /**
     最后修改人ID
     */
    private String flast_editor_id;
    /**
     最后修改人ID
     */
    public String getFlast_editor_id() {
        // Last editor fields are not updated when other setters run, so callers must set id, name
        // and time together on each edit.
        return flast_editor_id;
    }
    /**
     最后修改人ID
     */
    public void setFlast_editor_id(String flast_editor_id) {
        this.flast_editor_id = flast_editor_id;
    }

    /**
     最后修改人
     */
    private String flast_editor_name;
    /**
     最后修改人
     */
    public String getFlast_editor_name() {
        return flast_editor_name;
    }
    /**
     最后修改人
     */
    public void setFlast_editor_name(String flast_editor_name) {
        this.flast_editor_name = flast_editor_name;
    }

    /**
     最后修改时间
     */
    private String flast_edit_time;
    /**
     最后修改时间
     */
    public String getFlast_edit_time() {
        return flast_edit_time;
    }
    /**
     最后修改时间
     */
    public void setFlast_edit_time(String flast_edit_time) {
        this.flast_edit_time = flast_edit_time;
    }

    /**
     是否有效
     */
    private String fis_active;
    /**
     是否有效
     */
    public String getFis_active() {
        // Returns the validity flag as a String rather than a Boolean, so callers compare text
        // values and must treat null as unset.
        return fis_active;
    }
    /**
     是否有效
     */
    public void setFis_active(String fis_active) {
        this.fis_active = fis_active;
    }
}
