/*
 * Lists the partition records of the current project, fetched from the server, and opens a detail
 * screen for the tapped row. Each onStart and each pull-down refresh starts a getPartitionInfoRun
 * worker thread. The worker requests the list for the project uuid stored in SharedConfiger,
 * clears mData and refills it, then posts REFRESH_LIST_TAG to UIhandler. The handler toggles the
 * empty-state image and binds mData to the adapter. mData is shared by the worker, the handler and
 * the row click listener.
 */
package com.belvador.mhsafe.activity.shopcommon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.belvador.mhsafe.paramatable.PartitionInfoResp;
import com.belvador.mhsafe.paramatable.PersonnelNotarizeParam;
import com.belvador.mhsafe.util.SharedConfiger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RunDrawingActivity extends BaseActivity {

    private final String TITLENAME = "获取分区信息列表";
    public FisApp fisApp;
    private ListView mListView;
    private MaterialRefreshLayout mPullListView;
    public Activity _this;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private RunDrawingAdpater mAdapter;
    /**
     * The worker thread clears and refills this list, while UIhandler and the item click listener
     * read it. Row positions index straight into it, so it must stay in the order the adapter was
     * given.
     */
    private List<PartitionInfoResp> mData = new ArrayList<PartitionInfoResp>();
    private ImageView img_bg; // 背景图片
    /**
     * This is the only message code UIhandler acts on; any other code falls through to the default
     * branch and does nothing.
     */
    private static final int REFRESH_LIST_TAG = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnel_notarize_activity);
        fisApp = (FisApp) getApplication();
        _this = this;
        InitPullToRefreshListView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs every time the screen becomes visible, including on return from the detail
        // screen, so the list is fetched again and replaced each time.
        refreshPage();
    }

    public void refreshPage() {
        new Thread(new getPartitionInfoRun(true)).start();
    }

    private void InitPullToRefreshListView() {
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunDrawingActivity.this.finish();
            }
        });
        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(
                R.color.item_second_text_color));
        // A height of 0 keeps rows touching, so the divider drawable set just above never shows.
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        // With load-more off, only pull-down refresh triggers a fetch, which is why
        // onRefreshLoadMore can stay empty.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        //下拉刷新监听器
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long arg3) {

                // The detail screen reads the record back with getSerializableExtra under the same
                // "personManagement" key. The cast to Serializable throws at run time if
                // PartitionInfoResp does not implement it.
                Intent it = new Intent(_this,
                        RunDrawingInfoActivity.class);

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("personManagement",
                        (Serializable) mData.get(position));
                it.putExtras(mBundle);
                startActivity(it);
            }
        });
    }






    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * A time of 0 returns an empty string rather than the formatted epoch. Any other value is
     * formatted with the MM-dd HH:mm pattern held in mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * The first call creates the adapter and attaches it to the ListView. Later calls hand mData
     * over again and call notifyDataSetChanged, so rows redraw without replacing the adapter or
     * resetting the scroll position.
     */
    public void setAdapter() {
        if (null != mAdapter) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new RunDrawingAdpater(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * When isRefresh is true, mData is cleared before the new results are added, so the list is
     * replaced. When it is false, results would be appended and the load-more indicator closed
     * instead. Every caller in this class passes true.
     */
    class getPartitionInfoRun implements Runnable {
        private Boolean isRefresh = false;

        public getPartitionInfoRun(Boolean isRefresh) { // 是否下拉刷新
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {

                PartitionInfoResp[] ResultList = null;

                PersonnelNotarizeParam param = new PersonnelNotarizeParam();

                // The project uuid saved in shared configuration scopes the request to one
                // project.
                param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));

                Resp<PartitionInfoResp[]> rdata = fisApp.qxtExchange.getPartitionInfo(TransConf.TRANS_GET_PARTITIONI_NFO.path, param, 1);

                // When the state is false, ResultList stays null. After a refresh clear this
                // leaves mData empty, so the handler shows the background image.
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }

                if (isRefresh) {
                    mData.clear();
                }

                if (ResultList != null && ResultList.length > 0) {
                    for (int i = 0; i < ResultList.length; i++) {
                        mData.add(ResultList[i]);
                    }
                }
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }
                // Views must not be touched from this worker thread. The message goes to
                // UIhandler, which was created on the main thread and handles it there.
                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                // Any exception only writes a log line. No message reaches UIhandler, so the list
                // and the background image keep their previous state.
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
            }
        }
    }

    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case REFRESH_LIST_TAG:
                    // The background image is visible only when the list is empty; for example, 0
                    // records shows it and 3 records hide it.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    // Load-more is switched off again after every load, so a pull-up never
                    // triggers a fetch.
                    mPullListView.setLoadMore(false);
                    setLastUpdateTime();
                    break;
                default:
                    break;
            }
        }
    };

    MaterialRefreshListener mListListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Pull-down runs the same replacing fetch that onStart does.
            new Thread(new getPartitionInfoRun(true)).start();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

        }
    };

}
