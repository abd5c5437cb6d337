/*
 * Shows the details of one patrol record: onCreate reads the record id and an optional type from
 * the launching intent, binds the views, shows a loading dialog and starts a background fetch. The
 * worker thread stores the first returned record in mdata and posts a message to the handler,
 * whose initView copies the fields into the text views and the two list adapters on the UI thread.
 * The dialog is closed through CLOSE_DIALOG messages, sent on success, on failure and again from
 * the finally block.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.SchemePatrolDetailResp;
import com.belvador.mhsafe.paramatable.SysPatrolDayDetailParam;
import com.belvador.mhsafe.util.DateUtils;

public class SysPatrolDayDetailActivity extends BaseActivity {

    private final String TITLENAME = "方案巡查详情";
    public Activity _this;
    public FisApp fisApp;
    private ListView listView;
    private ListView list_person;
    private LinearLayout ll_top;
    /**
     * Starts as an empty object, so initView has something to read even when the server returns no
     * records; only the worker thread replaces it, and only the UI thread reads it after a refresh
     * message.
     */
    private SchemePatrolDetailResp mdata = new SchemePatrolDetailResp();
    private SysPatroDetailAdapter adapter;
    private SysPersonDetailAdapter mPersonAdapter;
    private String type;
    /**
     * Record id sent with the request and passed on to the map screen and the history adapter.
     */
    private String fpatrolbus_uuid;

    private TextView tv_noPatrol_num;
    private TextView tv_Patrol_num;
    private TextView tv_newTime;
    private TextView detail_name;


    /**
     * Message codes for the handler; they must differ, since 3 triggers a full view refresh and
     * 0x100 only closes the dialog.
     */
    private final int SET_LISTVIEW_REFRESH3 = 3;
    private TextView tv_right_btn;
    private final int CLOSE_DIALOG = 0x100;

    // Runs on the UI thread: refreshes the views or closes the loading dialog
    Handler handler = new Handler() {
        // Messages with any other code are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH3:
                    initView();
                    break;

                case CLOSE_DIALOG:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_patrol_day_detail);
        fisApp = (FisApp) getApplication();
        _this = this;
        Intent intent = getIntent();
        fpatrolbus_uuid = intent.getStringExtra("fpatrolbus_uuid");
        type = intent.getStringExtra("type");
        // Views must be bound before the fetch starts, because the refresh message makes initView
        // write into these fields.
        setViews();

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        showRunDialog();
        dialog.setTitle("数据加载中");
        getPatrolPatrolData();

    }


    private void setViews() {
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        detail_name = (TextView) findViewById(R.id.detail_name);

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The track button is only set up when the intent carried no type (null or empty);
        // otherwise tv_right_btn stays null.
        if (TextUtils.isEmpty(type)) {
            tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
            tv_right_btn.setVisibility(View.VISIBLE);
            tv_right_btn.setText("巡查轨迹");
            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(_this, SysPatrolDayDetailMapActivity.class);
                    mIntent.putExtra("fpatrolbus_uuid", fpatrolbus_uuid);
                    startActivity(mIntent);
                }
            });

        }
        tv_noPatrol_num = (TextView) findViewById(R.id.tv_noPatrol_num);
        tv_Patrol_num = (TextView) findViewById(R.id.tv_Patrol_num);
        tv_newTime = (TextView) findViewById(R.id.tv_newTime);
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setDividerHeight(0);

        list_person = (ListView) findViewById(R.id.list_person);
        list_person.setDividerHeight(0);
    }

    private void initView() {
        // Concatenating with an empty string turns a null value into the text "null" instead of
        // throwing.
        detail_name.setText("" + mdata.getScheme_name());
        tv_noPatrol_num.setText("" + mdata.getUnfinished_total());
        tv_Patrol_num.setText("" + mdata.getPoint_total());
        tv_newTime.setText("" + DateUtils.strDateToYMdhString(mdata.getUpdate_time()));

        setPersonAdapt();
        setDateAdapt();

    }



    /**
     * The adapter is created once and attached to the list; later refreshes only swap its data
     * through setmList.
     */
    private void setPersonAdapt() {
        if (mPersonAdapter != null) {
            mPersonAdapter.setmList(mdata.getPerson_jr());
        } else {
            mPersonAdapter = new SysPersonDetailAdapter(_this, mdata.getPerson_jr());
            list_person.setAdapter(mPersonAdapter);
        }
        // Cap the person list height when it has more than two entries
        if (mdata.getPerson_jr().size() > 2) {
            ViewGroup.LayoutParams params = list_person.getLayoutParams();
            // The height is in raw pixels: with 3 or more persons the list is fixed at 180 px and
            // scrolls, while with 0 to 2 it wraps its content.
            params.height = 180;
            list_person.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = list_person.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            list_person.setLayoutParams(params);
        }
    }

    /**
     * Same create-once pattern as the person list, for the history entries; the adapter also
     * receives the record id.
     */
    private void setDateAdapt() {
        if (adapter != null) {
            adapter.setmList(mdata.getHistory_jr());
        } else {
            adapter = new SysPatroDetailAdapter(this, mdata.getHistory_jr(), fpatrolbus_uuid);
            listView.setAdapter(adapter);
        }
    }


    /**
     * The request runs off the UI thread, and its result reaches the views only through handler
     * messages.
     */
    public void getPatrolPatrolData() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    SysPatrolDayDetailParam param = new SysPatrolDayDetailParam();
                    param.setFpatrolbus_uuid(fpatrolbus_uuid);

                    Resp<SchemePatrolDetailResp[]> rdata = fisApp.qxtExchange
                            .getSyspatroDayDetailDate(TransConf.TRANS_GET_SCHEME_PATROL_DETAIL.path, param, 1);
                    if (rdata.getState()) {
                        SchemePatrolDetailResp[] ResultList = rdata.getData();
                        // With an empty array mdata keeps its previous value, but the refresh is
                        // still posted below.
                        if (ResultList.length > 0)
                            mdata = ResultList[0];
                        // Posted before the finally block's CLOSE_DIALOG, so the handler fills the
                        // views first and then closes the dialog.
                        handler.sendEmptyMessage(SET_LISTVIEW_REFRESH3);
                        Log.e("正常返回--", ResultList.toString());
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                        handler.sendEmptyMessage(CLOSE_DIALOG);
                    }
                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage(), e);
                    handler.sendEmptyMessage(CLOSE_DIALOG);
                } finally {
                    // Runs on every path, so failures send CLOSE_DIALOG twice; the second is
                    // harmless because the handler dismisses only a dialog that is still showing.
                    handler.sendEmptyMessage(CLOSE_DIALOG);
                }
            }
        });
        thread.start();
    }


}
