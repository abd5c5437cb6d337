/*
 * Holds one synced row, and LoganSquare maps it to JSON through its non-private fields and
 * accessors. SqliteHelper builds its table from the @AnnotationColumns fields. If no column names
 * are set and the fields come back in declaration order, this gives '(_fid TEXT, fsystem_uuid
 * TEXT, fsystem_name TEXT, isused TEXT, fversion INTEGER, PRIMARY KEY (_fid))'.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 消防系统（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class G_BD_FireSystemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sole primary key: a duplicate makes insert return -1 and keep the old row.
	 */
	@AnnotationColumns(isPrimary = true)
	private String _fid;
	@AnnotationColumns
	private String fsystem_uuid;
	@AnnotationColumns
	private String fsystem_name;
	@AnnotationColumns
	private String isused;
	@AnnotationColumns
	private Long fversion;

	public String get_fid() {
		return _fid;
	}

	public void set_fid(String _fid) {
		this._fid = _fid;
	}

	public String getFsystem_uuid() {
		return fsystem_uuid;
	}

	public void setFsystem_uuid(String fsystem_uuid) {
		this.fsystem_uuid = fsystem_uuid;
	}

	public String getFsystem_name() {
		return fsystem_name;
	}

	public void setFsystem_name(String fsystem_name) {
		this.fsystem_name = fsystem_name;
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
