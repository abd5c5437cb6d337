/*
 * Flow layout for tags. setTags replaces every child with one TagView per Tag. onMeasure and
 * onLayout place the tags left to right and start a new row when the next one would pass the inner
 * width. A click on any tag hands that view and its Tag to the listener. Both passes repeat the
 * same wrapping walk, so they must stay in step or rows would break at different tags than were
 * measured.
 */
package com.belvador.mhsafe.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签列表：标签依次排列，一行放不下时换行；点击标签回调OnTagClickListener
 */
public class WorkCheckTagListView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	private OnTagClickListener mOnTagClickListener;
	/**
	 * Gap in pixels, 8 dp, used both between tags in a row and between rows.
	 */
	private int spacing;

	public WorkCheckTagListView(Context context) {
		this(context, null);
	}

	public WorkCheckTagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		mOnTagClickListener = onTagClickListener;
	}

	public void setTags(List<Tag> lists) {
		setTags(lists, false);
	}

	/**
	 * 按lists重建全部标签；showChecked为true时按各标签的选中状态显示
	 */
	public void setTags(List<Tag> lists, boolean showChecked) {
		removeAllViews();
		for (int i = 0; i < lists.size(); i++) {
			addTag(lists.get(i), showChecked);
		}
	}

	private void addTag(final Tag tag, boolean showChecked) {
		final TagView tagView = new TagView(getContext());
		tagView.setText(tag.getTitle());
		// Without showChecked every tag starts unchecked, whatever its Tag says.
		tagView.setChecked(showChecked && tag.isChecked());
		tagView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTagClickListener != null) {
					// The listener gets the TagView itself, so it can call setChecked on it
					// directly; clicks made while no listener is set do nothing.
					mOnTagClickListener.onTagClick(tagView, tag);
				}
			}
		});
		addView(tagView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children measure with no limit, so a tag keeps its full text width and never shrinks
			// to fit.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The x > 0 test keeps the first tag of a row on that row even when it alone is wider
			// than maxWidth.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// Width of the widest row so far, without the trailing gap: with maxWidth 300, spacing
			// 16 and tags 100, 120 and 90 wide, the first row ends at x 252, giving 236, and the
			// 90 tag wraps since 252 + 90 > 300.
			usedWidth = Math.max(usedWidth, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
				: usedWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}

}
