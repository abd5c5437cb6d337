/*
 * Row holder for CommonAdapter that looks up each child view by id once and keeps it in a
 * SparseArray. setText and setOnClickListener return the holder, so calls can be chained.
 */
package com.belvador.mhsafe.activity.common;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter 的行：按 id 缓存子控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {
	private SparseArray<View> mViews = new SparseArray<View>();

	public ViewHolder(View itemView) {
		super(itemView);
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		// A view is searched for only on its first request; a lookup that finds nothing is
		// searched for again next time.
		if (view == null) {
			view = itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}
}
