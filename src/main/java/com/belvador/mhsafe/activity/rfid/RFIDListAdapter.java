/*
 * Lists RFID device beans with the class name, an address line of building, floor and zone, the
 * position text, and an icon for whether an RFID number is bound. Text fields go through
 * Html.fromHtml, so markup in the data is rendered. One highlighted position is tracked in mSelect
 * and moved by changeSelected. updateView patches one visible row's icon through the ListView
 * given to setListView, so that must be set first.
 */
package com.belvador.mhsafe.activity.rfid;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.util.FuncUtils;

import java.util.List;

public class RFIDListAdapter extends BaseAdapter {
	public List<RFIDDeviceInfoBean> devList;
	public LayoutInflater mInflater;
	public Context context;
	private ListView listView;
	/**
	 * -1 matches no position, so nothing is highlighted until a position is chosen.
	 */
	private int mSelect = -1; // 选中位置
	public RFIDListAdapter(Context context,List<RFIDDeviceInfoBean> devList) { 
		this.devList=devList;
		this.mInflater = LayoutInflater.from(context);
		this.context=context;
	}
	
	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public  int getmSelect() {
		return mSelect;
	}

	/**
	 * Does not redraw; the new value appears only when rows are next bound.
	 */
	public  void setmSelect(int mSelect) {
		this.mSelect = mSelect;
	}
	@Override
	public int getCount() {
		return devList == null ? 0 
				: devList.size();
	}

	@Override
	public RFIDDeviceInfoBean getItem(int position) {
		return devList == null ? null 
				: devList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView);
	}
 
	private View createViewFromResource(int position, View convertView) {
		RFIDDeviceInfoBean item = devList.get(position);
		
		BuildHolder holder;
		if (convertView == null) {
			 
			convertView = mInflater.inflate(R.layout.rfid_dev_item, null);
			holder = new BuildHolder();
			holder.device_detail = (TextView) convertView.findViewById(R.id.device_detail);
			holder.device_address=(TextView) convertView.findViewById(R.id.device_address);
			holder.relative_btn=(TextView) convertView.findViewById(R.id.relative_btn);
			holder.device_fposition=(TextView) convertView.findViewById(R.id.device_fposition);
			convertView.setTag(holder);
		} else {
			holder = (BuildHolder) convertView.getTag();
		}
		
		// Both branches are needed because a recycled row may carry the previous row's highlight.
		if (mSelect == position) {
			convertView.setBackgroundResource(R.color.item_long_choice_color); // 选中
		} else {
			convertView.setBackgroundResource(R.color.white); // 未选中
		}
		// Both branches reset the icon on recycled rows, so it always follows this item's frid_no.
		if (!FuncUtils.isNull(item.getFrid_no())) {
			//frid_no 已经绑定则显示已关联图标
			holder.relative_btn.setBackgroundResource(R.drawable.relate_icon);
		}else{
			holder.relative_btn.setBackgroundResource(R.drawable.no_relate_icon);
		}
		holder.device_detail.setText(Html.fromHtml(item.getFdevice_class_name()));
		StringBuffer strSb = new StringBuffer();
		// For fbuild 3, ffloor 2 and ffire_pre A this builds <font>3幢2层</font>&nbsp;A区, which
		// renders as 3幢2层, a non-breaking space, then A区. A null field appears as the text null
		// through string concatenation.
		strSb.append("<font>").append(item.getFbuild()+"幢"+item.getFfloor()+"层").append("</font>");
		strSb.append("&nbsp;").append(item.getFfire_pre()+"区");
		holder.device_address.setText(Html.fromHtml(strSb.toString()));
		holder.device_fposition.setText(Html.fromHtml(item.getFposition()));
		convertView.setFocusable(false);
		
		return convertView;
	}
	public static class BuildHolder {
		TextView device_detail;
		TextView system_uuid;
		TextView device_address;
		TextView relative_btn;
		TextView device_fposition;
	}
	
	public void changeSelected(int positon) {
		// Skips the redraw when the same position is chosen again.
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}
	
	public void updateView(int index){
		 
		// The child index is the list position minus the first visible position. With rows 5
		// onward on screen, index 7 maps to child 2. A row past the last shown child gives null
		// and is skipped.
		int visiblePosition = listView.getFirstVisiblePosition();
		if (index - visiblePosition >= 0) {
			// 得到要更新的item的view
			View view = listView.getChildAt(index - visiblePosition);
			if (view != null) {
				BuildHolder holder = (BuildHolder)view.getTag();
				holder.relative_btn.setBackgroundResource(R.drawable.run_icon2);
			}
			 
			// Written only when index is at or after the first visible position. This keeps a
			// frid_no on the bean, because the icon set above lives only on the current view and
			// the next getView draws from the bean.
			devList.get(index).setFrid_no("xxxx");
			 
		}

	}
	
}
