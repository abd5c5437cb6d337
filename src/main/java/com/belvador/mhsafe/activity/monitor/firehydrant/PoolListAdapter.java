/*
 * Binds a list of HydraulicPressureParam records to list rows, each with a name, a background
 * image, a divider line, and a WaveView with a text label. Rows are recycled through a FaultHolder
 * kept in the row's tag. Drawing the level is put off to a one-shot pre-draw listener, so the
 * WaveView's measured size is known before its level line is set. Each WaveView that gets inflated
 * is kept in mWaveViews, so clear() can stop them all.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.view.WaveView;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PoolListAdapter extends BaseAdapter{
	/**
	 * Held by reference, not copied; setmList swaps it, and nothing here calls
	 * notifyDataSetChanged after the swap.
	 */
	private List<HydraulicPressureParam> mList;
	private Context context;
	/**
	 * Gets one WaveView for each newly inflated row; recycled rows add nothing, so the list grows
	 * only with the number of distinct row views.
	 */
	private List<WaveView> mWaveViews = new ArrayList<WaveView>();
	
	public PoolListAdapter(List<HydraulicPressureParam> floors, Context context){
		mList = floors;
		this.context = context;
		clear();
		mWaveViews = new ArrayList<WaveView>();
	}
	
	public List<HydraulicPressureParam> getmList() {
		return mList;
	}

	public void setmList(List<HydraulicPressureParam> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount(){
		// A null list counts as empty, so getView is never reached with a null mList.
		return mList == null ? 0 : mList.size();
	}
	@Override
	public HydraulicPressureParam getItem(int position){
		return mList == null ? null : mList.get(position);
	}
	@Override
	public long getItemId(int position){
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		final HydraulicPressureParam item = mList.get(position);
		final FaultHolder holder;
		// A new row inflates the layout and stores its views in a FaultHolder tag; a recycled row
		// reads the holder back instead of calling findViewById again.
		if (convertView == null){
			convertView = View.inflate(context, R.layout.item_pools_list, null);
			 holder = new FaultHolder();
			 holder.tv_pool_name = (TextView) convertView.findViewById(R.id.tv_pool_name);
			 // The holder's wavetop fields are bound to the layout's wavebottom views.
			 holder.wavetop_bg = (ImageView) convertView.findViewById(R.id.wavebottom_bg);
			 holder.line = (ImageView) convertView.findViewById(R.id.line);
			 holder.wavetop = (WaveView)convertView.findViewById(R.id.wavebottom);
			 mWaveViews.add(holder.wavetop);
			 holder.tv_wavetop=(TextView) convertView.findViewById(R.id.tv_wavetop);
			 convertView.setTag(holder);
		}else{
			holder = (FaultHolder) convertView.getTag();
		}
		// The first row hides its divider; INVISIBLE keeps the space, so every row keeps the same
		// height.
		if(position==0){
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		if(item.getDev_name()!=null){
			holder.tv_pool_name.setText(item.getDev_name());
		}else{
			holder.tv_pool_name.setText("");
		}
		final WaveView wavetop = holder.wavetop;
		final TextView tv_wavetop = holder.tv_wavetop;	
		// A row with a current value gets a background picked by isexception ("0" gives one
		// selector, and any other value, null included, gives the other) and shows the wave; a row
		// without one hides the wave and its label.
		if(item.getCurrent_value()!=null){
			if("0".equals(item.getIsexception())){
				holder.wavetop_bg.setBackgroundResource(R.drawable.cen_water_pool2_selector);	// 底部背景
			}else{
				holder.wavetop_bg.setBackgroundResource(R.drawable.cen_water_pool2w_selector);
			}
		final	HydraulicPressureParam watertop = item;	
			// The listener runs before the next draw, once measurement is done; it removes itself
			// first so it fires only once, and returning true lets that draw go on.
			ViewTreeObserver vto=holder.wavetop.getViewTreeObserver();	
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {   
	            
	
				@Override
	            public boolean onPreDraw() {
	                  wavetop.getViewTreeObserver().removeOnPreDrawListener(this);
	                  int height = wavetop.getMeasuredHeight(); //height is ready		                 
	                  int width = wavetop.getMeasuredWidth();
	                  wavetop.setmViewHeight(height);	             	
	                  wavetop.setmViewWidth(width);
					float p = 0;
					// current_max_value is used when present, otherwise max_value. Example:
					// current 1.5 and max 3.0 give p = 0.5, so in a 200 px view the level line
					// sits 100 px from the top. A missing maximum leaves p at 0.
					if(!TextUtils.isEmpty(watertop.getCurrent_max_value())){
						p=(float) (Double.parseDouble(watertop.getCurrent_value())/Double.parseDouble(watertop.getCurrent_max_value()));
					}else if(!TextUtils.isEmpty(watertop.getMax_value())){
						p=(float) (Double.parseDouble(watertop.getCurrent_value())/Double.parseDouble(watertop.getMax_value()));
					}
					//用于保留小数位数
					DecimalFormat df = new DecimalFormat("###0.00");
					// The label is the current value with two decimals plus the unit, for example
					// "1.5" and "MPa" give "1.50MPa".
					wavetop.setmLevelLine(  height*(1-p), df.format(Double.parseDouble(item.getCurrent_value()))+watertop.getUnit()  );	
					wavetop.setVisibility(View.VISIBLE);
					tv_wavetop.setText(item.getTemperature());	
					tv_wavetop.setVisibility(View.VISIBLE);
					return true;   
	             }   
	         }); 	
		}else{
			ViewTreeObserver vto=holder.wavetop.getViewTreeObserver();
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {   
	
				@Override
	            public boolean onPreDraw() {
	                  wavetop.getViewTreeObserver().removeOnPreDrawListener(this);
	                  int height = wavetop.getMeasuredHeight(); //height is ready		                 
	                  int width = wavetop.getMeasuredWidth();
	                  wavetop.setmViewHeight(height);	             	
	                  wavetop.setmViewWidth(width);
					float p=0;
	                  // With p at 0 the level line sits at the full height, at the bottom of the
	                  // view, which is then hidden.
	                  wavetop.setmLevelLine(  height*(1-p), ""  );  
	                  wavetop.setVisibility(View.GONE);
	                  tv_wavetop.setText("");	
	                  tv_wavetop.setVisibility(View.GONE);
	                  return true;   
	             }   
	         }); 	
		}		
		return convertView;
	}
	
	
	public class FaultHolder{
		TextView tv_pool_name;
		ImageView wavetop_bg,line;
		WaveView wavetop;
		TextView tv_wavetop;
	}
	
	/**
	 * Stops every WaveView gathered by getView.
	 */
	public void clear(){
		for(int i=0;i<mWaveViews.size();i++){
			mWaveViews.get(i).stop();
		}
	}
}
