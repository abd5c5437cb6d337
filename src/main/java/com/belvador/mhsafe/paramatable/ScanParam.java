/*
 * Parameter bean extending BaseParam for a scan request that holds a QR code, an RFID value and a
 * scan type as Strings. The serialization id is fixed at 1L. Each accessor only stores or returns
 * its String, which is null until set.
 */
package com.belvador.mhsafe.paramatable;

public class ScanParam extends BaseParam {
	private static final long serialVersionUID = 1L;
	private String fqr_code;
	private String frfid;
	private String scan_type;

	public String getScan_type() {
		return scan_type;
	}

	public void setScan_type(String scan_type) {
		this.scan_type = scan_type;
	}

	public String getFqr_code() {
		return fqr_code;
	}

	public void setFqr_code(String fqr_code) {
		this.fqr_code = fqr_code;
	}

	public String getFrfid() {
		return frfid;
	}

	public void setFrfid(String frfid) {
		this.frfid = frfid;
	}

}
