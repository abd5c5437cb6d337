/*
 * Holds filter and paging values as a plain bean extending BaseParam. These are uuid fields,
 * frfid, fqr_code and scan_type, ffloorn and fbuildn, a begindate/enddate pair, flag Strings and
 * boxed paging integers. Each accessor pair stores and returns its value unchanged with no
 * validation. Every field starts as null except istoday, which starts as "0".
 */
package com.belvador.mhsafe.paramatable;

public class ShopZoneRFIDProPrama  extends BaseParam {
	/**
	 * Whenever instances are serialized, this fixes the version number that Java serialization
	 * compares on reading, instead of one computed from the class members, so adding accessors
	 * does not by itself change it.
	 */
	private static final long serialVersionUID = 1L;
	private String fproject_uuid;
	private String fdeviceclass_uuid;
	private String fpatrol_uuid;
	private String fpartition_uuid;
	
	private String frfid;
	private String fqr_code;
	private String scan_type;
	
	private String ffloorn ;
	private String fbuildn ;
	
	/**
	 * isfilter is a boxed Integer, so it is null when unset and unboxing it into int throws
	 * NullPointerException; no particular values are enforced.
	 */
	private Integer isfilter;
	
	private String relation_type;
	
	/**
	 * begindate and enddate are raw Strings whose format and order are never checked, so an
	 * enddate earlier than begindate is stored as given.
	 */
	private String begindate;
	
	private String enddate;
	
	private String isrelation;
	private String persontype;
	private String fstatus; 
	/**
	 * istoday is the only field with a non-null default: a new instance returns "0" from
	 * getIstoday until setIstoday runs, and setIstoday(null) replaces the default with null.
	 */
	private String istoday = "0" ;
	private String business_type;
	/**
	 * pagesize and pagenow are boxed and start null, and nothing here limits them to positive
	 * values.
	 */
	private Integer pagesize;
	private Integer pagenow;
	public String getIstoday() {
		return istoday;
	}
	public void setIstoday(String istoday) {
		this.istoday = istoday;
	}
	public String getFstatus() {
		return fstatus;
	}
	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}
	public String getPersontype() {
		return persontype;
	}
	public void setPersontype(String persontype) {
		this.persontype = persontype;
	}
	public String getFpartition_uuid() {
		return fpartition_uuid;
	}
	public void setFpartition_uuid(String fpartition_uuid) {
		this.fpartition_uuid = fpartition_uuid;
	}
	public String getIsrelation() {
		return isrelation;
	}
	public void setIsrelation(String isrelation) {
		this.isrelation = isrelation;
	}
	public String getBegindate() {
		return begindate;
	}
	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getRelation_type() {
		return relation_type;
	}
	public void setRelation_type(String relation_type) {
		this.relation_type = relation_type;
	}
	public Integer getIsfilter() {
		return isfilter;
	}
	public void setIsfilter(Integer isfilter) {
		this.isfilter = isfilter;
	}
	public String getFbuildn() {
		return fbuildn;
	}
	public void setFbuildn(String fbuildn) {
		this.fbuildn = fbuildn;
	}
	public String getFfloorn() {
		return ffloorn;
	}
	public void setFfloorn(String ffloorn) {
		this.ffloorn = ffloorn;
	}
	public String getFqr_code() {
		return fqr_code;
	}
	public void setFqr_code(String fqr_code) {
		this.fqr_code = fqr_code;
	}
	public String getFrfid() {
		return frfid;
	}
	public void setFrfid(String frfid) {
		this.frfid = frfid;
	}
	public String getScan_type() {
		return scan_type;
	}
	public void setScan_type(String scan_type) {
		this.scan_type = scan_type;
	}
	public String getFdeviceclass_uuid() {
		return fdeviceclass_uuid;
	}
	public void setFdeviceclass_uuid(String fdeviceclass_uuid) {
		this.fdeviceclass_uuid = fdeviceclass_uuid;
	}
	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}
	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}
	public String getFproject_uuid() {
		return fproject_uuid;
	}
	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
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

}
