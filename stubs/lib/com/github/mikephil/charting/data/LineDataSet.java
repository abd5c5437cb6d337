// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// the entries of one line with how it is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * LineChart reads only the colour and line width from this set, while the library also draws the
 * circle, fill, cubic and dash settings, which are stored here but never used.
 */
public class LineDataSet extends DataSet<Entry> {

    private int mCircleColor;
    private float mLineWidth = 1f;
    private float mCircleSize = 4f;
    private boolean mDrawCircleHole = true;
    private int mFillColor;
    private int mFillAlpha = 85;
    private boolean mDrawFilled;
    private boolean mDrawCubic;
    private float[] mDashedLine;
    private float[] mDashedHighlightLine;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColor = getColor(0);
        mFillColor = getColor(0);
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setCircleColor(int color) {
        this.mCircleColor = color;
    }

    public void setLineWidth(float width) {
        this.mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleSize(float size) {
        this.mCircleSize = size;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.mDrawCircleHole = enabled;
    }

    public void setFillColor(int color) {
        this.mFillColor = color;
    }

    public void setFillAlpha(int alpha) {
        this.mFillAlpha = alpha;
    }

    public void setDrawFilled(boolean filled) {
        this.mDrawFilled = filled;
    }

    public void setDrawCubic(boolean enabled) {
        this.mDrawCubic = enabled;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashedLine = new float[]{lineLength, spaceLength, phase};
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mDashedHighlightLine = new float[]{lineLength, spaceLength, phase};
    }
}
