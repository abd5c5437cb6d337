/*
 * Carries one RFID-tagged device's fields as plain strings and boxed numbers, read and written
 * only through getters and setters. The list adapters in this package read frid_no to choose the
 * bound or unbound icon. They build their rows from the class name, building, floor, fire zone and
 * position. Implementing Serializable lets the whole bean be written and read with Java
 * serialization.
 */
package com.belvador.mhsafe.activity.rfid;

import java.io.Serializable;

public class RFIDDeviceInfoBean implements Serializable{
	/**
	 * Java serialization compares this value when reading. A stream written with a different value
	 * fails with InvalidClassException, so change it only when the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String fsystem_uuid;
	private String fdev_class_uuid;
	private String fbuild;
	private String ffloor;
	private String ffire_pre;
	/**
	 * The paging values are held as strings, so any arithmetic on them needs parsing first.
	 */
	private String current_page;
	private String perpage_count;
	private String fproject_uuid;
	private String fsystem_name;
	private String fposition;
	/**
	 * Passed through Html.fromHtml by the RFID list adapter, so markup in this value is rendered
	 * rather than shown literally.
	 */
	private String fdevice_class_name;
	
	private String id;
	private String fprojectdevdtl_uuid;
	/**
	 * The list adapters show the bound icon when FuncUtils.isNull reports this value as not null.
	 * Their updateView methods write a value here after a binding.
	 */
	private String frid_no;
	
	/**
	 * Boxed, so it is null until set. Unboxing getIsFilter() into a boolean before then throws
	 * NullPointerException.
	 */
	private Boolean isFilter;//是否进行了过滤
	private String fmaintdev_dtl_uuid;
	
	private String isupload;//日常巡检中是否已经巡检并且已经上传到服务器
	
	/**
	 * Boxed, like hasChecked below, so null means never set, which is distinct from any number.
	 */
	private Integer hasExe;//日常巡检中是否已经巡检
	private Integer hasChecked;
	
	/**
	 * Coordinates are held as strings, not numbers.
	 */
	private String latitude;
	private String longitude;
	


	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getIsupload() {
		return isupload;
	}

	public void setIsupload(String isupload) {
		this.isupload = isupload;
	}

	public String getFmaintdev_dtl_uuid() {
		return fmaintdev_dtl_uuid;
	}

	public void setFmaintdev_dtl_uuid(String fmaintdev_dtl_uuid) {
		this.fmaintdev_dtl_uuid = fmaintdev_dtl_uuid;
	}

	public Boolean getIsFilter() {
		return isFilter;
	}

	public void setIsFilter(Boolean isFilter) {
		this.isFilter = isFilter;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public Integer getHasChecked() {
		return hasChecked;
	}

	public void setHasChecked(Integer hasChecked) {
		this.hasChecked = hasChecked;
	}

	public Integer getHasExe() {
		return hasExe;
	}

	public void setHasExe(Integer hasExe) {
		this.hasExe = hasExe;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}


	public String getFsystem_uuid() {
		return fsystem_uuid;
	}
	/**
	 * Declared among the methods, but serialized like every other non-transient field.
	 */
	private String frfidset_standard_uuid;
	public String getFrfidset_standard_uuid() {
		return frfidset_standard_uuid;
	}

	public void setFrfidset_standard_uuid(String frfidset_standard_uuid) {
		this.frfidset_standard_uuid = frfidset_standard_uuid;
	}

	public void setFsystem_uuid(String fsystem_uuid) {
		this.fsystem_uuid = fsystem_uuid;
	}
	public String getFdev_class_uuid() {
		return fdev_class_uuid;
	}
	public void setFdev_class_uuid(String fdev_class_uuid) {
		this.fdev_class_uuid = fdev_class_uuid;
	}
	public String getFbuild() {
		return fbuild;
	}
	public void setFbuild(String fbuild) {
		this.fbuild = fbuild;
	}
	public String getFfloor() {
		return ffloor;
	}
	public void setFfloor(String ffloor) {
		this.ffloor = ffloor;
	}
	public String getFfire_pre() {
		return ffire_pre;
	}
	public void setFfire_pre(String ffire_pre) {
		this.ffire_pre = ffire_pre;
	}

	public String getCurrent_page() {
		return current_page;
	}
	public void setCurrent_page(String current_page) {
		this.current_page = current_page;
	}
	public String getPerpage_count() {
		return perpage_count;
	}
	public void setPerpage_count(String perpage_count) {
		this.perpage_count = perpage_count;
	}
	public String getFprojectdevdtl_uuid() {
		return fprojectdevdtl_uuid;
	}
	public void setFprojectdevdtl_uuid(String fprojectdevdtl_uuid) {
		this.fprojectdevdtl_uuid = fprojectdevdtl_uuid;
	}
	public String getFsystem_name() {
		return fsystem_name;
	}
	public void setFsystem_name(String fsystem_name) {
		this.fsystem_name = fsystem_name;
	}

	public String getFdevice_class_name() {
		return fdevice_class_name;
	}
	public void setFdevice_class_name(String fdevice_class_name) {
		this.fdevice_class_name = fdevice_class_name;
	}
	public String getFrid_no() {
		return frid_no;
	}
	public void setFrid_no(String frid_no) {
		this.frid_no = frid_no;
	}
	public String getFposition() {
		return fposition;
	}
	public void setFposition(String fposition) {
		this.fposition = fposition;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	
}
