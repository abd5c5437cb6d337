package com.belvador.mhsafe.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 界面尺寸换算
 */
public class UiUtils {

	public static int dipToPx(Context context, int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}

}
