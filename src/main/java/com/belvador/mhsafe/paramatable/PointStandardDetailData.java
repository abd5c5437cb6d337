/*
 * Serializable group of standard items under one standard type and name. It holds the list of
 * PointStandardDetail entries for that group, with plain accessors.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检点标准
 */
public class PointStandardDetailData implements Serializable {
	private static final long serialVersionUID = -1027698420303325863L;
	private String standard_type;
	private String standard_name;
	/**
	 * There is no initializer, so getStandardlists returns null until a list is set; the setter
	 * stores the caller's list reference itself.
	 */
	private List<PointStandardDetail> standardlists;

	public String getStandard_type() {
		return standard_type;
	}

	public void setStandard_type(String standard_type) {
		this.standard_type = standard_type;
	}

	/**
	 * @return standard_name
	 */

	public String getStandard_name() {
		return standard_name;
	}

	/**
	 * @param standard_name
	 *            要设置的 standard_name
	 */

	public void setStandard_name(String standard_name) {
		this.standard_name = standard_name;
	}

	/**
	 * @return standardlists
	 */

	public List<PointStandardDetail> getStandardlists() {
		return standardlists;
	}

	/**
	 * @param standardlists
	 *            要设置的 standardlists
	 */

	public void setStandardlists(List<PointStandardDetail> standardlists) {
		this.standardlists = standardlists;
	}

}
