/*
 * Serializable bean for one code and name pair: fdic_code is the primary column, fdic_name a
 * marked column, and ischoose an unmarked selection flag.
 */
package com.belvador.mhsafe.entity.base;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 证件类型
 */
@AnnotationTables
public class MisdicInFo implements Serializable {
	
	
	@AnnotationColumns(isPrimary=true)
	private String fdic_code;

	@AnnotationColumns
	private String fdic_name;
	
	private boolean ischoose;//是否已选
	
	
	/**
	 * Named ischoose() rather than the get or is form paired with setIschoose; the primitive flag
	 * is false until set.
	 */
	public boolean ischoose() {
		return ischoose;
	}
	public void setIschoose(boolean ischoose) {
		this.ischoose = ischoose;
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
	

}
