/*
 * Serializable bean for one code and name pair, with fdic_code as the primary column and fdic_name
 * as a marked column.
 */
package com.belvador.mhsafe.entity.base;

import com.belvador.mhsafe.domain.AnnotationColumns;
import com.belvador.mhsafe.domain.AnnotationTables;

import java.io.Serializable;

/**
 * 附件上传类型
 */
@AnnotationTables
public class UploadTypeInfo implements Serializable {
	
	
	@AnnotationColumns(isPrimary=true)
	private String fdic_code;

	@AnnotationColumns
	private String fdic_name;
	/**
	 * Accessor names capitalize Code and Name while the fields stay lower-case; values pass
	 * through unchanged.
	 */
	public String getFdic_Code() {
		return fdic_code;
	}
	public void setFdic_Code(String fdic_Code) {
		this.fdic_code = fdic_Code;
	}
	public String getFdic_Name() {
		return fdic_name;
	}
	public void setFdic_Name(String fdic_Name) {
		this.fdic_name = fdic_Name;
	}

	

}
