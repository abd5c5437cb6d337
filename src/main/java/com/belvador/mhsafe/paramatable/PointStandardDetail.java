/*
 * Serializable description of one patrol standard item at a point. It holds the standard type and
 * text, the recorded result and fault flag, content name, type, unit and value, the business line
 * id, the object name, an attachment flag and an attachment list. PointStandardDetailData groups
 * these items in its standardlists.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检点标准
 */
public class PointStandardDetail implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialized form readable across compatible field changes;
	 * PointStandardDetailData declares the same number, which is allowed because the id is per
	 * class.
	 */
	private static final long serialVersionUID = -1027698420303325863L;
	private String standard_type;
	private String fpatrolstandard;
	private String fpatrol_result;
	private String fis_fault;
	private String exe_uuid;
	private String finpit_type;
	private String fcontent;
	private String fcontent_name;
	private String fcontent_type;
	private String fcontent_unit;
	private String fpatrolbusdtl_uuid;
	private String fobject_name;
	/**
	 * Because this field is named isAttach, its accessors are isAttach() and setAttach(boolean),
	 * and JavaBeans introspection reports the property as attach; it defaults to false.
	 */
	private boolean isAttach;
	/**
	 * There is no initializer, so getAttachmentlist returns null until a list is set, unlike the
	 * lists in PointPatrolDetailResp.
	 */
	private List<AttachmentParam> attachmentlist;

	public String getFobject_name() {
		return fobject_name;
	}

	public void setFobject_name(String fobject_name) {
		this.fobject_name = fobject_name;
	}

	public String getStandard_type() {
		return standard_type;
	}

	public void setStandard_type(String standard_type) {
		this.standard_type = standard_type;
	}

	public String getFpatrolstandard() {
		return fpatrolstandard;
	}

	public void setFpatrolstandard(String fpatrolstandard) {
		this.fpatrolstandard = fpatrolstandard;
	}

	public String getFpatrol_result() {
		return fpatrol_result;
	}

	public void setFpatrol_result(String fpatrol_result) {
		this.fpatrol_result = fpatrol_result;
	}

	public String getFis_fault() {
		return fis_fault;
	}

	public void setFis_fault(String fis_fault) {
		this.fis_fault = fis_fault;
	}

	public String getExe_uuid() {
		return exe_uuid;
	}

	public void setExe_uuid(String exe_uuid) {
		this.exe_uuid = exe_uuid;
	}

	public String getFinpit_type() {
		return finpit_type;
	}

	public void setFinpit_type(String finpit_type) {
		this.finpit_type = finpit_type;
	}

	public String getFcontent() {
		return fcontent;
	}

	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}

	public String getFcontent_name() {
		return fcontent_name;
	}

	public void setFcontent_name(String fcontent_name) {
		this.fcontent_name = fcontent_name;
	}

	public String getFcontent_type() {
		return fcontent_type;
	}

	public void setFcontent_type(String fcontent_type) {
		this.fcontent_type = fcontent_type;
	}

	public String getFcontent_unit() {
		return fcontent_unit;
	}

	public void setFcontent_unit(String fcontent_unit) {
		this.fcontent_unit = fcontent_unit;
	}

	public List<AttachmentParam> getAttachmentlist() {
		return attachmentlist;
	}

	public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
		this.attachmentlist = attachmentlist;
	}

	public String getFpatrolbusdtl_uuid() {
		return fpatrolbusdtl_uuid;
	}

	public void setFpatrolbusdtl_uuid(String fpatrolbusdtl_uuid) {
		this.fpatrolbusdtl_uuid = fpatrolbusdtl_uuid;
	}

	public boolean isAttach() {
		return isAttach;
	}

	/**
	 * Plain assignment works without this. because the parameter is named attach, not isAttach.
	 */
	public void setAttach(boolean attach) {
		isAttach = attach;
	}

}
