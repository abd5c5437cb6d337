/*
 * Custom view that draws a ring: a full circle in roundColor, a clockwise arc from the top in
 * roundProgressColor sized by progress/max, and the integer percentage in the middle. Each setter
 * stores its value and calls postInvalidate, so the next onDraw uses the new value.
 */
package com.belvador.mhsafe.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：底环、进度弧，中间显示百分比
 */
public class RoundProgressBar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	/** 底环颜色 */
	private int roundColor = Color.LTGRAY;
	/** 进度弧颜色 */
	private int roundProgressColor = Color.GREEN;
	private int textColor = Color.GREEN;
	private float textSize;
	private float roundWidth = 5;
	private int max = 100;
	private int progress = 0;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
		postInvalidate();
	}

	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
		postInvalidate();
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
		postInvalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		// progress is capped at the current max. With max 100, setProgress(150) stores 100.
		this.progress = Math.min(progress, max);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring fits the shorter side, and centre is used for both x and y, so it sits at the
		// top-left. For a 200x100 view, centre is 50 and, with roundWidth 5, radius is 47.5.
		float centre = Math.min(getWidth(), getHeight()) / 2f;
		// The radius is pulled in by half the stroke width so the stroke stays inside the view.
		float radius = centre - roundWidth / 2;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centre, centre, radius, paint);

		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		if (max > 0) {
			// The arc starts at -90 degrees, which is the top. Progress 25 of 100 sweeps 90
			// degrees.
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}

		int percent = max > 0 ? (int) (progress * 100f / max) : 0;
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		String text = percent + "%";
		float textWidth = paint.measureText(text);
		// Adding half the text size to the baseline roughly centers the text vertically.
		canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
	}

}
