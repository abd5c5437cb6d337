/*
 * Renders a timeline of SysPatrolDetailResp records, one itemtimeline2 row per patrol object,
 * inside a BaseActivity. Each row has click targets that open further screens. The details link
 * starts SysPatrolStandardActivity with the shared fpatrolbus_uuid and the row's object uuid. The
 * status area calls getPatrolPatrolData, which fetches attachment names on a background thread and
 * opens ImagePagerActivity with file URLs built from URL_PATH. Rendering the final position also
 * dismisses the activity's dialog when it is showing, and setmList swaps the data and triggers a
 * redraw.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.paramatable.SysPatrolDayDetailfattachParam;
import com.belvador.mhsafe.paramatable.SysPatrolDayDetailfattachResp;
import com.belvador.mhsafe.paramatable.SysPatrolDetailResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class SysPatroDetailAdapter extends BaseAdapter {
    private BaseActivity context;
    private LayoutInflater inflater;
    private List<SysPatrolDetailResp> list;
    /**
     * The same value for every row; it is passed to SysPatrolStandardActivity together with each
     * row's own object uuid.
     */
    private String fpatrolbus_uuid;
    /**
     * Resolved once when the adapter is built; attachment names returned by the server are
     * appended to it to form the image URLs.
     */
    private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
    public SysPatroDetailAdapter(BaseActivity context, List<SysPatrolDetailResp> list, String fpatrolbus_uuid) {
        this.context = context;
        this.list = list;
        this.fpatrolbus_uuid = fpatrolbus_uuid;


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TimeLineHolder viewHolder;
        final SysPatrolDetailResp hashMap = list.get(position);
        if (convertView == null) {
            // The inflater comes from the parent's context and is assigned only when a row is
            // first inflated.
            inflater =  LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.itemtimeline2, null);
            viewHolder = new TimeLineHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.todetails = (TextView) convertView.findViewById(R.id.todetails);
            viewHolder.time_day = (TextView) convertView.findViewById(R.id.time_day);
            viewHolder.reason = (TextView) convertView.findViewById(R.id.reason);
            viewHolder.reason_title = (TextView) convertView.findViewById(R.id.reason_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.isexce = (ImageView) convertView.findViewById(R.id.isexce);
            viewHolder.fstatus_img = (ImageView) convertView.findViewById(R.id.fstatus_img);
            viewHolder.ll_personname = (LinearLayout) convertView.findViewById(R.id.ll_personname);
            viewHolder.tv_personname = (TextView) convertView.findViewById(R.id.tv_personname);
            viewHolder.tv_xuncharen = (TextView) convertView.findViewById(R.id.tv_xuncharen);
            viewHolder.check_pic = (TextView) convertView.findViewById(R.id.check_pic);
            viewHolder.fstatus = (LinearLayout) convertView.findViewById(R.id.fstatus);
            viewHolder.ll_faudit_time = (LinearLayout) convertView.findViewById(R.id.ll_faudit_time);
            viewHolder.faudit_time = (TextView) convertView.findViewById(R.id.faudit_time);
            viewHolder.ll_faudit_name = (LinearLayout) convertView.findViewById(R.id.ll_faudit_name);
            viewHolder.faudit_name = (TextView) convertView.findViewById(R.id.faudit_name);
            viewHolder.fun_type = (TextView) convertView.findViewById(R.id.fun_type);
            viewHolder.view_2 = convertView.findViewById(R.id.view_2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeLineHolder) convertView.getTag();
        }
        String titleStr = hashMap.getObject_name();
        // The isexce marker shows only for the value "1" and is hidden for anything else,
        // including null.
        if ("1".equals(hashMap.getIsexce())) {
            viewHolder.isexce.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isexce.setVisibility(View.GONE);
        }
        // A non-empty patrol time is split into time and day text and marks the dot green;
        // otherwise both texts are cleared and the dot is gray, though a later step can override
        // the dot.
        if (!TextUtils.isEmpty(hashMap.getFpatrol_datetime())) {
            String timeStr = hashMap.getFpatrol_datetime();
            viewHolder.time.setText(DateUtils.strDateToHMSString(timeStr));
            viewHolder.time_day.setText(DateUtils.strMoreDateToYMdString(timeStr));
            viewHolder.image.setImageResource(R.drawable.step_point_gre);
        } else {
            viewHolder.time.setText("");
            viewHolder.time_day.setText("");
            viewHolder.image.setImageResource(R.drawable.step_point_gra);
        }
        viewHolder.title.setText(titleStr);
        // The details link and the person row exist only for rows with a patrol person name; the
        // listener captures this row's record, so a recycled view gets a new listener bound to the
        // current record on each bind.
        if (!TextUtils.isEmpty(hashMap.getFpatrolperson_name())) {
            viewHolder.todetails.setVisibility(View.VISIBLE);
            viewHolder.ll_personname.setVisibility(View.VISIBLE);
            viewHolder.tv_xuncharen.setText("巡查人");
            viewHolder.tv_personname.setText(hashMap.getFpatrolperson_name());
            viewHolder.todetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("fpatrolbus_uuid", fpatrolbus_uuid);
                    intent.putExtra("fobject_uuid", hashMap.getFobject_uuid());
                    intent.setClass(context, SysPatrolStandardActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.todetails.setVisibility(View.GONE);
            viewHolder.ll_personname.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hashMap.getFpatrol_desc())) {
            // A description combined with fis_patroled "0" marks the object as not checked: the
            // reason shows in full-width brackets, the details link is hidden even if the person
            // name made it visible above, and the dot turns orange over the earlier green or gray.
            if ("0".equals(hashMap.getFis_patroled())) {
                // 未检查
                viewHolder.reason_title.setVisibility(View.VISIBLE);
                viewHolder.todetails.setVisibility(View.GONE);
                viewHolder.reason.setVisibility(View.VISIBLE);
                viewHolder.reason.setText("（" + hashMap.getFpatrol_desc() + "）");
                viewHolder.image.setImageResource(R.drawable.step_point_ora);
            }else{
                // INVISIBLE rather than GONE keeps the reason area's space in the row layout.
                viewHolder.reason_title.setVisibility(View.INVISIBLE);
                viewHolder.reason.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.reason_title.setVisibility(View.INVISIBLE);
            viewHolder.reason.setVisibility(View.INVISIBLE);
        }

        // The status area appears only for fstatus "03" or "04"; "03" gives the yellow normal
        // label with no status image, and "04" gives the red abnormal label with the image.
        if("03".equals(hashMap.getFstatus())||"04".equals(hashMap.getFstatus())){
            viewHolder.fstatus.setVisibility(View.VISIBLE);
            if ("03".equals(hashMap.getFstatus())) {
                viewHolder.fun_type.setText("正常");
                viewHolder.fun_type.setTextColor(context.getResources().getColor(R.color.text_yellow));
                viewHolder.fstatus_img.setVisibility(View.GONE);}
            else if ("04".equals(hashMap.getFstatus())) {
                viewHolder.fun_type.setText("异常");
                viewHolder.fun_type.setTextColor(context.getResources().getColor(R.color.text_red));
                viewHolder.fstatus_img.setVisibility(View.VISIBLE);
            }
            // An empty attachment count is treated as zero, so no picture link is offered.
            int num= 0;
            if (!TextUtils.isEmpty(hashMap.getFattach_num())) {
                num= Integer.parseInt(hashMap.getFattach_num());
            }

            // Clearing the listener first matters for recycled rows: without it, a row that
            // earlier had attachments would still open the previous record's pictures.
            viewHolder.fstatus.setOnClickListener(null);
            // The picture link and its click handler need both a positive count and a detail uuid;
            // for example, a count of "2" with an empty fpatrolbusdtl_uuid still hides check_pic.
            if (num>0) {
                if (!TextUtils.isEmpty(hashMap.getFpatrolbusdtl_uuid())) {
                    viewHolder.check_pic.setVisibility(View.VISIBLE);
                    viewHolder.fstatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPatrolPatrolData(hashMap.getFpatrolbusdtl_uuid(), hashMap.getFremark());
                        }
                    });
                } else {
                    viewHolder.check_pic.setVisibility(View.GONE);
                }
            }
            else {
                viewHolder.check_pic.setVisibility(View.GONE);

            }}
        else{
            viewHolder.fstatus.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hashMap.getFaudit_time())) {
            viewHolder.ll_faudit_time.setVisibility(View.VISIBLE);
            viewHolder.faudit_time.setText(DateUtils.strDateToHMSString(hashMap.getFaudit_time()));
        } else {
            viewHolder.ll_faudit_time.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hashMap.getFaudit_name())) {
            viewHolder.ll_faudit_name.setVisibility(View.VISIBLE);
            viewHolder.faudit_name.setText(hashMap.getFaudit_name());
        } else {
            viewHolder.ll_faudit_name.setVisibility(View.GONE);
        }
        // view_2 is hidden only on the final row. That bind also closes the hosting activity's
        // dialog if it is showing, which happens every time the last position is rendered,
        // including on later scrolls.
        if (position == list.size() - 1) {
            viewHolder.view_2.setVisibility(View.GONE);
          if( ( context).dialog!=null&&(context).dialog.isShowing()){
              (context).dialog.dismiss();
          }
        }else{
            viewHolder.view_2.setVisibility(View.VISIBLE);
        }
        return convertView;

    }
    /**
     * @Title: imageBrower
     * @Description:查看巡查资料
     */
    private void imageBrower(int position, String[] urls, String fremark) {
        // The activity held by the adapter serves as the launch context, so the pager opens on top
        // of it.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // 图片备注信息
        intent.putExtra("image_remark", fremark);
        // 图像数据
        intent.putExtra("image_urls", urls);
        // 显示第一个图片在第几个位置
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
    /**
     * @Title: getPatrolPatrolData
     * @Description:查看巡查资料
     */
    public void getPatrolPatrolData(final String fpatrolbusdtl_uuid,
                                    final String fremark) {
        // The request runs on a new thread so the click handler that triggers it does not wait on
        // the exchange call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SysPatrolDayDetailfattachParam param = new SysPatrolDayDetailfattachParam();
                    param.setFpatrolbusdtl_uuid(fpatrolbusdtl_uuid);
                    // The request carries only the detail uuid of the clicked row.
                    Resp<SysPatrolDayDetailfattachResp[]> rdata = ((FisApp) context.getApplicationContext()).qxtExchange.getSysPatrolDayDetailfattachResp(TransConf.TRANS_GET_SYSPATROLDAYDETAILFATTACH.path, param, 1);
                    if (rdata.getState()) {
                        SysPatrolDayDetailfattachResp[] ResultList = rdata.getData();
                        String[] urls = new String[ResultList.length];
                        // With zero attachments no viewer opens and only the log line runs; with
                        // results named a.jpg and b.jpg, the array becomes URL_PATH plus each name
                        // and the viewer starts at index 0.
                        if (ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                urls[i] = URL_PATH + ResultList[i].getFattach_name();
                            }
                            imageBrower(0, urls, fremark);
                        }
                        Log.e("正常返回--", ResultList.toString());
                    } else {
                        Log.e("异常返回--", String.valueOf(rdata.getErrorMessage()));
                    }
                } catch (Exception e) {
                    Log.e("异常返回", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
    /**
     * Unlike the list adapter's setter, this one calls notifyDataSetChanged so the ListView
     * redraws right away.
     */
    public void setmList(List<SysPatrolDetailResp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views so recycled rows skip the findViewById lookups; its private fields are
     * reachable from getView because it is a nested class of the adapter.
     */
    static class TimeLineHolder {
        private TextView title;
        private TextView todetails;
        private TextView time_day;
        private TextView reason;
        private TextView reason_title;
        private TextView time;
        private ImageView image;
        private ImageView isexce;
        private ImageView fstatus_img;
        private LinearLayout ll_personname;
        private TextView tv_personname;
        private TextView tv_xuncharen;
        private TextView check_pic;
        private LinearLayout fstatus;
        private LinearLayout ll_faudit_time;
        private TextView faudit_time;
        private LinearLayout ll_faudit_name;
        private TextView faudit_name;
        private TextView fun_type;
        private View view_2;
    }
}
