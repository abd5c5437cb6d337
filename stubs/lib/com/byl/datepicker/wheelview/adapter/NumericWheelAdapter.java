// Stand-in for com.byl.datepicker.wheelview.adapter NumericWheelAdapter (library not served): the
// numbers minValue..maxValue as wheel items, each printed with the format and followed by the label.
package com.byl.datepicker.wheelview.adapter;

import android.content.Context;

import java.util.Locale;

public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        int value = minValue + index;
        String text = format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }
}
