/*
 * Mutable holder for a single boolean flag with getter and setter.
 */
package com.belvador.mhsafe.activity.setting;

public class ToggleStatus {
	public boolean one;
	public boolean isOne() {
		return one;
	}
	public void setOne(boolean one) {
		this.one = one;
	}
	
}
