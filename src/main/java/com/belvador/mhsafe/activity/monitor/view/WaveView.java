/*
 * Fills the area below a level line with an animated wave and writes a label midway down the
 * water. The caller sets the size with setmViewWidth and setmViewHeight and the level with
 * setmLevelLine. setmLevelLine also starts a task that shifts the wave 10 px every 50 ms on the UI
 * thread. Nothing is drawn until the level is at least 0 and both sizes are positive; stop and
 * detaching from the window end the animation.
 */
package com.belvador.mhsafe.activity.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水池/水箱水位：水位线(mLevelLine，距顶部的像素)以下画波动的水，并在水中写出读数
 */
public class WaveView extends View {
	private int mViewHeight;
	private int mViewWidth;
	/**
	 * -1 means no level has been set yet; onDraw draws nothing while it is negative.
	 */
	private float mLevelLine = -1;
	private String mLabel = "";
	private float mMove = 0;
	private boolean running = false;
	private Paint mWavePaint;
	private Paint mTextPaint;
	private Path mPath = new Path();

	private Runnable mWaveTask = new Runnable() {
		@Override
		public void run() {
			mMove += 10;
			// The wave period is half a width, so wrapping the offset after one full width keeps
			// the pattern continuous.
			if (mViewWidth > 0 && mMove > mViewWidth) {
				mMove = 0;
			}
			invalidate();
			if (running) {
				postDelayed(this, 50);
			}
		}
	};

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWavePaint = new Paint();
		mWavePaint.setAntiAlias(true);
		mWavePaint.setStyle(Paint.Style.FILL);
		mWavePaint.setColor(Color.parseColor("#803FA9F5"));
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(30);
	}

	public void setmViewHeight(int mViewHeight) {
		this.mViewHeight = mViewHeight;
	}

	public void setmViewWidth(int mViewWidth) {
		this.mViewWidth = mViewWidth;
	}

	/** 设置水位线（距顶部的像素）和显示的读数，并开始波动 */
	public void setmLevelLine(double levelLine, String label) {
		this.mLevelLine = (float) levelLine;
		this.mLabel = label == null ? "" : label;
		// Only the first call posts the task, so repeated updates do not start several animations.
		if (!running) {
			running = true;
			post(mWaveTask);
		}
		invalidate();
	}

	/** 停止波动 */
	public void stop() {
		running = false;
		removeCallbacks(mWaveTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLevelLine < 0 || mViewWidth <= 0 || mViewHeight <= 0) {
			return;
		}
		// Clamps the line into the view: with height 200, a level of 250 draws at 200.
		float level = Math.max(0, Math.min(mLevelLine, mViewHeight));
		// A twentieth of the height, capped at 10 px: height 100 gives 5, height 400 gives 10.
		float amplitude = Math.min(10, mViewHeight / 20f);
		mPath.reset();
		// The path begins one width left of the view and spans two widths, so for any offset from
		// 0 to the width it still covers the visible area.
		mPath.moveTo(-mViewWidth + mMove, level);
		float quarter = mViewWidth / 4f;
		for (int i = 0; i < 8; i++) {
			float x = -mViewWidth + mMove + i * quarter;
			mPath.quadTo(x + quarter / 2, level + (i % 2 == 0 ? -amplitude : amplitude), x + quarter, level);
		}
		mPath.lineTo(mViewWidth, mViewHeight);
		mPath.lineTo(-mViewWidth, mViewHeight);
		mPath.close();
		canvas.drawPath(mPath, mWavePaint);
		// The text baseline sits halfway between the level line and the bottom edge.
		canvas.drawText(mLabel, mViewWidth / 2f, (level + mViewHeight) / 2f, mTextPaint);
	}
}
