/*
 * Fills a grid with people, one cell each, showing the last three characters of the person's name
 * and an avatar. The avatar is loaded from the server file URL joined with the person's attachment
 * link. getCount replaces a null list with an empty one, and myNotifyDataSetChanged swaps in a new
 * list and redraws.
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
import com.belvador.mhsafe.paramatable.DetailsListParam;
import com.belvador.mhsafe.zoom.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员头像与姓名的网格适配器
 * 
 * @ClassName:CopyGridAdapter
 */
public class CopyGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<DetailsListParam> personList;//从网络获取得到的数据
	/**
	 * Resolved once, when the adapter is built, and used as the prefix for every avatar link.
	 */
	private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL); 

	public CopyGridAdapter(Context context, List<DetailsListParam> list) {
		mContext = context;
		this.personList = list;
	}

	@Override
	public int getCount() {
		// A null list becomes an empty one, so the grid shows no cells instead of failing on
		// size().
		if(personList == null) {
			personList = new ArrayList<DetailsListParam>();	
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new cell and ignores convertView; the view fields are overwritten
		// on every call and only hold the latest cell.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_mycircle_gridview, null);
		layout_cor = (RelativeLayout) view.findViewById(R.id.layout_cor);
		img_person_icon = (CircleImageView) view.findViewById(R.id.img_person_icon);
		img_person_icon.setBorderWidth(3);
		img = (ImageView) view.findViewById(R.id.img);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_dian = (TextView) view.findViewById(R.id.tv_dian);
		tv_dian1 = (TextView) view.findViewById(R.id.tv_dian1);
		// The dots and the badge image are hidden in every cell; only the name and the avatar are
		// shown.
		tv_dian.setVisibility(View.INVISIBLE);
		tv_dian1.setVisibility(View.INVISIBLE);		
		img.setVisibility(View.GONE);
		DetailsListParam detailsListParam = personList.get(position);
		//显示姓名后三位
		if (!TextUtils.isEmpty(detailsListParam.getFperson_name())) {
			// Keeps the last three characters, e.g. "Alexander" (length 9) gives substring(6) =
			// "der"; shorter names show in full, and an empty name leaves the text unset.
			if(detailsListParam.getFperson_name().length() > 3){
				tv_name.setText(detailsListParam.getFperson_name().substring(detailsListParam.getFperson_name().length()-3));
			} else {
				tv_name.setText(detailsListParam.getFperson_name());
			}
		}
		//Universal——imageLoader显示网络图片
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_photo_icon)
				.showImageOnFail(R.drawable.default_photo_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();// 构建完成
		ImageLoader.getInstance().displayImage(URL_PATH+detailsListParam.getFattach_link(), img_person_icon, options);
		// This width of 1 overrides the 3 set at inflation, so every cell ends with a border of 1.
		img_person_icon.setBorderWidth(1);
		img_person_icon.setVisibility(View.VISIBLE);
		return view;
	}

	private RelativeLayout layout_cor; // 主的相对布局
	private CircleImageView img_person_icon; // 圆形图像
	private TextView tv_name;
	private ImageView img;//标牌
	private TextView tv_dian, tv_dian1;

	/**
	 * Replaces the list reference itself, not its contents, then triggers a redraw through
	 * getCount and getView.
	 */
	public void myNotifyDataSetChanged(ArrayList<DetailsListParam> list) {
		this.personList = list;
		notifyDataSetChanged();
	}
}
