/*
 * ImageView moved by its own Matrix: one finger pans, two fingers pinch-zoom around their
 * midpoint, and a touch that never moves more than CLICK_SLOP becomes a click. Each gesture copies
 * the matrix into savedMatrix when it starts and rebuilds the current matrix from that copy on
 * every move. mode and moved carry the gesture state from one touch event to the next.
 */
package com.belvador.mhsafe.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片；点击(未移动)时仍触发OnClickListener
 */
public class ImageTouchView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/** 移动超过这个距离(px)不再算点击 */
	private static final float CLICK_SLOP = 10f;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	private boolean moved;

	public ImageTouchView(Context context) {
		super(context);
		// The MATRIX scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
	}

	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * 设置当前的变换矩阵，之后的拖动和缩放以它为起点
	 */
	public void setMatrix(Matrix m) {
		matrix.set(m);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Every move is applied to this copy taken at touch-down, not to the previous frame.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers closer than 10 px do not start a zoom, which also keeps the later scale from
			// dividing by a near-zero start distance.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
				// Any pinch cancels the pending click for the rest of the gesture.
				moved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float dx = event.getX() - start.x;
				float dy = event.getY() - start.y;
				// Once dragging starts it follows the finger even back inside the slop: from x
				// 100, a move to 105 does nothing and a move to 112 pans by 12 px.
				if (moved || Math.abs(dx) > CLICK_SLOP || Math.abs(dy) > CLICK_SLOP) {
					moved = true;
					matrix.set(savedMatrix);
					matrix.postTranslate(dx, dy);
				}
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Scale is relative to the start distance: fingers going from 100 px to 150 px
					// apart give 1.5x on top of the saved matrix.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				performClick();
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After one of two fingers lifts, mode is NONE, so the remaining finger no longer pans
			// until a new touch-down, and moved stays true, so no click fires.
			mode = NONE;
			break;
		}
		// Returning true claims the whole gesture, so later MOVE and UP events reach this view.
		return true;
	}

	/**
	 * Distance between the first two pointers; only called while two or more pointers are down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

}
