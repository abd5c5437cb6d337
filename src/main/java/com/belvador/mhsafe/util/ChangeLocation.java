/*
 * Converts coordinates between BD-09 and GCJ-02 by shifting by a fixed offset and slightly
 * adjusting radius and angle, and the two methods are approximate inverses of each other.
 * BDdecrypt returns an AMap LatLng, and BDencrypt returns an UploadLocationResp whose city stays
 * null.
 */
package com.belvador.mhsafe.util;

import com.amap.api.maps2d.model.LatLng;
import com.belvador.mhsafe.paramatable.UploadLocationResp;

/**
 * 坐标转换：百度坐标(BD-09)与高德/国测局坐标(GCJ-02)互转
 * 服务器保存的是百度坐标，高德地图上显示前先解密
 */
public class ChangeLocation {

	/**
	 * π scaled by 3000/180, used inside the small sine and cosine correction terms.
	 */
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	/**
	 * BD-09 转 GCJ-02
	 */
	public LatLng BDdecrypt(double bd_lat, double bd_lon) {
		// The fixed shift of 0.0065 in longitude and 0.006 in latitude is removed before the
		// radius and angle corrections are undone; BDencrypt adds the shift back after applying
		// them.
		double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new LatLng(gg_lat, gg_lon);
	}

	/**
	 * GCJ-02 转 BD-09
	 */
	public UploadLocationResp BDencrypt(double gg_lat, double gg_lon) {
		double x = gg_lon;
		double y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		UploadLocationResp resp = new UploadLocationResp();
		resp.setLongitude(z * Math.cos(theta) + 0.0065);
		resp.setLatitude(z * Math.sin(theta) + 0.006);
		return resp;
	}

}
