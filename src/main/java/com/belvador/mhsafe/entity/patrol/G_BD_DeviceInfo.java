/*
 * Carries one synced row through two paths. SqliteHelper turns each @AnnotationColumns field into
 * a TEXT column of the G_BD_DeviceInfo table, except the Long fversion, which becomes INTEGER.
 * LoganSquare reads and writes JSON through its non-private fields and accessors. A read fills
 * only the fields whose names match result columns case-insensitively, so a query that selects
 * just fdevicecnname yields objects with every other field null.
 */
package com.belvador.mhsafe.entity.patrol;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 设施信息（离线同步表，_fid为主键）
 */
@AnnotationTables
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class G_BD_DeviceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sole primary key; insert rejects a duplicate with -1.
	 */
	@AnnotationColumns(isPrimary = true)
	private String _fid;
	@AnnotationColumns
	private String fproject_uuid;
	@AnnotationColumns
	private String fdevice_uuid;
	@AnnotationColumns
	private String fdevicecnname;
	/**
	 * Kept as a String: insert stores the text verbatim, not as '1' or '0', so any conversion is
	 * left to callers.
	 */
	@AnnotationColumns
	private String fis_limit;
	@AnnotationColumns
	private String flimit_time;
	@AnnotationColumns
	private String point_address;
	@AnnotationColumns
	private String fdevicerfid;
	@AnnotationColumns
	private String fqr_code;
	@AnnotationColumns
	private String fdeviceclass;
	@AnnotationColumns
	private String isused;
	/**
	 * When compared with bound text arguments, the column's INTEGER affinity makes SQLite treat a
	 * numeric string as a number, so fversion > '5' holds for a stored 12.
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

	public String getFdevice_uuid() {
		return fdevice_uuid;
	}

	public void setFdevice_uuid(String fdevice_uuid) {
		this.fdevice_uuid = fdevice_uuid;
	}

	public String getFdevicecnname() {
		return fdevicecnname;
	}

	public void setFdevicecnname(String fdevicecnname) {
		this.fdevicecnname = fdevicecnname;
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

	public String getPoint_address() {
		return point_address;
	}

	public void setPoint_address(String point_address) {
		this.point_address = point_address;
	}

	public String getFdevicerfid() {
		return fdevicerfid;
	}

	public void setFdevicerfid(String fdevicerfid) {
		this.fdevicerfid = fdevicerfid;
	}

	public String getFqr_code() {
		return fqr_code;
	}

	public void setFqr_code(String fqr_code) {
		this.fqr_code = fqr_code;
	}

	public String getFdeviceclass() {
		return fdeviceclass;
	}

	public void setFdeviceclass(String fdeviceclass) {
		this.fdeviceclass = fdeviceclass;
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
