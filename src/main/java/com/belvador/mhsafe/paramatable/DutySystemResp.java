/*
 * Entity for one duty record. It holds ids and names for department, person, creator and owning
 * unit, a publish date, content, a description, and flags for public display, active state and
 * duty type. Every value is a string, dates and flags included, so formats and allowed values are
 * set by whoever fills the object. Getters return what the setters stored, with null as the
 * default.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * @类名: DutySystemResp.java
 * @包名: com.belvador.mhsafe.paramatable
 * @函数: 值班制度实体类
 */
public class DutySystemResp implements Serializable {
   /**
    * Fixed serialization version for this directly Serializable class; changing it makes streams
    * written with the old value fail to deserialize.
    */
   private static final long serialVersionUID = 1L;
	
    private String fduty_uuid;
	private String finfo_name;// 通知标题
	private String promulgationdate;// 通知发布日期
	private String fcontent;// 通知内容
	private String fdepart_uuid;// 通知部门id
	private String fdepart_name;// 通知部门name
	private String fperson_uuid;// 通知人员id
	private String fperson_name;// 通知人员name
	/**
	 * The '0'/'1' flag values are text, so test them with string equality, e.g.
	 * "1".equals(getFis_public()), not with == or by relying on integer parsing.
	 */
	private String fis_public;// 是否公示(0:私有,默认 1:公示)
	private String fsocial_uuid;// 通知所属单位id
	private String fprovince_id;// 行政区域id
	private String fdescription;// 描述
	private String fcreator_id;// 创建人id
	private String fcreator_name;// 创建人name
	/**
	 * Creation time and promulgation date are strings with no parsing, so sorting them as text
	 * gives date order only if every writer uses one fixed-width format.
	 */
	private String fcreat_time;// 创建时间
	private String fis_active;// 是否有效(0:无效 ,1:有效)
	/**
	 * The same string-flag rule applies here. One class serves both duty records and duty tables,
	 * and only this field tells them apart.
	 */
	private String fduty_type;// 获取 值班制度/值班表标识 （0，1）
	
	
	
	public String getFduty_uuid() {
		return fduty_uuid;
	}
	public void setFduty_uuid(String fduty_uuid) {
		this.fduty_uuid = fduty_uuid;
	}
	public String getFduty_type() {
		return fduty_type;
	}
	public void setFduty_type(String fduty_type) {
		this.fduty_type = fduty_type;
	}
	
	public String getFinfo_name() {
		return finfo_name;
	}
	public void setFinfo_name(String finfo_name) {
		this.finfo_name = finfo_name;
	}
	public String getFcontent() {
		return fcontent;
	}
	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}
	public String getPromulgationdate() {
		return promulgationdate;
	}
	public void setPromulgationdate(String promulgationdate) {
		this.promulgationdate = promulgationdate;
	}
	
	public String getFdepart_uuid() {
		return fdepart_uuid;
	}
	public void setFdepart_uuid(String fdepart_uuid) {
		this.fdepart_uuid = fdepart_uuid;
	}
	
	public String getFdepart_name() {
		return fdepart_name;
	}
	public void setFdepart_name(String fdepart_name) {
		this.fdepart_name = fdepart_name;
	}
	public String getFperson_uuid() {
		return fperson_uuid;
	}
	public void setFperson_uuid(String fperson_uuid) {
		this.fperson_uuid = fperson_uuid;
	}
	
	public String getFperson_name() {
		return fperson_name;
	}
	public void setFperson_name(String fperson_name) {
		this.fperson_name = fperson_name;
	}
	
	public String getFis_public() {
		return fis_public;
	}
	public void setFis_public(String fis_public) {
		this.fis_public = fis_public;
	}
	public String getFsocial_uuid() {
		return fsocial_uuid;
	}
	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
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
	public String getFis_active() {
		return fis_active;
	}
	public void setFis_active(String fis_active) {
		this.fis_active = fis_active;
	}
	
}
