package com.belvador.mhsafe.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 资源：页面启动时保存应用的Resources
 */
public class Res {

	private static Resources mResources;

	public static void init(Context context) {
		mResources = context.getApplicationContext().getResources();
	}

}
