// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// the slice labels and the slices of a PieChart.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
