package com.belvador.mhsafe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ScrollView中使用的ExpandableListView：高度按全部子项展开
 */
public class ExpandViewForScrollView extends ExpandableListView {

	public ExpandViewForScrollView(Context context) {
		super(context);
	}

	public ExpandViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
