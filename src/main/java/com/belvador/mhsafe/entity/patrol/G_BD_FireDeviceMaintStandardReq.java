/*
 * Maps one synced row to the local table G_BD_FireDeviceMaintStandardReq, one column per
 * @AnnotationColumns field. It maps to JSON through LoganSquare's detection of non-private fields
 * and accessors. fversion is the only INTEGER column; the rest are TEXT. onCreate uses CREATE
 * TABLE IF NOT EXISTS, so a changed field list reaches existing installs only after a database
 * version bump, whose onUpgrade drops the old table and its rows.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 消防设施维保标准（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class G_BD_FireDeviceMaintStandardReq implements Serializable {

	/**
	 * The fixed UID keeps Java serialization compatible across field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Sole primary key: a second insert with the same _fid returns -1 and the first row stays.
	 */
	@AnnotationColumns(isPrimary = true)
	private String _fid;
	@AnnotationColumns
	private String fsystem_uuid;
	@AnnotationColumns
	private String fmaint_standard_uuid;
	@AnnotationColumns
	private String fcheck_items;
	@AnnotationColumns
	private String fmaint_content;
	@AnnotationColumns
	private String fprovince_id;
	@AnnotationColumns
	private String fmaint_standard_type;
	@AnnotationColumns
	private String isused;
	/**
	 * A null value is stored as NULL and read back as null.
	 */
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

	public String getFmaint_standard_uuid() {
		return fmaint_standard_uuid;
	}

	public void setFmaint_standard_uuid(String fmaint_standard_uuid) {
		this.fmaint_standard_uuid = fmaint_standard_uuid;
	}

	public String getFcheck_items() {
		return fcheck_items;
	}

	public void setFcheck_items(String fcheck_items) {
		this.fcheck_items = fcheck_items;
	}

	public String getFmaint_content() {
		return fmaint_content;
	}

	public void setFmaint_content(String fmaint_content) {
		this.fmaint_content = fmaint_content;
	}

	public String getFprovince_id() {
		return fprovince_id;
	}

	public void setFprovince_id(String fprovince_id) {
		this.fprovince_id = fprovince_id;
	}

	public String getFmaint_standard_type() {
		return fmaint_standard_type;
	}

	public void setFmaint_standard_type(String fmaint_standard_type) {
		this.fmaint_standard_type = fmaint_standard_type;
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
