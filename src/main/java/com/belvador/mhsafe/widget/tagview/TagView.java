/*
 * A centred text label with a rounded, outlined background whose fill and text colour swap on
 * setChecked; the drawable is kept as a field so that call recolours it in place.
 */
package com.belvador.mhsafe.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 一个标签的视图，选中时蓝底白字
 */
public class TagView extends TextView {

	private static final int CHECKED_COLOR = Color.parseColor("#0288CE");
	private static final int NORMAL_COLOR = Color.parseColor("#666666");

	private GradientDrawable background = new GradientDrawable();

	public TagView(Context context) {
		super(context);
		// Pixel sizes scale by density: at density 2 the padding is 24 px sideways and 12 px
		// vertically, the corners 8 px and the outline 2 px.
		float density = context.getResources().getDisplayMetrics().density;
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
		background.setCornerRadius(4 * density);
		background.setStroke((int) density, CHECKED_COLOR);
		setBackgroundDrawable(background);
		setChecked(false);
	}

	public void setChecked(boolean checked) {
		background.setColor(checked ? CHECKED_COLOR : Color.WHITE);
		setTextColor(checked ? Color.WHITE : NORMAL_COLOR);
	}

}
