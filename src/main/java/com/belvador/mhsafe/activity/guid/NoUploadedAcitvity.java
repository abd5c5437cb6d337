/*
 * Lists T_SY_TaskQueue records fetched from fisApp.qxtExchange and opens NoUploadedDetailAcitvity
 * for a tapped row, passing that row's task queue id. onCreate builds the views, shows the
 * inherited loading dialog and starts a worker thread that stores the result in mData. UIhandler
 * then runs on the main thread: it closes the dialog, shows img_bg when the list is empty and
 * binds mData through NoUploadedAdapter. The oneclick flag links the click listener and onResume
 * so that only one detail screen opens per visit.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.file.FileLog;

import java.util.ArrayList;
import java.util.List;

public class NoUploadedAcitvity extends BaseActivity {
    private final String TITLENAME = "未上传列表";
    /**
     * Sent by the worker after both a successful and a failed fetch, so the handler always gets a
     * chance to close the dialog.
     */
    private final static int REFRESH_LIST_TAG = 1;
    private Activity _this;
    private TextView title_str_tv;
    private ImageView back_btn;
    private View view;
    private ListView mListView;
    public FisApp fisApp;
    /**
     * Starts empty so the handler's size() check works when the fetch fails; the worker swaps in a
     * new list object rather than filling this one.
     */
    private List<T_SY_TaskQueue> mData = new ArrayList<T_SY_TaskQueue>();
    private NoUploadedAdapter mAdapter;
    private ImageView img_bg;
    private MaterialRefreshLayout mPullListView;
    // 防止重复点击
    private Boolean oneclick = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fisApp = (FisApp) getApplication();
        view = View.inflate(this, R.layout.activity_no_uploaded, null);
        setContentView(view);
        _this = this;
        initViews();
        showRunDialog();
        dialog.setTitle("数据加载中");
        // The fetch starts after initViews, so img_bg and mListView are assigned before the
        // handler can use them.
        refreshPage();

    }

    /**
     * 启线程获取数据
     */
    public void refreshPage() {
        // Loads off the main thread; the result reaches the UI only through UIhandler.
        new Thread(new getAlarmMessageDataRun(true)).start();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //设置标题
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        //设置返回键监听
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
		img_bg = (ImageView) findViewById(R.id.img_bg);
        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);

        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.transparency));
        // The transparent 10-pixel divider spaces the rows apart.
        mListView.setDividerHeight(10);
        mListView.setVerticalScrollBarEnabled(false);
        // Refresh and load-more are disabled, so the only load is the one started in onCreate.
        mPullListView.setLoadMore(false);
        mPullListView.setRefresh(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        // 添加监听事件
        mPullListView.setMaterialRefreshListener(mListListener);

		
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first tap clears oneclick; later taps are ignored until onResume sets it
                // back to true.
                if(oneclick){
                    oneclick=false;
                    Intent intent=new Intent(_this,NoUploadedDetailAcitvity.class);
                    // NoUploadedDetailAcitvity reads this value back under the same "uuid" key and
                    // uses it to look up the record's detail.
                    intent.putExtra("uuid", mData.get(position).getTaskqueueid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the click guard when the user returns, for example from the detail screen.
        oneclick=true;
    }
    /**
     * 更新UI
     */
    public void setAdapter() {
        // The worker replaces mData with a new list, so an existing adapter must be given the
        // current reference before it is notified; the first call instead creates and attaches the
        // adapter.
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new NoUploadedAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }

    class getAlarmMessageDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getAlarmMessageDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                mData = fisApp.qxtExchange.getDataBaseDataList();
                if(mData==null)
                {
                    // A null result becomes an empty list, which leads the handler to show img_bg.
                    mData = new ArrayList<T_SY_TaskQueue>();
                }
                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                // After logging, the same message is still sent; mData keeps its earlier value,
                // which on the first load is the empty list.
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                UIhandler.sendEmptyMessage(REFRESH_LIST_TAG);
            }

        }
    }

    /**
     * Built on the main thread while the activity is constructed, so messages are handled on the
     * main looper where views may be changed.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    // For example, 0 records shows the empty-state image and 3 records hides it.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }

                    setAdapter();
                    break;

                default:
                    break;
            }

        }
    };

    MaterialRefreshListener mListListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {


        }
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

		}

		@Override
		public void onfinish() {
			
		}
    };
}
