/*
 * Backs a list of auditor records with one checkbox row each, showing the person name and
 * recording which rows are ticked. A boolean array indexed by position holds each row's checked
 * state, so recycled row views can be restored. A map from position to record collects the current
 * selection, and callers read it through getSelectedMap. Each getView call binds a listener that
 * keeps the array and the map in step whenever that row's checkbox changes.
 */
package com.belvador.mhsafe.activity.rfid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.base.AuditorInFo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFuZeRenAdapter extends BaseAdapter {
	/**
	 * Keyed by list position, so the keys stay meaningful only while the list order is unchanged.
	 */
	private Map<Integer, AuditorInFo> selectedMap;
	public Map<Integer, AuditorInFo> getSelectedMap() {
		return selectedMap;
	}
	public void setSelectedMap(Map<Integer, AuditorInFo> selectedMap) {
		this.selectedMap = selectedMap;
	}
	private List<AuditorInFo> devinfoList;
	private Context mContext;
	public AddFuZeRenAdapter(List<AuditorInFo> devinfoList, Context mContext) {
		this.devinfoList = devinfoList;
		this.mContext = mContext;
		selectedMap = new HashMap<Integer, AuditorInFo>();
		// Sized once from the list given here. Any position at or beyond this length cannot be
		// stored, so the list must not grow after construction.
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
		final AuditorInFo info = devinfoList.get(position);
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
		final int index = position;
		// The listener is replaced before setChecked below so that a recycled checkbox stops
		// writing into the previous row's slot. setChecked then fires this new listener, which
		// writes back the same value for this position and adds or removes the map entry to match.
		holder.img_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					checks[position] = isChecked;
					
					if (isChecked) {
						selectedMap.put(index, info);
					}else {
						selectedMap.remove(index);
					}

			}
		});
		
		holder.img_right.setChecked(checks[position]);
			
		// Prefixing "" turns a null name into the text "null" rather than passing null to setText.
		holder.tv_dev_name.setText(""+info.getFperson_name());;
		return convertView;
	}
	static class DevHolder {
		RelativeLayout rl_selector_item;
		TextView tv_dev_name;
		CheckBox img_right;
	}
}
