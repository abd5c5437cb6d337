/*
 * Grid adapter showing people from a list of AuditorInFo. Each cell shows the last three
 * characters of the person's name and an avatar loaded through Universal Image Loader from the
 * server file URL plus the item's attachment link. Every getView inflates a new cell, and the view
 * fields only keep the cell built most recently.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.zoom.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子适配器
 */
@SuppressLint("ViewHolder")
public class FClickCircleGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<AuditorInFo> personList;
	/**
	 * Base file URL resolved once per adapter; each avatar link is appended to it.
	 */
	private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
	private RelativeLayout layout_cor;
	private ImageView img;
	private CircleImageView img_person_icon;
	private TextView tv_name, tv_dian, tv_dian1;

	public FClickCircleGridAdapter(Context mContext,
			List<AuditorInFo> Informationlist) {
		this.mContext = mContext;
		this.personList = Informationlist;
	}

	@Override
	public int getCount() {
		// A null list is replaced by an empty one, so the grid shows no cells instead of failing
		// here.
		if (personList == null) {
			personList = new ArrayList<AuditorInFo>();
		}
		return personList.size();
	}

	@Override
	public Object getItem(int position) {
		return personList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so a new cell is inflated for every position.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_mycircle_gridview, null);
		layout_cor = (RelativeLayout) view.findViewById(R.id.layout_cor);
		img_person_icon = (CircleImageView) view
				.findViewById(R.id.img_person_icon);
		img_person_icon.setBorderWidth(3);
		img = (ImageView) view.findViewById(R.id.img);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_dian = (TextView) view.findViewById(R.id.tv_dian);
		tv_dian1 = (TextView) view.findViewById(R.id.tv_dian1);
		AuditorInFo item = personList.get(position);
		if (!TextUtils.isEmpty(item.getFperson_name())) {
			// Longer names keep their last three characters; for a four-character name this is
			// substring(1).
			if (item.getFperson_name().length() > 3) {
				tv_name.setText(item.getFperson_name().substring(
						item.getFperson_name().length() - 3));
			} else {

				tv_name.setText(item.getFperson_name());
			}
		}
		// A placeholder shows while loading and on failure; images are cached in memory and on
		// disk and decoded as RGB_565.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_photo_icon)
				.showImageOnFail(R.drawable.default_photo_icon)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(
				URL_PATH + item.getFattach_link(), img_person_icon, options);
		tv_dian1.setVisibility(View.INVISIBLE);
		// This overrides the width of 3 set earlier, so the border that is shown is 1.
		img_person_icon.setBorderWidth(1);
		img_person_icon.setVisibility(View.VISIBLE);
		tv_dian.setVisibility(View.INVISIBLE);
		img.setVisibility(View.INVISIBLE);
		return view;
	}

	// 刷新操作
	public void myNotifyDataSetChanged(ArrayList<AuditorInFo> personList) {
		// Replaces the list reference with the one passed in and redraws the grid.
		this.personList = personList;
		notifyDataSetChanged();
	}
}
