/*
 * Binds a list of pressure readings to grid cells. Each cell shows the device name, a background
 * chosen by the exception flag, and a WaveView whose level line and label come from the reading.
 * The WaveView's size is only known after layout, so each bind registers a one-shot pre-draw
 * listener. That listener measures the view, then either sets the level from the fill ratio or
 * hides the wave when there is no current value. Every WaveView inflated is kept in a list, so
 * clear() can call stop() on each of them when the owning screen is destroyed.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.view.WaveView;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ListTopAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list itself, and getView reads it by position on every
     * call, so later changes the caller makes to that list show up on the next bind.
     */
    private List<HydraulicPressureParam> mList;
    private Context context;
    /**
     * Holds each WaveView that getView inflates; recycled rows are not added again, so this list
     * grows only with the number of row views actually created.
     */
    private List<WaveView> mWaveViews = new ArrayList<WaveView>();

    public ListTopAdapter(List<HydraulicPressureParam> floors,
                          Context context) {
        this.mList = floors;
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
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HydraulicPressureParam getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches the same reading only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HydraulicPressureParam item = mList.get(position);
        FaultHolder holder = null;
        // A row view is inflated only when there is none to recycle; its child views are looked up
        // once and kept in a FaultHolder stored as the view's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_topwave,
                    null);
            holder = new FaultHolder();
            holder.wave1 = (RelativeLayout) convertView.findViewById(R.id.wave1);
            holder.tv_pool1_name = (TextView) convertView.findViewById(R.id.tv_pool1_name);
            holder.wavetop_bg = (ImageView) convertView.findViewById(R.id.wavetop_bg);
            holder.wavetop = (WaveView) convertView.findViewById(R.id.wavetop);
            // Adding here, and not in the recycled branch, puts each WaveView into mWaveViews
            // exactly once.
            mWaveViews.add(holder.wavetop);
            holder.tv_wavetop = (TextView) convertView.findViewById(R.id.tv_wavetop);
            convertView.setTag(holder);
        } else {
            holder = (FaultHolder) convertView.getTag();
        }
        // The name is cleared when it is empty, so a recycled row does not keep the previous
        // row's name.
        if (!TextUtils.isEmpty(item.getDev_name()))
            holder.tv_pool1_name.setText(item.getDev_name());
        else
            holder.tv_pool1_name.setText("");
        final WaveView wavetop = holder.wavetop;
        final TextView tv_wavetop = holder.tv_wavetop;
        if (item.getCurrent_value() != null) {
            // An isexception of "0" picks the first selector; any other value, null included,
            // picks the second.
            if ("0".equals(item.getIsexception())) {
                holder.wavetop_bg.setBackgroundResource(R.drawable.cen_water_pool1_selector);
            } else {
                holder.wavetop_bg.setBackgroundResource(R.drawable.cen_water_pool1w_selector);
            }
            final HydraulicPressureParam watertop = item;
            ViewTreeObserver vto = holder.wavetop.getViewTreeObserver();
            // The listener removes itself on its first call, so the measuring and level setting
            // run once per bind, after layout has given the WaveView its size; returning true lets
            // that frame draw.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    wavetop.getViewTreeObserver().removeOnPreDrawListener(
                            this);
                    int height = wavetop.getMeasuredHeight();
                    int width = wavetop.getMeasuredWidth();
                    wavetop.setmViewHeight(height);
                    wavetop.setmViewWidth(width);
                    float p = 0;
                    // The fill ratio p is current / current_max_value when that is present,
                    // otherwise current / max_value. Example: current 1.5, max 3 gives p 0.5; with
                    // height 200 the line sits 100 px from the top. A missing maximum leaves p at 0.
                    if (!TextUtils.isEmpty(watertop.getCurrent_max_value())) {
                        // Both current_value and the chosen maximum go through Double.parseDouble,
                        // so they must hold numeric text.
                        p = (float) (Double.parseDouble(watertop.getCurrent_value()) / Double
                                .parseDouble(watertop.getCurrent_max_value()));
                    } else if (!TextUtils.isEmpty(watertop.getMax_value())) {
                        p = (float) (Double.parseDouble(watertop.getCurrent_value()) / Double
                                .parseDouble(watertop.getMax_value()));
                    }
                    // The label shows the current value with two decimals followed by the unit;
                    // for example, current "1.5" and unit "m" give "1.50m".
                    DecimalFormat df = new DecimalFormat("###0.00");

                    wavetop.setmLevelLine(height * (1 - p),
                            df.format(Double
                                    .parseDouble(watertop.getCurrent_value()))
                                    + watertop.getUnit());
                    wavetop.setVisibility(View.VISIBLE);
                    // The text beside the wave shows the temperature field exactly as received.
                    tv_wavetop.setText(watertop.getTemperature());
                    tv_wavetop.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        } else {
            ViewTreeObserver vto = holder.wavetop.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    wavetop.getViewTreeObserver().removeOnPreDrawListener(
                            this);
                    int height = wavetop.getMeasuredHeight();
                    int width = wavetop.getMeasuredWidth();
                    wavetop.setmViewHeight(height);
                    wavetop.setmViewWidth(width);
                    float p = 0;
                    // With p left at 0 the level line sits at the full measured height with an
                    // empty label, and both the wave and its text are set to GONE, so they take no
                    // space in the cell.
                    wavetop.setmLevelLine(height * (1 - p), "");
                    wavetop.setVisibility(View.GONE);
                    tv_wavetop.setText("");
                    tv_wavetop.setVisibility(View.GONE);
                    return true;
                }
            });
        }
        return convertView;
    }

    public void clear() {
        // Calls stop() on every WaveView this adapter has inflated; the activity calls this from
        // onDestroy.
        for (int i = 0; i < mWaveViews.size(); i++) {
            mWaveViews.get(i).stop();
        }
    }

    /**
     * Caches the child views of one row, so a recycled row skips the findViewById lookups.
     */
    public class FaultHolder {
        RelativeLayout wave1;
        TextView tv_pool1_name;
        ImageView wavetop_bg;
        WaveView wavetop;
        TextView tv_wavetop;
    }

}
