/*
 * Binds a list of SysPatrolListResp records to ListView rows, one activity_sys_patrol_day_item
 * layout per record. The adapter holds the list reference, and getCount, getItem and getView all
 * read from it, so swapping it through setmList changes what the next layout pass draws. getView
 * inflates a row only when no recycled view is passed in, and otherwise reuses the ViewHolder
 * stored in the view's tag. Every view it touches gets its text or visibility set on each branch,
 * so a recycled row does not keep another record's state.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.SysPatrolListResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class SysPatroAdapter extends BaseAdapter {
    private List<SysPatrolListResp> mList;
    private Context context;

    public SysPatroAdapter(List<SysPatrolListResp> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public List<SysPatrolListResp> getmList() {
        return mList;
    }


    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
     * for the ListView to redraw with the new list.
     */
    public void setmList(List<SysPatrolListResp> mList) {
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
        // The position doubles as the id, so an id stays tied to a record only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is created on every call but is kept only when a new row is inflated; on
        // reuse it is replaced by the holder from the tag.
        ViewHolder Holder = new ViewHolder();
        SysPatrolListResp bean = mList.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_sys_patrol_day_item, null);
            Holder.fpratorl_name = (TextView) convertView.findViewById(R.id.fpratorl_name);
            Holder.fpratorl_date = (TextView) convertView.findViewById(R.id.fpratorl_date);
            Holder.fplan_date = (TextView) convertView.findViewById(R.id.fplan_date);
            Holder.fproject_name = (TextView) convertView.findViewById(R.id.fproject_name);
            Holder.patrol_person = (TextView) convertView.findViewById(R.id.patrol_person);
            Holder.fpratorl_number = (TextView) convertView.findViewById(R.id.fpratorl_number);
            Holder.yi_fpratorl_number = (TextView) convertView.findViewById(R.id.yi_fpratorl_number);
            Holder.rl_check = (LinearLayout) convertView.findViewById(R.id.rl_check);
            Holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            Holder.ll_patrol_person=(LinearLayout)convertView.findViewById(R.id.ll_patrol_person);
            // Storing the holder in the tag lets later calls for recycled rows skip the
            // findViewById lookups.
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }
        Holder.fpratorl_name.setText(bean.getFpratorl_name());
        String errorStr = "";
        // The state badge starts hidden on every bind because a recycled row may have shown it;
        // any of the four flags equal to "1" makes it visible again.
        Holder.tv_state.setVisibility(View.GONE);
        if ("1".equals(bean.getIsunpatrol())) {
            Holder.tv_state.setVisibility(View.VISIBLE);
            errorStr = "未巡查";
        }
        if ("1".equals(bean.getIsoverdue())) {
            Holder.tv_state.setVisibility(View.VISIBLE);
            // Flags after the first are joined with a "|" separator; for example, isunpatrol "1",
            // isoverdue "1" and the others "0" give the unpatrolled label, then "|", then the
            // overdue label.
            if (!TextUtils.isEmpty(errorStr)) {
                errorStr = errorStr + "|";
            }
            errorStr = errorStr + "逾期";
        }
        if ("1".equals(bean.getIslack())) {
            Holder.tv_state.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errorStr)) {
                errorStr = errorStr + "|";
            }
            errorStr = errorStr + "漏巡";
        }
        if ("1".equals(bean.getIsabnormal())) {
            Holder.tv_state.setVisibility(View.VISIBLE);
            // The background is red only when isabnormal is "1"; every other combination,
            // including no flags at all, falls to gray in the else branch.
            Holder.tv_state.setBackgroundResource(R.color.red);
            if (!TextUtils.isEmpty(errorStr)) {
                errorStr = errorStr + "|";
            }
            errorStr = errorStr + "异常";
        } else {
            Holder.tv_state.setBackgroundResource(R.color.gray);
        }
        Holder.tv_state.setText(errorStr);

        // The actual patrol range is hidden when there is no begin time; with a begin time but no
        // end time it shows the formatted begin followed by the 至 separator and nothing after it.
        if (TextUtils.isEmpty(bean.getFbegindatetime())) {
            Holder.fpratorl_date.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(bean.getFenddatetime())) {
                Holder.fpratorl_date.setVisibility(View.VISIBLE);
                Holder.fpratorl_date.setText(DateUtils.strDateToMdshString(bean.getFbegindatetime()) + " 至 ");
            } else {
                Holder.fpratorl_date.setVisibility(View.VISIBLE);
                Holder.fpratorl_date.setText(DateUtils.strDateToMdshString(bean.getFbegindatetime()) + " 至 " + DateUtils.strDateToMdshString(bean.getFenddatetime()));
            }
        }
        // The plan range follows the same three cases as the actual range above, using
        // plan_start_time and plan_end_time.
        if (TextUtils.isEmpty(bean.getPlan_start_time())) {
            Holder.fplan_date.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(bean.getPlan_end_time())) {
                Holder.fplan_date.setVisibility(View.VISIBLE);
                Holder.fplan_date.setText(DateUtils.strDateToMdshString(bean.getPlan_start_time()) + " 至 ");
            } else {
                Holder.fplan_date.setVisibility(View.VISIBLE);
                Holder.fplan_date.setText(DateUtils.strDateToMdshString(bean.getPlan_start_time()) + " 至 " + DateUtils.strDateToMdshString(bean.getPlan_end_time()));
            }
        }
        Holder.fproject_name.setText(bean.getFproject_name());
        // The person row shows only when a name exists; hiding the whole row covers any stale name
        // left in patrol_person by a recycled view.
        if (!TextUtils.isEmpty(bean.getFpratorl_person())){
            Holder.patrol_person.setText(bean.getFpratorl_person());
            Holder.ll_patrol_person.setVisibility(View.VISIBLE);
        }else{
            Holder.ll_patrol_person.setVisibility(View.GONE);
        }
        // Both counts show the getter value with the 个 unit suffix appended directly.
        Holder.fpratorl_number.setText(bean.getFpratorl_number() + "个");
        Holder.yi_fpratorl_number.setText(bean.getFpratorl_finishnumber() + "个");
        // rl_check is hidden only when fpatrol_type is exactly "G2910"; an empty type or any other
        // value shows it.
        if (!TextUtils.isEmpty(bean.getFpatrol_type())) {
            if (bean.getFpatrol_type().equals("G2910")) {
                Holder.rl_check.setVisibility(View.GONE);
            } else {
                Holder.rl_check.setVisibility(View.VISIBLE);
            }
        } else {
            Holder.rl_check.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static class ViewHolder {// 方便Listview调用
        TextView fpratorl_name;// 巡查任务名称
        TextView fpratorl_date;// 巡查时间
        TextView fplan_date;// 计划巡查时间
        TextView fproject_name;// 巡查项目名称
        TextView patrol_person;// 巡查人
        TextView fpratorl_number;// 巡查巡查点数量
        TextView yi_fpratorl_number;// 巡查已巡检的巡查点数量
        LinearLayout rl_check;//跳转页面的布局
        TextView tv_state;//状态
        LinearLayout ll_patrol_person;//巡查人布局
    }


}
