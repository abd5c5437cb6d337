/*
 * Binds a list of hydraulic device readings to list rows, reusing recycled rows through a holder
 * kept in each view's tag. Each row shows the device name. When the high limit, low limit and
 * current value are all present, it also shows the current value, green inside the inclusive range
 * and red outside it, and the range followed by its unit.
 */
package com.belvador.mhsafe.activity.monitor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.HydraulicDevInfoResp;

import java.util.List;

/**
 * Keeps the caller's list reference rather than a copy, so the rows follow whatever that list
 * holds.
 */
public class HyDevListAdapter extends BaseAdapter{
	private List<HydraulicDevInfoResp> mData;
	private Context mContext;
	
	public HyDevListAdapter(List<HydraulicDevInfoResp> data,Context context){
		this.mData = data;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Only the count tolerates a null list; getItem and getView index it directly.
		return mData !=null ? mData.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		HydraulicDevInfoResp info = mData.get(position);
		// A row is inflated only when there is no recycled view; its child views are looked up
		// once and cached in the holder.
		if(null == convertView){
			holder = new ViewHolder();
			convertView =  View.inflate(mContext, R.layout.hydraulic_pressure_listitem, null);
			holder.tv_hydevname = (TextView) convertView.findViewById(R.id.tv_hydevname);
			holder.tv_pressure_current_value = (TextView) convertView.findViewById(R.id.tv_pressure_current_value);
			holder.hydraulic_pressure_standard_value = (TextView) convertView.findViewById(R.id.hydraulic_pressure_standard_value);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// String concatenation turns a null name into the text "null" rather than throwing.
		holder.tv_hydevname.setText(""+info.getHydevname());
		// If any of the three values is missing, the value and range views are not touched here.
		if(info.getHlivelvalue()!=null&&info.getLlevelvalue()!=null&&info.getCurvalue()!=null){
			// Both bounds are inclusive: with low 0.2 and high 0.6, a current value of 0.6 shows
			// green and 0.65 shows red.
			if(info.getCurvalue()<=info.getHlivelvalue() && info.getCurvalue()>=info.getLlevelvalue()) {
				holder.tv_pressure_current_value.setText(""+info.getCurvalue());
				holder.tv_pressure_current_value.setBackgroundColor(Color.GREEN);
			}else{
				Double value ;
				if(info.getCurvalue() < info.getLlevelvalue()){
					value = Math.abs(info.getCurvalue()-info.getLlevelvalue());
					holder.tv_pressure_current_value.setText(""+info.getCurvalue());
				}else{
					value = Math.abs(info.getCurvalue()-info.getHlivelvalue());
					holder.tv_pressure_current_value.setText(""+info.getCurvalue());
				}								
				holder.tv_pressure_current_value.setBackgroundColor(Color.RED);
			}
			// The unit is appended with no separator, so low 0.2, high 0.6 and unit "MPa" display
			// as "0.2-0.6MPa".
			holder.hydraulic_pressure_standard_value.setText(info.getLlevelvalue()+"-"+info.getHlivelvalue()+info.getUnit());
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_hydevname;
		TextView hydraulic_pressure_standard_value;
		TextView tv_pressure_current_value;
	}

}
