/*
 * Binds a list of DMonitorRecordParam records to ListView rows. getView inflates
 * device_monitor_record_item only when no recycled view is given, and caches its child views in a
 * MonHolder stored as the view's tag. It then fills the name and time text for the record at that
 * position. Count and item lookups read the constructor's list directly, so a null list throws on
 * the first getCount.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.DMonitorRecordParam;

import java.util.List;

public class DeviceMonitorRecordAdapter extends BaseAdapter {
    private List<DMonitorRecordParam> mList = null;
    private Context context;


    public DeviceMonitorRecordAdapter(List<DMonitorRecordParam> mList, Context context) {
        this.mList = mList;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is fetched before the row view is resolved, so position must lie in
        // 0..size-1.
        final DMonitorRecordParam bean = mList.get(position);
        MonHolder holder;
        if (convertView == null) {
            holder = new MonHolder();
            convertView = View.inflate(context, R.layout.device_monitor_record_item, null);
            holder.tv_fmonitorName = (TextView) convertView.findViewById(R.id.tv_fmonitorName);
            holder.tv_fcomeTime = (TextView) convertView.findViewById(R.id.tv_fcomeTime);
            holder.rl_dmonitor= (RelativeLayout) convertView.findViewById(R.id.rl_dmonitor);
            convertView.setTag(holder);
        } else {
            // A recycled row skips inflation and findViewById and reuses the holder saved in its
            // tag.
            holder = (MonHolder) convertView.getTag();
        }

        // With a monitor name, the name is bracketed and followed by the position, e.g. name "A"
        // and position "2F" give "【A】2F". With only a position, the position alone is shown.
        // Otherwise the text is set to "" so a recycled row does not keep the previous record's
        // text.
        if (!TextUtils.isEmpty(bean.getFmonitor_name()))
            holder.tv_fmonitorName.setText("【" + bean.getFmonitor_name() + "】" + bean.getFposition());
        else if (!TextUtils.isEmpty(bean.getFposition()))
            holder.tv_fmonitorName.setText(bean.getFposition());
        else
            holder.tv_fmonitorName.setText("");

        if (!TextUtils.isEmpty(bean.getFcome_time()))
            holder.tv_fcomeTime.setText(bean.getFcome_time());
        else
            holder.tv_fcomeTime.setText("");

        return convertView;
    }
    /**
     * Caches the row's child views so each bind avoids repeated findViewById lookups.
     */
    class MonHolder {
        TextView tv_fmonitorName;
        TextView tv_fcomeTime;
        RelativeLayout rl_dmonitor;
    }

}
