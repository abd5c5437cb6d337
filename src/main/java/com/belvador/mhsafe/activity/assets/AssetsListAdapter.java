/*
 * Supplies the rows of a list or grid of asset-module shortcuts, one row per
 * MonitorConfigureParam. getView reuses rows through a ViewHolder and forces every row's
 * background to the fixed height given to the constructor. It then picks a label and icon from the
 * item's monitor type code, "00" through "07". Count, item and id all come straight from the list
 * passed in, so changes to that list show only after the caller refreshes the adapter.
 */
package com.belvador.mhsafe.activity.assets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MonitorConfigureParam;

import java.util.List;

public class AssetsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MonitorConfigureParam> mData;
    /**
     * Row height in pixels, applied to rl_bg on every getView call.
     */
    private int mheight;


    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it are what
     * the adapter shows.
     */
    public AssetsListAdapter(Context mContext,
                             List<MonitorConfigureParam> mData, int mheight) {
        this.mContext = mContext;
        this.mData = mData;
        this.mheight = mheight;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
       final MonitorConfigureParam mcInfo = mData.get(position);
        // A new row is inflated only when there is no reused view; otherwise the holder stored in
        // its tag supplies the cached child views.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_assets_list,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.title= (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img_content);
            viewHolder.rl_bg = (RelativeLayout) convertView
                    .findViewById(R.id.rl_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast requires rl_bg's parent in item_assets_list to be a RelativeLayout; the height
        // is reset on every bind, so a reused row never keeps another row's height.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewHolder.rl_bg.getLayoutParams(); // 取rl_bg当前的布局参数
        linearParams.height = mheight;// 高度设为mheight
        linearParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
        viewHolder.rl_bg.setLayoutParams(linearParams); // 使设置好的布局参数应用到rl_bg

        // Icon and title are cleared first so an empty or unmatched type does not keep
        // whatever a recycled view already showed.
        viewHolder.title.setText("");
        viewHolder.image.setImageDrawable(null);
        // A null or empty type skips the lookup and leaves the row blank; an unmatched code such
        // as "08" also falls through every branch.
        if (!TextUtils.isEmpty(mcInfo.getMonitor_type())) {
            if ("00".equals(mcInfo.getMonitor_type())) {
                viewHolder.image.setImageResource(R.drawable.nav_btn_caidou);
                viewHolder.title.setText("资产采购");
            } else if ("01".equals(mcInfo.getMonitor_type())) {
                viewHolder.title.setText("资产领用");
                viewHolder.image
                        .setImageResource(R.drawable.nav_btn_lingyong);
            } else if ("02".equals(mcInfo.getMonitor_type())) {
                viewHolder.title.setText("资产报废");
                viewHolder.image.setImageResource(R.drawable.nav_btn_baofei);
            } else if ("03".equals(mcInfo.getMonitor_type())) {
                viewHolder.title.setText("资产变更");
                viewHolder.image.setImageResource(R.drawable.nav_btn_genghuan);
            } else if ("04".equals(mcInfo.getMonitor_type())) {
                viewHolder.title.setText("资产追溯");
                viewHolder.image.setImageResource(R.drawable.nav_btn_zhuisu);
            } else if ("05".equals(mcInfo.getMonitor_type())) {
                viewHolder.title.setText("业务审批");
                viewHolder.image.setImageResource(R.drawable.nav_btn_shenpi);
            } else if ("06".equals(mcInfo.getMonitor_type())) {
                viewHolder.title.setText("资产库存");
                viewHolder.image.setImageResource(R.drawable.nav_btn_kucun);
            } else if ("07".equals(mcInfo.getMonitor_type())) {
                viewHolder.title.setText("检定录入");
                viewHolder.image.setImageResource(R.drawable.nav_btn_luru);
            }
        }

        return convertView;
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
        // Ids are just positions, so they shift when items are removed from the list.
        return position;
    }

    /**
     * Holds one row's child views so that findViewById runs only once per inflated row.
     */
    class ViewHolder {
        public TextView title;
        public ImageView image;
        public RelativeLayout rl_bg;

    }



}
