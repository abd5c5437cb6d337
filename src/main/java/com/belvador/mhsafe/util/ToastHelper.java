package com.belvador.mhsafe.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastHelper {

	public static void showTaost(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showTaostLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

}
