// Stand-in for the JPush SDK (cn.jpush.android.api, not available): a notification look (a
// layout with its icon and text views, and two icons) registered under a builder id with
// JPushInterface.setPushNotificationBuilder. The stand-in shows no notifications, so nothing
// reads it.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

	public int statusBarDrawable;
	public int layoutIconDrawable;

	public CustomPushNotificationBuilder(Context context, int layout, int iconViewId, int titleViewId, int textViewId) {
	}
}
