package com.belvador.mhsafe.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下各显示offset项，停止滚动时对齐到中间一项并回调
 * 先setOffset，再setItems，再setSeletion
 */
public class JWheelView extends ScrollView {

	/**
	 * 选中回调，子类可覆盖
	 */
	public static class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}

	private static final int SELECTED_COLOR = Color.parseColor("#0288ce");
	private static final int NORMAL_COLOR = Color.parseColor("#bbbbbb");
	/** 判断滚动停止的间隔(ms) */
	private static final int STOP_CHECK_DELAY = 50;

	private Context context;
	private LinearLayout views;
	/** 含上下各offset个空项 */
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int displayItemCount;
	private int selectedIndex = 1;
	private int itemHeight = 0;
	private int initialY;
	private Runnable scrollerTask;
	private OnWheelViewListener onWheelViewListener;

	public JWheelView(Context context) {
		super(context);
		init(context);
	}

	public JWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public JWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		scrollerTask = new Runnable() {
			public void run() {
				int newY = getScrollY();
				if (initialY - newY == 0) {
					if (itemHeight == 0) {
						return;
					}
					// 停止滚动：对齐到最近的一项
					final int remainder = initialY % itemHeight;
					final int divided = initialY / itemHeight;
					if (remainder == 0) {
						selectedIndex = divided + offset;
						onSeletedCallBack();
					} else if (remainder > itemHeight / 2) {
						selectedIndex = divided + offset + 1;
						smoothScrollTo(0, initialY - remainder + itemHeight);
						onSeletedCallBack();
					} else {
						selectedIndex = divided + offset;
						smoothScrollTo(0, initialY - remainder);
						onSeletedCallBack();
					}
				} else {
					initialY = getScrollY();
					postDelayed(scrollerTask, STOP_CHECK_DELAY);
				}
			}
		};
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		items.clear();
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add(0, "");
			items.add("");
		}
		initData();
	}

	private void initData() {
		displayItemCount = offset * 2 + 1;
		views.removeAllViews();
		for (String item : items) {
			views.addView(createView(item));
		}
		refreshItemView(0);
	}

	private TextView createView(String item) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setText(item);
		tv.setGravity(Gravity.CENTER);
		int padding = dip2px(15);
		tv.setPadding(padding, padding, padding, padding);
		if (itemHeight == 0) {
			tv.measure(0, 0);
			itemHeight = tv.getMeasuredHeight();
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp != null) {
				lp.height = itemHeight * displayItemCount;
				setLayoutParams(lp);
			}
		}
		return tv;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItemView(t);
	}

	/**
	 * 中间一项高亮
	 */
	private void refreshItemView(int y) {
		int position = offset;
		if (itemHeight > 0) {
			int divided = y / itemHeight;
			int remainder = y % itemHeight;
			position = (remainder > itemHeight / 2 ? divided + 1 : divided) + offset;
		}
		int childSize = views.getChildCount();
		for (int i = 0; i < childSize; i++) {
			TextView itemView = (TextView) views.getChildAt(i);
			itemView.setTextColor(position == i ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	/**
	 * 选中第position项(不含offset)
	 */
	public void setSeletion(int position) {
		final int p = position;
		selectedIndex = p + offset;
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(0, p * itemHeight);
			}
		});
	}

	public String getSeletedItem() {
		return items.get(selectedIndex);
	}

	/**
	 * 选中项在setItems列表中的下标
	 */
	public int getSeletedIndex() {
		return selectedIndex - offset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			initialY = getScrollY();
			postDelayed(scrollerTask, STOP_CHECK_DELAY);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY / 3);
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	private void onSeletedCallBack() {
		if (onWheelViewListener != null) {
			onWheelViewListener.onSelected(getSeletedIndex(), items.get(selectedIndex));
		}
	}

	private int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
