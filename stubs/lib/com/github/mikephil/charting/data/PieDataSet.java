// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// the slices of a pie with their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    private float mSliceSpace;
    private float mSelectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setColors(List<Integer> colors) {
        this.mColors = new ArrayList<Integer>(colors);
    }

    public void setSliceSpace(float degrees) {
        this.mSliceSpace = degrees;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSelectionShift(float shift) {
        this.mSelectionShift = shift;
    }
}
