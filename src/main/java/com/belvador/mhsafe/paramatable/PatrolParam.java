/*
 * Collects request parameters for patrol queries and actions. These are a business type, paging
 * values, and optional identifiers for a patrol, device, project, scheme and patrol run, plus two
 * fault record identifiers, a user name and a patrol type. It extends BaseParam and adds only
 * getter and setter pairs, none of which checks its value.
 */
package com.belvador.mhsafe.paramatable;

public class PatrolParam extends BaseParam{
	private String business_type;
	/**
	 * Page size and current page are Integer rather than int, so an unset value is null and
	 * unboxing it without a check throws NullPointerException. No default or lower bound is
	 * applied here, so zero or negative values pass through.
	 */
	private Integer pagesize;
	private Integer pagenow;
	/**
	 * Each identifier is optional at this level: any combination may be null, and this class does
	 * not check which ones are present.
	 */
	private String fpatrol_uuid;
	private String fdevice_uuid;
	private String fproject_uuid;
	private String fpatrolscheme_uuid;
	private String user_name;
	private String fdevfault_rec_uuid;
	private String fmfault_rec_uuid;
	/**
	 * Patrol type and business type are free strings, and no set of allowed values is checked
	 * here.
	 */
	private String fpatrol_type;
	private String fpatrolbus_uuid;
	public String getFpatrolbus_uuid() {
		return fpatrolbus_uuid;
	}
	public void setFpatrolbus_uuid(String fpatrolbus_uuid) {
		this.fpatrolbus_uuid = fpatrolbus_uuid;
	}
	public String getFpatrol_type() {
		return fpatrol_type;
	}
	public void setFpatrol_type(String fpatrol_type) {
		this.fpatrol_type = fpatrol_type;
	}
	public String getFmfault_rec_uuid() {
		return fmfault_rec_uuid;
	}
	public void setFmfault_rec_uuid(String fmfault_rec_uuid) {
		this.fmfault_rec_uuid = fmfault_rec_uuid;
	}
	public String getFdevfault_rec_uuid() {
		return fdevfault_rec_uuid;
	}
	public void setFdevfault_rec_uuid(String fdevfault_rec_uuid) {
		this.fdevfault_rec_uuid = fdevfault_rec_uuid;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}
	public String getFpatrolscheme_uuid() {
		return fpatrolscheme_uuid;
	}
	public void setFpatrolscheme_uuid(String fpatrolscheme_uuid) {
		this.fpatrolscheme_uuid = fpatrolscheme_uuid;
	}
	public String getBusiness_type() {
		return business_type;
	}
	public void setBusiness_type(String business_type) {
		this.business_type = business_type;
	}
	public Integer getPagesize() {
		return pagesize;
	}
	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}
	public Integer getPagenow() {
		return pagenow;
	}
	public void setPagenow(Integer pagenow) {
		this.pagenow = pagenow;
	}
	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}
	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}
	public String getFdevice_uuid() {
		return fdevice_uuid;
	}
	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}
	
	
}
