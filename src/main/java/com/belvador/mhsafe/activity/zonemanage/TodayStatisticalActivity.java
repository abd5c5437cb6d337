/*
 * Shows a paged list of today's check statistics, filtered by the type and title passed in the
 * Intent and by the partition and project stored in SharedConfiger. Every load runs
 * getTodayCheckRun on a new thread. That thread posts the merge of rows into mData and the end of
 * the spinner to the main thread, then sends SET_LISTVIEW_SUCCESS to UIhandler, which toggles the
 * empty image, binds the adapter and enables load-more from HasMoreData. pageNow and HasMoreData
 * are shared between the listener, refreshPage and the worker; a refresh resets them and a
 * load-more advances pageNow by one.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.belvador.mhsafe.paramatable.TodayCheckPostParam;
import com.belvador.mhsafe.paramatable.TodayYCheckParam;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TodayStatisticalActivity extends BaseActivity {
    private Activity _this;
    //全局对象
    public FisApp fisApp;

    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    private ImageView img_bg;
    private String titlename = "";

    private String type = "";
    private TodayYCheckAdapter mAdapter;
    /**
     * Rows requested per page; a page with fewer rows ends paging. Example: with 20, a page of 7
     * rows sets HasMoreData false and the handler turns load-more off.
     */
    private int pageSize = 20;
    /**
     * Zero-based page index sent to the server; the worker thread reads it when it builds the
     * request.
     */
    private int pageNow = 0;
    private Boolean HasMoreData = true;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    //当前工区编号
    private String fpartition_uuid;

    private ArrayList<TodayYCheckParam> mData = new ArrayList<TodayYCheckParam>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_statistical);
        fisApp = (FisApp) getApplication();//获取全局的FisApp
        _this = this;
        titlename = getIntent().getStringExtra("todaystatistical");
        type = getIntent().getStringExtra("type");
        // Read once here, whereas fproject_uuid is read again on each request inside the worker.
        fpartition_uuid = SharedConfiger.getString(_this, "fpartition_uuid");
        initView();
        InitPullToRefreshListView();
    }

    MaterialRefreshListener mListListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // A pull-down restarts from page 0 and reopens paging; the worker then replaces mData
            // rather than appending to it.
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            new Thread(new getTodayCheckRun(true)).start();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // pageNow is advanced before the thread starts, so the worker requests the next page
            // and appends it to mData.
            pageNow += 1;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            new Thread(new getTodayCheckRun(false)).start();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the list is reloaded
        // from page 0 each time it becomes visible.
        refreshPage();
    }

    public void refreshPage() {
        pageNow = 0;
        HasMoreData = true;
        Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        new Thread(new getTodayCheckRun(true)).start();
    }

    /**
     * 初始化下拉刷新列表
     */
    private void InitPullToRefreshListView() {

        mPullListView = new MaterialRefreshLayout(_this);
        // The view from the layout replaces the instance built on the line above.
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        //去除黑线
        mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
        //设置黑线高度
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);

        //true带上拉加载false不带上拉加载
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);

        setLastUpdateTime();

    }

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty string; any other value is formatted as month-day hour:minute
        // in the device's default time zone.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    //初始化控件
    private void initView() {
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(titlename);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class getTodayCheckRun implements Runnable {
        /**
         * true clears mData and ends the pull-down spinner; false appends and ends the load-more
         * spinner.
         */
        private Boolean isRefresh = false;

        public getTodayCheckRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                TodayYCheckParam[] ResultList = null;

                TodayCheckPostParam param = new TodayCheckPostParam();
                //请求接口
                String orderMethod = TransConf.TRANS_GET_TODAT_CHECK_STATISTICAL.path;
                param.setType(type);
                param.setFpartition_uuid(fpartition_uuid);
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                //当前所处项目
                String fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
                param.setFproject_uuid(fproject_uuid);

                // A false state leaves ResultList null, which the posted block treats as no rows.
                Resp<TodayYCheckParam[]> rdata = fisApp.qxtExchange.getTodayCheckRunInfo(orderMethod, param, 1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                    Log.e("返回数据：", rdata.getErrorMessage());
                }

                // Copied into finals for the posted Runnable; page snapshots pageNow now, so a
                // later change to the field does not affect this result.
                final TodayYCheckParam[] rows = ResultList;
                final int page = pageNow;
                // mData and the spinners are changed on the main thread, before the message below.
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mData.clear();
                        }
                        // A null result on page 0 keeps HasMoreData true, while on a later page it
                        // ends paging.
                        if (page > 0 && rows == null) {
                            HasMoreData = false;
                        }
                        if (rows != null) {
                            if (rows.length >= 0) {
                                if (rows.length < pageSize) {
                                    HasMoreData = false;
                                }
                                for (int i = 0; i < rows.length; i++) {
                                    mData.add(rows[i]);
                                }
                            }
                        }
                        // On the first load mAdapter is still null; setAdapter creates it when the
                        // message below is handled.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            mPullListView.finishRefreshLoadMore();
                        }
                    }
                });
                // Sent even when the request state is false, so after a failed refresh the cleared
                // list shows the empty image.
                Message msg = new Message();
                msg.what = SET_LISTVIEW_SUCCESS;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                // The exception is logged and the spinner is ended. No message is sent, so the list
                // and the empty image keep their previous state.
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            mPullListView.finishRefreshLoadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * The only message code that UIhandler handles.
     */
    private final int SET_LISTVIEW_SUCCESS = 18;

    @SuppressLint("HandlerLeak")
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 根据列表数据长度是否大于0来判断
                case SET_LISTVIEW_SUCCESS:
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    // Load-more stays enabled only while the last page was full; a short page, or
                    // a missing later page, turns it off.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
            }
        }
    };

    /**
     * The first call builds the adapter around mData itself; later calls pass the same list and
     * notify the adapter.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new TodayYCheckAdapter(mData, _this, type, fisApp);
            mListView.setAdapter(mAdapter);
        }
    }

}
