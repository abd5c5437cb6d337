/*
 * Describes one synced row, kept both as JSON, with LoganSquare detecting its non-private fields
 * and accessors, and as a row of the local table named after the class, through the
 * @AnnotationColumns fields that SqliteHelper reads by reflection. Every column is TEXT except
 * fversion, which becomes INTEGER. onCreate only runs on a fresh database, and onUpgrade drops and
 * rebuilds every table. So adding or renaming a field here reaches existing databases only after a
 * version bump, which also wipes the stored rows.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 项目巡查点位（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class F_BS_ProjectPatrol implements Serializable {

	/**
	 * A fixed UID keeps Java deserialization compatible when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Sole primary key: inserting a second object with the same _fid returns -1 and keeps the
	 * first row. SQLite still accepts a null _fid, because a non-INTEGER primary key allows NULL.
	 */
	@AnnotationColumns(isPrimary = true)
	private String _fid;
	@AnnotationColumns
	private String fproject_uuid;
	@AnnotationColumns
	private String fpatrol_uuid;
	@AnnotationColumns
	private String fpatrol_code;
	@AnnotationColumns
	private String fis_limit;
	@AnnotationColumns
	private String flimit_time;
	@AnnotationColumns
	private String frfid;
	@AnnotationColumns
	private String fqr_code;
	@AnnotationColumns
	private String f_type;
	@AnnotationColumns
	private String fbuild;
	@AnnotationColumns
	private String ffloor;
	@AnnotationColumns
	private String farea;
	@AnnotationColumns
	private String faddressdesc;
	@AnnotationColumns
	private String isused;
	/**
	 * A null fversion is written as SQL NULL and, since queries skip NULL columns, comes back as
	 * null.
	 */
	@AnnotationColumns
	private Long fversion;

	public String get_fid() {
		return _fid;
	}

	public void set_fid(String _fid) {
		this._fid = _fid;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public String getFpatrol_uuid() {
		return fpatrol_uuid;
	}

	public void setFpatrol_uuid(String fpatrol_uuid) {
		this.fpatrol_uuid = fpatrol_uuid;
	}

	public String getFpatrol_code() {
		return fpatrol_code;
	}

	public void setFpatrol_code(String fpatrol_code) {
		this.fpatrol_code = fpatrol_code;
	}

	public String getFis_limit() {
		return fis_limit;
	}

	public void setFis_limit(String fis_limit) {
		this.fis_limit = fis_limit;
	}

	public String getFlimit_time() {
		return flimit_time;
	}

	public void setFlimit_time(String flimit_time) {
		this.flimit_time = flimit_time;
	}

	public String getFrfid() {
		return frfid;
	}

	public void setFrfid(String frfid) {
		this.frfid = frfid;
	}

	public String getFqr_code() {
		return fqr_code;
	}

	public void setFqr_code(String fqr_code) {
		this.fqr_code = fqr_code;
	}

	public String getF_type() {
		return f_type;
	}

	public void setF_type(String f_type) {
		this.f_type = f_type;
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

	public String getFarea() {
		return farea;
	}

	public void setFarea(String farea) {
		this.farea = farea;
	}

	public String getFaddressdesc() {
		return faddressdesc;
	}

	public void setFaddressdesc(String faddressdesc) {
		this.faddressdesc = faddressdesc;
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
