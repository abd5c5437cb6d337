/*
 * Holds one dictionary entry as a serializable bean with only getters and setters: a code and name
 * plus isused and fversion. AnnotationTables and AnnotationColumns mark the class and each field,
 * with _fid flagged isPrimary. The LoganSquare field-detection policy lets JSON mapping reach the
 * private fields through their accessors.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 系统字典（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class G_SY_SysDicinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@AnnotationColumns(isPrimary = true)
	private String _fid;
	/**
	 * fdic_code is a plain column here, not the key, whereas in NoPatrolReason the same field name
	 * is the primary column.
	 */
	@AnnotationColumns
	private String fdic_code;
	@AnnotationColumns
	private String fdic_name;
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

	public String getFdic_code() {
		return fdic_code;
	}

	public void setFdic_code(String fdic_code) {
		this.fdic_code = fdic_code;
	}

	public String getFdic_name() {
		return fdic_name;
	}

	public void setFdic_name(String fdic_name) {
		this.fdic_name = fdic_name;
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
