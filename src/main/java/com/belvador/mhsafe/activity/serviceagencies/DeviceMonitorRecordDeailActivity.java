/*
 * Shows a paged, pull-to-refresh list of monitor records for one project, maintenance plan,
 * monitor position and transmission unit, whose ids arrive as intent extras. onStart resets to
 * page 0 and calls getListData, which starts a worker thread. The worker asks fisApp.qxtExchange
 * for one page of pageSize records and posts the page, a server error text or a failure to the
 * Handler. The Handler runs on the main thread, where it replaces or appends mData, toggles the
 * empty-state image and load-more, and rebinds the adapter. pageNow and HasMoreData are shared by
 * the refresh listener, the worker and the Handler, and the worker reads pageNow only when it
 * runs.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DMonitorRecordParam;
import com.belvador.mhsafe.paramatable.MoreMonitorRecordPostParam;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceMonitorRecordDeailActivity extends BaseActivity {
    private String fmaint_plan_uuid;
    private String fproject_uuid;
    private String ftransmission_id;
    private String monitor_positon_uuid;


    private ImageView img_bg;
    public Activity _this;
    public FisApp fisApp;

    /**
     * Header title text set in initView.
     */
    private String TITLENAME = "主机日志";
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    private DeveiceMonitorRecordMorAdapter mAdapter;

    /**
     * The one list the adapter shows. setAdapter hands over this same reference, so clearing or
     * appending here changes the rows once the adapter is notified.
     */
    private List<DMonitorRecordParam> mData = new ArrayList<DMonitorRecordParam>();
    /**
     * Sent as the page size and also used to detect the last page.
     */
    private int pageSize = 20;
    /**
     * Zero-based page index. Load-more increments it before requesting, and a failed load-more
     * decrements it again.
     */
    private int pageNow = 0;
    /**
     * Turned off when a page comes back shorter than pageSize, or null after page 0. The Handler
     * passes it to setLoadMore.
     */
    private Boolean HasMoreData = true;

    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;

    private final int SUCCESS_FLAG = 17;
    private final int FAILED_FLAG = 18;
    private final int WIFE_FLAG = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_monitor_record_deail);
        fisApp = (FisApp) getApplication();
        _this = this;
        //接收参数
        fmaint_plan_uuid = getIntent().getStringExtra("fmaint_plan_uuid");
        // getStringExtra yields null for any extra that was not supplied, and each id is passed
        // as-is into the request.
        fproject_uuid = getIntent().getStringExtra("fproject_uuid");
        ftransmission_id = getIntent().getStringExtra("ftransmission_id");
        monitor_positon_uuid = getIntent().getStringExtra("monitor_positon_uuid");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so returning to it reloads page 0 and
        // replaces mData instead of appending. The dialog shown here is dismissed by the Handler
        // on success, server error or exception.
        showRunDialog();
        dialog.setTitle("数据加载中");
        pageNow = 0;
        HasMoreData = true;
        // true marks a replacing load, so the Handler clears mData before adding the page.
        getListData(true);
    }

    private void initView() {
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        InitPullToRefreshListView();
    }


    /**
     * The field is initialised while the activity is built on the main thread, so handleMessage
     * runs there and may touch views and mData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent from the worker's catch block. It closes the dialog, ends the gesture and
                // shows a message.
                case 153: {
                    // 加载失败时关闭对话框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // arg1 is 1 for a refresh. Otherwise the page increment from load-more is
                    // undone, e.g. pageNow 2 fails and becomes 1, so the next pull-up asks for
                    // page 2 again.
                    if (msg.arg1 == 1)
                        mPullListView.finishRefresh();
                    else {
                        pageNow--;
                        mPullListView.finishRefreshLoadMore();
                    }
                    ToastHelper.showTaostLong(_this, "网络异常！");
                    break;
                }
                case WIFE_FLAG:
                    ToastHelper.showTaostLong(_this, "网络异常！");
                    break;
                case SET_LISTVIEW_REFRESH:
                    // arg1 1 replaces the contents with the new page; 0 appends it after the pages
                    // already shown.
                    if (msg.arg1 == 1)
                        mData.clear();//刷新清除原数据
                    mData.addAll((List<DMonitorRecordParam>) msg.obj);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The empty-state image shows only when the merged list has no rows.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    // The worker sets HasMoreData before posting, so load-more stays on only while
                    // full pages keep arriving.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                case TOAST_ERROR_MESSAGE:
                    // Carries the server's error text. The worker has already ended the gesture
                    // and undone any page increment.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;

            }
        }
    };

    /**
     * Each call starts a new worker thread, and isRefresh travels with it so the result is merged
     * the right way.
     */
    private void getListData(Boolean isRefresh) {
        handler.sendEmptyMessage(152);
        new Thread(new getDeviceMonitorRecordMoreRun(isRefresh)).start();
    }

    /**
     * Performs one blocking page request off the main thread and reports back only through Handler
     * messages.
     */
    class getDeviceMonitorRecordMoreRun implements Runnable {
        private Boolean isRefresh = false;

        public getDeviceMonitorRecordMoreRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                DMonitorRecordParam[] ResultList = null;
                List<DMonitorRecordParam> pageData = new ArrayList<DMonitorRecordParam>();

                MoreMonitorRecordPostParam param = new MoreMonitorRecordPostParam();
                param.setPagesize(pageSize);
                // pageNow is read when the thread runs, so it picks up the value the listener set
                // just before starting it.
                param.setPagenow(pageNow);

                param.setFproject_uuid(fproject_uuid);//项目uuid
                param.setFmaint_plan_uuid(fmaint_plan_uuid);//维保项uuid
                param.setMonitor_positon_uuid(monitor_positon_uuid);//主机日志（点）uuid
                param.setFtransmission_id(ftransmission_id);//传输单位id

                //查询在线数据
                Resp<DMonitorRecordParam[]> rdata = fisApp.qxtExchange.getMoreDeviceMonitorRecordRun(TransConf.TRANS_GET_MORE_DEVICE_MONITOR_RECORD.path, param, 1);
                // A true state means the server answered normally. A false state with an error
                // text reports it and returns without posting a page. A false state with no text
                // falls through with ResultList null, which posts an empty page.
                if (rdata.getState()) {//服务器正常结果反馈
                    ResultList = rdata.getData();
                    Log.e("获取zaixian数据--------->", String.valueOf(ResultList));

                } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                    Message msg = new Message();
                    msg.what = TOAST_ERROR_MESSAGE;
                    msg.obj = rdata.getErrorMessage();
                    handler.sendMessage(msg);//给出错误信息
                    Log.e("返回数据：", rdata.getErrorMessage());
                    if (isRefresh)
                        mPullListView.finishRefresh();
                    else {
                        // Undoes the increment made by onRefreshLoadMore, so the same page can be
                        // asked for again.
                        pageNow--;
                        mPullListView.finishRefreshLoadMore();
                    }
                    return;
                }
                // On page 0 a null result leaves HasMoreData as it was. Past page 0, a null result
                // ends paging.
                if (pageNow > 0 && ResultList == null) {
                    HasMoreData = false;
                }
                if (ResultList != null && ResultList.length >= 0) {
                    // A short page is treated as the last one, e.g. with pageSize 20 a page of 13
                    // rows turns load-more off. A page of exactly 20 keeps it on.
                    if (ResultList.length < pageSize)
                        HasMoreData = false;
                    for (int i = 0; i < ResultList.length; i++) {
                        pageData.add(ResultList[i]);
                    }
                }
                if (isRefresh)
                    mPullListView.finishRefresh();
                else
                    mPullListView.finishRefreshLoadMore();
                // The page is posted even when empty, so the Handler still dismisses the dialog
                // and shows the empty-state image.
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.arg1 = isRefresh ? 1 : 0;
                msg.obj = pageData;
                handler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!---DeviceMonitorRecordDeailActivity维保项目信息更多列表----:" + e.getMessage());
                // The refresh flag rides in arg1 so case 153 can tell which gesture to end and
                // whether to roll pageNow back.
                handler.obtainMessage(153, isRefresh ? 1 : 0, 0).sendToTarget();
            }
        }
    }


    /**
     * Pull-down resets paging and reloads page 0 to replace the list. Pull-up advances the page
     * and loads it to append.
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", "" + pageNow);
            getListData(true);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", "" + pageNow);
            getListData(false);
        }
    };

    private void InitPullToRefreshListView(){
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);

        // Load-more stays off until the first posted page sets it from HasMoreData.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
    }

    /**
     * The first call creates the adapter over mData and attaches it. Later calls reassign the same
     * list and notify, so the ListView keeps its adapter and only redraws its rows.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            // mList is private to the nested adapter, but Java lets the enclosing activity assign
            // it directly.
            mAdapter.mList = mData;
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new DeveiceMonitorRecordMorAdapter(_this, mData);
            mListView.setAdapter(mAdapter);
        }

    }


    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * A time of 0 gives an empty string. Any other epoch-millisecond value is formatted as
     * month-day hour:minute, e.g. "03-07 14:05".
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Row binder for the activity's list, inflating device_monitor_record_more_item and caching
     * child views in a ListItemView tag.
     */
    public class DeveiceMonitorRecordMorAdapter extends BaseAdapter {
        private Context context;//运行上下文
        private List<DMonitorRecordParam> mList = null;
        private LayoutInflater listContainer;           //视图容器

        public DeveiceMonitorRecordMorAdapter(Context context, List<DMonitorRecordParam> mList) {
            this.context = context;
            this.mList = mList;
            listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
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
            final DMonitorRecordParam info = mList.get(position);
            ListItemView holder;
            if (convertView == null) {
                holder = new ListItemView();
                convertView = View.inflate(context, R.layout.device_monitor_record_more_item, null);
                holder.tv_fmonitorName = (TextView) convertView.findViewById(R.id.tv_fmonitorName);
                holder.tv_fcomeTime = (TextView) convertView.findViewById(R.id.tv_fcomeTime);
                holder.rl_dmonitor= (RelativeLayout) convertView.findViewById(R.id.rl_dmonitor);
                convertView.setTag(holder);
            } else {
                // A recycled row reuses the holder saved in its tag instead of looking up its
                // views again.
                holder = (ListItemView) convertView.getTag();
            }

            // With a monitor name, the name is bracketed and followed by the position, e.g.
            // "【A】2F". With only a position, the position alone is shown. Otherwise the text is
            // set to "" so a recycled row does not keep stale text.
            if (!TextUtils.isEmpty(info.getFmonitor_name()))
                holder.tv_fmonitorName.setText("【" + info.getFmonitor_name() + "】" + info.getFposition());
            else if (!TextUtils.isEmpty(info.getFposition()))
                holder.tv_fmonitorName.setText(info.getFposition());
            else
                holder.tv_fmonitorName.setText("");

            if (!TextUtils.isEmpty(info.getFcome_time()))
                holder.tv_fcomeTime.setText(info.getFcome_time());
            else
                holder.tv_fcomeTime.setText("");

            return convertView;
        }

    }

    /**
     * Holds a row's child views for the inner adapter.
     */
    class ListItemView {
        TextView tv_fmonitorName;
        TextView tv_fcomeTime;
        RelativeLayout rl_dmonitor;
    }



}
