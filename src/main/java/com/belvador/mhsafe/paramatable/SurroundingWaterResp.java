/*
 * Serializable record of one nearby water body, holding its name, state, distance and coordinates,
 * all as strings. It can be built empty and filled by setters, or filled in one step by the
 * five-argument constructor.
 */
package com.belvador.mhsafe.paramatable;

import java.io.Serializable;

/** 
 *@描述: 获取周边水域响应参数
*/
public class SurroundingWaterResp implements Serializable{

	private String water_name;
	private String water_state;
	/**
	 * Distance, latitude and longitude are strings, so no unit, range or numeric format is checked
	 * here.
	 */
	private String water_distance;
	private String latitude;
	private String longitude;

	/**
	 * Leaves every field null, for filling afterwards through the setters.
	 */
	public SurroundingWaterResp(){}

	/**
	 * Arguments are taken by position in the order name, state, distance, latitude, longitude.
	 * Because all five are String, passing latitude and longitude in swapped order still compiles.
	 */
	public SurroundingWaterResp(String water_name,String water_state,String water_distance, String latitude,String longitude){
		this.water_name = water_name;
		this.water_state = water_state;
		this.water_distance = water_distance;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getWater_name() {
		return water_name;
	}

	public void setWater_name(String water_name) {
		this.water_name = water_name;
	}

	public String getWater_state() {
		return water_state;
	}

	public void setWater_state(String water_state) {
		this.water_state = water_state;
	}

	public String getWater_distance() {
		return water_distance;
	}

	public void setWater_distance(String water_distance) {
		this.water_distance = water_distance;
	}
}
