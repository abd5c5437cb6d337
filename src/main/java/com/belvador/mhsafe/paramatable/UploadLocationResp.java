/*
 * Serializable holder for a coordinate pair and a city name; ChangeLocation.BDencrypt fills only
 * the two coordinates and leaves city null.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/**
 * 客户端当前位置
 */
public class UploadLocationResp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Doubles, so a coordinate that was never set reads as null, not 0.0.
	 */
	private Double latitude;// 纬度
	private Double longitude;// 经度
	private String city;// 城市

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
