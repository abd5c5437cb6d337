/*
 * Draws the pan-tilt control pad as an outer circle, an inner circle a third of its radius, and
 * four 45-degree diagonal segments joining them. onSizeChanged derives both radii from the view's
 * smaller side. onDraw uses them to place every shape.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 云台方向盘：外圈按两条对角线分成上下左右四块，中间是内圆。
 * center 与 innerCircleRadius 供触摸判断方向使用。
 */
public class CircleView extends View {

	/** 触摸方向 */
	public enum Dir {
		UNDEFINE, CENTER, UP, DOWN, LEFT, RIGHT
	}

	/**
	 * Both fields are static, so every instance shares them and they hold the size of whichever
	 * view was sized last.
	 */
	public static int center;
	public static int innerCircleRadius;
	private Paint paint;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GRAY);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a 300x400 view gives center 150 and inner radius 50. The circles are drawn from
		// the top-left square, so the shorter side decides the size.
		center = Math.min(w, h) / 2;
		innerCircleRadius = center / 3;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The 2-pixel inset keeps the 4-pixel stroke inside the view edge.
		canvas.drawCircle(center, center, center - 2, paint);
		canvas.drawCircle(center, center, innerCircleRadius, paint);
		// Dividing by the square root of 2 gives the x and y offset of a point at 45 degrees. With
		// center 150, d ≈ 104.65 and r ≈ 35.36, so each line runs from the outer circle to the
		// inner one along a diagonal.
		float d = (float) ((center - 2) / Math.sqrt(2));
		float r = (float) (innerCircleRadius / Math.sqrt(2));
		canvas.drawLine(center - d, center - d, center - r, center - r, paint);
		canvas.drawLine(center + r, center + r, center + d, center + d, paint);
		canvas.drawLine(center + d, center - d, center + r, center - r, paint);
		canvas.drawLine(center - r, center + r, center - d, center + d, paint);
	}
}
