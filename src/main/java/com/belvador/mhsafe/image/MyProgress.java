/*
 * Horizontal ProgressBar that draws its percentage as white text centered on the bar. The text is
 * recomputed each time setProgress runs.
 */
package com.belvador.mhsafe.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，中间显示百分比
 */
public class MyProgress extends ProgressBar {

	private String text = "0%";
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect rect = new Rect();

	public MyProgress(Context context) {
		this(context, null);
	}

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// This uses integer arithmetic: progress 37 of max 200 gives 3700 / 200 = 18%. A max of 0
		// shows 0%.
		text = (getMax() > 0 ? progress * 100 / getMax() : 0) + "%";
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.getTextBounds(text, 0, text.length(), rect);
		// Subtracting the text bounds' center from the view's center centers the glyphs both
		// across and down.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(text, x, y, mPaint);
	}

}
