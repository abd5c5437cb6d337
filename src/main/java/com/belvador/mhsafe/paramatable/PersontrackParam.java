/*
 * Request parameters that extend BaseParam for uploading one position point of a person. The point
 * holds identifiers, a name, fsocial_uuid, coordinates, altitude, accuracy and the upload time.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 人员轨迹上传
 */
public class PersontrackParam extends BaseParam {
	private String fperson_uuid;
	private String fperson_name;
	private String fpersontrack_uuid;
	private String fsocial_uuid;
	/**
	 * Coordinates, altitude and accuracy use boxed Double, so an unset value is null rather than
	 * 0.0; unboxing a null into a primitive double throws NullPointerException.
	 */
	private Double longitude;// 经度
	private Double latitude;// 纬度
	private Double fsealevel;// 海拔
	private Double fprecision;// 精度
	/**
	 * The upload time is a String, so its format is not checked.
	 */
	private String ftrack_time;// 上传时间
	public String getFpersontrack_uuid() {
		return fpersontrack_uuid;
	}

	public void setFpersontrack_uuid(String fpersontrack_uuid) {
		this.fpersontrack_uuid = fpersontrack_uuid;
	}

	public String getFperson_uuid() {
		return fperson_uuid;
	}

	public void setFperson_uuid(String fperson_uuid) {
		this.fperson_uuid = fperson_uuid;
	}

	public String getFperson_name() {
		return fperson_name;
	}

	public void setFperson_name(String fperson_name) {
		this.fperson_name = fperson_name;
	}

	public String getFsocial_uuid() {
		return fsocial_uuid;
	}

	public void setFsocial_uuid(String fsocial_uuid) {
		this.fsocial_uuid = fsocial_uuid;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getFsealevel() {
		return fsealevel;
	}

	public void setFsealevel(Double fsealevel) {
		this.fsealevel = fsealevel;
	}

	public Double getFprecision() {
		return fprecision;
	}

	public void setFprecision(Double fprecision) {
		this.fprecision = fprecision;
	}

	public String getFtrack_time() {
		return ftrack_time;
	}

	public void setFtrack_time(String ftrack_time) {
		this.ftrack_time = ftrack_time;
	}

}
