/*
 * Adapts a list of RFID device records into ListView rows, one row per record, and reuses each
 * row's views through a BuildHolder stored in the row's tag. getView fills each row from its
 * record: an upload marker when isupload is "1", coordinates when both are present, the device
 * class name, and an HTML-formatted location line. The row at mSelect gets a highlight colour.
 * updateView changes one visible row in place and needs the ListView passed in through setListView
 * before it is called.
 */
package com.belvador.mhsafe.activity.caidian;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.rfid.RFIDDeviceInfoBean;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
	public List<RFIDDeviceInfoBean> devList;
	public LayoutInflater mInflater;
	public Context context;
	private ListView listView;
	/**
	 * Index of the highlighted row; -1 matches no position, so no row is highlighted until
	 * setmSelect is called.
	 */
	private  int mSelect=-1;

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public int getmSelect() {
		return mSelect;
	}

	/**
	 * Only stores the index; the highlight appears the next time rows are drawn, for example after
	 * notifyDataSetChanged.
	 */
	public void setmSelect(int mSelect) {
		this.mSelect = mSelect;
	}

	public DeviceListAdapter(Context context,
			List<RFIDDeviceInfoBean> devList) {
		this.devList = devList;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}


	@Override
	public int getCount() {
		return devList == null ? 0 : devList.size();
	}

	@Override
	public RFIDDeviceInfoBean getItem(int position) {
		return devList == null ? null : devList.get(position);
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
		// Reads devList directly, relying on getCount returning 0 for a null list so that no row
		// is ever requested in that case.
		RFIDDeviceInfoBean device = devList.get(position);
		BuildHolder holder;
		// A recycled row already carries its holder in its tag, so the lookups by id run only when
		// a row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.caidian_dev_item, null);
			holder = new BuildHolder();
			holder.device_detail = (TextView) convertView
					.findViewById(R.id.device_detail);
			holder.device_address = (TextView) convertView
					.findViewById(R.id.device_address);
			holder.relative_btn = (TextView) convertView
					.findViewById(R.id.relative_btn);
			holder.latitude_longitude = (TextView) convertView
					.findViewById(R.id.latitude_longitude);
			convertView.setTag(holder);
		} else {
			holder = (BuildHolder) convertView.getTag();
		}

		// Both branches set a background so that a recycled row that was once highlighted is reset
		// to white.
		if(mSelect == position){
			convertView.setBackgroundResource(R.color.item_long_choice_color);
		}else{
			convertView.setBackgroundResource(R.color.white);
		}
		//////////////////////显示标签内容///////////////////////////////////
		if("1".equals(device.getIsupload())){
			holder.relative_btn.setVisibility(View.VISIBLE);
		}else{
			holder.relative_btn.setVisibility(View.GONE);
		}

		//////////////////////显示上传位置信息///////////////////////////////////
		if((!TextUtils.isEmpty(device.getLatitude()))&&(!TextUtils.isEmpty(device.getLongitude()))) {
			holder.latitude_longitude.setVisibility(View.VISIBLE);
			holder.latitude_longitude.setText(device.getLongitude() + "," +
					device.getLatitude());
		}else{
			holder.latitude_longitude.setVisibility(View.GONE);
		}
		//////////////////////显示找到的设施名称///////////////////////////////////
		holder.device_detail.setText(Html.fromHtml(device
				.getFdevice_class_name()));

		//////////////////////显示设施位置信息///////////////////////////////////
		StringBuffer strSb = new StringBuffer();
		// For building "3", floor "2", zone "A" and position "east" the line renders as "3幢2层
		// A防火分区 east", with the &nbsp; entities shown as spaces; a null part is concatenated as
		// "null".
		strSb.append("<font>").append(device.getFbuild() + "幢"+ device.getFfloor()+"层").append("</font>");
		strSb.append("&nbsp;").append(device.getFfire_pre()+"防火分区");
		strSb.append("&nbsp;").append(device.getFposition()+"");

		holder.device_address.setText(Html.fromHtml(strSb.toString()));
		// 禁用掉焦点导致的延迟
		convertView.setFocusable(false);
		return convertView;
	}

	/**
	 * 更新View
	 * @param index
	 */
	public void updateView(int index){
		// getChildAt counts only the rows on screen, so the list index is shifted by the first
		// visible position: index 12 with first visible 10 is child 2.
		int visiblePosition = listView.getFirstVisiblePosition();
		if(index-visiblePosition>=0){
			View view = listView.getChildAt(index-visiblePosition);
			// 不在可见范围内的行没有对应的子View
			if (view != null) {
				final BuildHolder holder = (BuildHolder) view.getTag();
				holder.relative_btn.setBackgroundResource(R.drawable.run_icon2);
			}
			// Runs whenever index is at or after the first visible row, whether or not a child
			// view was found for it.
			devList.get(index).setFrid_no("xxxx");
		}
	}

	public static class BuildHolder {
		/**设施详情*/
		TextView device_detail;
		/**设施位置*/
		TextView device_address;
		/**标签是否录入*/
		TextView relative_btn;
		/**经纬度*/
		TextView latitude_longitude;
	}

}
