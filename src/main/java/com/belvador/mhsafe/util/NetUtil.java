/*
 * Maps the active network to a small code by checking in order whether it is connected, its
 * transport type, and for mobile networks the subtype's generation.
 */
package com.belvador.mhsafe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetUtil {

	/**
	 * 0无网络，1 WIFI，2/3/4为2G/3G/4G，5其他网络
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Needs the ACCESS_NETWORK_STATE permission; an absent or disconnected network returns 0
		// before the type is checked.
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isConnected()) {
			return 0;
		}
		if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Example: NETWORK_TYPE_HSPAP returns 3 and NETWORK_TYPE_LTE returns 4; any subtype
			// not listed, including newer generations, falls to 5.
			switch (activeNetInfo.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 2;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return 3;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 4;
			default:
				return 5;
			}
		}
		// Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, also return 5.
		return 5;
	}

}
