// Stand-in for MPAndroidChart (com.github.mikephil.charting, plain stand-in, library not served):
// a highlighted value; the callers only pass it through (highlightValues(null), the listener).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
