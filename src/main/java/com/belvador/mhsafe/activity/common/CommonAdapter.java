/*
 * Base RecyclerView adapter in which every row uses one layout id. onCreateViewHolder inflates it
 * into a ViewHolder, and onBindViewHolder hands the holder and the item at that position to the
 * subclass's convert. The item count is read from the list given to the constructor on each call.
 */
package com.belvador.mhsafe.activity.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器：每行用同一布局，由 convert 绑定数据
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
	protected Context mContext;
	protected int mLayoutId;
	protected List<T> mDatas;

	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		mContext = context;
		mLayoutId = layoutId;
		mDatas = datas;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the parent so its layout params apply, but without attaching, because
		// RecyclerView adds the view itself.
		View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		convert(holder, mDatas.get(position));
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public abstract void convert(ViewHolder holder, T t);
}
