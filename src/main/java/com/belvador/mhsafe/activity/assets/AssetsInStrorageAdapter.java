/*
 * Shows a list of stock-in detail records, one row per record with its name, quantity and price.
 * The list reference given to the constructor or to myNotifiyDataSetChanged is read directly on
 * every call, so it must not be null.
 */
package com.belvador.mhsafe.activity.assets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.AssetsInStrorageResp;

import java.util.List;

/**
 * 资产入库明细列表适配器：名称、数量、单价
 */
public class AssetsInStrorageAdapter extends BaseAdapter {

    private Activity activity;
    private List<AssetsInStrorageResp> mData;

    public AssetsInStrorageAdapter(Activity activity, List<AssetsInStrorageResp> mData) {
        this.activity = activity;
        this.mData = mData;
    }

    /**
     * Replaces the list reference itself rather than copying into the old one, then asks the view
     * to redraw every row from the new list.
     */
    public void myNotifiyDataSetChanged(List<AssetsInStrorageResp> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has no view to recycle; a reused row keeps its
        // layout and only its three texts are overwritten.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_assets_in_storage, null);
        }
        AssetsInStrorageResp resp = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(resp.getName());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(resp.getNumber());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(resp.getPrice());
        return convertView;
    }
}
