/*
 * Shows the paged list of devices for one patrol project and scheme. Tapping a row's patrol
 * control opens DeviceReportActivity for that device. onCreate reads the patrol objects from the
 * Intent, builds the views and requests the first page. Each getListDataRun thread builds a
 * PatrolParam and calls qxtExchange for pageNow. On success it posts a Runnable that merges the
 * batch into mData, then sends SET_LISTVIEW_REFRESH, which binds the adapter and sets load-more.
 * Both go through the same handler queue, so the merge runs first. pageNow and HasMoreData are
 * changed by both the listener and the worker code.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DeviceInfo;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DevicesListActivity extends BaseActivity {

    private final String TITLENAME = "设备列表";
    private Activity _this;
    private TextView title_str_tv;
    private ImageView img_bg,back_btn,img_right_btn2;
    /*****下拉刷新*****/
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<DeviceInfo> mData = new ArrayList<DeviceInfo>();
    private PatrolAdapter mAdapter;
    private int pageSize = 20;
    private int pageNow = 0;
    private Boolean HasMoreData = true;
    /**
     * Defaults that onCreate replaces with the Intent extras. getSerializableExtra gives null for
     * an extra the caller did not put.
     */
    PatrolSchemeResp patrolSchemeResp = new PatrolSchemeResp(); //巡查方案
    ScanInfoResp uploadExceptionResp = new ScanInfoResp();  //上传告警信息传输对象
    ProjectPatrol f_bs_projectpatrol = new ProjectPatrol();
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    public FisApp fisApp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_list);
        fisApp = (FisApp)getApplication();
        _this = this;

        // When building the request, uploadExceptionResp is checked first. Its ids win over
        // f_bs_projectpatrol whenever the caller passed a ScanInfoResp.
        patrolSchemeResp = (PatrolSchemeResp)getIntent().getSerializableExtra("patrolSchemeResp");
        uploadExceptionResp = (ScanInfoResp)getIntent().getSerializableExtra("ScanInfoResp");
        f_bs_projectpatrol = (ProjectPatrol)getIntent().getSerializableExtra("f_bs_projectpatrol");

        InitView();

        getListData(true);
    }

    private void InitView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView)findViewById(R.id.back_btn);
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
     * Starts one worker thread per call. isRefresh true makes the batch replace mData; false
     * appends it.
     */
    private void getListData(final Boolean isRefresh) {
        new Thread(new getListDataRun(isRefresh)).start();
    }

    //初始化下拉listview
    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        // The setting_bg colour drawn as a 15-pixel divider separates the rows.
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more starts off. The handler switches it on after a batch of a full pageSize rows.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns "" for a zero timestamp, otherwise the time as MM-dd HH:mm.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Pull-down restarts from page 0, re-enables load-more and fetches with isRefresh
            // true, so the merge clears mData before adding.
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getListData(true);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Moves to the next page first. If the request fails with a message, the worker steps
            // pageNow back: for example it goes from 1 to 2, then back to 1.
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getListData(false);
        }
    };

    /**
     * Runs on the UI thread. SET_LISTVIEW_REFRESH is queued after the merge Runnable, so mData
     * already holds the batch when the image and adapter are updated.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case TOAST_ERROR_MESSAGE:
                    // msg.obj is the non-empty server error string.
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                case SET_LISTVIEW_REFRESH:
                    // The background image is visible only while mData is empty.
                    if(mData.size()>0){
                        img_bg.setVisibility(View.GONE);
                    }else{
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    // HasMoreData was set by the merge just before. Twenty rows keeps load-more
                    // on; five rows turns it off.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
            }

        }

        ;
    };

    /*
    **********************************************************************
                                       线程
     **********************************************************************
     */
    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                DeviceInfo[] ResultList = null;

                PatrolParam param = new PatrolParam();
                // Project and patrol ids come from uploadExceptionResp when the caller supplied
                // it, otherwise from f_bs_projectpatrol.
                if(uploadExceptionResp != null){
                    param.setFproject_uuid(uploadExceptionResp.getFproject_uuid());  //巡查任务id
                    param.setFpatrol_uuid(uploadExceptionResp.getFpatrol_uuid());    //巡查方案id
                }else{
                    param.setFproject_uuid(f_bs_projectpatrol.getFproject_uuid());  //巡查任务id
                    param.setFpatrol_uuid(f_bs_projectpatrol.getFpatrol_uuid());    //巡查方案id
                }
                param.setPagesize(pageSize); //每页条数
                param.setPagenow(pageNow);  //当前页



                // Blocking call on this worker thread. ResultList stays null unless getState is
                // true.
                Resp<DeviceInfo[]> rdata = fisApp.qxtExchange.getProjectPatrolDeviceListData(TransConf.TRANS_GET_PROJECT_PATROL_DEVICE_LIST_DATA.path,param, 1);

                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", String.valueOf(ResultList));
                } else {
                    // Only a failure with a non-empty message returns early. It toasts, stops the
                    // matching spinner and, for load-more, undoes the page increment. A failure
                    // with an empty message falls through with a null result, which on a refresh
                    // still clears mData.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            pageNow--;
                            mPullListView.finishRefreshLoadMore();
                        }
                        return;
                    }
                }
                // Copied into a final local so the posted Runnable can capture it.
                final DeviceInfo[] result = ResultList;
                // Merging through the handler keeps every change to mData on the UI thread, where
                // the adapter reads it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //整理数据列表
                        if (isRefresh) {
                            mData.clear();
                        }
                        // Any batch shorter than pageSize, on any page, turns load-more off. e.g. 19 rows
                        // does, while 20 leaves the flag alone. No result counts as an empty batch.
                        if (result == null || result.length < pageSize) {
                            HasMoreData = false;
                        }
                        if (result != null && result.length >= 0) {
                            if (pageNow > 0 && result.length < pageSize) {
                                HasMoreData = false;
                            }
                            for (int i = 0; i < result.length; i++) {
                                mData.add(result[i]);
                            }
                        }
                        // Before the first SET_LISTVIEW_REFRESH there is no adapter yet, so
                        // nothing is notified here. setAdapter binds the adapter afterwards.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Stops whichever spinner this request belongs to: the pull-down one for a
                // refresh, the footer one for load-more.
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }

                // Queued behind the Runnable above on the same handler, so it runs after the
                // merge.
                handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
            } catch (Exception ex) {
                // The exception only goes to the file log. No message reaches the handler, so the
                // list and load-more state stay as they were.
                FileLog.flog("!---getListDataAsy----:" + ex.getMessage());
            }
        }
    }

    //listView Adapter
    public void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new PatrolAdapter(_this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.mList = mData;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one row per device. mList is the same object as mData.
     */
    class PatrolAdapter extends BaseAdapter {
        public List<DeviceInfo> mList;
        private Context context;

        public PatrolAdapter(Context context, List<DeviceInfo> list) {
            super();
            this.mList = list;
            this.context = context;
        }

        public List<DeviceInfo> getmList() {
            return mList;
        }

        public void setmList(List<DeviceInfo> list) {
            this.mList = list;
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

            // final so the click listener below can capture this row's device.
            final DeviceInfo item = mList.get(position);

            // Recycled rows keep their view. There is no holder, so the name view is looked up on
            // every call.
            if (convertView == null) {
                convertView = View.inflate(DevicesListActivity.this,
                        R.layout.patrol_location_list_item, null);
            }
            patrol_name = (TextView) convertView
                    .findViewById(R.id.patrol_name);// 名称
            // The name is set only when non-empty. With an empty name the row keeps whatever text
            // its view already held.
            if (!TextUtils.isEmpty(item.getFdeviceenname())) {
                patrol_name.setText(item.getFdeviceenname());
            }

            // A new listener is set each time the row is bound, so a recycled view opens the
            // device it currently shows.
            convertView.findViewById(R.id.patrol).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(DevicesListActivity.this, DeviceReportActivity.class);//页面跳转
                    Bundle mBundle = new Bundle();

                    Bundle mBundle2 = new Bundle();

                    // Carries the device's project id, device id and name to DeviceReportActivity
                    // under the key ScanInfoResp.
                    ScanInfoResp scaninforesp = new ScanInfoResp();
                    scaninforesp.setFproject_uuid(item.getFproject_uuid());
                    scaninforesp.setFdevice_uuid(item.getFdevice_uuid());
                    scaninforesp.setFdevicecnname(item.getFdeviceenname());

                    mBundle.putSerializable("ScanInfoResp",scaninforesp);
                    intent.putExtras(mBundle);
                    intent.putExtras(mBundle2);

                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the name view of the row being bound. Each getView call overwrites it.
         */
        private TextView patrol_name;
    }
}
