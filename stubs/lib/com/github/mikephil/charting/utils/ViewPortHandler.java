// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// the chart's drawing area, handed to ValueFormatter; the callers do not use it.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
