package com.belvador.mhsafe.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvador.mhsafe.paramatable.UploadLocationResp;

/**
 * 定位：创建即开始定位，每次定位结果都以UploadLocationResp回调，直到closeLocationTask
 * 坐标转换成服务器使用的百度坐标；定位失败时经纬度为Double.MIN_VALUE，城市为""
 */
public class UploadLocation implements AMapLocationListener {

	/** 连续定位的间隔(ms) */
	private static final long INTERVAL = 3000;

	private AMapLocationClient mlocationClient;
	private InterfaceCallBack callBack;

	public UploadLocation(Context context, InterfaceCallBack callBack) {
		this.callBack = callBack;
		mlocationClient = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		option.setInterval(INTERVAL);
		mlocationClient.setLocationOption(option);
		mlocationClient.setLocationListener(this);
		mlocationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation == null || callBack == null) {
			return;
		}
		UploadLocationResp resp;
		if (amapLocation.getErrorCode() == 0) {
			resp = new ChangeLocation().BDencrypt(amapLocation.getLatitude(), amapLocation.getLongitude());
			resp.setCity(amapLocation.getCity() == null ? "" : amapLocation.getCity());
		} else {
			resp = new UploadLocationResp();
			resp.setLatitude(Double.MIN_VALUE);
			resp.setLongitude(Double.MIN_VALUE);
			resp.setCity("");
		}
		callBack.CallBack(resp);
	}

	/**
	 * 停止定位，之后不再回调
	 */
	public void closeLocationTask() {
		callBack = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
			mlocationClient = null;
		}
	}

}
