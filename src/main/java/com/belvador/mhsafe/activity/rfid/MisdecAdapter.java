/*
 * Shows dictionary records as checkbox rows and lets at most one be ticked at a time. A boolean
 * array indexed by position drives each checkbox, and a list holds the chosen record for
 * getSelectedMap. A click rebuilds both from scratch, with only the clicked row possibly set. It
 * then redraws every row so the other checkboxes clear.
 */
package com.belvador.mhsafe.activity.rfid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.base.MisdicInFo;

import java.util.ArrayList;
import java.util.List;

public class MisdecAdapter extends BaseAdapter {
	private List<MisdicInFo> selectedMap;
	public List<MisdicInFo> getSelectedMap() {
		return selectedMap;
	}
	public void setSelectedMap(List<MisdicInFo> selectedMap) {
		this.selectedMap = selectedMap;
	}
	private List<MisdicInFo> devinfoList;
	private Context mContext;
	public MisdecAdapter(List<MisdicInFo> devinfoList, Context mContext) {
		this.devinfoList = devinfoList;
		this.mContext = mContext;
		selectedMap = new ArrayList<MisdicInFo>();
		// Sized from the list at construction; positions must stay below this length, and each
		// click rebuilds the array at the list's current size.
		checks = new boolean[devinfoList.size()];
	}
	
	@Override
	public int getCount() {
		return devinfoList == null ? 0 : devinfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return devinfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private  boolean[] checks;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MisdicInFo info = devinfoList.get(position);
		DevHolder holder = new DevHolder();
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.system_list_child, null);
			holder.rl_selector_item = (RelativeLayout)convertView.findViewById(R.id.rl_selector_item);
			holder.tv_dev_name = (TextView)convertView.findViewById(R.id.tv_dev_name);
			holder.img_right = (CheckBox)convertView.findViewById(R.id.img_right);
			convertView.setTag(holder);
		}else {
			holder = (DevHolder)convertView.getTag();
		}
		
		// 单选：点击后清空其他选中项
		holder.img_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isc is the toggled state of the clicked row. With checks {false, true, false},
				// clicking position 0 gives isc true, leaving checks {true, false, false} and a
				// list holding only item 0. Clicking position 0 again clears everything.
				boolean isc = false;
				if (!checks[position]) {
					isc = true;
				}
				
				checks = new boolean[devinfoList.size()];
				// A new list object is created, so a list obtained earlier from getSelectedMap
				// does not see this change.
				selectedMap = new ArrayList<MisdicInFo>();
			
				checks[position] = isc;
		
				 
				
				if (isc) {
					selectedMap.add(info);
				}
				// Redrawing every row is what unticks the checkbox that was chosen before.
				notifyDataSetChanged();
				
			}
		});
		
		holder.img_right.setChecked(checks[position]);
	
		if (!TextUtils.isEmpty(info.getFdic_name())) {
			holder.tv_dev_name.setText(""+info.getFdic_name());
		}
		 
		return convertView;
	}
	class DevHolder {
		RelativeLayout rl_selector_item;
		TextView tv_dev_name;
		CheckBox img_right;
	}
}
