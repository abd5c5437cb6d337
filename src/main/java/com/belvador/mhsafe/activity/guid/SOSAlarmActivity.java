/*
 * Shows one fire alarm, picked by fire_uuid, and lets the user stop the media player service, open
 * the alarm's spot on a map, play an attached voice clip, switch drill mode, or report the alarm
 * as false. Every server call runs on a plain worker thread and reports back through the handler
 * with an integer what code, so all view updates happen on the main thread. The flag field blocks
 * toasts, and some closes, while the screen is not in the foreground. A false-alarm report runs in
 * a set order: queryAuitors, then the selector dialog, then an UploadLocation callback, then
 * cancelSubmit. Broadcasts with action 101 or 106 that name this alarm close the screen, and the
 * home key stops the media player service.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.activity.monitor.video.VideoBaseActivity;
import com.belvador.mhsafe.activity.rfid.MisdecAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.MisdicInFo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.FireMessageParam;
import com.belvador.mhsafe.paramatable.FireSubmitParam;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.FireWhereParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.util.Utility;
import com.belvador.mhsafe.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on VideoBaseActivity, which supplies the members used here but not declared here: dialog,
 * showRunDialog, showNotifyDialog, alertDialog2, readMessage, ImgUrlHead and video_this.
 */
public class SOSAlarmActivity extends VideoBaseActivity {
    public Activity _this;
    private UploadLocation uploadLocation;
    private Button cancel;
    private Button sure;
    private AnimationDrawable mAnimation;
    private FireMessageParam fmessage;
    private RecorderAdapter voiceadapter;
    private View viewanim;
    /**
     * Changed only inside the runnable that setVideos posts to the handler, so its contents are
     * always replaced on the main thread.
     */
    private ArrayList<FireVideoParam> fire_list = new ArrayList<FireVideoParam>();
    private Button check;
    private ImageView img_fire_alarm;
    private SwitchButton tlb_yanlian;
    private ImageView topImg;
    private String fire_uuid;
    EditText editText;

    private AlertDialog selectorDialog;
    /**
     * queryAuitors fills this on a worker thread and the main thread reads it through
     * SET_POP_LISTVIEW. If the server returns an empty result, the list keeps its old entries.
     */
    private ArrayList<MisdicInFo> data_list = new ArrayList<MisdicInFo>();
    public FisApp fisApp;
    /**
     * Starts as a non-null object, so the submit methods can call its getters even before any
     * location callback has replaced it.
     */
    private UploadLocationResp uploadRep = new UploadLocationResp();
    /**
     * The what codes handled by the handler. Each value is distinct, so one switch can route
     * results from loading, confirming, cancelling and dialog setup.
     */
    private final int SUCCESS_FLAG = 16;
    private final int CANCEL_SUCCESS_FLAG = 18;
    private final int MESSAGE_SURE = 19;
    private final int FAILED_FLAG = 17;
    /**
     * Set true in onResume and false in onPause and onDestroy. Through it, the handler shows
     * toasts, and finishes on SUCCESS_FLAG, only while the screen is in the foreground.
     */
    private boolean flag = true;
    private final int SET_POP_LISTVIEW = 20;
    private final int TOAST_ERROR_MESSAGE = 2;
    TextView messagespace;
    TextView messagetime;
    private View ll_text_line;
    private TextView fire_content;
    private View ll_voice_line;
    private ListView ll_voice;
    private Button close_music;
    private final int SET_VOICE_FLAG = 21;
    private final int SET_FIRE_SHOW_MODE = 22;
    /**
     * Holds at most one URL, built in setVoice. Tapped list rows index into it, because the
     * RecorderAdapter is built over this same list.
     */
    private List<String> pathmovList = new ArrayList<String>();
    private ReceiveBroadCast receiveBroadCast;
    private boolean firstin = true;//判断是否首次初始化页面
    private boolean isdrill = false;// 是否是演练

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_alarm);
        _this = this;
        video_this = this;
        fisApp = (FisApp) getApplication();
        // The intent extra wins. The stored "fire_uuid" value is used only when the extra is empty
        // and the stored value is not, so fire_uuid can still end up empty.
        fire_uuid = getIntent().getStringExtra("fire_uuid");
        if (TextUtils.isEmpty(fire_uuid) && !TextUtils.isEmpty(SharedConfiger.getString(_this, "fire_uuid")))
            fire_uuid = SharedConfiger.getString(_this, "fire_uuid");
        // Views must be bound before onStart starts the load, because the handler cases write
        // straight into these fields.
        InitView();
        // Defaults to false, so the media player service starts only when the launching intent
        // asks for it.
        boolean isRing = getIntent().getBooleanExtra("isring", false);
        if (isRing)
            startService(new Intent(_this, MediaPlayerBaiduService.class));
        // Registered here and unregistered in onDestroy, so alarm broadcasts are heard for as long
        // as the activity lives.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("106");
        filter.addAction("101");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiveBroadCast, filter);
        // The receiver makes the same readMessage call for this alarm before the screen closes.
        readMessage(fire_uuid, "03");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so the loading dialog and the
        // detail request repeat each time. The dialog is closed by SET_VOICE_FLAG, by FAILED_FLAG,
        // or by setVoice when there is no attachment.
        showRunDialog();
        dialog.setTitle("数据加载中");
        getFireMessage();
    }

    /**
     * 闪烁的火警图标
     */
    public void setAlarmIcon() {
        img_fire_alarm = (ImageView) findViewById(R.id.img_fire_alarm);
        img_fire_alarm.setBackgroundResource(R.drawable.fire_alarm_loading_frame);
        mAnimation = (AnimationDrawable) img_fire_alarm.getBackground();
        // The start call is posted so it runs after the view is attached. An AnimationDrawable
        // started during view setup can stay on its first frame.
        img_fire_alarm.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
    }

    private void InitView() {
        check = (Button) findViewById(R.id.check);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button first stops the media player service. fmessage stays null until
                // getFireMessage succeeds, so an early tap does nothing else.
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                if (fmessage == null)
                    return;
                Intent intent = new Intent(_this, FireMapActivity.class);
                // The map screen gets the coordinates as the "fire_lat" and "fire_lon" extras.
                intent.putExtra("fire_lat", fmessage.getLatitude());
                intent.putExtra("fire_lon", fmessage.getLongitude());
                startActivity(intent);
            }
        });
        close_music = (Button) findViewById(R.id.close_music);
        messagespace = (TextView) findViewById(R.id.messagespace);
        messagetime = (TextView) findViewById(R.id.messagetime);
        ll_text_line = findViewById(R.id.ll_text_line);
        fire_content = (TextView) findViewById(R.id.fire_content);
        ll_voice_line = findViewById(R.id.ll_voice_line);
        ll_voice = (ListView) findViewById(R.id.lv_voice);
        // A transparent selector keeps a tapped voice row from being highlighted.
        ll_voice.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ll_voice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                // Only one row animates at a time: the row that played before is set back to its
                // idle background before the new row starts.
                if (viewanim != null) {
                    viewanim.setBackgroundResource(R.drawable.adj);
                    viewanim = null;
                }
                viewanim = view.findViewById(R.id.id_recorder_anim);
                viewanim.setBackgroundResource(R.drawable.play);
                AnimationDrawable drawable = (AnimationDrawable) viewanim.getBackground();
                drawable.start();
                // Position indexes pathmovList, the same list the adapter shows, so row and URL
                // match. The completion listener uses the viewanim field as it stands when
                // playback ends and sets that view back to idle.
                MediaManager.playSound(_this, pathmovList.get(position),
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                viewanim.setBackgroundResource(R.drawable.adj);
                            }
                        }, viewanim, null, R.drawable.adj);
            }
        });
        sure = (Button) findViewById(R.id.sure);
        cancel = (Button) findViewById(R.id.cancel);
        // Confirm only stops the media player service and closes the screen. It sends nothing to
        // the server.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                finish();
            }
        });
        // Starts the false-alarm chain. Each later step is triggered by the step before it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                queryAuitors();
            }
        });
        close_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
            }
        });
        topImg = (ImageView) findViewById(R.id.img);
        //演练
//        0:不开启 1:开启演练模式
        tlb_yanlian = (SwitchButton) findViewById(R.id.tlb_yanlian);
        // Starts unchecked, which matches isdrill being false at creation.
        tlb_yanlian.setChecked(false);
        tlb_yanlian.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // When the switch already matches isdrill, for example after
                    // SET_FIRE_SHOW_MODE or a revert callback set it, no dialog appears. The
                    // return also skips installing the key listener below.
                    if (isdrill)
                        return;
                    // The first callback turns the switch back off. The second makes drill mode
                    // real and posts SET_FIRE_SHOW_MODE to swap the top icon.
                    showNotifyDialog("开启演练模式后，火情报警信息将只会在参加演练的人员客户端弹出，非演练人员只能收到消息提醒，同时非演练人员将不会接收电话语音通知，为确保您的消防安全，请谨慎使用，您确定要开启吗？", new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            tlb_yanlian.setChecked(false);
                        }
                    }, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            isdrill = true;
                            handler.sendEmptyMessage(SET_FIRE_SHOW_MODE);
                        }
                    });
                } else {
                    if (!isdrill)
                        return;
                    // Mirrors the branch above: one callback turns the switch back on, the other
                    // clears drill mode and refreshes the icon.
                    showNotifyDialog("是否关闭演练模式？", new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            tlb_yanlian.setChecked(true);
                        }
                    }, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            isdrill = false;
                            handler.sendEmptyMessage(SET_FIRE_SHOW_MODE);
                        }
                    });
                }
                // The listener goes on alertDialog2 after showNotifyDialog returns. Back closes it
                // and re-syncs the switch from isdrill. For example, if the switch is turned on
                // and back is pressed, isdrill is still false, so the switch goes back off.
                // Returning false leaves the key event unconsumed.
                alertDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (alertDialog2 != null && alertDialog2.isShowing())
                                alertDialog2.dismiss();
                            handler.sendEmptyMessage(SET_FIRE_SHOW_MODE);
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread through SET_POP_LISTVIEW. A dialog that is still showing is closed
     * first so they don't stack.
     */
    public void showDevSelectorDialog(List<MisdicInFo> mlist) {
        if (selectorDialog != null) {
            if (selectorDialog.isShowing()) {
                selectorDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        selectorDialog = builder.create();
        // The window content is replaced only after show(), because an AlertDialog installs its
        // own layout when it is first shown.
        selectorDialog.show();
        Window window = selectorDialog.getWindow();
        window.setContentView(R.layout.list_pop);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("请选择误报类型");
        window.findViewById(R.id.ll_msg).setVisibility(View.VISIBLE);
        // Reassigned for each dialog, so the submit click reads the box in the dialog currently
        // shown.
        editText = (EditText) window.findViewById(R.id.fault);
        editText.setHint("请输入误报描述");
        ListView listview = (ListView) window.findViewById(R.id.listview1);
        final MisdecAdapter sysAdapter = new MisdecAdapter(mlist, _this);
        listview.setAdapter(sysAdapter);
        Button bbt = (Button) window.findViewById(R.id.bt_submit);
        Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
        bbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected type is sent. The description may be empty.
                List<MisdicInFo> selectedMap = sysAdapter.getSelectedMap();
                if (null != selectedMap && selectedMap.size() > 0) {
                    final String faudit_desc = editText.getText().toString();
                    MisdicInFo info = selectedMap.get(0);
                    final String fdic_code = info.getFdic_code();
                    selectorDialog.dismiss();
                    // The report waits for a location. The UploadLocation callback stores its
                    // result in uploadRep, and only then does cancelSubmit run with the chosen
                    // code and text.
                    uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            uploadRep = (UploadLocationResp) obj;
                            cancelSubmit(fdic_code, faudit_desc);
                        }
                    });
                } else {
                    ToastHelper.showTaost(_this, "没有选中任何项!");
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorDialog.dismiss();
            }
        });
        //防止键盘遮挡输入框
        selectorDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        selectorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void queryAuitors() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    BaseParam param = new BaseParam();
                    // The server call runs off the main thread. Results reach the UI only through
                    // handler messages.
                    Resp<MisdicInFo[]> rdata = fisApp.qxtExchange.getMisdecData(TransConf.TRANS_GET_WUBAO_DATA.path, param, 1);
                    if (rdata.getState()) {
                        MisdicInFo[] ResultList = rdata.getData();
                        // A null or empty result leaves data_list as it was, but the dialog is
                        // still opened, possibly with no rows.
                        if (ResultList != null && ResultList.length > 0) {
                            data_list.clear();
                            for (int i = 0; i < ResultList.length; i++)
                                data_list.add(ResultList[i]);
                        }
                        handler.sendEmptyMessage(SET_POP_LISTVIEW);
                    } else {
                        handler.sendEmptyMessage(FAILED_FLAG);
                    }
                } catch (Exception e) {
                    // No obj is attached, so the handler shows its generic network-error toast.
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.sendEmptyMessage(FAILED_FLAG);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The media player service is stopped and the key removed only when "fire_confirmed" is
        // not true. When it is true, both stay as they are.
        if (!SharedConfiger.getBoolean(_this, "fire_confirmed")) {
            try {
                SharedConfiger.removeKey(_this, "fire_confirmed");
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
            } catch (ApplicationException e) {
                e.printStackTrace();
            }
        }
        // Stops late results from showing toasts and drops pending SUCCESS_FLAG and FAILED_FLAG
        // messages. Other codes can still be delivered.
        flag = false;
        handler.removeMessages(SUCCESS_FLAG);
        handler.removeMessages(FAILED_FLAG);
        // mAnimation is set only by setAlarmIcon, so it may be null here.
        if (mAnimation != null)
            mAnimation.stop();
        // Replaces the map button's listener with one that does nothing.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (receiveBroadCast != null) {
            try {
                // Errors from unregistering are swallowed, so teardown goes on even if the
                // receiver is no longer registered.
                unregisterReceiver(receiveBroadCast);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the media player service and finishes without calling super. Every key, back
        // included, then returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopService(new Intent(_this, MediaPlayerBaiduService.class));
            finish();
        }
        return false;
    }

    /*
     * 获取火警信息详情
     */
    public void getFireMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FireWhereParam param = new FireWhereParam();
                    param.setFire_uuid(fire_uuid);
                    // The request is keyed by fire_uuid and only the first element is used. An
                    // empty array throws, the catch below takes it, and the generic failure toast
                    // appears.
                    Resp<FireMessageParam[]> data = fisApp.qxtExchange.FireMessage(TransConf.TRANS_GET_FIRE_MESSAGE.path, param, 1);
                    if (data.getState()) {
                        // Written on the worker thread and read on the main thread after
                        // MESSAGE_SURE arrives.
                        fmessage = data.getData()[0];
                        handler.sendEmptyMessage(MESSAGE_SURE);
                    } else {
                        Message msg = new Message();
                        msg.what = FAILED_FLAG;
                        msg.obj = data.getErrorMessage();
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);
                }
            }
        }).start();
    }

    /**
     * Needs fmessage to be loaded. If it is null, the exception is caught and fire_list is
     * cleared.
     */
    public void setVideos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Captured by the posted runnable. After any failure it stays empty, so fire_list
                // ends up empty rather than holding an old list.
                final ArrayList<FireVideoParam> videos = new ArrayList<FireVideoParam>();
                try {
                    FireWhereParam param = new FireWhereParam();
                    param.setFdevice_uuid(fmessage.getFdevice_uuid());
                    Resp<FireVideoParam[]> rdata = fisApp.qxtExchange.getFireVideos(TransConf.TRANS_GETFIRECAMERALIST.path, param, 1);
                    if (rdata.getState()) {
                        FireVideoParam[] ResultList = rdata.getData();
                        for (int i = 0; i < ResultList.length; i++)
                            videos.add(ResultList[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fire_list.clear();
                        fire_list.addAll(videos);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends a confirmation: subtype "03", and Fisfireshow "1" in drill mode or "0" otherwise. On
     * success the handler gets SUCCESS_FLAG.
     */
    public void sureSubmit() {
        showRunDialog();
        dialog.setTitle("数据提交中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FireSubmitParam lParam = new FireSubmitParam();
                    if (isdrill)
                        lParam.setFisfireshow("1");
                    else
                        lParam.setFisfireshow("0");
                    lParam.setUuid(fire_uuid);
                    lParam.setSubtype("03");
                    lParam.setPush_type("13");
                    lParam.setPersonname(SharedConfiger.getString(_this, "user_name"));
                    // Longitude comes from the first usable source: uploadRep, then fisApp, then
                    // 0.0. A value whose text is "4.9E-324", the string Java prints for
                    // Double.MIN_VALUE, is rejected just like null. For example, a null uploadRep
                    // longitude with fisApp.longitude 120.1 sends 120.1.
                    if (null != uploadRep.getLongitude() && !("" + uploadRep.getLongitude()).equals("4.9E-324"))
                        lParam.setLongitude(uploadRep.getLongitude());
                    else if (null != fisApp.longitude && !("" + fisApp.longitude).equals("4.9E-324"))
                        lParam.setLongitude(fisApp.longitude);
                    else
                        lParam.setLongitude(0.0);
                    // Latitude goes through the same chain on its own, so longitude and latitude
                    // may come from different sources.
                    if (null != uploadRep.getLatitude() && !("" + uploadRep.getLatitude()).equals("4.9E-324"))
                        lParam.setLatitude(uploadRep.getLatitude());
                    else if (null != fisApp.latitude && !("" + fisApp.latitude).equals("4.9E-324"))
                        lParam.setLatitude(fisApp.latitude);
                    else
                        lParam.setLatitude(0.0);
                    // The location task is closed only after the coordinates have been read from
                    // uploadRep.
                    if (uploadLocation != null)
                        uploadLocation.closeLocationTask();
                    Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path, lParam, 1);
                    if (data.getState()) {
                        RespondParam info = data.getData();
                        // Only "1" counts as success. The key field supplies the toast text in
                        // both outcomes.
                        if (info.getIssuccess().equals("1")) {

                            // The handler shows the key text and, while in the foreground, closes
                            // the screen.
                            Message msg = new Message();
                            msg.what = SUCCESS_FLAG;
                            msg.obj = info.getKey();
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = FAILED_FLAG;
                            msg.obj = info.getKey();
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = FAILED_FLAG;
                        msg.obj = data.getErrorMessage();
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);
                } finally {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * Same request as sureSubmit, but with subtype "02", the chosen false-alarm code and the
     * description. Success posts CANCEL_SUCCESS_FLAG. It is called from the UploadLocation
     * callback.
     */
    public void cancelSubmit(final String fdic_code, final String faudit_desc) {
        showRunDialog();
        dialog.setTitle("数据提交中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FireSubmitParam lParam = new FireSubmitParam();
                    if (isdrill)
                        lParam.setFisfireshow("1");
                    else
                        lParam.setFisfireshow("0");
                    lParam.setUuid(fire_uuid);
                    lParam.setSubtype("02");
                    lParam.setPush_type("13");
                    lParam.setFaudit_desc(faudit_desc);
                    lParam.setFdic_code(fdic_code);
                    lParam.setPersonname(SharedConfiger.getString(_this, "user_name"));
                    if (null != uploadRep.getLongitude() && !("" + uploadRep.getLongitude()).equals("4.9E-324"))
                        lParam.setLongitude(uploadRep.getLongitude());
                    else if (null != fisApp.longitude && !("" + fisApp.longitude).equals("4.9E-324"))
                        lParam.setLongitude(fisApp.longitude);
                    else
                        lParam.setLongitude(0.0);
                    if (null != uploadRep.getLatitude() && !("" + uploadRep.getLatitude()).equals("4.9E-324"))
                        lParam.setLatitude(uploadRep.getLatitude());
                    else if (null != fisApp.latitude && !("" + fisApp.latitude).equals("4.9E-324"))
                        lParam.setLatitude(fisApp.latitude);
                    else
                        lParam.setLatitude(0.0);
                    if (uploadLocation != null)
                        uploadLocation.closeLocationTask();
                    Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path, lParam, 1);
                    if (data.getState()) {
                        RespondParam info = data.getData();
                        if (info.getIssuccess().equals("1")) {

                            Message msg = new Message();
                            msg.what = CANCEL_SUCCESS_FLAG;
                            msg.obj = info.getKey();
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = FAILED_FLAG;
                            msg.obj = info.getKey();
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = FAILED_FLAG;
                        msg.obj = data.getErrorMessage();
                        handler.sendMessage(msg);
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);
                } finally {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * Created while the activity is being built on the main thread, so the handler runs on the
     * main looper and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            SharedConfiger.getIntValue(_this, "manager_type", 0);
            switch (msg.what) {
                case SUCCESS_FLAG:
                    String strmsg = (String) msg.obj;
                    // When the screen is in the background, no toast is shown and the screen stays
                    // open.
                    if (flag) {
                        ToastHelper.showTaost(_this, strmsg);
                        _this.finish();
                    }
                    break;
                case FAILED_FLAG:
                    // Failures can come from loading or from submitting, so whichever dialog is
                    // running is closed.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    String failed_strmsg = (String) msg.obj;
                    if (flag) {
                        // Server messages are shown as they are. A missing or empty message falls
                        // back to the generic network-error text.
                        if (!TextUtils.isEmpty(failed_strmsg)) {
                            ToastHelper.showTaost(_this, failed_strmsg);
                        } else
                            ToastHelper.showTaost(_this, "网络异常！");
                    }
                    break;
                case CANCEL_SUCCESS_FLAG:
                    String cancl_strmsg = (String) msg.obj;
                    if (flag)
                        ToastHelper.showTaost(_this, cancl_strmsg);
                    // Unlike SUCCESS_FLAG, this closes the screen even in the background. Only the
                    // toast depends on flag.
                    finish();
                    break;
                case MESSAGE_SURE:
                    messagespace.setText(fmessage.getMessage_space());
                    // The time is joined to an empty string before conversion, so a null time is
                    // passed as the text "null".
                    messagetime.setText(DateUtils.strDateToYMdshString("" + (fmessage.getMessage_time())));
                    // Detail text and attachment setup follow straight after the header fields are
                    // filled.
                    setVoice();
                    break;
                case SET_POP_LISTVIEW:
                    showDevSelectorDialog(data_list);
                    break;
                case SET_VOICE_FLAG:
                    // The adapter is refreshed, the list is resized to fit its rows, and then the
                    // loading dialog ends.
                    voiceadapter.notifyDataSetChanged();
                    Utility.setListViewHeightBasedOnChildren(ll_voice);
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    break;
                // Keeps the icon and the switch in line with isdrill. If setChecked calls the
                // switch listener, its guards return early because the states now match.
                case SET_FIRE_SHOW_MODE:
                    if (!isdrill) {
                        topImg.setImageResource(R.drawable.fire_ico_huozai);
                        tlb_yanlian.setChecked(false);
                    } else {
                        topImg.setImageResource(R.drawable.fire_ico_yl);
                        tlb_yanlian.setChecked(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops toasts and resets any playing row's indicator. The field is cleared so the next
        // tap starts fresh.
        flag = false;
        if (viewanim != null) {
            viewanim.setBackgroundResource(R.drawable.adj);
            viewanim = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        flag = true;
    }

    private void setVoice() {
        // The text line is shown only when the transmission id is "999999999" and the content is
        // non-empty. With that id but empty content, its visibility is left unchanged.
        if ("999999999".equals(fmessage.getFtransmission_id())) {
            if (!TextUtils.isEmpty(fmessage.getFire_content())) {
                ll_text_line.setVisibility(View.VISIBLE);
                fire_content.setText(fmessage.getFire_content());
            }
        } else {
            ll_text_line.setVisibility(View.GONE);
        }
        // Cleared because onStart reloads the details each time, and the same URL would otherwise
        // be added again.
        pathmovList.clear();
        if (!TextUtils.isEmpty(fmessage.getFattach_name())) {
            // The full URL is ImgUrlHead followed by the attachment name.
            pathmovList.add(ImgUrlHead + fmessage.getFattach_name());
            setAttachment();
        } else {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Shows the voice row when there is a URL and binds a fresh adapter. The extra thread only
     * posts SET_VOICE_FLAG, so the refresh and resize run in a later main-thread message.
     */
    private void setAttachment() {
        if (pathmovList.size() > 0) {
            ll_voice_line.setVisibility(View.VISIBLE);
            voiceadapter = new RecorderAdapter(_this, pathmovList, viewanim, ViewDetailsActivity.viewbg);
            ll_voice.setAdapter(voiceadapter);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(SET_VOICE_FLAG);
                }
            }).start();
        } else {
            ll_voice_line.setVisibility(View.GONE);
        }
    }

    /**
     * 接收广播
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        /**
         * Actions 101 and 106 matter only when the "loginManner" extra equals this fire_uuid.
         * Broadcasts for other alarms are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                if (action.equals("106")
                        || intent.getAction().equals("101")) {
                    String loginManner = intent.getStringExtra("loginManner");
                    if (fire_uuid.equals(loginManner)) {
                        String cancl_strmsg = intent.getStringExtra("fire_message");
                        // The note is shown only in the foreground and when there is message text.
                        // The screen closes either way.
                        if (flag && cancl_strmsg != null) {
                            showNotifyDialog("" + cancl_strmsg);
                        }
                        finish();
                        readMessage(fire_uuid, "03");
                    }
                } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    // Only the "homekey" reason stops the media player service and clears firstin.
                    // Other reasons are ignored.
                    if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        stopService(new Intent(_this, MediaPlayerBaiduService.class));
                        firstin = false;
                    }
                }
            }
        }
    }
}
