/*
 * Maps one synced row to the local table of the same name, one column per @AnnotationColumns field
 * walked by SqliteHelper. It maps to JSON through LoganSquare's detection of non-private fields
 * and accessors. Query results are turned back into this class with its no-argument constructor.
 * Fields are filled by case-insensitive column name, and missing or NULL columns stay null.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 设施巡查标准（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class G_BD_PatrolStandard implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sole primary key; insert with an existing _fid returns -1.
	 */
	@AnnotationColumns(isPrimary = true)
	private String _fid;
	@AnnotationColumns
	private String fpatrolstandard_uuid;
	@AnnotationColumns
	private String fdeviceclass_uuid;
	@AnnotationColumns
	private String fpatrol_comment;
	@AnnotationColumns
	private String fsocial_uuid;
	@AnnotationColumns
	private String fprovince_id;
	/**
	 * fis_active and fis_general are Strings, so a query that compares them with a Boolean binds
	 * '1' or '0' and matches only that exact text.
	 */
	@AnnotationColumns
	private String fis_active;
	@AnnotationColumns
	private String fis_general;
	@AnnotationColumns
	private String isused;
	/**
	 * The only INTEGER column, so SQL ordering on it is numeric; all other fields map to TEXT.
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

	public String getFdeviceclass_uuid() {
		return fdeviceclass_uuid;
	}

	public void setFdeviceclass_uuid(String fdeviceclass_uuid) {
		this.fdeviceclass_uuid = fdeviceclass_uuid;
	}

	public String getFpatrol_comment() {
		return fpatrol_comment;
	}

	public void setFpatrol_comment(String fpatrol_comment) {
		this.fpatrol_comment = fpatrol_comment;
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

	public String getFis_active() {
		return fis_active;
	}

	public void setFis_active(String fis_active) {
		this.fis_active = fis_active;
	}

	public String getFis_general() {
		return fis_general;
	}

	public void setFis_general(String fis_general) {
		this.fis_general = fis_general;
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
