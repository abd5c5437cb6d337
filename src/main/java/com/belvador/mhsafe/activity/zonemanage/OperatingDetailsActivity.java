/*
 * Shows a paged, pull-to-refresh list of operating detail records for the partition saved in
 * shared config. onStart and pull-down reset to page 0 and fetch on a new background thread, while
 * pull-up advances pageNow and fetches the next page. The worker posts its result to UIhandler,
 * which clears mData (on refresh) or appends to it, then ends the refresh indicator. It then sends
 * SET_LISTVIEW_SUCCESS, which toggles the empty-state image, binds the adapter and turns load-more
 * on or off from HasMoreData. pageNow, HasMoreData and mData are shared by the listeners, the
 * worker threads and the handler.
 */
package com.belvador.mhsafe.activity.zonemanage;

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
import com.belvador.mhsafe.paramatable.OperatingDetailsParam;
import com.belvador.mhsafe.paramatable.OperatingDetailsPostPram;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OperatingDetailsActivity extends BaseActivity {
    private Activity _this;
    private ListView mListView;
    private ImageView img_bg;
    private MaterialRefreshLayout mPullListView;
    private String titlename = "";
    private String fpartition_uuid;
    private String type = "";
    /**
     * Sent as the request page size, and compared with each result's length to detect the last
     * page.
     */
    private int pageSize = 20;
    /**
     * Zero-based page index; it is read by the worker when run() executes, not when the thread is
     * created.
     */
    private int pageNow = 0;
    /**
     * Cleared when a page returns fewer than pageSize rows, or when a page after the first returns
     * null; setLoadMore uses it.
     */
    private Boolean HasMoreData = true;
    public FisApp fisApp;
    private final int SET_LISTVIEW_SUCCESS = 0x12;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The single list the adapter holds by reference; it is only changed inside runnables posted
     * to UIhandler.
     */
    private ArrayList<OperatingDetailsParam> mData = new ArrayList<OperatingDetailsParam>();
    private OperatingDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_details);
        fisApp = (FisApp) this.getApplication();
        _this = this;
        titlename = this.getIntent().getStringExtra("operatingdetails");
        // This type is passed to the adapter, where "1" or "2" picks the row style, and it is also
        // sent as the request's type.
        type = this.getIntent().getStringExtra("type");
        // The partition uuid is read once here, while the project uuid is re-read on every
        // request.
        fpartition_uuid = SharedConfiger.getString(_this, "fpartition_uuid");
        initView();
        InitPullToRefreshListView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart fetches page 0 again each time the activity becomes visible.
        refreshPage();
    }

    /**
     * 初始化页面
     */
    public void refreshPage() {

        // 1.请求网络
        pageNow = 0;
        HasMoreData = true;
        Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        // Passing true makes the posted result clear mData before adding rows and finish the
        // pull-down indicator.
        new Thread(new getShopRunningInfoRun(true)).start();

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * both posted runnables and messages run on that thread.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SET_LISTVIEW_SUCCESS:
                    // The background image doubles as the empty-list indicator.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }

                    // The first message creates and attaches the adapter; later ones hand it the
                    // same mData and notify it.
                    setAdapter();
                    // 是否加载更多
                    mPullListView.setLoadMore(HasMoreData);
                    // 显示最后刷新时间
                    setLastUpdateTime();

                    break;
                default:
                    break;
            }
        }
    };

    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);

        mListView = (ListView) findViewById(R.id.ref_lv);

        mListView.setDivider(this.getResources().getDrawable(R.color.item_second_text_color));
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more stays off until the first result decides HasMoreData.
        mPullListView.setLoadMore(false);//加载更多
        mPullListView.setWaveColor(this.getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);

        // 显示最后刷新时间
        setLastUpdateTime();

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty string instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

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

    public void setAdapter() {
        if (mAdapter != null) {
            // mData is always the same instance, so this only re-points the adapter at the list it
            // already holds.
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {

            mAdapter = new OperatingDetailAdapter(mData, _this,type);
            mListView.setAdapter(mAdapter);

        }
    }

    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            new Thread(new getShopRunningInfoRun(true)).start();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // pageNow is advanced before the request, so the worker asks for the next page.
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            new Thread(new getShopRunningInfoRun(false)).start();
        }
    };

    class getShopRunningInfoRun implements Runnable {
        /**
         * Chooses between clear and append, and which indicator to finish.
         */
        private Boolean isRefresh = false;

        public getShopRunningInfoRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {

                OperatingDetailsParam[] ResultList = null;

                OperatingDetailsPostPram param = new OperatingDetailsPostPram();
                param.setFpartition_uuid(fpartition_uuid);
                param.setType(type);
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                // Blocking network call on this worker thread; on failure ResultList stays null.
                Resp<OperatingDetailsParam[]> rdata = fisApp.qxtExchange
                        .getShopRunningInfo(TransConf.TRANS_GET_OPERATING_DETAIL.path, param, 1);

                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage()))
                        Log.e("返回数据：", rdata.getErrorMessage());
                }

                // Copied into a final local so the posted runnable can read it.
                final OperatingDetailsParam[] result = ResultList;
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 如果是刷新，清空原有数据
                        if (isRefresh) {
                            mData.clear();
                        }

                        // 判断是否有更多数据
                        if (pageNow > 0 && result == null) {
                            HasMoreData = false;
                        }

                        //加载数据
                        if (result != null && result.length >= 0) {
                            // With pageSize 20, a page of 7 rows sets HasMoreData false, and the
                            // later message turns load-more off.
                            if (result.length < pageSize) {
                                HasMoreData = false;
                            }
                            for (int i = 0; i < result.length; i++) {
                                mData.add(result[i]);
                            }

                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        // 加载完成
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            mPullListView.finishRefreshLoadMore();
                        }

                        // 发送UI线程更新UI
                        Message msg = new Message();
                        msg.what = SET_LISTVIEW_SUCCESS;
                        UIhandler.sendMessage(msg);
                    }
                });

            } catch (Exception e) {
                // Exceptions are logged and the indicator is finished. No message is sent, so the list keeps its previous
                // contents.
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                // Only the indicator is finished here; no message is sent, so mData and load-more
                // keep their previous state.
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

}
