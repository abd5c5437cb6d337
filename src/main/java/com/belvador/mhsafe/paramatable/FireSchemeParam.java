/*
 * Adds one free-text field, fduty_type, to BaseParam; the accessors store and return it unchanged.
 */
package com.belvador.mhsafe.paramatable;

public class FireSchemeParam extends BaseParam {

	private static final long serialVersionUID = 1L;
	private String fduty_type;

	public String getFduty_type() {
		return fduty_type;
	}

	public void setFduty_type(String fduty_type) {
		this.fduty_type = fduty_type;
	}

}
