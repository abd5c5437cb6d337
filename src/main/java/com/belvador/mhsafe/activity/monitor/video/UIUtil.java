/*
 * Two static helpers that show a short toast, one from a string resource id and one from plain
 * text.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.content.Context;
import android.widget.Toast;

/**
 * 视频模块提示
 */
public class UIUtil {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
