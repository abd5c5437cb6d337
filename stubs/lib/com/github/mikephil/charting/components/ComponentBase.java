// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// what legends, axes and limit lines share: shown or not, offset and text style.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mYOffset = 5f;
    protected float mTextSize = 10f;
    protected Typeface mTypeface;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setYOffset(float offset) {
        this.mYOffset = offset;
    }

    public void setTextSize(float size) {
        this.mTextSize = size;
    }

    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
    }
}
