/*
 * Shows a paged, pull-to-refresh list of RFID projects fetched from the server, and opens the
 * relation-type screen for a tapped row. Each load runs on a new worker thread. That thread calls
 * the application's exchange client with the current page number and page size, then hands every
 * list and dialog change back to the main-thread handler by message or posted runnable. The shared
 * state is mData, pageNow and HasMoreData: a refresh resets the page to 0 and clears the list
 * before appending, while a load-more advances the page and appends. The handler's refresh case
 * then shows or hides the empty-state image, rebinds the adapter and enables load-more only while
 * more pages are expected.
 */
package com.belvador.mhsafe.activity.rfid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RFIDProjectActivity extends BaseActivity {
    private final String TITLENAME = "关联列表";
    private Activity _this;
    private TextView title_str_tv;
    public FisApp fisApp;
    private ImageView back_btn;
    private MaterialRefreshLayout mPullListView;
    private BuildingListAdapter mAdapter;
    private ListView mListView;

    SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<G_BD_ProjectInfo> mData = new ArrayList<G_BD_ProjectInfo>();
    // 分页参数，初始化为第一页，长度为20
    private int pageSize = 20;
    /**
     * Zero-based page index sent as pagenow, so the first request asks for page 0.
     */
    private int pageNow = 0;
    /**
     * Set false when a page comes back shorter than pageSize, or null beyond page 0, and reset to
     * true by a pull-down refresh; it decides whether load-more stays enabled.
     */
    private Boolean HasMoreData = true;
    private ImageView img_bg;


    /**
     * Handler message codes; the literals 152 and 153 used alongside them show and dismiss the
     * loading dialog.
     */
    final private int SET_LISTVIEW_REFRESH = 1;
    final private int TOAST_ERROR_MESSAGE = 2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_project_activity);
        fisApp = (FisApp) getApplication();
        _this = this;
        InitView();
        // The first load counts as a refresh, so the list is cleared before page 0 is added.
        getListData(true);
    }

    private void InitView(){
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        InitPullToRefreshListView();
    }

    private void getListData(Boolean isRefresh) {
        // The dialog is requested through the handler before the worker starts, so it is queued
        // ahead of any dismiss message the worker sends.
        handler.sendEmptyMessage(152);
        new Thread(new getListDataRun(isRefresh)).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 显示加载对话框
                case 152:
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                // 关闭加载对话框
                case 153:
                    dialog.dismiss();
                    break;
                case SET_LISTVIEW_REFRESH:
                    // The empty-state image shows only when no rows are held after the load.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    // Load-more is offered only while the last page came back full.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                // Dismisses the dialog and shows the message text; as the last case it needs no
                // break.
                case TOAST_ERROR_MESSAGE:
                    dialog.dismiss();
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
            }
        }
    };

    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(
                R.color.item_second_text_color));
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more stays off until the first successful load sets it from HasMoreData.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);

        setLastUpdateTime();
        // 单击listview条目跳转到关联类型选择页面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(),SelectRealationTypeActivity.class);
                // Passes the tapped project's uuid; the relation-type screen forwards this same
                // intent to each of its targets.
                intent.putExtra("fproject_uuid",mData.get(position).getFproject_uuid());
                startActivity(intent);
            }
        });
    }

    MaterialRefreshListener mListListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // A pull-down starts again from page 0 and assumes more pages exist until a short page
            // says otherwise.
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getListData(true);

        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page is advanced before loading; if the worker throws, it steps pageNow back by
            // one.
            pageNow = pageNow + 1;// 页数加1
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getListData(false);

        }
    };

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns an empty string for a zero timestamp, otherwise the time in mDateFormat's month-day
     * hour:minute pattern.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The first call creates the adapter over mData and binds it; later calls point the adapter at
     * mData again and notify it so the ListView redraws. It is called on the main thread from the
     * handler.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            mAdapter.buildList = mData;
            mAdapter.notifyDataSetChanged();// 数据发生变化
        } else {
            mAdapter = new BuildingListAdapter(_this, mData);
            mListView.setAdapter(mAdapter);
        }

    }

    /**
     * Worker that fetches one page for the current pageNow; isRefresh chooses whether the list is
     * cleared first and which refresh indicator is finished.
     */
    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;
        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                G_BD_ProjectInfo[] ResultList = null;
                RFIDProPrama param = new RFIDProPrama();
                param.setBusiness_type(BusinessType.RFID.getCode());
                param.setPagenow(pageNow);
                param.setPagesize(pageSize);
                // Blocking network call made on this worker thread with the RFID business type and
                // the paging values set above.
                Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(TransConf.TRANS_GET_PROJECT_DATA.path, param, 1);
                // On success only the dialog is closed here; the rows are added below through the
                // handler.
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取zaixian数据--------->", "KEY_INFO_0002" + pageNow);
                    handler.sendEmptyMessage(153);
                } else {
                    // An error with an empty message only closes the dialog. Either way the
                    // indicator is finished and the list is left as it stood.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    } else {
                        handler.sendEmptyMessage(153);
                    }
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else
                    mPullListView.finishRefreshLoadMore();
                    return;
                }
                // 根据刷新或者加载更多添加数据
                // 根据加载情况判断是否有更多数据HasMoreData
                if (isRefresh) {
                    // Clearing is posted to the main thread instead of done here; the handler runs
                    // posts in order, so it runs before the append posted below and a refresh
                    // replaces the list instead of adding to it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mData.clear();
                        }
                    });
                }
                // Beyond the first page, a null result means the end was reached.
                if (pageNow > 0) {
                    if (ResultList == null) {
                        HasMoreData = false;
                    }
                }
                if (ResultList == null) {
                } else if (ResultList.length >= 0) {
                    // A short page, e.g. 7 rows with pageSize 20, marks the last page; exactly 20
                    // rows keeps load-more on, so the next request may return an empty page.
                    if (ResultList.length < pageSize) {
                        HasMoreData = false;
                    }
                    // Final copy so the posted runnable can read the rows.
                    final G_BD_ProjectInfo[] rows = ResultList;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int j = 0; j < rows.length; j++) {
                                mData.add(rows[j]);
                            }
                        }
                    });
                }

                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else
                mPullListView.finishRefreshLoadMore();


                // Sent after the clear and append posts, so the refresh case sees the updated
                // mData.
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                handler.sendMessage(msg);
            } catch (Exception e) {
                // Failures are written to the file log, close the dialog and show a toast. mData is
                // left as it stood and a failed load-more page is retried next time.
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                handler.sendEmptyMessage(153);
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    // Undoes the increment made in onRefreshLoadMore, so pageNow again names the
                    // last page that loaded.
                    pageNow = pageNow - 1;
                    mPullListView.finishRefreshLoadMore();
                }
                Message msg = new Message();
                msg.what = TOAST_ERROR_MESSAGE;
                msg.obj = "数据加载失败";
                handler.sendMessage(msg);
            }
        }
    }

}
