/*
 * Binds a list of level devices to rows, each with a name, a background, a WaveView filled to the
 * current value and a text label. getView reuses rows through FaultHolder and puts off the wave
 * setup to a one-shot pre-draw listener, so the fill uses the measured size. Every WaveView that
 * getView inflates is kept in mWaveViews so that clear can stop them all.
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

public class ListBottomAdapter extends BaseAdapter {

    /**
     * Holds every WaveView that getView created, only so that clear can stop them; recycled rows
     * add none.
     */
    private List<WaveView> mWaveViews = new ArrayList<WaveView>();
    private List<HydraulicPressureParam> mList;
    private Context context ;
    public ListBottomAdapter(List<HydraulicPressureParam> floors, Context context) {
        this.mList = floors;
        this.context = context;
        clear();
        mWaveViews = new ArrayList<WaveView>();
    }

    public List<HydraulicPressureParam> getmList() {
		return mList;
	}


	/**
	 * Replaces the list only; the ListView reads it again after notifyDataSetChanged.
	 */
	public void setmList(List<HydraulicPressureParam> mList) {
		this.mList = mList;
	}


	@Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public HydraulicPressureParam getItem(int position) {
        return (mList == null) ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row only when no recycled view is passed in; otherwise it reuses the holder
     * stored in the view's tag. A null current value hides the wave and its label; any other value
     * schedules the fill.
     */
    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
    	final HydraulicPressureParam item = mList.get(position);
     	FaultHolder holder;
        if (arg1 == null) {
            arg1 = View.inflate(context, R.layout.item_list_bottomwave, null);
            holder = new FaultHolder();
            holder.tv_pool1_name = (TextView) arg1.findViewById(R.id.tv_pool2_name);
            holder.wavetop_bg = (ImageView) arg1.findViewById(R.id.wavebottom_bg);
            holder.wavetop = (WaveView) arg1.findViewById(R.id.wavebottom);
            mWaveViews.add(holder.wavetop);
            holder.tv_wavetop = (TextView) arg1.findViewById(R.id.tv_wavetop);
            arg1.setTag(holder);
        } else {
            holder = (FaultHolder) arg1.getTag();
        }

        if(item.getDev_name()!=null){
            holder.tv_pool1_name.setText(item.getDev_name());
        }else{
            holder.tv_pool1_name.setText("");
        }

        final WaveView wavetop = holder.wavetop;
        final TextView tv_wavetop = holder.tv_wavetop;
        if(item.getCurrent_value()!=null) {
            // Only an isexception of "0" gets the first background; any other value, null
            // included, gets the second.
            if("0".equals(item.getIsexception())){
                holder.wavetop_bg.setBackgroundResource(R.drawable.cen_water_pool2_selector);
            }else{
                holder.wavetop_bg.setBackgroundResource(R.drawable.cen_water_pool2w_selector);
            }
            final HydraulicPressureParam watertop = item;
            ViewTreeObserver vto = holder.wavetop.getViewTreeObserver();
            // The listener waits for the first pre-draw so the view is measured, then removes
            // itself so it runs once per bind.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    wavetop.getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = wavetop.getMeasuredHeight();
                    int width = wavetop.getMeasuredWidth();
                    wavetop.setmViewHeight(height);
                    wavetop.setmViewWidth(width);
                    // p is the current value over current_max_value, falling back to max_value,
                    // and stays 0 if both are empty. Example: current 1.5, max 3 and height 200
                    // give p 0.5 and a level line at 100, labelled "1.50" plus the unit.
                    float p = 0;
                    if(!TextUtils.isEmpty(watertop.getCurrent_max_value())){
                        // Both strings must be numeric for Double.parseDouble.
                        p = (float) (Double.parseDouble(watertop.getCurrent_value()) / Double.parseDouble(watertop.getCurrent_max_value()));
                    }else if(!TextUtils.isEmpty(watertop.getMax_value())){
                        p = (float) (Double.parseDouble(watertop.getCurrent_value()) / Double.parseDouble(watertop.getMax_value()));
                    }
                    DecimalFormat df = new DecimalFormat("###0.00");
                    wavetop.setmLevelLine(height * (1 - p), df.format(Double.parseDouble(watertop.getCurrent_value())) + watertop.getUnit());
                    wavetop.setVisibility(View.VISIBLE);
                    tv_wavetop.setText(watertop.getTemperature());
                    tv_wavetop.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }else{
            ViewTreeObserver vto = holder.wavetop.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    wavetop.getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = wavetop.getMeasuredHeight();
                    int width = wavetop.getMeasuredWidth();
                    wavetop.setmViewHeight(height);
                    wavetop.setmViewWidth(width);
                    float p = 0;
                    // With p at 0 the line sits at the full height, and the view is hidden anyway.
                    wavetop.setmLevelLine(height * (1 - p), "");
                    wavetop.setVisibility(View.GONE);
                    tv_wavetop.setText("");
                    tv_wavetop.setVisibility(View.GONE);
                    return true;
                }
            });
        }

        return arg1;
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    public class FaultHolder {
        TextView tv_pool1_name;
        WaveView wavetop;
        TextView tv_wavetop;
        ImageView wavetop_bg;
    }


    /**
     * Stops each WaveView this adapter ever inflated, whether it is visible or not.
     */
    public void clear() {
        for (int i = 0; i < mWaveViews.size(); i++) {
            WaveView mView = mWaveViews.get(i);
            mView.stop();
        }
    }
}
