/*
 * Lists monitor positions in a popup and records the one the user taps. Each row shows a position
 * name. Tapping a row dismisses the popup, writes that name into the tv_monitor view passed in by
 * the caller, and overwrites this adapter's monitor_positon_uuid and ftransmission_id with the
 * tapped position's values.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MonitorListParam;

import java.util.ArrayList;

public class MonitorAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount and getView use this list without a null check, so it must be non-null.
     */
    private ArrayList<MonitorListParam> mList;
    private TextView tv_monitor;
    /**
     * Starts with the value given to the constructor and is replaced by every tap.
     */
    String monitor_positon_uuid;
    String ftransmission_id;
    private PopupWindow mPop;


    public MonitorAdapter(ArrayList<MonitorListParam> mList, Context context, TextView tv_monitor,
                          String monitor_positon_uuid, String ftransmission_id, PopupWindow mPop) {
        this.mList = mList;
        this.context = context;
        this.tv_monitor = tv_monitor;
        this.monitor_positon_uuid = monitor_positon_uuid;
        this.ftransmission_id = ftransmission_id;
        this.mPop = mPop;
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
        final MonitorListParam bean = mList.get(position);
        MonHolder Holder;
        // New views get a MonHolder tag; recycled views reuse it instead of searching the layout
        // again.
        if (convertView == null) {
            Holder = new MonHolder();
            convertView = View.inflate(context, R.layout.popwindow_monitor_list_item, null);
            Holder.tv_monitorposition_name = (TextView) convertView.findViewById(R.id.tv_monitorposition_name);
            convertView.setTag(Holder);
        } else {
            Holder = (MonHolder) convertView.getTag();
        }
        // An empty name is written as "" so a recycled row does not keep the previous position's
        // name.
        if (!TextUtils.isEmpty(bean.getMonitorpositon_name())) {
            Holder.tv_monitorposition_name.setText(bean.getMonitorpositon_name());
        } else {
            Holder.tv_monitorposition_name.setText("");
        }
        // The listener is set on every bind, so a recycled view always reports the bean for its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The popup may be null or already closed, so it is dismissed only when it is
                // showing.
                if (mPop != null && mPop.isShowing()) {
                    mPop.dismiss();
                }
                tv_monitor.setText(bean.getMonitorpositon_name());
                // The chosen host is kept here; AddMaintenanceTaskActivity reads it back on submit.
                monitor_positon_uuid = bean.getMonitorpositon_uuid();
                ftransmission_id = bean.getFtransmission_id();

            }
        });
        return convertView;
    }

    class MonHolder {
        TextView tv_monitorposition_name;
    }

}
