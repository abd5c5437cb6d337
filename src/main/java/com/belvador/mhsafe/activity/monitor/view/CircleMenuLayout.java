/*
 * Places a centre label and one icon per menu entry evenly around a circle. It copies the selected
 * entry's texts into five TextViews that the caller supplies. setMenuItemIconsAndTexts rebuilds
 * the children, with the centre view at index 0, and selects entry 0. Clicking an icon records its
 * index, refreshes the texts and calls itemClick; clicking the centre calls itemCenterClick.
 */
package com.belvador.mhsafe.activity.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 圆形菜单：各系统图标沿圆周排列，中心显示当前选中的系统。
 * 点击图标选中该项（刷新名称、说明和三个数量）并回调 itemClick，点击中心回调 itemCenterClick。
 */
public class CircleMenuLayout extends ViewGroup {

	/** 菜单点击回调 */
	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}

	private int[] mItemImgs;
	/**
	 * Parallel arrays indexed by menu position; icons are added per image, and showItem reads each
	 * array at the same index but checks only mItemNames' length.
	 */
	private String[] mItemNames, mItemTexts, mFacilitieNums, mFaultNums, mNormalNums;
	private TextView mName, mItemText, mFacilitieNum, mFaultNum, mNormalNum;
	/**
	 * Angle in degrees of the first icon, counterclockwise from the right, because layout
	 * subtracts the sine from y.
	 */
	private double mStartAngle;
	private int num = 0;
	private OnMenuItemClickListener mListener;
	private TextView mCenterView;

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置菜单图标与文字，并选中第一项；startAngle 为第一个图标的角度（度）
	 */
	public void setMenuItemIconsAndTexts(int[] itemImgs, String[] itemNames, String[] itemTexts,
			String[] facilitieNums, String[] faultNums, String[] normalNums, TextView name, TextView itemText,
			TextView facilitieNum, TextView faultNum, TextView normalNum, int startAngle) {
		mItemImgs = itemImgs;
		mItemNames = itemNames;
		mItemTexts = itemTexts;
		mFacilitieNums = facilitieNums;
		mFaultNums = faultNums;
		mNormalNums = normalNums;
		mName = name;
		mItemText = itemText;
		mFacilitieNum = facilitieNum;
		mFaultNum = faultNum;
		mNormalNum = normalNum;
		mStartAngle = startAngle;
		num = 0;
		addMenuItems();
		showItem(num);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mListener = listener;
	}

	/** 当前选中项 */
	public int getNum() {
		return num;
	}

	private void addMenuItems() {
		// Clears old children so repeated calls do not stack views; the centre goes first, so icon
		// i sits at child index i + 1.
		removeAllViews();
		mCenterView = new TextView(getContext());
		mCenterView.setText("进入");
		mCenterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.itemCenterClick(v);
				}
			}
		});
		addView(mCenterView);
		for (int i = 0; i < mItemImgs.length; i++) {
			final int pos = i;
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(mItemImgs[i]);
			iv.setContentDescription(mItemNames[i]);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					num = pos;
					showItem(pos);
					if (mListener != null) {
						mListener.itemClick(v, pos);
					}
				}
			});
			addView(iv);
		}
	}

	private void showItem(int pos) {
		// Guards only against positions past the names array; the other arrays must be at least as
		// long.
		if (pos >= mItemNames.length) {
			return;
		}
		mName.setText(mItemNames[pos]);
		mItemText.setText(mItemTexts[pos]);
		mFacilitieNum.setText(mFacilitieNums[pos]);
		mFaultNum.setText(mFaultNums[pos]);
		mNormalNum.setText(mNormalNums[pos]);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is a square of the smaller dimension; if that is 0, for example when one spec
		// is unspecified with size 0, the larger one is used.
		int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		if (size == 0) {
			size = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
		// Each child may take at most a quarter of the side: for size 400, up to 100 px.
		int childSpec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childSpec, childSpec);
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size = Math.min(r - l, b - t);
		int center = size / 2;
		// Leaves an eighth of the side as margin: size 400 gives center 200 and radius 200 - 50 =
		// 150.
		int radius = size / 2 - size / 8;
		// Number of icons, not counting the centre view.
		int count = getChildCount() - 1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			int cx = center, cy = center;
			if (child != mCenterView && count > 0) {
				// Child i is icon i - 1. For example, 4 icons with start angle 90 sit at 90, 180,
				// 270 and 360 degrees, and for size 400 the first is at (200, 200 - 150) = (200,
				// 50).
				double angle = Math.toRadians(mStartAngle + 360.0 * (i - 1) / count);
				cx = (int) (center + radius * Math.cos(angle));
				cy = (int) (center - radius * Math.sin(angle));
			}
			// Each child is centred on (cx, cy); the centre view stays at the middle.
			child.layout(cx - cw / 2, cy - ch / 2, cx + cw / 2, cy + ch / 2);
		}
	}
}
