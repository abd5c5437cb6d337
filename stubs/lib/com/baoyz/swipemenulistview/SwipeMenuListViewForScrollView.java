// Stand-in for com.baoyz.swipemenulistview SwipeMenuListViewForScrollView (library not served): a
// SwipeMenuListView that measures all its rows, so it can sit inside a ScrollView.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeMenuListViewForScrollView extends SwipeMenuListView {

    public SwipeMenuListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
