/*
 * Shows a paged list of information items, requested with finfo_type "2", and opens the tapped
 * item in NewsContentActivity. onCreate builds the views and asks for the first page. getListData
 * shows the loading dialog through the handler and starts a getListDataRun thread, which calls
 * qxtExchange with pageNow and pageSize and posts the batch back as a message. The handler runs on
 * the UI thread: it closes the dialog, merges the rows into mData, toggles the empty-state image,
 * rebinds the adapter and sets load-more from HasMoreData. pageNow and HasMoreData are shared by
 * the refresh listener on the UI thread and the worker thread, which reads pageNow and writes
 * HasMoreData.
 */
package com.belvador.mhsafe.activity.news;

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
import com.belvador.mhsafe.paramatable.Information;
import com.belvador.mhsafe.paramatable.MessageParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消防知识
 */
public class NewsListActivity extends BaseActivity {
    private final String TITLENAME = "消防知识";
    private Activity _this;
    private TextView title_str_tv;
    private ImageView img_bg,back_btn,img_right_btn2;
    private ArrayList<String> li;
    /*****下拉刷新*****/
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    /**
     * Pattern month-day hour:minute, used only by formatDateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The one list behind the adapter. It is changed only inside the handler, on the UI thread: it
     * is cleared for a refresh batch and appended to for a load-more batch.
     */
    private List<Information> mData = new ArrayList<Information>();
    private NewsAdapter mAdapter;
    private int pageSize = 20;
    /**
     * Zero-based page index sent to the server. It goes up by one per load-more and back to 0 in
     * onRefresh.
     */
    private int pageNow = 0;
    /**
     * Cleared by the worker when a batch is shorter than pageSize and set again in onRefresh. The
     * handler copies it into setLoadMore after each batch.
     */
    private Boolean HasMoreData = true;
    /**
     * These two what-codes, together with 152 and 153, are the four messages the handler acts on.
     */
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;

    /**
     * Application object whose qxtExchange the worker uses for the request. It is set in onCreate
     * before any fetch starts.
     */
    public FisApp fisApp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        fisApp = (FisApp)getApplication();

        _this = this;

        // InitView must run before getListData, because the handler that the fetch posts to uses
        // mPullListView and img_bg, which InitView looks up.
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
     * isRefresh is passed through to the handler as msg.arg1. True makes the batch replace mData;
     * false appends it as the next page.
     */
    private void getListData(final Boolean isRefresh) {
        // 152: show the loading dialog
        handler.sendEmptyMessage(152);
        // The request runs on its own thread so the network call stays off the UI thread. Results
        // come back only through handler messages.
        new Thread(new getListDataRun(isRefresh)).start();
    }

    /****初始化下拉listview****/
    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        // The setting_bg colour drawn as a 15-pixel divider gives the gaps between rows.
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);
        // Pull-down refresh is off and load-more starts off. The handler turns load-more on after
        // a batch while HasMoreData is still true.
        mPullListView.setRefresh(false);
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
        // position indexes mData directly, since the adapter shows mData in order with no header
        // rows.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(_this, NewsContentActivity.class);
                Bundle mBundle = new Bundle();
                // The tapped item goes to the next screen as a Serializable extra under the key
                // f_bs_information.
                mBundle.putSerializable("f_bs_information", mData.get(position));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns an empty string for a zero timestamp. Otherwise it formats the milliseconds with
     * mDateFormat in the device's default time zone.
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
            // Puts paging back to page 0 and lets load-more be shown again.
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Advances the page before fetching. For example, after the first batch pageNow goes
            // from 0 to 1, and the new rows are appended because isRefresh is false.
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getListData(false);
        }
    };

    /**
     * Created on the UI thread during field setup, so handleMessage runs on the main looper. This
     * is where the results of a fetch reach the views and mData.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Closes the loading dialog if it is up and shows msg.obj, the non-empty server
                // error string, as a toast.
                case TOAST_ERROR_MESSAGE:
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                case 152:
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                // Handles a fetch that threw: it closes the dialog and stops the load-more
                // spinner, leaving mData as it was.
                case 153:
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    mPullListView.finishRefreshLoadMore();
                    break;
                case SET_LISTVIEW_REFRESH:
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    Information[] rows = (Information[]) msg.obj;
                    // A null batch from a failed request adds nothing and does not clear, so the
                    // old rows stay. An arg1 of 1 marks a refresh batch, which replaces the list.
                    if (rows != null) {
                        if (msg.arg1 == 1) {
                            mData.clear();
                        }
                        for (int i = 0; i < rows.length; i++) {
                            mData.add(rows[i]);
                        }
                    }
                    // The background image shows only when the list ends up empty, for example
                    // when the first page returns zero rows.
                    if(mData.size()>0){
                        img_bg.setVisibility(View.GONE);
                    }else{
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    mPullListView.finishRefreshLoadMore();
                    // The worker wrote HasMoreData before sending this message. A batch of 20
                    // keeps load-more on, while a batch of 7 turns it off.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
            }

        }

        ;
    };

    /**
     ***********************************************************************
     *                      线程
     ***********************************************************************
     */
    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        /**
         * Runs off the UI thread. It fetches one batch and posts it with
         * SET_LISTVIEW_REFRESH; any exception posts 153 instead.
         */
        public void run() {
            try {
                Information[] ResultList = null;

                MessageParam param = new MessageParam();

                // Asks for pageSize rows of page pageNow, using the value pageNow holds when the
                // thread runs.
                param.setFinfo_type("2");
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                
                // Blocking exchange on the worker thread. ResultList stays null unless getState is
                // true. A failure with an empty message sends no toast.
                Resp<Information[]> rdata = fisApp.qxtExchange.getMessageListForMobile(TransConf.DEVLOCA_GET_NEWS_LIST_DATA.path,param, 1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }
                //整理数据列表
                // e.g. 12 rows against a pageSize of 20 turns load-more off, while exactly 20
                // leaves the flag as it was.
                if (ResultList != null && ResultList.length < pageSize) {
                    HasMoreData = false;
                }

                if (ResultList != null && ResultList.length >= 0) {
                    if (ResultList.length < pageSize) {
                        HasMoreData = false;
                    }
                }
                // The rows go into mData on the UI thread, where the adapter reads them.
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.obj = ResultList;
                // arg1 tells the handler whether to clear mData first: 1 for refresh, 0 for
                // load-more.
                msg.arg1 = isRefresh ? 1 : 0;
                handler.sendMessage(msg);
            } catch (Exception ex) {
                // Any exception in the request or in handling its result is written to the file
                // log before the dialog is closed.
                FileLog.flog("!---getListDataAsy----:" + ex.getMessage());
                // 153: dismiss the loading dialog
                handler.sendEmptyMessage(153);
            }
        }
    }

    /**********************listView Adapter***************************/
    public void setAdapter() {
        // The first call binds a new adapter to mData. Later calls point it at the same list and
        // notify it, so rows appended from a batch appear.
        if (mAdapter == null) {
            mAdapter = new NewsAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.mList = mData;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**********************ADAPTER***************************/
    class NewsAdapter extends BaseAdapter {
        public List<Information> mList;
        private Context context;

        public NewsAdapter(List<Information> mList, Context context) {
            super();
            this.mList = mList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Information getItem(int position) {
            return (mList == null) ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row position doubles as the id, so ids are not stable.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Information item = mList.get(position);
            NewsHolder holder = null;
            // A new row inflates new_list_item and keeps its two TextViews in a NewsHolder tag.
            // Recycled rows reuse that holder instead of looking the views up again.
            if (convertView == null) {
                holder = new NewsHolder();
                convertView = View.inflate(NewsListActivity.this,
                        R.layout.new_list_item, null);

                holder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.tv_date = (TextView) convertView
                        .findViewById(R.id.tv_date);
                convertView.setTag(holder);
            } else {
                holder = (NewsHolder) convertView.getTag();
            }

            // Empty fields are set to "" explicitly, because a recycled row would otherwise keep
            // the previous item's text.
            if (!TextUtils.isEmpty(item.getFinfo_name())) {
                holder.tv_title.setText(item.getFinfo_name());
            } else {
                holder.tv_title.setText("");
            }
            if (!TextUtils.isEmpty(item.getPromulgationdate())) {
                // Passes the raw promulgationdate string through DateUtils for display.
                holder.tv_date.setText(DateUtils
                        .strDateToYMdshString(item.getPromulgationdate()));
            } else {
                holder.tv_date.setText("");
            }

            return convertView;
        }

    }

    /**
     * Per-row cache of the title and date views, stored as the row view's tag.
     */
    public class NewsHolder {
        private TextView tv_title, tv_date;
    }
}
