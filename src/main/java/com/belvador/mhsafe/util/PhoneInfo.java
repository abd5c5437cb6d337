package com.belvador.mhsafe.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public class PhoneInfo {

	private TelephonyManager telephonyManager;

	private PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static PhoneInfo getInstance(Context context) {
		return new PhoneInfo(context);
	}

	/**
	 * 手机IMEI；系统不给（无权限、无电话模块）时为""
	 */
	public String getPhoneIMEI() {
		String imei = null;
		try {
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			// 没有读取手机状态的权限
		}
		return imei == null ? "" : imei;
	}

}
