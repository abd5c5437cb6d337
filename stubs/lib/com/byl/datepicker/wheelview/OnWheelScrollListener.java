// Stand-in for com.byl.datepicker.wheelview OnWheelScrollListener (library not served): told when
// the user starts and stops dragging a WheelView.
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
