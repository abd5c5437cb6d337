/*
 * Shows the subcategories of one help category, which HelpMainActivity passes in under the
 * "HelpMainInfoResp" extra. onCreate reads that item and starts the loading dialog and fetch only
 * when its class uuid is non-empty; otherwise it shows a toast. The worker thread sends the uuid
 * with flag "2", fills mData and messages the main-thread handler. The handler toggles the
 * empty-state image and creates or refreshes the adapter, or shows a failure toast. Tapping a row
 * forwards that item to HelpInfoDetailActivity under "HelpSecondInfoResp".
 */
package com.belvador.mhsafe.activity.help;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.HelpMainInfoResp;
import com.belvador.mhsafe.paramatable.HelpSecondInfoPost;
import com.belvador.mhsafe.paramatable.HelpSecondInfoResp;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;

public class HelpSecondActivity extends BaseActivity {


    public Activity _this;
    @Bind(R.id.mlistview)
    ListView mListview;
    FisApp fisApp;
    private final String TITLENAME = "帮助中心";
    @Bind(R.id.img_bg)
    ImageView imgBg;
    /**
     * Null when the activity is started without the extra. The worker thread reads its uuid again
     * when building the request.
     */
    private HelpMainInfoResp infoResp;
    private HelpSecondAdapter mAdapter;
    private ArrayList<HelpSecondInfoResp> mData = new ArrayList<HelpSecondInfoResp>();
    private final int SET_LISTVIEW = 0x11;
    private final int SET_FIRLE = 0x12;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the main list's layout, so mlistview, img_bg, title_str_tv and back_btn must
        // exist in it.
        setContentView(R.layout.activity_help_main);
        ButterKnife.bind(this);
        _this = this;
        fisApp = (FisApp) _this.getApplicationContext();
        infoResp = (HelpMainInfoResp) getIntent().getSerializableExtra("HelpMainInfoResp");
        initView();
        // For example, with no extra, infoResp is null, so only the toast appears: no dialog, no
        // fetch, and the list never gets an adapter.
        if (infoResp != null && !TextUtils.isEmpty(infoResp.getFhelpinfoclass_uuid())) {
            showRunDialog();
            dialog.setTitle("数据加载中");
            getHelpInfoSecondClass();
        }else{
            ToastHelper.showTaost(_this, "缺少参数fhelpinfoclass_uuid");
        }

    }

    private void initView() {
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _this.finish();
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // The position indexes mData, the same list the adapter shows, so the tapped row's
                // item is what gets sent.
                mBundle.putSerializable("HelpSecondInfoResp", mData.get(position));
                intent.putExtras(mBundle);
                intent.setClass(_this, HelpInfoDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Built on the main thread during construction, so view updates in handleMessage happen there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW:
                    // An empty reply leaves the size at 0, which shows the background image
                    // instead of hiding it.
                    if (mData.size() > 0){
                        imgBg.setVisibility(View.GONE);
                    }else {
                        imgBg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    break;
                case SET_FIRLE:
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                default:
                    break;
            }
        };
    };

    /*设置列表*/
    private void setAdapter() {
        // The first call creates the adapter on mData. Later calls pass the same list back and
        // notify it to redraw.
        if (null != mAdapter) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new HelpSecondAdapter(mData, _this);
            mListview.setAdapter(mAdapter);
        }
    }

    /*获取帮助子分类列表*/
    private void getHelpInfoSecondClass(){
        // Clearing first keeps a repeated call from appending the same subcategories twice.
        mData.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    HelpSecondInfoPost param = new HelpSecondInfoPost();
                    param.setFhelpinfoclass_uuid(infoResp.getFhelpinfoclass_uuid());
                    // The same TRANS_GET_HELPINFOCLASS path as the main list is used; this flag
                    // and the uuid are the inputs that differ.
                    param.setFlag("2");
                    Resp<HelpSecondInfoResp[]> rdata = fisApp.qxtExchange
                            .getHelpInfoSecondClass(TransConf.TRANS_GET_HELPINFOCLASS.path,param,1);

                    if (rdata.getState()) {
                        HelpSecondInfoResp[] ResultList = rdata.getData();
                        // A null or empty array leaves mData empty, and SET_LISTVIEW still goes
                        // out, so the empty-state image shows.
                        if(ResultList != null && ResultList.length > 0){
                            for (int i = 0; i < ResultList.length; i++) {
                                mData.add(ResultList[i]);
                            }
                        }
                        handler.sendEmptyMessage(SET_LISTVIEW);
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Log.e("返回数据：", "" + rdata.getErrorMessage());
                        }
                        handler.sendEmptyMessage(SET_FIRLE);
                        // The finally block still runs after this return, so the dialog closes on
                        // failure too.
                        return;
                    }

                } catch (Exception e) {
                    // Exceptions, including a null rdata, are logged to file and reported with the
                    // same network toast.
                    FileLog.flog("!---帮助次列表----:" + e.getMessage());
                    handler.sendEmptyMessage(SET_FIRLE);
                } finally {
                    // Runs after success, a failed reply or a caught exception, so the loading
                    // dialog is closed on each of these paths.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }
}
