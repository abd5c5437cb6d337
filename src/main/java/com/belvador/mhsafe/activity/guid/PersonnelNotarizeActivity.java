/*
 * Shows a pull-to-refresh list of personnel records for one emergency, loaded from the server on a
 * worker thread. The uuids for the request arrive as intent extras in onCreate. Each onStart and
 * each pull-down starts a getNotarizePersonnelRun, which sends the request, posts the rows to the
 * UI thread, replaces mData there and then sends REFRESH_LIST_TAG to UIhandler. UIhandler toggles
 * the empty-state image and binds mData to the adapter. mData is changed only inside runnables
 * posted to UIhandler, so the list and its adapter are touched only from the main thread.
 */
package com.belvador.mhsafe.activity.guid;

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
import com.belvador.mhsafe.paramatable.PersonnelNotarizeParam;
import com.belvador.mhsafe.paramatable.PersonnelNotarizeResp;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonnelNotarizeActivity extends BaseActivity {
    public Activity _this;
    private final String TITLENAME="确认人员列表";
    private ImageView img_bg;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PersonnelNotarizeAdaper mAdapter;
    private List<PersonnelNotarizeResp> mData = new ArrayList<>();
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    public FisApp fisApp;
    /**
     * A pull-down starts a full reload. Load-more has an empty body here and is also switched off
     * by setLoadMore(false) in InitPullToRefreshListView.
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            new Thread(new getNotarizePersonnelRun(true)).start();
        }
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

        }
    };
    /**
     * Message id handled by UIhandler; finishLoading sends it once the new rows, or an error, have
     * been dealt with.
     */
    private static final int REFRESH_LIST_TAG=1;
    /**
     * Set once from the launching intent; femergency_uuid and fire_uuid become the emergency and
     * exc uuids of each request.
     */
    private String femergency_name,femergency_uuid,fire_uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnel_notarize_activity);
        fisApp = (FisApp) getApplication();
        _this=this;
        femergency_name=getIntent().getStringExtra("femergency_name");
        femergency_uuid=getIntent().getStringExtra("femergency_uuid");
        fire_uuid=getIntent().getStringExtra("fire_uuid");
        InitPullToRefreshListView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the activity becomes visible again, so returning from another screen
        // shows fresh rows. The first load also starts here, after onCreate has built the views.
        refreshPage();
    }

    public void refreshPage(){
        new Thread(new getNotarizePersonnelRun(true)).start();
    }
    /**
     * Binds the title, back button and refresh layout. It must run before any load finishes,
     * because UIhandler uses img_bg, mListView and mPullListView.
     */
    private void InitPullToRefreshListView() {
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
        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
        // A height of zero hides the divider drawable set on the line above.
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        formatDateTime( System.currentTimeMillis());
    }
    /**
     * Zero gives an empty string. Any other millisecond value is shown as month-day and 24-hour
     * time, so a time of 9:05 in the evening ends in "21:05".
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The first call creates the adapter and attaches it to the list view; later calls hand it the
     * same mData list and ask it to redraw.
     */
    public void setAdapter(){
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new PersonnelNotarizeAdaper(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }
    /**
     * Built in a field initializer on the main thread, so its messages and posted runnables run on
     * the main looper.
     */
    Handler UIhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    // During a refresh, an empty or failed response clears mData, so img_bg is
                    // shown. When an exception is thrown, the previous rows stay, because the
                    // catch path only calls finishLoading.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    mPullListView.setLoadMore(false);
                    setLastUpdateTime();
                    break;
            }
        };
    };

    class getNotarizePersonnelRun implements Runnable {
        /**
         * When true, the new rows replace mData and the pull-down indicator is stopped. When
         * false, the rows are appended and the load-more indicator is stopped. Both callers shown
         * pass true.
         */
        private Boolean isRefresh = false;

        public getNotarizePersonnelRun(Boolean isRefresh) {
            super();
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                PersonnelNotarizeResp[] ResultList = null;
                PersonnelNotarizeParam param = new PersonnelNotarizeParam();
                // The project uuid is read through SharedConfiger under the key fproject_uuid; the
                // emergency uuids come from the intent.
                param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                param.setFemergency_uuid(femergency_uuid);
                param.setFexc_uuid(fire_uuid);
                Resp<PersonnelNotarizeResp[]> rdata =fisApp.qxtExchange.getNotarizePersonnel(TransConf.TRANS_QUERY_PERSONNEL_NOTARIZE_LIST.path,param, 1);
                // When the state is false, ResultList stays null, and the posted runnable treats
                // that like an empty result.
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Log.e("返回数据：",rdata.getErrorMessage());
                    }
                }
                // Copied into a final local so the anonymous runnable can capture it.
                final PersonnelNotarizeResp[] result = ResultList;
                // The rows are applied on the main thread, so mData never changes while the
                // adapter is reading it.
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mData.clear();
                        }
                        if (result != null && result.length > 0) {
                            for (int i = 0; i < result.length; i++) {
                                mData.add(result[i]);
                            }
                        }
                        finishLoading();
                    }
                });
            } catch (Exception e) {
                // Any exception, such as a null response, is written to the file log. The
                // indicator is then stopped and the list view is redrawn with the current rows.
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishLoading();
                    }
                });
            }
        }

        /**
         * Runs on the main thread from a posted runnable. It stops the matching indicator first,
         * then queues REFRESH_LIST_TAG so the list redraws after this runnable returns.
         */
        private void finishLoading() {
            if (isRefresh) {
                mPullListView.finishRefresh();
            } else {
                mPullListView.finishRefreshLoadMore();
            }
            Message msg = new Message();
            msg.what = REFRESH_LIST_TAG;
            UIhandler.sendMessage(msg);
        }
    }

}
