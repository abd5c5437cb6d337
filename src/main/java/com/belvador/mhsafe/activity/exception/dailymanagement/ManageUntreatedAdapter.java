/*
 * Adapts a list of MyStartedParam records into rows of the item_my_started layout, each showing a
 * description, a creation date, an icon picked from the procedure code and an optional state
 * label. Rows are recycled through a ViewHolder kept as the row's tag, and every text field is
 * written on each bind so a reused row never keeps an earlier item's value.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class ManageUntreatedAdapter extends BaseAdapter {
    /**
     * Backing list read directly by getCount, getItem and getView; setmList only swaps the
     * reference, so the caller must trigger a refresh itself.
     */
    private List<MyStartedParam> mList;
    private Context context;

    /**
     * Caches the four child views found once when a row is inflated, so later binds of that row
     * skip findViewById.
     */
    public static class ViewHolder {
        TextView tv_Time;
        TextView tv_title;
        ImageView img_icon;
        TextView tv_state;
    }

    public ManageUntreatedAdapter(List<MyStartedParam> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public List<MyStartedParam> getmList() {
        return mList;
    }

    public void setmList(List<MyStartedParam> mList) {
        this.mList = mList;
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
        // The id is the position, so ids change when the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This new holder is kept only for a freshly inflated row; a recycled row replaces it with
        // the one stored in its tag.
        ViewHolder Holder = new ViewHolder();
        MyStartedParam bean = mList.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_started, null);
            Holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_Time);
            Holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            Holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            Holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }
        // Null or empty descriptions clear the text rather than skipping it, so a recycled row
        // does not show the previous item's title.
        if (!TextUtils.isEmpty(bean.getFopt_desc()))
            Holder.tv_title.setText(bean.getFopt_desc());
        else
            Holder.tv_title.setText("");
        Holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
        // The raw creation time is reformatted by DateUtils; an absent time blanks the field for
        // the same recycling reason.
        if (!TextUtils.isEmpty(bean.getFcreate_time()))
            Holder.tv_Time.setText(DateUtils.strMoreDateToYMdString(bean.getFcreate_time()));
        else
            Holder.tv_Time.setText("");
        // First icon pass picks the _g drawable for the procedure code; the state branches below
        // may replace it.
        if (!TextUtils.isEmpty(bean.getFprocedure_code())) {
            if ("G6601".equals(bean.getFprocedure_code()) || "G6605".equals(bean.getFprocedure_code())) {
                Holder.img_icon.setImageResource(R.drawable.fq_ico_fault_g);
            } else if ("G6602".equals(bean.getFprocedure_code())) {
                Holder.img_icon.setImageResource(R.drawable.fq_ico_change_g);
            } else if ("G6603".equals(bean.getFprocedure_code())) {
                Holder.img_icon.setImageResource(R.drawable.fq_ico_add_g);
            } else if ("G6604".equals(bean.getFprocedure_code())) {
                Holder.img_icon.setImageResource(R.drawable.fq_ico_scrap_g);
            }
        }
        // fopt_type is tested before fopt_state, so a type of "03" shows its label even when the
        // state is "04".
        if ("03".equals(bean.getFopt_type())) {
            Holder.tv_state.setText("已撤销");
            Holder.tv_state.setVisibility(View.VISIBLE);
            Holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else if ("05".equals(bean.getFopt_type())) {
            Holder.tv_state.setText("设备待换入");
            Holder.tv_state.setVisibility(View.VISIBLE);
            Holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
            // Type "05" forces this icon whatever the procedure code was.
            Holder.img_icon.setImageResource(R.drawable.rcgl_tab_change);
        } else if ("03".equals(bean.getFopt_state())) {
            Holder.tv_state.setText("已同意");
            Holder.tv_state.setVisibility(View.VISIBLE);
            Holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else if ("04".equals(bean.getFopt_state())) {
            Holder.tv_state.setText("已拒绝");
            Holder.tv_state.setVisibility(View.VISIBLE);
            Holder.tv_state.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            // With no state label, the icon is chosen again from the procedure code, e.g. G6603
            // gives rcgl_tab_add here, whereas state "03" with the same code keeps fq_ico_add_g
            // from the first pass.
            Holder.tv_state.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getFprocedure_code())) {
                if ("G6601".equals(bean.getFprocedure_code()) || "G6605".equals(bean.getFprocedure_code())) {
                    Holder.img_icon.setImageResource(R.drawable.rcgl_tab_fault);
                } else if ("G6602".equals(bean.getFprocedure_code())) {
                    Holder.img_icon.setImageResource(R.drawable.rcgl_tab_change);
                } else if ("G6603".equals(bean.getFprocedure_code())) {
                    Holder.img_icon.setImageResource(R.drawable.rcgl_tab_add);
                } else if ("G6604".equals(bean.getFprocedure_code())) {
                    Holder.img_icon.setImageResource(R.drawable.rcgl_tab_scrap);
                }
            }
        }
        // Returns the recycled or newly inflated row, so ListView can reuse it for a later
        // position.
        return convertView;
    }

}
