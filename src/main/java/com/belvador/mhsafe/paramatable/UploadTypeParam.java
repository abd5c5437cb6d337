/*
 * Wraps a single category name on top of BaseParam, exposed through one getter and setter.
 */
package com.belvador.mhsafe.paramatable;

public class UploadTypeParam extends BaseParam {
    private String fdic_name; //类别名称(必填)
	public String getFdic_name() {
		return fdic_name;
	}
	public void setFdic_name(String fdic_name) {
		this.fdic_name = fdic_name;
	}
    
    


}
