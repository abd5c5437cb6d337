/*
 * Request parameter that adds one String, isrelation, to the fields inherited from BaseParam.
 */
package com.belvador.mhsafe.paramatable;

public class PersonCardparam extends BaseParam {
	private String isrelation;

	public String getIsrelation() {
		return isrelation;
	}

	public void setIsrelation(String isrelation) {
		this.isrelation = isrelation;
	}

}
