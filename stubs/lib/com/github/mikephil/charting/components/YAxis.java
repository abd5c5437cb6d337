// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// a y axis: its range, label formatter and limit lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends ComponentBase {

    private final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();
    private Float mAxisMaxValue;
    private Float mAxisMinValue;
    private boolean mStartAtZero = true;
    private YAxisValueFormatter mValueFormatter;
    private float[] mGridDashedLine;
    private boolean mDrawLimitLinesBehindData;

    public void addLimitLine(LimitLine limitLine) {
        mLimitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setAxisMaxValue(float max) {
        this.mAxisMaxValue = max;
    }

    public void resetAxisMaxValue() {
        this.mAxisMaxValue = null;
    }

    public void setAxisMinValue(float min) {
        this.mAxisMinValue = min;
    }

    /** The maximum set with setAxisMaxValue, or null. */
    public Float getAxisMaxValue() {
        return mAxisMaxValue;
    }

    /** The minimum set with setAxisMinValue, or null (then 0 when starting at zero). */
    public Float getAxisMinValue() {
        return mAxisMinValue != null ? mAxisMinValue : (mStartAtZero ? Float.valueOf(0f) : null);
    }

    public void setStartAtZero(boolean startAtZero) {
        this.mStartAtZero = startAtZero;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.mValueFormatter = formatter;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashedLine = new float[]{lineLength, spaceLength, phase};
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        this.mDrawLimitLinesBehindData = enabled;
    }
}
