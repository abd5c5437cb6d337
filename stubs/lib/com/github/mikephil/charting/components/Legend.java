// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// the legend of a chart: its form, position and spacing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        LINE
    }

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendForm mShape;
    private LegendPosition mPosition;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setForm(LegendForm shape) {
        this.mShape = shape;
    }

    public void setPosition(LegendPosition position) {
        this.mPosition = position;
    }

    public void setXEntrySpace(float space) {
        this.mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        this.mYEntrySpace = space;
    }
}
