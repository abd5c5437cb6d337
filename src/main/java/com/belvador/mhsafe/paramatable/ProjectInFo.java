/*
 * Serializable project id and name pair carrying AnnotationTables. fproject_uuid is annotated with
 * isPrimary set to true, and fproject_name carries a plain AnnotationColumns.
 */
package com.belvador.mhsafe.paramatable;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class ProjectInFo implements Serializable {
	@AnnotationColumns(isPrimary = true)
	private String fproject_uuid;
	/**
	 * Unlike PersonManagementMessageParam, every field in this class carries AnnotationColumns.
	 */
	@AnnotationColumns
	private String fproject_name;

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

}
