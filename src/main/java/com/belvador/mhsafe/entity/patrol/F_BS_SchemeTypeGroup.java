/*
 * Holds one synced row, mapped to a local table and to JSON like the other patrol entities. If the
 * annotations set no column names and fields come back in declaration order, SqliteHelper creates
 * 'F_BS_SchemeTypeGroup (_fid TEXT, fpatrol_type TEXT, fpatrolscheme_uuid TEXT, isused TEXT,
 * fversion INTEGER, PRIMARY KEY (_fid))'.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 计划巡查类型（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class F_BS_SchemeTypeGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sole key; insert rejects a duplicate with -1.
	 */
	@AnnotationColumns(isPrimary = true)
	private String _fid;
	@AnnotationColumns
	private String fpatrol_type;
	@AnnotationColumns
	private String fpatrolscheme_uuid;
	@AnnotationColumns
	private String isused;
	/**
	 * A Long, so an absent value stays null rather than 0.
	 */
	@AnnotationColumns
	private Long fversion;

	public String get_fid() {
		return _fid;
	}

	public void set_fid(String _fid) {
		this._fid = _fid;
	}

	public String getFpatrol_type() {
		return fpatrol_type;
	}

	public void setFpatrol_type(String fpatrol_type) {
		this.fpatrol_type = fpatrol_type;
	}

	public String getFpatrolscheme_uuid() {
		return fpatrolscheme_uuid;
	}

	public void setFpatrolscheme_uuid(String fpatrolscheme_uuid) {
		this.fpatrolscheme_uuid = fpatrolscheme_uuid;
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
