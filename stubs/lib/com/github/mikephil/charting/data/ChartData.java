// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// the x labels and data sets a chart shows; value-label settings apply to every set.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Value formatter, text size and colour are passed on to each set, but unlike MPAndroidChart the
 * typeface stays here and is never given to the sets.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected final List<String> mXVals;
    protected final List<T> mDataSets;
    protected Typeface mValueTypeface;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.mXVals = xVals != null ? xVals : new ArrayList<String>();
        this.mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        this.mValueTypeface = typeface;
    }
}
