/*
 * Holds one reason entry as a code and name pair, in a serializable bean with only accessors.
 * Unlike G_SY_SysDicinfo it has no _fid field: fdic_code itself is the column flagged isPrimary.
 */
package com.belvador.mhsafe.entity.patrol;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 未巡查原因
 */
@AnnotationTables
public class NoPatrolReason implements Serializable {

	private static final long serialVersionUID = 1L;

	@AnnotationColumns(isPrimary = true)
	private String fdic_code;
	@AnnotationColumns
	private String fdic_name;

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

}
