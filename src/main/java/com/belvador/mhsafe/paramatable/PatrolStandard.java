/*
 * Holds one patrol standard entry as strings: its identifier and content text, an index and a
 * patrol result. Setters store values without checks, so the caller decides how a result is
 * written.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class PatrolStandard implements Serializable {
	/**
	 * findex is text, so sorting entries by it compares characters. For example, "10" sorts before
	 * "9" unless the caller parses the values as numbers.
	 */
	private String findex;
	private String fpatrol_result;
	private String standard_uuid;
	private String standard_content;

	public String getFpatrol_result() {
		return fpatrol_result;
	}

	public void setFpatrol_result(String fpatrol_result) {
		this.fpatrol_result = fpatrol_result;
	}

	public String getFindex() {
		return findex;
	}

	public void setFindex(String findex) {
		this.findex = findex;
	}

	public String getStandard_uuid() {
		return standard_uuid;
	}

	public void setStandard_uuid(String standard_uuid) {
		this.standard_uuid = standard_uuid;
	}

	public String getStandard_content() {
		return standard_content;
	}

	public void setStandard_content(String standard_content) {
		this.standard_content = standard_content;
	}

}
