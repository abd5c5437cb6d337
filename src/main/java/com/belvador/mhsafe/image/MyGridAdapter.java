/*
 * Grid adapter that shows each string in files as a center-cropped thumbnail loaded with Glide. A
 * light gray fill stands in while the image loads and when it fails.
 */
package com.belvador.mhsafe.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 附件图片的缩略图网格
 */
public class MyGridAdapter extends BaseAdapter {

	private String[] files;
	private Context mContext;
	private int itemHeight;

	public MyGridAdapter(String[] files, Context context) {
		this.files = files;
		this.mContext = context;
		// Each row is 90 dp tall in pixels. For example, a density of 2.0 gives 180 px.
		this.itemHeight = (int) (90 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		// A null array gives an empty grid instead of failing.
		return files == null ? 0 : files.length;
	}

	@Override
	public String getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A recycled view is reused as it is. Glide's into replaces any earlier load on that
		// ImageView, so a stale image does not land in the wrong cell.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		Glide.with(mContext).load(getItem(position)).placeholder(new ColorDrawable(Color.LTGRAY))
				.error(new ColorDrawable(Color.LTGRAY)).dontAnimate().into(imageView);
		return imageView;
	}

}
