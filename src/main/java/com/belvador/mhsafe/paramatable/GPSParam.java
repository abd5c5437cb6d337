/*
 * Location upload body for a facility or a point. The type code says which kind of item the uuid
 * names. Latitude, longitude, sea level and precision all travel as text, so callers must format
 * the numbers before they set them.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 设施/点位位置上报参数（devLocationUpdateForMobile）
 */
public class GPSParam extends BaseParam {
	private static final long serialVersionUID = 1L;
	private String type;// 01设施 02点位
	private String uuid;// fprojectdevdtl_uuid
	private String latitude;
	private String longitude;
	private String fsealevel;
	private String fprecision;

	public void setType(String type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setFsealevel(String fsealevel) {
		this.fsealevel = fsealevel;
	}

	public void setFprecision(String fprecision) {
		this.fprecision = fprecision;
	}
}
