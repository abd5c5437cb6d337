/*
 * Serializable holder for one ffirewarn_uuid string, read and written directly with no checks.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

public class JpushLabelRec implements Serializable {
	
	private String ffirewarn_uuid;

	public String getFfirewarn_uuid() {
		return ffirewarn_uuid;
	}

	public void setFfirewarn_uuid(String ffirewarn_uuid) {
		this.ffirewarn_uuid = ffirewarn_uuid;
	}
	
}
