/*
 * Adapts RFID device records into ListView rows for the point list, and reuses each row's views
 * through a BuildHolder kept in the row's tag. Each row shows the device class name, an upload
 * marker when isupload is "1", and the coordinates when both are present. It has no selected-row
 * highlight and no address line, and the ListView given to setListView is only stored.
 */
package com.belvador.mhsafe.activity.caidian;

import android.content.Context;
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

public class PatrolListAdapter extends BaseAdapter {
	public List<RFIDDeviceInfoBean> devList;
	public LayoutInflater mInflater;
	public Context context;
	private ListView listView;

	public ListView getListView() {
		return listView;
	}


	public void setListView(ListView listView) {
		this.listView = listView;
	}
	public PatrolListAdapter(Context context,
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
		// Relies on getCount returning 0 for a null devList, so getView is never asked for a row
		// when there is no list.
		RFIDDeviceInfoBean device = devList.get(position);
		BuildHolder holder;
		// Recycled rows keep their holder in the tag, so findViewById runs only for newly inflated
		// rows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rfid_location_item, null);
			holder = new BuildHolder();
			holder.device_detail = (TextView) convertView
					.findViewById(R.id.device_detail);
			holder.relative_btn = (TextView) convertView
					.findViewById(R.id.relative_btn);
			holder.latitude_longitude = (TextView) convertView
					.findViewById(R.id.latitude_longitude);
			holder.ll_lon_lat = convertView
					.findViewById(R.id.ll_lon_lat);
			convertView.setTag(holder);
		} else {
			holder = (BuildHolder) convertView.getTag();
		}

		// Concatenating with "" makes a null class name show as the text "null" rather than
		// failing.
		holder.device_detail.setText(""
				+ device.getFdevice_class_name());
		if("1".equals(device.getIsupload())){
			holder.relative_btn.setVisibility(View.VISIBLE);
		}else{
			holder.relative_btn.setVisibility(View.GONE);
		}
		//////////////////////显示上传位置信息///////////////////////////////////
		if((!TextUtils.isEmpty(device.getLatitude()))&&(!TextUtils.isEmpty(device.getLongitude()))) {
			holder.ll_lon_lat.setVisibility(View.VISIBLE);
			holder.latitude_longitude.setText(device.getLongitude() + "," +
					device.getLatitude());
		}else{
			holder.ll_lon_lat.setVisibility(View.GONE);
		}
		// 禁用掉焦点导致的延迟
		convertView.setFocusable(false);
		return convertView;
	}

	public static class BuildHolder {
		/**设施详情*/
		TextView device_detail;
		/**标签是否录入*/
		TextView relative_btn;
		/**经纬度*/
		TextView latitude_longitude;
		/**经纬度所在布局*/
		View ll_lon_lat;
	}

}
