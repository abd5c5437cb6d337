/*
 * Serializable pair of fdic_code and fdic_name strings with plain accessors; both start null and
 * nothing here ties the name to the code.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class G_SY_sysdicinfoResp implements Serializable {

	private String fdic_code;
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
