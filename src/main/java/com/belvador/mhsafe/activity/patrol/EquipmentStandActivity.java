/*
 * Shows the patrol standards of one scanned device, lets the user file a fault report per
 * standard, then uploads every item's result and closes on success. onCreate reads the scan data
 * from the Intent, starts a per-second countdown on the handler and loads the standard list on a
 * worker thread, whose result the main-thread handler appends to mData before binding the adapter.
 * A submission can start from the confirm dialog, a hardware key, an NFC broadcast or a QR rescan
 * result. Each path first checks that every item marked as faulted already has a fault record
 * uuid. When fis_limit is "1", the device's RFID code must be matched again before uploading.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.activity.patrol.report.PatrolManageFaultReportActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DeviceStandardParam;
import com.belvador.mhsafe.paramatable.G_PatrolStandard;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.Standard;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.ListViewForScrollView;
import com.zbar.lib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡查设备标准列表
 */
public class EquipmentStandActivity extends RFIDCommActivity {
    private ListViewForScrollView mListView;
    private Activity _this;
    private final String TITLENAME = "设备标准";
    private TextView title_str_tv;
    private ImageView back_btn;
    public FisApp fisApp;
    ProjectPatrol f_bs_projectpatrol;
    Standard standard;
    /**
     * Replaced in onCreate by the "ScanInfoResp" extra, so this default object is not read once
     * onCreate has run.
     */
    ScanInfoResp info = new ScanInfoResp();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<G_PatrolStandard> mData = new ArrayList<G_PatrolStandard>();
    private StandardAdapter mAdapter;
    /**
     * What codes sent to the handler, which runs them on the main thread: list loaded (1) and
     * plain error toast (2).
     */
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    private Button submit;
    List<Standard> standardList = new ArrayList<Standard>();
    private boolean sub = true;
    /**
     * Request code for the QR rescan; onActivityResult dispatches on the result code, so the
     * rescan is recognised by result code 16, not by this value.
     */
    public static final int REQUSET = 1;//扫一扫
    private PatrolSchemeResp patrolSchemeResp;
    private ImageView img_right_btn4;
    /**
     * Set to false by the fault check when any item has fis_fault "1" but no fault record uuid;
     * each submit path recomputes it before use.
     */
    private boolean mayUpload = false;
    /**
     * Index of the last unreported faulted item found by the check; incremented once just before
     * being shown, so the toast gives a 1-based item number.
     */
    private int flag = 0;
    /**
     * Gates onKeyDown: true once the list is bound and the countdown has reached zero, false while
     * seconds remain or the list is empty.
     */
    private boolean canSubmit = false;
    /**
     * True when the shared setting "istijiaotype" is "1"; hardware keys then submit by double
     * press instead of by RFID verification.
     */
    private boolean istijiao = false;
    private Intent intent;
    /**
     * -1 when the caller passed no "choose" extra; any value of 0 or more makes this screen
     * forward the NOREASON result to its caller.
     */
    private int choose = -1;
    /**
     * Used both as the request code for the no-patrol-reason screen and as the result code checked
     * in onActivityResult.
     */
    public static final int NOREASON = 111;
    private boolean isOffline = false;
    /**
     * Upload outcome codes for the handler: success finishes the screen, failure shows a network
     * error toast.
     */
    private final int SUCCESS_UPLOAD_STANDARD = 0x111;
    private final int FAILE_UPLOAD_STANDARD = 0x222;
    private final int START_UPLOAD_FLAG = 0x333;
    private final int TOAST_ERROR_MESSAGE_DIALOG = 0x444;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_stand_list);
        fisApp = (FisApp) getApplication();
        _this = this;


        // The setting is read twice; istijiao stays false when it is missing or anything other
        // than "1".
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "istijiaotype")) && SharedConfiger.getString(_this, "istijiaotype").equals("1")) {
            istijiao = true;
        }
        patrolSchemeResp = (PatrolSchemeResp) getIntent().getSerializableExtra("patrolSchemeResp");
        f_bs_projectpatrol = (ProjectPatrol) getIntent().getSerializableExtra("f_bs_projectpatrol");
        // Passed on to NoPatrolReasonActivity only in offline mode, and checked again when that
        // screen returns.
        choose = getIntent().getIntExtra("choose", -1);
        isOffline = getIntent().getBooleanExtra("isOffline", false);
        info = (ScanInfoResp) getIntent().getSerializableExtra("ScanInfoResp");
        initView();
        // For style "M0202" only a notice is shown: the countdown never starts and the list is
        // never loaded, so the submit button stays disabled.
        if ("M0202".equals(info.getFpatrol_style())) {
            showNotifyDialog("该巡查设备只能用RFID扫描");
        } else {
            if ("1".equals(info.getFis_limit()) && !TextUtils.isEmpty(info.getFlimit_time())) {
                // One is added because the runnable decrements before testing; with flimit_time
                // "30", recLen is 31, the first run shows 30 seconds, and the thirtieth tick later
                // reaches 0.
                recLen = Integer.parseInt(info.getFlimit_time()) + 1;
                handler.postDelayed(runnable, 0);
            } else {
                // With 1, the first run decrements to 0 and goes straight to the enable branch
                // with no visible countdown.
                recLen = 1;
                handler.postDelayed(runnable, 0);
            }


            // The list view must be looked up before getListData, because the handler binds the
            // adapter to it when the worker thread answers.
            InitPullToRefreshListView();
            initData();
            getListData(true);
        }

    }


    private void initView() {
        img_right_btn4 = (ImageView) findViewById(R.id.img_right_btn4);
        // The no-patrol-reason button appears only when the project patrol carries a patrol code;
        // its visibility later decides whether the QR rescan button is shown.
        if (f_bs_projectpatrol != null && !TextUtils.isEmpty(f_bs_projectpatrol.getFpatrol_code())) {

            img_right_btn4.setBackgroundResource(R.drawable.che_btn_res);
            img_right_btn4.setVisibility(View.VISIBLE);
            img_right_btn4.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    Bundle mBundle2 = new Bundle();
                    intent.setClass(_this, NoPatrolReasonActivity.class);
                    mBundle.putSerializable("f_bs_projectpatrol", f_bs_projectpatrol);
                    mBundle2.putSerializable("patrolSchemeResp", patrolSchemeResp);
                    intent.putExtras(mBundle);
                    intent.putExtras(mBundle2);
                    // Offline mode waits for a result so onActivityResult can forward it and close
                    // this screen; online mode just opens the reason screen.
                    if (isOffline) {
                        intent.putExtra("choose", choose);
                        startActivityForResult(intent, NOREASON);
                    } else {
                        startActivity(intent);
                    }

                }
            });
        }
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit = (Button) findViewById(R.id.submit);
        // Starts grey and disabled; only the countdown runnable restores the enabled look.
        submit.setBackgroundColor(getResources().getColor(R.color.gray));
        submit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotifyDialog("请确认是否提交？", new InterfaceCallBack() {
                    @Override
                    public void CallBack(Object obj) {
                                /* 点击取消 */
                    }
                }, new InterfaceCallBack() {
                    @Override
                    public void CallBack(Object obj) {
                                /* 点击确定 */
                        mayUpload = true;

                        // The progress dialog is shown before the check and dismissed again if the
                        // check fails, so the upload thread closes it on the success path.
                        flag = 0;
                        //判断故障上报
                        showRunDialog();
                        // The loop never breaks, so flag ends on the last unreported faulted item;
                        // with faults at indexes 1 and 3 both unreported, flag becomes 3.
                        for (int i = 0; i < mData.size(); i++) {
                            G_PatrolStandard item = mData.get(i);
                            if (item.getFis_fault().equals("1") && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                                mayUpload = false;
                                flag = i;
                            }
                        }
                        if (mayUpload) {
                            submitStandard();
                        } else {
                            if(dialog!=null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            // Turns the 0-based index into the displayed item number, so index 3
                            // is reported as item 4.
                            flag++;
                            ToastHelper.showTaost(_this, "第" + flag + "项故障未上报，请上报异常后提交！");
                        }
                    }
                });
            }
        });
        // Must follow setOnClickListener, because setting a click listener makes an Android view
        // clickable again.
        submit.setClickable(false);
    }

    private void InitPullToRefreshListView() {
        mListView = (ListViewForScrollView) findViewById(R.id.listview_normal);
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(0);
        mListView.setFocusable(false);
    }

    private void initData() {
        TextView fpatrol_code = (TextView) findViewById(R.id.fpatrol_code);
        TextView fdevicecnname = (TextView) findViewById(R.id.fdevicecnname);
        // Empty fields leave the layout's default text in place.
        if (!TextUtils.isEmpty(info.getFdevicecnname())) {
            fpatrol_code.setText("" + info.getFdevicecnname());
        }
        if (!TextUtils.isEmpty(info.getPoint_address())) {
            fdevicecnname.setText("" + info.getPoint_address());
        }
    }


    /**
     * Runs the request on a new thread and delivers results only through handler messages, since
     * the views may only be touched on the main thread.
     */
    private void getListData(Boolean isRefresh) {
        new Thread(new getListDataRun(isRefresh)).start();
    }

    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                G_PatrolStandard[] ResultList = null;
                PatrolParam param = new PatrolParam();
                // The scheme uuid comes from shared settings, while the device and project uuids
                // come from the scan data.
                param.setFdevice_uuid(info.getFdevice_uuid());
                param.setFpatrolscheme_uuid(SharedConfiger.getString(_this, "fpatrolscheme_uuid"));
                param.setFproject_uuid(info.getFproject_uuid());
                Resp<G_PatrolStandard[]> rdata = fisApp.qxtExchange.getDeviceStandardListData(TransConf.TRANS_GET_DEVICE_STANDARD_LIST_DATA.path, param, 1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                } else {
                    // A failed response without an error message shows nothing, but an empty list
                    // is still posted below.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE_DIALOG;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }
                List<G_PatrolStandard> loaded = new ArrayList<G_PatrolStandard>();
                if (ResultList != null && ResultList.length > 0) {
                    for (int i = 0; i < ResultList.length; i++) {
                        loaded.add(ResultList[i]);
                    }
                }

                // Sent on every non-throwing path, so an empty or failed load still reaches
                // setAdapter, which then hides the submit button.
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.obj = loaded;
                handler.sendMessage(msg);

            } catch (Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                // This message carries no list, so the handler adds no rows and only re-evaluates
                // the existing mData before the error toast.
                handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                Message.obtain(handler, TOAST_ERROR_MESSAGE, "网络异常").sendToTarget();
            }
        }
    }

    /**
     * 提交设备标准
     */
    private void submitStandard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceStandardParam param = new DeviceStandardParam();
                    // Location and accuracy are taken from the shared application object as they
                    // are at upload time; sea level is always sent as 0.0.
                    param.setLongitude(fisApp.longitude);
                    param.setLatitude(fisApp.latitude);
                    param.setFsealevel(0.0);
                    param.setFprecision(fisApp.accuracy);
                    param.setFpatrol_datetime(DateUtils.getDateforint());
                    param.setFpatrolperson_name(SharedConfiger.getString(_this, "user_name"));
                    param.setFproject_uuid(info.getFproject_uuid());
                    param.setFpatrolscheme_uuid(SharedConfiger.getString(_this, "fpatrolscheme_uuid"));
                    param.setFobject_uuid(info.getFdevice_uuid());
                    param.setFobject_name(info.getFdevicecnname());
                    // A local list that hides the field of the same name; each entry copies the
                    // fault record uuid, fault flag, result and standard uuid from the matching
                    // mData row, in list order.
                    List<Standard> standardList = new ArrayList<Standard>();
                    for (int i = 0; i < mData.size(); i++) {
                        G_PatrolStandard fbp = mData.get(i);
                        Standard item = new Standard();
                        item.setFdevfault_rec_uuid(fbp.getFdevfault_rec_uuid());
                        item.setFis_fault(fbp.getFis_fault());
                        item.setFpatrol_result(fbp.getFpatrol_result());
                        item.setFpatrolstandard_uuid(fbp.getFpatrolstandard_uuid());
                        standardList.add(item);
                    }
                    if (standardList != null && standardList.size() > 0) {
                        param.setStandardarray(standardList);
                        // Sent only when at least one standard was loaded, since the upload
                        // carries the whole array.
                        Resp<RespondParam> rdata = fisApp.qxtExchange.uploadStandard(TransConf.TRANS_UPLOAD_PATROL_STANDARD.path, param, 1);
                        if (rdata.getState()) {
                            RespondParam Result = rdata.getData();
                            // Only an issuccess value of "1", in any letter case, counts as
                            // success; any other value is shown as a network error.
                            if (Result.getIssuccess().equalsIgnoreCase("1")) {
                                handler.sendEmptyMessage(SUCCESS_UPLOAD_STANDARD);
                            } else {
                                handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                            }
                            Log.e("获取在线数据--------->", Result.toString());
                        } else {
                            // A rejected response without an error message shows nothing to the
                            // user.
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = rdata.getErrorMessage();
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                            }
                        }
                    } else {
                        ToastHelper.showTaost(_this, "没有获取到巡查标准");
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                } finally {
                    // Runs after success, failure and exceptions alike, so every submit path can
                    // open the dialog before starting this thread.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * all view updates from worker threads go through it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_UPLOAD_STANDARD:
                    finish();
                    break;
                case FAILE_UPLOAD_STANDARD:
                    ToastHelper.showTaost(_this, "网络异常");
                    break;
                case START_UPLOAD_FLAG:
                    showRunDialog();
                    break;
                case SET_LISTVIEW_REFRESH:
                    if (msg.obj instanceof List) {
                        // Appends rather than replaces; the list is loaded only once, from
                        // onCreate.
                        mData.addAll((List<G_PatrolStandard>) msg.obj);
                    }
                    setAdapter();
                    break;
                case TOAST_ERROR_MESSAGE:
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                case TOAST_ERROR_MESSAGE_DIALOG:
                    showNotifyDialog(_this, "" + msg.obj.toString(), true);
                    break;
                default:
                    break;
            }
        }

    };

    public void setAdapter() {
        // Binding is what makes the submit button visible; an empty result keeps it hidden for the
        // rest of this screen's life.
        if (mData != null && mData.size() > 0) {
            submit.setVisibility(View.VISIBLE);
            canSubmit = true;
            // Item callbacks receive a Standard and open the fault report screen with it and the
            // scan data; the returned uuid is written back in onActivityResult.
            mAdapter = new StandardAdapter(mData, _this, new InterfaceCallBack() {
                @Override
                public void CallBack(Object obj) {
                    Standard standard = (Standard) obj;

                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putSerializable("ScanInfoResp",info);
                    mBundle.putSerializable("standard", standard);
                    intent.setClass(EquipmentStandActivity.this, PatrolManageFaultReportActivity.class);
                    intent.putExtras(mBundle);
                    intent.putExtras(mBundle2);
                    startActivityForResult(intent, UPLOAD_REQUEST_CODE);
                }
            });
            mListView.setAdapter(mAdapter);
        } else {
            submit.setVisibility(View.GONE);
            canSubmit = false;
        }
    }

    /**
     * Reply code expected back from the fault report screen; onActivityResult compares it with the
     * result code.
     */
    private final int UPLOAD_REQUEST_CODE = 123;

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Dispatches on the result code, so each case depends on the code the child screen sets,
        // whatever request code started it.
        switch (arg1) {
            // Result code 16 is the successful "08" rescan, whose tag number is checked and
            // submitted like an NFC read.
            case 16:// CaptureActivity "08" 复扫成功
                String str = arg2.getStringExtra("rfid_number");
                submitStr(str);
                break;
            case UPLOAD_REQUEST_CODE:
                if (arg2 != null) {
                    Standard standard = (Standard) arg2.getSerializableExtra("standard");
                    if (standard != null) {
                        String uuid = standard.getFdevfault_rec_uuid();
                        // Writes the record uuid into the row at the returned position only when
                        // the flag is 0; this is what clears that item from the unreported-fault
                        // check.
                        if (!TextUtils.isEmpty(uuid) && standard.getFalg() == 0) {
                            mData.get(standard.getPosition()).setFdevfault_rec_uuid(uuid);
                        }
                    }
                }
                break;
            case NOREASON:
                // The result is forwarded only when the caller supplied "choose"; the screen
                // closes either way.
                if (choose >= 0) {
                    setResult(NOREASON, arg2);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Remaining countdown seconds plus the pending decrement; 0 triggers the enable branch once,
     * and negative values stop the loop.
     */
    int recLen = -1;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run reposts itself after 1000 ms only while seconds remain; reaching 0 runs the
            // final branch once without reposting.
            recLen--;
            if (recLen > 0) {
                submit.setText("还有 " + recLen + "秒后可以提交");
                submit.setBackgroundColor(getResources().getColor(R.color.gray));
                submit.setClickable(false);
                canSubmit = false;
                handler.postDelayed(this, 1000);
            } else if (recLen == 0) {
                // With fis_limit "1" the button stays disabled and the user must verify the device
                // tag again by key, NFC or QR before uploading.
                if ("1".equals(info.getFis_limit())) {
                    submit.setText("请再次扫描芯片提交");
                    // The QR rescan button is added only when the no-patrol-reason button is
                    // hidden, since the two share the title bar.
                    if (View.GONE == img_right_btn4.getVisibility()) {
                        ImageView img_right_btn = (ImageView) findViewById(R.id.img_right_btn3);
                        img_right_btn.setBackgroundResource(R.drawable.erweima_title);
                        img_right_btn.setVisibility(View.VISIBLE);
                        img_right_btn.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                /*--------------------------二维码扫描----------------------------------------*/
                                intent.putExtra("erweima", "08");

                                intent.setClass(_this, CaptureActivity.class);

                                startActivityForResult(intent, REQUSET);

                            }
                        });
                    }
                    // Lets hardware keys submit even though the on-screen button remains
                    // unclickable.
                    canSubmit = true;
                } else {
                    // Without a limit flag, reaching zero simply enables the confirm button with
                    // its normal background.
                    submit.setText("提交");
                    submit.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
                    submit.setClickable(true);
                    canSubmit = true;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending run will decrement to -2, match neither branch and not repost, which ends the
        // countdown loop.
        recLen = -1;
    }

    /**
     * 扫描按键按下时校验故障上报情况并提交
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys do nothing until canSubmit is set; every other key still reaches the default
        // handling below.
        if (canSubmit) {

            //判断故障上报
            mayUpload = true;
            flag = 0;
            // Same check as the confirm button: mayUpload ends false and flag holds the last
            // unreported faulted index.
            for (int i = 0; i < mData.size(); i++) {
                G_PatrolStandard item = mData.get(i);
                if (item.getFis_fault().equals("1") && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                    mayUpload = false;
                    flag = i;
                }
            }


            // Only these hardware key codes start a submission; others fall through to the default
            // handling.
            if (keyCode == 134 || keyCode == 139 || keyCode == 220 || keyCode == 221 || keyCode == 135) {
                // Without the istijiao setting, keys submit only for limited devices, after an
                // RFID read; for other devices they do nothing here.
                if (!istijiao) {
                    if ("1".equals(info.getFis_limit())) {
                        // A press too soon after the last one is consumed by returning true, so
                        // the read does not start twice.
                        if (ClickUtil.isFastestClick()) {
                            System.err.println("!-----超时----");
                            return true;
                        }
                        fisApp.ring.play(666, 0);
                        // The reader is started only when the UHF service exists; the result is
                        // then read on a worker thread so the key handler returns at once.
                        if (iuhfService != null) {
                            StartRFID();
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                RfidResp resp = RFIDCommActivity.UHFREeaderResult();
                                if (resp.getScanSuccess()) {
                                    // A read tag that differs from the device's RFID code is
                                    // ignored without any message; only a failed read reports its
                                    // error.
                                    if (info.getRfid_code().equals(resp.getResult())) {
                                        if (mayUpload) {
                                            showRunDialog();
                                            submitStandard();
                                        } else {
                                            flag++;
                                            ToastHelper.showTaost(_this, "第" + flag + "项故障未上报，请上报异常后提交！");
                                        }
                                    }
                                } else {
                                    Message msg = new Message();
                                    msg.obj = resp.getError();
                                    msg.what = TOAST_ERROR_MESSAGE;
                                    handler.sendMessage(msg);
                                }
                            }
                        }.start();
                    }
                } else {
                    // With istijiao set, two presses within 2000 ms submit; a press at 0 ms
                    // records the time, one at 1500 ms submits, one at 2500 ms just restarts the
                    // window.
                    if (mayUpload) {
                        if (lastclickTime <= 0) {
                            ToastHelper.showTaost(_this, "再次点击可提交");
                            lastclickTime = System.currentTimeMillis();//获取当前系统时间
                        } else {
                            long currentclickTime = System.currentTimeMillis();
                            if ((currentclickTime - lastclickTime) <= 2000) {
                                showRunDialog();
                                submitStandard();
                            } else {
                                ToastHelper.showTaost(_this, "再次点击可提交");
                                lastclickTime = currentclickTime;//更新最后点击时间
                            }
                        }
                    } else {
                        flag++;
                        ToastHelper.showTaost(_this, "第" + flag + "项故障未上报，请上报异常后提交！");
                    }
                }
            }
        }

        // Every path except the fast-press case returns the default key handling result.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 0 means no first press has been recorded yet.
     */
    private long lastclickTime = 0;

    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so each registration is matched
        // by one removal.
        registerRecevier();

    }

    private void registerRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("120");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter);
        }
    }

    protected void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }

    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            String action = intent.getAction();
            // Only action "120" is handled; its "UID" extra is verified the same way as a QR
            // rescan.
            if (!TextUtils.isEmpty(action) && action.equals("120")) {
                String str = intent.getStringExtra("UID");
                submitStr(str);
            }
        }
    };

    /*
     *  @param str 扫描到的Code
     */
    private void submitStr(String str) {
        // Tag reads matter only for devices with fis_limit "1"; for all others they are ignored
        // without feedback.
        if ("1".equals(info.getFis_limit())) {
            // The scanned code must equal the device's RFID code exactly; only then does the fault
            // check run and the upload start.
            if (info.getRfid_code().equals(str)) {
                mayUpload = true;
                flag = 0;
                showRunDialog();
                for (int i = 0; i < mData.size(); i++) {
                    G_PatrolStandard item = mData.get(i);
                    if (item.getFis_fault().equals("1") && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                        mayUpload = false;
                        flag = i;
                    }
                }
                if (mayUpload) {
                    submitStandard();
                } else {
                    if(dialog!=null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    flag++;
                    ToastHelper.showTaost(_this, "第" + flag + "项故障未上报，请上报异常后提交！");
                }

            } else {
                // Another tag was scanned, so nothing is submitted and the user is asked to scan
                // the current patrol point.
                ToastHelper.showTaost(_this, "验证不通过，请扫描当前巡查点位进行验证！");
            }
        }
    }

}
