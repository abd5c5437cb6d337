package com.belvador.mhsafe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 弧形进度：270度的底弧上按当前值/最大值画出进度弧，中间显示当前值
 */
public class ColorArcProgressBar extends View {

	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;

	private float maxValues = 100;
	private float curValues = 0;
	private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public ColorArcProgressBar(Context context) {
		this(context, null);
	}

	public ColorArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeCap(Paint.Cap.ROUND);
		bgPaint.setStrokeWidth(8 * density);
		bgPaint.setColor(Color.parseColor("#E5E5E5"));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(8 * density);
		progressPaint.setColor(Color.parseColor("#FF5A5A"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(20 * density);
		textPaint.setColor(Color.parseColor("#333333"));
	}

	public void setMaxValues(int maxValues) {
		this.maxValues = maxValues;
		invalidate();
	}

	public void setCurrentValues(int currentValues) {
		this.curValues = currentValues;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = bgPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		rect.set(stroke, stroke, size - stroke, size - stroke);
		canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
		float sweep = maxValues > 0 ? SWEEP_ANGLE * Math.min(curValues, maxValues) / maxValues : 0;
		canvas.drawArc(rect, START_ANGLE, sweep, false, progressPaint);
		canvas.drawText(String.valueOf((int) curValues), size / 2,
				size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}

}
