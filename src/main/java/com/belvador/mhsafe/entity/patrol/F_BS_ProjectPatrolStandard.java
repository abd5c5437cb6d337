/*
 * Maps one synced row to the local table of the same name through SqliteHelper's reflection over
 * its @AnnotationColumns fields. It maps to JSON through LoganSquare's detection of non-private
 * fields and accessors. Any SELECT whose column names match its fields without regard to case can
 * fill it, so 'FPATROL_UUID' fills fpatrol_uuid. Fields with no column in the result keep their
 * default null.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 点位巡查标准（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class F_BS_ProjectPatrolStandard implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key: a duplicate _fid makes insert return -1 instead of replacing the row, so to
	 * replace a row, delete the old one first.
	 */
	@AnnotationColumns(isPrimary = true)
	private String _fid;
	@AnnotationColumns
	private String fpatrolstandard_uuid;
	@AnnotationColumns
	private String fpatrol_uuid;
	@AnnotationColumns
	private String fpatrolstandard;
	@AnnotationColumns
	private String fjudgingtype;
	@AnnotationColumns
	private String fprovince_id;
	/**
	 * Declared String, so insert stores its text as is. A query passing Boolean true binds '1' and
	 * matches only rows whose text is exactly '1'.
	 */
	@AnnotationColumns
	private String fis_active;
	@AnnotationColumns
	private String fis_firestd;
	@AnnotationColumns
	private String finpit_type;
	@AnnotationColumns
	private String fcontent_type;
	@AnnotationColumns
	private String standard_type;
	@AnnotationColumns
	private String isused;
	/**
	 * Stored as INTEGER, the only numeric column here, so SQL ordering by it compares numbers,
	 * which puts 10 after 9.
	 */
	@AnnotationColumns
	private Long fversion;

	public String get_fid() {
		return _fid;
	}

	public void set_fid(String _fid) {
		this._fid = _fid;
	}

	public String getFpatrolstandard_uuid() {
		return fpatrolstandard_uuid;
	}

	public void setFpatrolstandard_uuid(String fpatrolstandard_uuid) {
		this.fpatrolstandard_uuid = fpatrolstandard_uuid;
	}

	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}

	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}

	public String getFpatrolstandard() {
		return fpatrolstandard;
	}

	public void setFpatrolstandard(String fpatrolstandard) {
		this.fpatrolstandard = fpatrolstandard;
	}

	public String getFjudgingtype() {
		return fjudgingtype;
	}

	public void setFjudgingtype(String fjudgingtype) {
		this.fjudgingtype = fjudgingtype;
	}

	public String getFprovince_id() {
		return fprovince_id;
	}

	public void setFprovince_id(String fprovince_id) {
		this.fprovince_id = fprovince_id;
	}

	public String getFis_active() {
		return fis_active;
	}

	public void setFis_active(String fis_active) {
		this.fis_active = fis_active;
	}

	public String getFis_firestd() {
		return fis_firestd;
	}

	public void setFis_firestd(String fis_firestd) {
		this.fis_firestd = fis_firestd;
	}

	public String getFinpit_type() {
		return finpit_type;
	}

	public void setFinpit_type(String finpit_type) {
		this.finpit_type = finpit_type;
	}

	public String getFcontent_type() {
		return fcontent_type;
	}

	public void setFcontent_type(String fcontent_type) {
		this.fcontent_type = fcontent_type;
	}

	public String getStandard_type() {
		return standard_type;
	}

	public void setStandard_type(String standard_type) {
		this.standard_type = standard_type;
	}

	public String getIsused() {
		return isused;
	}

	public void setIsused(String isused) {
		this.isused = isused;
	}

	public Long getFversion() {
		return fversion;
	}

	public void setFversion(Long fversion) {
		this.fversion = fversion;
	}

}
