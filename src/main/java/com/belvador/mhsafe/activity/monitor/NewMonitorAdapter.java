/*
 * Supplies the monitoring grid's cells from a list of type codes. Each cell shows an icon, a
 * caption and a background chosen by its code, and all cells are set to one fixed height. The list
 * and the height come from the constructor. getView inflates a cell only when no recycled view is
 * given and otherwise reuses the child views cached in a ViewHolder stored as the view's tag.
 */
package com.belvador.mhsafe.activity.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MonitorConfigureParam;

import java.util.List;

/**
 * 监控页GridView Item对应显示的Adapter
 */
public class NewMonitorAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, so count and items always reflect the caller's list as it is at each
	 * call.
	 */
	private List<MonitorConfigureParam> mData;
	/**
	 * Pixel height applied to every cell's background layout on each bind.
	 */
	private int mheight;
	
	public NewMonitorAdapter(Context context, List<MonitorConfigureParam> data, int mheight) {
		this.mContext = context;
		this.mData = data;
		this.mheight = mheight;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id is tied to a slot, not to an entry, if the list
		// changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		MonitorConfigureParam mcInfo = mData.get(position);
		// A null convertView means no recycled cell: inflate one and cache its child views so
		// later binds skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_new_monitror_list,
					null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.img_content);
			viewHolder.rl_bg = (RelativeLayout) convertView
					.findViewById(R.id.rl_bg);
			convertView.setTag(viewHolder);
		} else {
			// Recycled cell: its holder was attached with setTag when the cell was first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast requires rl_bg's parent in the item layout to be a RelativeLayout. Height and
		// width are set on every bind, so new and recycled cells alike get exactly mheight pixels
		// and fill the column width.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)viewHolder.rl_bg.getLayoutParams();
		linearParams.height=mheight;
		linearParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
		viewHolder.rl_bg.setLayoutParams(linearParams);
		// Each code branch sets all three of icon, caption and background, overwriting what a
		// recycled cell showed. An empty or unmatched code sets none of them, so the cell keeps
		// its layout defaults or its previous content.
		if(!TextUtils.isEmpty(mcInfo.getMonitor_type())){
			if("00".equals(mcInfo.getMonitor_type())){
				viewHolder.image.setImageResource(R.drawable.jk_tab_my);
				viewHolder.title.setText("我的");
				viewHolder.rl_bg.setBackgroundResource(R.drawable.jk_bg_my_selector);
			}else if("01".equals(mcInfo.getMonitor_type())){
				viewHolder.title.setText("火灾自动报警系统");
				viewHolder.image.setImageResource(R.drawable.jk_tab_alarm);
				viewHolder.rl_bg.setBackgroundResource(R.drawable.jk_bg_alarm_selector);
			}else if("02".equals(mcInfo.getMonitor_type())){
				viewHolder.title.setText("喷淋系统");
				viewHolder.image.setImageResource(R.drawable.jk_tab_spray_system);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.jk_bg_spray_system_selector);
			}else if("03".equals(mcInfo.getMonitor_type())){
				viewHolder.title.setText("消火栓系统");
				viewHolder.image.setImageResource(R.drawable.jk_tab_fire_hydrant);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.jk_bg_fire_hydrant_selector);
			}else if("04".equals(mcInfo.getMonitor_type())){
				viewHolder.title.setText("生活给水系统");
				viewHolder.image.setImageResource(R.drawable.jk_tab_cistern);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.jk_bg_cistern_selector);
			}else if("05".equals(mcInfo.getMonitor_type())){
				viewHolder.title.setText("电气火灾监控系统");
                viewHolder.image.setImageResource(R.drawable.jk_tab_electric);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.jk_bg_electric_selector);
			}else if("06".equals(mcInfo.getMonitor_type())){
				viewHolder.title.setText("视频监控系统");
				viewHolder.image.setImageResource(R.drawable.jk_tab_video);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.jk_bg_video_selector);
			}
		}
		return convertView;
	}

	/**
	 * A non-static inner class holding one cell's three child views, looked up once when the cell
	 * is inflated.
	 */
	class ViewHolder {
		public TextView title;
		public ImageView image;
		public RelativeLayout rl_bg;
	}
}
