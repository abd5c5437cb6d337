/*
 * A fixed-size view that draws a list of straight segments with one 6 px blue stroke; online adds
 * a segment, deinit clears them all, and both redraw the view.
 */
package com.belvador.mhsafe.activity.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 喷淋系统的管道画板：online 画一段管道（直线）
 */
public class Drawl extends View {
	private Paint paint;
	private List<int[]> lines = new ArrayList<int[]>();
	private int mWidth;
	private int mHeight;

	/**
	 * Width and height are in pixels and override any size the parent asks for.
	 */
	public Drawl(Context context, int width, int height) {
		super(context);
		mWidth = width;
		mHeight = height;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(Color.parseColor("#3FA9F5"));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}

	/** 画一段从(x1,y1)到(x2,y2)的管道 */
	public void online(int x1, int y1, int x2, int y2) {
		// Segments accumulate until deinit; each is stored as x1, y1, x2, y2.
		lines.add(new int[] { x1, y1, x2, y2 });
		invalidate();
	}

	/** 清除所有管道 */
	public void deinit() {
		lines.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int[] l : lines) {
			canvas.drawLine(l[0], l[1], l[2], l[3], paint);
		}
	}
}
