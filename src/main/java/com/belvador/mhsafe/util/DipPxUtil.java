/*
 * Converts dp to px with the display density and px to sp with the font scale, rounding to the
 * nearest int by adding 0.5 before truncation.
 */
package com.belvador.mhsafe.util;

import android.content.Context;

/**
 * dp、sp与px换算
 */
public class DipPxUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 9 dp at density 1.5 is 13.5, plus 0.5 is 14.0, giving 14.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

}
