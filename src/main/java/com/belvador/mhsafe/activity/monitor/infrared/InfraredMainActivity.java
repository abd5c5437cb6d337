/*
 * Lists infrared devices and infrared alarm messages for the project whose UUID is stored in
 * SharedConfiger under "fproject_uuid". Each onResume calls refreshList, which shows the loading
 * dialog and starts two worker threads: one fetches devices as MachineInfo, the other fetches
 * alarms as ReqInfraredAlarm. Each thread copies its array into a new list and posts it to
 * handler. On the main thread, handler swaps that list into mData or minData and passes it to
 * PatrolAdapter or InfraredAdapter, creating each adapter on first use. Errors from either request
 * become a toast, and the dialog is dismissed by whichever message arrives first.
 */
package com.belvador.mhsafe.activity.monitor.infrared;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.MachineInfo;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.ReqInfraredAlarm;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class InfraredMainActivity extends BaseActivity {
    public FisApp fisApp;
    public Activity _this;
    /**
     * Device adapter bound to lv_msg; it is created on the first device response and reused
     * afterwards.
     */
    private PatrolAdapter mAdapter;
    private ImageView back_btn;
    private TextView title_str_tv;

    private final String TITLENAME = "红外对射";
    /**
     * Sent with the device request. pageNow is reset to 0 on every refresh, so each refresh asks
     * for the first page of 20.
     */
    private int pageSize = 20;
    private int pageNow = 0;
    /**
     * Both lists are replaced whole by handler with the lists built on the worker threads, never
     * changed in place.
     */
    private List<MachineInfo> mData = new ArrayList<MachineInfo>();
    private List<ReqInfraredAlarm> minData = new ArrayList<ReqInfraredAlarm>();
    private InfraredAdapter minfrared_adapter;

    /**
     * lv_msg shows devices and mListView shows alarms.
     */
    private ListViewForScrollView lv_msg;
    private ListViewForScrollView mListView;


    /**
     * what codes for handler. The two list codes pick which list and adapter to update.
     */
    private final int SET_LISTVIEW_REFRESH = 0x00000001;
    private final int TOAST_ERROR_MESSAGE = 0X02;
    private final int SET_LISTVIEW_INFRARED = 0X03;
    private final int FAILED_TO_GETSCANINFO = 0x00000444;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_main);
        fisApp = (FisApp) getApplication();
        _this = this;
        InitPullToRefreshListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the lists are
        // reloaded whenever the screen returns.
        refreshList();
    }

    private void InitPullToRefreshListView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_msg = (ListViewForScrollView) findViewById(R.id.lv_msg);
        mListView = (ListViewForScrollView) findViewById(R.id.ref_lv);
    }

    /**
     * Creates the adapter only once. Later refreshes hand it the current minData list and notify it,
     * so the ListView keeps one adapter instance.
     */
    private void setinAdapter() {
        if (minfrared_adapter != null) {
            minfrared_adapter.setmList(minData);
            minfrared_adapter.notifyDataSetChanged();
        } else {
            minfrared_adapter = new InfraredAdapter(minData, _this);
            mListView.setAdapter(minfrared_adapter);
        }
    }


    /**
     * Same create-once pattern as setinAdapter, but for the device list and lv_msg.
     */
    private void setAdapter() {
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new PatrolAdapter(mData, _this);
            lv_msg.setAdapter(mAdapter);
        }
    }


    /**
     * 填充listView
     */
    public void refreshList() {
        showRunDialog();
        dialog.setTitle("数据加载中");
        // Resets paging so the device request starts from the first page.
        pageNow = 0;
        // The two loads run on separate threads with no order between them, so either response may
        // reach handler first.
        getListData();
        getinListData();
    }

    private void getListData() {
        Thread t = new Thread(new getListDataRun());
        t.start();
    }

    private void getinListData() {
        Thread t = new Thread(new getinListDataRun());
        t.start();
    }


    /**
     * Fetches the alarm list for the current project and posts the result as
     * SET_LISTVIEW_INFRARED.
     */
    class getinListDataRun implements Runnable {

        public getinListDataRun() {
        }

        public void run() {
            ReqInfraredAlarm[] ResultList = null;
            try {
                PatrolParam param = new PatrolParam();
                param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                Resp<ReqInfraredAlarm[]> rdata = fisApp.qxtExchange.reqInfraredAlarmMsg(TransConf.TRANS_REQINFRAREDALARMMSG.path, param, 1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else {
                    // A failed response with an error text posts a toast and stops. A failed
                    // response with an empty text falls through with ResultList still null:
                    // newData stays empty, and an empty list is posted, which clears the alarm
                    // rows.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：",rdata.getErrorMessage() );
                        return;
                    }
                }
                // Copying into a fresh list replaces the rows instead of appending, so repeated
                // onResume calls don't duplicate them.
                List<ReqInfraredAlarm> newData = new ArrayList<ReqInfraredAlarm>();
                if (ResultList != null) {
                    if (ResultList.length >= 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            newData.add(ResultList[i]);
                        }
                    }
                }

                Message msg = new Message();
                msg.what = SET_LISTVIEW_INFRARED;
                msg.obj = newData;
                handler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                Message msg = new Message();
                msg.what = TOAST_ERROR_MESSAGE;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Fetches one page of devices, with the business type set to the RFID code, and posts the
     * result as SET_LISTVIEW_REFRESH.
     */
    class getListDataRun implements Runnable {

        public getListDataRun() {
        }

        public void run() {
            MachineInfo[] ResultList = null;
            try {
                PatrolParam param = new PatrolParam();
                param.setBusiness_type(BusinessType.RFID.getCode());
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                Resp<MachineInfo[]> rdata = fisApp.qxtExchange.reqInfraredAlarmMachineInfo(TransConf.TRANS_REQINFRAREDALARMMACHINEINFO.path, param, 1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：",rdata.getErrorMessage() );
                        return;
                    }
                }
                // A fresh list replaces the previous rows instead of adding to them, as in
                // getinListDataRun.
                List<MachineInfo> newData = new ArrayList<MachineInfo>();
                if (ResultList != null) {
                    if (ResultList.length >= 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            newData.add(ResultList[i]);
                        }
                    }
                }

                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.obj = newData;
                handler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                Message msg = new Message();
                msg.what = TOAST_ERROR_MESSAGE;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 处理消息，填充listView
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    // The new list reference must be stored before setAdapter, because setAdapter
                    // reads mData to hand it to the adapter.
                    mData = (List<MachineInfo>) msg.obj;
                    setAdapter();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case SET_LISTVIEW_INFRARED:
                    minData = (List<ReqInfraredAlarm>) msg.obj;
                	setinAdapter();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // There is no break here on purpose: after dismissing the dialog, control falls
                // into the next case to show the error text.
                case TOAST_ERROR_MESSAGE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                case FAILED_TO_GETSCANINFO:
                    String toastStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(toastStr)) {
                        ToastHelper.showTaost(_this, "" + toastStr);
                    }
                    break;
            }
        }
    };

    /**
     * Shows one row per device. handler swaps in a new list through setmList and then calls
     * notifyDataSetChanged.
     */
    class PatrolAdapter extends BaseAdapter {
        public List<MachineInfo> mList;
        private Context context;

        public PatrolAdapter(List<MachineInfo> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        public List<MachineInfo> getmList() {
            return mList;
        }

        public void setmList(List<MachineInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through the holder kept in the view tag, so findViewById runs only when a
         * row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MachineInfo item = mList.get(position);
            final PatroHolder holder;
            if (convertView == null) {
                holder = new PatroHolder();
                convertView = View.inflate(_this, R.layout.item_infrared, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (PatroHolder) convertView.getTag();
            }
            // The else branch clears the text so a recycled row does not keep the previous
            // device's name.
            if (!TextUtils.isEmpty(item.getDevname())) {
                holder.tv_name.setText(item.getDevname());
            } else {
                holder.tv_name.setText("");
            }

            // Only the exact string "1" selects the online background. For example, "0", "", or
            // null all get the other drawable.
            if ("1".equals(item.getIsonline())) {
                holder.tv_name.setBackgroundResource(R.drawable.shap_home_menu_bg_blue_nomal);
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.shap_home_menu_bg_gay_nomal);
            }

            return convertView;
        }

        public class PatroHolder {
            private TextView tv_name;

        }
    }

    /**
     * Shows one row per alarm, using the same holder-based recycling as PatrolAdapter.
     */
    class InfraredAdapter extends BaseAdapter {
        public List<ReqInfraredAlarm> mList;
        private Context context;

        public InfraredAdapter(List<ReqInfraredAlarm> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        public List<ReqInfraredAlarm> getmList() {
            return mList;
        }

        public void setmList(List<ReqInfraredAlarm> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReqInfraredAlarm item = mList.get(position);
            final PatroHolder holder;
            if (convertView == null) {
                holder = new PatroHolder();
                convertView = View.inflate(_this, R.layout.item_infrared_alarm, null);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (PatroHolder) convertView.getTag();
            }
            // The alarm message goes into tv_time. Clearing it when empty keeps a recycled row
            // from showing the previous alarm's text.
            if (!TextUtils.isEmpty(item.getAlarm_message())) {
                holder.tv_time.setText(item.getAlarm_message());
            } else {
                holder.tv_time.setText("");
            }

            return convertView;
        }

        public class PatroHolder {
            private TextView tv_time;
            private TextView tv_name;

        }
    }

}
