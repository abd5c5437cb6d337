/*
 * Holds one project record as a serializable bean whose only code is getters and setters. The
 * class is marked with AnnotationTables and every field with AnnotationColumns, with _fid flagged
 * isPrimary. The LoganSquare policy NONPRIVATE_FIELDS_AND_ACCESSORS lets that JSON library reach
 * these private fields through their accessors.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 项目信息（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class G_BD_ProjectInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets Java deserialization accept stored instances after a
	 * recompile, as long as the fields keep compatible types.
	 */
	private static final long serialVersionUID = 1L;

	@AnnotationColumns(isPrimary = true)
	private String _fid;
	@AnnotationColumns
	private String fproject_uuid;
	@AnnotationColumns
	private String fproject_name;
	@AnnotationColumns
	private String faddress;
	@AnnotationColumns
	private String ffire_system;
	@AnnotationColumns
	private String isused;
	/**
	 * fversion is a boxed Long, so it stays null until set, and a caller that unboxes it must
	 * allow for that.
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

	public String getFproject_name() {
		return fproject_name;
	}

	public void setFproject_name(String fproject_name) {
		this.fproject_name = fproject_name;
	}

	public String getFaddress() {
		return faddress;
	}

	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}

	public String getFfire_system() {
		return ffire_system;
	}

	public void setFfire_system(String ffire_system) {
		this.ffire_system = ffire_system;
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
