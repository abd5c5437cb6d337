/*
 * Holds one version record as a serializable bean with only getters and setters: a table name, a
 * version number, a project uuid, isused and fversion. Like the other entities it carries
 * AnnotationTables and AnnotationColumns, with _fid flagged primary. It has no LoganSquare
 * JsonObject annotation, so it is not set up for that library's JSON mapping.
 */
package com.belvador.mhsafe.entity.patrol;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 同步表版本（离线同步表，_fid为主键）
 */
@AnnotationTables
public class G_SY_TablesVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	@AnnotationColumns(isPrimary = true)
	private String _fid;
	/**
	 * ftables_ver_no is a String while fversion is a Long; they are separate fields and neither is
	 * derived from the other.
	 */
	@AnnotationColumns
	private String ftables_ver_no;
	@AnnotationColumns
	private String ftables_name;
	@AnnotationColumns
	private String fproject_uuid;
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

	public String getFtables_ver_no() {
		return ftables_ver_no;
	}

	public void setFtables_ver_no(String ftables_ver_no) {
		this.ftables_ver_no = ftables_ver_no;
	}

	public String getFtables_name() {
		return ftables_name;
	}

	public void setFtables_name(String ftables_name) {
		this.ftables_name = ftables_name;
	}

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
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
