/*
 * Shows a list of image records fetched from fisApp.qxtExchange and opens a tapped record's image
 * in ImagePagerActivity. onCreate builds the views, shows the inherited loading dialog and starts
 * a worker thread that stores the result in mData. The worker then posts REFRESH_LIST_TAG to
 * UIhandler, which runs on the main thread, closes the dialog, switches the empty-state image and
 * binds mData through NoPicUploadedAdapter. The oneclick flag is shared by the row click listener
 * and onResume so that one tap launches one viewer per visit.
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
import com.belvador.mhsafe.entity.G_BD_Img;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class NoPicUploadedAcitvity extends BaseActivity {
    private final String TITLENAME = "未上传图片列表";
    /**
     * Message code the worker sends to UIhandler on both the success path and the exception path,
     * so the loading dialog is dismissed either way.
     */
    private final static int REFRESH_LIST_TAG = 1;
    private Activity _this;
    private TextView title_str_tv;
    private ImageView back_btn;
    private View view;
    private ListView mListView;
    public FisApp fisApp;
    private MaterialRefreshLayout mPullListView;
    /**
     * Starts as an empty list so the handler's size() check has a value even if the fetch throws
     * before assigning it. The worker replaces this reference instead of filling the list.
     */
    private List<G_BD_Img> mData = new ArrayList<G_BD_Img>();
    private NoPicUploadedAdapter mAdapter;
    private ImageView img_bg;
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
        // UIhandler dismisses this dialog once the fetch has finished.
        showRunDialog();
        dialog.setTitle("数据加载中");
        // The fetch starts only after initViews has assigned img_bg and mListView, which the
        // handler uses as soon as the result arrives.
        refreshPage();

    }

    /**
     * 启线程获取数据
     */
    public void refreshPage() {
        // Runs the fetch off the main thread; results come back only through UIhandler.
        new Thread(new getAlarmMessageDataRun(true)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the click guard when the user comes back, for example after closing the image
        // viewer.
        oneclick = true;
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
        // RefeshListView
        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);

        mListView = (ListView) findViewById(R.id.ref_lv);
        // A transparent divider 10 pixels high leaves gaps between the rows.
        mListView.setDivider(getResources().getDrawable(R.color.transparency));
        mListView.setDividerHeight(10);
        mListView.setVerticalScrollBarEnabled(false);
        // Pull-to-refresh and load-more are turned off, so the list is filled only by the fetch
        // started in onCreate.
        mPullListView.setLoadMore(false);
        mPullListView.setRefresh(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        // 添加监听事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap made before this activity is resumed again is ignored, because
                // oneclick stays false until onResume.
                if (oneclick) {
                    oneclick = false;
                    // The viewer receives only the tapped row's path, as a one-element array.
                    String[] urls = { mData.get(position).getPath() };
                    imageBrower(position, urls);
                }

            }
        });
    }


    /**
     * 大图浏览
     */
    private void imageBrower(int position, String[] urls2) {
        Intent intent = new Intent(_this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 更新UI
     */
    public void setAdapter() {
        // The first call creates the adapter and attaches it to the ListView. Later calls must
        // hand over the current mData reference, because the worker assigns a new list object, and
        // then notify the adapter so it redraws.
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new NoPicUploadedAdapter(mData, _this);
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
                // A null result is replaced with an empty list so the handler can call size()
                // without a null check.
                mData = fisApp.qxtExchange.getImgDataList();
                if (mData == null) {
                    mData = new ArrayList<G_BD_Img>();
                }

                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                // The error is logged and the same message is still sent, so the dialog closes and
                // the list shows whatever mData already held. On the first load that is the
                // initial empty list, which makes img_bg visible.
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                UIhandler.sendEmptyMessage(REFRESH_LIST_TAG);
            }

        }
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so it is bound
     * to the main looper and handleMessage may touch views.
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
                    // With 0 records, img_bg is shown as the empty-state picture; with 1 or more
                    // records it is hidden.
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
