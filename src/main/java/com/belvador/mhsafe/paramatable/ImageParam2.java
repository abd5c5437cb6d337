/*
 * Query holder that adds only a merchant uuid, stored and returned unchanged, to the BaseParam
 * members.
 */
package com.belvador.mhsafe.paramatable;

public class ImageParam2 extends BaseParam {

	private static final long serialVersionUID = 1L;

	private String fmerchant_uuid;

	public String getFmerchant_uuid() {
		return fmerchant_uuid;
	}

	public void setFmerchant_uuid(String fmerchant_uuid) {
		this.fmerchant_uuid = fmerchant_uuid;
	}

}
