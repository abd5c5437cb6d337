// Stand-in for the iFlytek usage statistics SDK (com.iflytek.sunflower.FlowerCollector, not
// available). Nothing is collected or sent: the calls are accepted.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

	public static void onResume(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
