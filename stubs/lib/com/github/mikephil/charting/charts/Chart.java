// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// what LineChart and PieChart share: a view that keeps the data it is given, its description
// and legend, and draws either the data or, without data, the no-data text. No animation or
// touch handling is done.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDescription = "Description";
    private String mNoDataTextDescription;
    private final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTouchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextSize(9 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(T data) {
        this.mData = data;
        invalidate();
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        this.mData = null;
        invalidate();
    }

    /** The data last given with setData, or null. */
    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        this.mDescription = desc;
        invalidate();
    }

    public void setDescriptionColor(int color) {
        mDescPaint.setColor(color);
    }

    public void setDescriptionTextSize(float size) {
        mDescPaint.setTextSize(size * getResources().getDisplayMetrics().density);
    }

    public void setNoDataTextDescription(String text) {
        this.mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.mTouchEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            String text = TextUtils.isEmpty(mNoDataTextDescription) ? "No chart data available." : mNoDataTextDescription;
            canvas.drawText(text, (getWidth() - mDescPaint.measureText(text)) / 2, getHeight() / 2f, mDescPaint);
            return;
        }
        drawData(canvas);
        if (!TextUtils.isEmpty(mDescription)) {
            canvas.drawText(mDescription, getWidth() - mDescPaint.measureText(mDescription) - 8, getHeight() - 8, mDescPaint);
        }
    }

    /** Draws mData, which is not null. */
    protected abstract void drawData(Canvas canvas);
}
