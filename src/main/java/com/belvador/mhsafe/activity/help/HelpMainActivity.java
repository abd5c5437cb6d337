/*
 * Shows the help-center category list. onCreate binds views, wires the back button and row clicks,
 * shows a loading dialog and starts a background fetch. The worker thread fills mData from the
 * server reply and posts a message to the main-thread handler. For SET_LISTVIEW the handler
 * toggles the empty-state image and creates or refreshes the adapter; for SET_FIRLE it shows a
 * failure toast. Tapping a row passes that item, as a Serializable extra, to HelpSecondActivity.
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
import com.belvador.mhsafe.paramatable.HelpMainInfoPostParam;
import com.belvador.mhsafe.paramatable.HelpMainInfoResp;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;

public class HelpMainActivity extends BaseActivity {


    public Activity _this;
    @Bind(R.id.mlistview)
    ListView mListview;
    FisApp fisApp;
    private final String TITLENAME = "帮助中心";
    @Bind(R.id.img_bg)
    ImageView imgBg;
    private HelpMainAdapter mAdapter;
    /**
     * The worker thread fills this list and the adapter reads it. The adapter gets it only after
     * SET_LISTVIEW arrives, and row positions index it directly.
     */
    private ArrayList<HelpMainInfoResp> mData = new ArrayList<HelpMainInfoResp>();
    /**
     * SET_LISTVIEW means the request succeeded, even with zero items. SET_FIRLE means the reply
     * reported failure or an exception was thrown.
     */
    private final int SET_LISTVIEW = 0x11;
    private final int SET_FIRLE = 0x12;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_main);
        // Must follow setContentView so the ids resolve, and precede initView, which dereferences
        // mListview.
        ButterKnife.bind(this);

        _this = this;
        fisApp = (FisApp) _this.getApplicationContext();
        initView();
        showRunDialog();
        // The worker's finally block dismisses this dialog whether the request succeeds or fails.
        dialog.setTitle("数据加载中");
        getHelpInfoClass();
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
                // The position indexes mData directly, which matches the rows because the adapter
                // is built on that same list.
                mBundle.putSerializable("HelpMainInfoResp", mData.get(position));
                intent.putExtras(mBundle);
                intent.setClass(_this,HelpSecondActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views that the worker thread must not.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW:
                    // For example, an empty reply leaves mData.size() at 0, so the background
                    // image shows behind an empty list.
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
        // The first call creates the adapter on mData. Later calls hand it the same list again and
        // notify it to redraw.
        if (null != mAdapter) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new HelpMainAdapter(mData, _this);
            mListview.setAdapter(mAdapter);
        }
    }

    /*获取帮助分类列表*/
    private void getHelpInfoClass(){
        // Clearing before the fetch keeps a repeated call from appending the same categories
        // twice.
        mData.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    HelpMainInfoPostParam param = new HelpMainInfoPostParam();
                    param.setFapp_type(getResources().getString(R.string.fapp_type));
                    // HelpSecondActivity uses the same transaction path with flag "2" plus a
                    // category uuid.
                    param.setFlag("1");
                    Resp<HelpMainInfoResp[]> rdata = fisApp.qxtExchange
                            .getHelpInfoClass(TransConf.TRANS_GET_HELPINFOCLASS.path,param,1);

                    if (rdata.getState()) {
                        HelpMainInfoResp[] ResultList = rdata.getData();
                        // A null or empty array leaves mData empty, and SET_LISTVIEW is still
                        // sent, so the empty-state image appears.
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
                        // The return still runs the finally block, so the dialog is dismissed on
                        // this path too.
                        return;
                    }

                } catch (Exception e) {
                    // Any throw, such as a failed exchange or a null rdata, is logged to file and
                    // reported with the same toast as a failed reply.
                    FileLog.flog("!---帮助主列表异常----:" + e.getMessage());
                    handler.sendEmptyMessage(SET_FIRLE);
                } finally {
                    // Runs on every exit from the try, including the return and caught exceptions.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }
}
