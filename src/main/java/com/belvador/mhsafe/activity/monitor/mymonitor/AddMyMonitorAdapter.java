/*
 * Backs the add screen's list with a checkbox row per MyDevSysInfo, tracking ticks in two maps
 * keyed by row position: isCheckedMap holds each row's checkbox state and selectedMap holds the
 * items currently ticked. Row checkbox listeners update both maps, while the activity reads
 * selectedMap to build its request and resets or fills the maps for select-all and after swapping
 * the list.
 */
package com.belvador.mhsafe.activity.monitor.mymonitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMyMonitorAdapter extends BaseAdapter {

	private Context context;
	private List<MyDevSysInfo> mList;
	private FisApp fisApp;
	/*** 被选中的列表*/
	private Map<Integer, MyDevSysInfo> selectedMap;
	private Map<Integer, Boolean> isCheckedMap;
	private boolean[] checks;


	public AddMyMonitorAdapter(List<MyDevSysInfo> mList, Context context) {
		this.context = context;
		this.mList = mList;
		this.fisApp = (FisApp) context.getApplicationContext();
		selectedMap = new HashMap<Integer, MyDevSysInfo>();
		checks = new boolean[mList.size()];
		isCheckedMap = new HashMap<Integer, Boolean>();
		initCheckedMap();
	}

	/***
	 * 初始化储存checkbox状态Map
	 */
	public void initCheckedMap() {
		// Puts false for each position from 0 to size-1; the map is not cleared, so keys beyond a
		// smaller new list keep their old values.
		for (int i = 0; i < mList.size(); i++) {
			isCheckedMap.put(i, false);
		}
	}

	public void initSelectedMap() {
		selectedMap.clear();
	}

	/**
	 * Puts each item under its index, e.g. a list of 3 gives keys 0, 1 and 2; entries already
	 * under those keys are overwritten.
	 */
	public void setSelectedMapAll(List<MyDevSysInfo> mList) {
		for (int i = 0; i < mList.size(); i++) {
			selectedMap.put(i, mList.get(i));
		}
	}

	public Map<Integer, MyDevSysInfo> getSelectedMap() {
		return selectedMap;
	}

	public Map<Integer, Boolean> getIsCheckedMap() {
		return isCheckedMap;
	}

	public void setIsCheckedMap(Integer index, Boolean isChecked) {
		isCheckedMap.put(index, isChecked);
	}

	public List<MyDevSysInfo> getmList() {
		return mList;
	}

	/**
	 * Swapping the list leaves both maps untouched; the caller resets them with initCheckedMap and
	 * initSelectedMap, as the activity's setAdapter does.
	 */
	public void setmList(List<MyDevSysInfo> mList) {
		this.mList = mList;
		checks = new boolean[mList.size()];
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MyDevSysInfo info = mList.get(position);

		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_edit_my_monitor, null);

			holder.rl_selector_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_selector_item);

			holder.tv_dev_name = (TextView) convertView
					.findViewById(R.id.tv_dev_name);
			holder.img_right = (CheckBox) convertView
					.findViewById(R.id.img_right);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final int index = position;

		// The listener is replaced on every bind before setChecked, so when a recycled checkbox is
		// set to this row's state, the listener that fires writes to this row's index and not to
		// the row the view showed before.
		holder.img_right
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {

						checks[position] = isChecked;
						if (isChecked) {
							selectedMap.put(index, info);
							isCheckedMap.put(index, true);
						} else {
							selectedMap.remove(index);
							isCheckedMap.put(index, false);
						}

					}
				});
		// isCheckedMap needs an entry for every position bound here, which initCheckedMap provides
		// for the current list.
		holder.img_right.setChecked(isCheckedMap.get(index));

		// Appending "" shows a null name as the text "null" instead of passing null to setText.
		holder.tv_dev_name.setText(info.getSystem_name() + "");

		return convertView;
	}

	public static class ViewHolder {
		CheckBox img_right;
		RelativeLayout rl_selector_item;
		TextView tv_dev_name;

	}

}
