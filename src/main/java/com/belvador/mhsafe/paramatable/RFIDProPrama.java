/*
 * Mutable parameter holder, extending BaseParam, that carries request values about RFID and QR
 * tags, locations, date bounds, filtering and paging to the code that reads them. Each getter
 * returns exactly what its setter last stored, with no checks, conversion or defaults, so a field
 * never set reads back as null. Fields are independent: setting one never changes another, and no
 * call order is needed.
 */
package com.belvador.mhsafe.paramatable;

public class RFIDProPrama extends BaseParam {
	/**
	 * The serialization version is fixed at 1L. Changing it makes Java refuse, with
	 * InvalidClassException, any instance serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both date bounds are raw Strings. Nothing here parses them, enforces a format or checks that
	 * begindate comes before enddate.
	 */
	private String begindate;
	private String business_type;
	private String enddate;
	private String f_type;
	private String farean;
	private String fbuildn;
	private String fdeviceclass_uuid;
	private String ffloorn;
	private String flag;
	private String fpatrol_uuid;
	private String fproject_uuid;
	private String fqr_code;
	private String frfid;
	/**
	 * This is a boxed Integer rather than int, so an unset value stays null instead of 0. Unboxing
	 * getIsfilter() into an int throws NullPointerException if it was never set.
	 */
	private Integer isfilter;
	private String isrelation;
	/**
	 * The paging fields follow the same null-for-unset rule. Nothing here checks that pagenow or
	 * pagesize is positive, so 0 or negative values are stored as given.
	 */
	private Integer pagenow;
	private Integer pagesize;
	private String relation_type;
	private String scan_type;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getF_type() {
		return f_type;
	}

	public void setF_type(String f_type) {
		this.f_type = f_type;
	}

	public String getFarean() {
		return farean;
	}

	public void setFarean(String farean) {
		this.farean = farean;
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
