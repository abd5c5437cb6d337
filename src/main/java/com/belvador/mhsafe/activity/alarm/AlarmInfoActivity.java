/*
 * Shows one alarm, passed in the intent as an AlarmMessageResp, and lets the user confirm it as
 * real or report it as false. onCreate binds the views and fills in the time and content. A worker
 * thread then asks the server whether the alarm is already confirmed, and posts the answer to
 * handler, as every background result here is, so views change only on the main thread. An
 * unconfirmed alarm gets the sure and cancel buttons, and a confirmed one in state "03" gets the
 * chenk button that opens MsgCommandActivity. Both report paths start an UploadLocation first and
 * submit only from its callback, so uploadRep holds that callback's result when the request is
 * built.
 */
package com.belvador.mhsafe.activity.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.guid.MsgCommandActivity;
import com.belvador.mhsafe.activity.rfid.MisdecAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.MisdicInFo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmMesgResp;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.FireParam;
import com.belvador.mhsafe.paramatable.FireSubmitParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.widget.JustifyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 警报详情页面
 */
public class AlarmInfoActivity extends BaseActivity {
     /**
      * Application object; supplies the qxtExchange server calls and the cached longitude and
      * latitude used as the second choice for coordinates.
      */
     public FisApp fisApp;
     /**
      * Same object as this, kept so anonymous classes can pass the activity as a Context where
      * this would mean the inner object.
      */
     public Activity _this;
    private JustifyTextView container_message;
    private TextView title_message;
    private TextView tv_time_text;
    /**
     * The alarm on screen, read from the intent; if the extra is missing it stays null and setView
     * writes nothing.
     */
    private AlarmMessageResp resp;
    private RelativeLayout rl_btn;
    Button sure, cancel;

    private final String TITLENAME = "警报详情";
    /**
     * Latest false-alarm type list; clearing it starts a query, and handler swaps in the fetched
     * list when SET_POP_LISTVIEW arrives.
     */
    private ArrayList<MisdicInFo> data_list = new ArrayList<MisdicInFo>();
    /**
     * Result of the latest UploadLocation callback; both submit methods read its coordinates
     * before falling back to fisApp's cache.
     */
    private UploadLocationResp uploadRep = new UploadLocationResp();
    /**
     * Message codes for handler; together with SET_POP_LISTVIEW and TOAST_ERROR_MESSAGE they share
     * one switch, so every value must differ.
     */
    private final int SUCCESS_FLAG = 0x10;
    private final int FAILED_FLAG = 0x11;
    /**
     * Gates the result dialogs for SUCCESS_FLAG and FAILED_FLAG; the success case finishes the
     * activity whether or not the dialog is shown.
     */
    private boolean flag = true;
    private final int SET_VIEW_FLAG = 0x1011;
    private final int CHENK_VIEW_FLAG = 0x1012;
    /**
     * Shown only for an alarm the server reports as confirmed and whose fstate is "03".
     */
    private Button chenk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_info);
        fisApp = (FisApp) getApplication();
        _this = this;
        resp = (AlarmMessageResp) getIntent().getSerializableExtra("AlarmMessageResp");
        // InitView must come before setView, which writes into the views InitView looks up.
        InitView();
        setView();
        // Started last, so the buttons the handler later reveals are already bound.
        operateFunction();
    }

    @Override
    protected void onDestroy() {
        // Stops any location task still running when the screen is destroyed.
        if (uploadLocation != null) {
            uploadLocation.closeLocationTask();
        }
        super.onDestroy();
    }

    /**
     * Runs the confirmation query off the main thread. With a true state, hasconfirmed "0" posts
     * SET_VIEW_FLAG and "1" posts CHENK_VIEW_FLAG, while any other value, a false state or a null
     * first element posts nothing. An empty data array, a null hasconfirmed or a null resp field
     * throws inside the try and is only printed, so neither button area is revealed.
     */
    private void operateFunction() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FireParam lParam = new FireParam();
                    lParam.setFire_uuid(resp.getFire_uuid());
                    Resp<AlarmMesgResp[]> data = fisApp.qxtExchange.alarmMessageHasConfirmd(TransConf.TRANS_ALARM_MESSAGE_HAS_CONFIRMED.path, lParam, 1);
                    if (data.getState()) {
                        // This local resp shadows the activity's field and holds the server's
                        // reply, not the alarm from the intent.
                        AlarmMesgResp resp = data.getData()[0];
                        if (resp != null) {
                            if (resp.getHasconfirmed().equals("0")) {
                                handler.sendEmptyMessage(SET_VIEW_FLAG);
                            } else if (resp.getHasconfirmed().equals("1")) {
                                handler.sendEmptyMessage(CHENK_VIEW_FLAG);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * At most one location task is kept: each new one closes the previous before replacing it, and
     * the submits and onDestroy close it as well.
     */
    private UploadLocation uploadLocation;
    /**
     * Built as a field on the main thread, so handleMessage runs there; the worker threads post
     * here rather than touch views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            SharedConfiger.getIntValue(_this, "manager_type", 0);
            switch (msg.what) {
                case SUCCESS_FLAG:
                    // msg.obj is the key string from the server; the dialog is requested and then
                    // the activity finishes at once.
                    String strmsg = (String) msg.obj;
                    if (flag) {
                        showNotifyDialog("" + strmsg);
                    }
                    finish();
                    break;
                case FAILED_FLAG:
                    if (flag) {
                        showNotifyDialog("网络异常！");
                    }
                    break;
                case SET_POP_LISTVIEW:
                    // Takes the fetched list as it is; an empty list still opens the picker.
                    data_list = (ArrayList<MisdicInFo>) msg.obj;
                    showDevSelectorDialog(data_list);
                    break;
                case TOAST_ERROR_MESSAGE:
                    // msg.obj carries the server's non-empty error text.
                    ToastHelper.showTaost(_this, "" + msg.obj);
                    break;
                case SET_VIEW_FLAG:
                    // Listeners are attached here and not in InitView, so the buttons do nothing
                    // until the server reports the alarm as unconfirmed.
                    rl_btn.setVisibility(View.VISIBLE);
                    sure.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Only the second callback acts: it restarts location, and once
                            // UploadLocation hands back its UploadLocationResp it stores it and
                            // calls sureSubmit.
                            showNotifyDialog("您确定火警属实？", new InterfaceCallBack() {
                                @Override
                                public void CallBack(Object obj) {

                                }
                            }, new InterfaceCallBack() {
                                @Override
                                public void CallBack(Object obj) {
                                    if (uploadLocation != null) {
                                        uploadLocation.closeLocationTask();
                                    }
                                    uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {

                                        @Override
                                        public void CallBack(Object obj) {
                                            uploadRep = (UploadLocationResp) obj;
                                            sureSubmit();
                                        }

                                    });
                                }
                            });
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Fetches the false-alarm types; the picker opens from the handler
                            // once they arrive.
                            queryAuitors();
                        }
                    });
                    break;
                case CHENK_VIEW_FLAG:
                    // Tested on the intent's alarm, not the server reply; for any other fstate the
                    // button stays hidden.
                    if (resp.getFstate().equals("03")) {
                        chenk.setVisibility(View.VISIBLE);
                        chenk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent(_this,
                                        MsgCommandActivity.class);
                                // Passes the alarm's content and uuid on to MsgCommandActivity.
                                intent.putExtra("fire_message", resp
                                        .getFire_content());
                                intent.putExtra("fire_uuid", resp.getFire_uuid());
                                startActivity(intent);
                            }
                        });
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reports the alarm as real, with subtype "03", on a worker thread. Each coordinate is picked
     * on its own: uploadRep's value unless null or Double.MIN_VALUE, else fisApp's cached value
     * under the same test, else 0.0. For example, a null uploadRep longitude with fisApp.longitude
     * 113.2 sends 113.2. A success posts SUCCESS_FLAG with the key; a false state, an issuccess
     * other than "1" or any exception posts FAILED_FLAG.
     */
    public void sureSubmit() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    FireSubmitParam lParam = new FireSubmitParam();
                    lParam.setUuid(resp.getFire_uuid());
                    lParam.setSubtype("03");
                    lParam.setPersonname(SharedConfiger.getString(_this,
                            "user_name"));
                    // Double.MIN_VALUE 表示定位无效，改用应用缓存的坐标
                    if (uploadRep.getLongitude() == null
                            || ("" + uploadRep.getLongitude())
                            .equals("" + Double.MIN_VALUE)) {
                        // The test compares string forms, so only a value printing exactly like
                        // Double.MIN_VALUE counts as invalid; the cached fisApp value is the
                        // second choice.
                        if (fisApp.longitude == null
                                || ("" + fisApp.longitude)
                                .equals("" + Double.MIN_VALUE)) {
                            lParam.setLongitude(0.0);
                        } else {
                            lParam.setLongitude(fisApp.longitude);
                        }
                    } else {
                        lParam.setLongitude(uploadRep.getLongitude());
                    }
                    // Latitude goes through the same steps separately, so it may come from a
                    // different source than the longitude.
                    if (uploadRep.getLatitude() == null
                            || ("" + uploadRep.getLatitude())
                            .equals("" + Double.MIN_VALUE)) {
                        if (fisApp.latitude == null
                                || ("" + fisApp.latitude)
                                .equals("" + Double.MIN_VALUE)) {
                            lParam.setLatitude(0.0);
                        } else {
                            lParam.setLatitude(fisApp.latitude);
                        }
                    } else {
                        lParam.setLatitude(uploadRep.getLatitude());
                    }
                    // Both coordinates are chosen by now, so the location task is closed before
                    // the network call.
                    if (uploadLocation != null) {
                        uploadLocation.closeLocationTask();
                    }
                    // The same path serves both reports; subtype "03" here and "02" in
                    // cancelSubmit tell them apart.
                    Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(
                            TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path, lParam, 1);
                    if (data.getState()) {
                        RespondParam info = data.getData();
                        // A null issuccess throws here and ends in the catch, which posts
                        // FAILED_FLAG.
                        if (info.getIssuccess().equals("1")) {
                            Message msg = new Message();
                            msg.what = SUCCESS_FLAG;
                            msg.obj = info.getKey();
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(FAILED_FLAG);

                        }
                    } else {
                        handler.sendEmptyMessage(FAILED_FLAG);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);

                }
            }
        }).start();

    }

    /**
     * Codes for the false-alarm picker and the error toast in handler.
     */
    private final int SET_POP_LISTVIEW = 20;
    private final int TOAST_ERROR_MESSAGE = 0x02;
    /**
     * The single picker dialog; kept so that opening another dismisses it first and so its buttons
     * can close it.
     */
    private AlertDialog selectorDialog;
    /**
     * Description box of the current picker, read when submit is pressed.
     */
    EditText editText;

    /**
     * Builds the false-alarm picker from mlist with the list_pop layout: a list of types, a
     * description box, and submit and cancel buttons. Submit takes only the first selected item's
     * fdic_code with the typed text, closes the dialog, restarts location and calls cancelSubmit
     * from the location callback. With nothing selected it only shows a toast and leaves the
     * dialog open.
     */
    public void showDevSelectorDialog(List<MisdicInFo> mlist) {
        if (selectorDialog != null && selectorDialog.isShowing()) {
            selectorDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        selectorDialog = builder.create();
        // show() comes before setContentView so that list_pop replaces the content AlertDialog
        // sets up when shown.
        selectorDialog.show();
        Window window = selectorDialog.getWindow();
        window.setContentView(R.layout.list_pop);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText("请选择误报类型");
        // Reveals the area holding the description input.
        window.findViewById(R.id.ll_msg).setVisibility(View.VISIBLE);
        editText = (EditText) window.findViewById(R.id.fault);
        ListView listview = (ListView) window.findViewById(R.id.listview1);
        final MisdecAdapter sysAdapter = new MisdecAdapter(mlist, _this);
        listview.setAdapter(sysAdapter);
        Button bbt = (Button) window.findViewById(R.id.bt_submit);
        Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Gives the box focus on tap so typing can start inside the dialog.
                arg0.requestFocus();
            }
        });
        bbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<MisdicInFo> selectedMap = sysAdapter.getSelectedMap();
                if (selectedMap != null && selectedMap.size() > 0) {
                    // Read at click time and captured as final, since cancelSubmit runs later,
                    // from the location callback, after the dialog is gone.
                    final String faudit_desc = editText.getText().toString();
                    MisdicInFo info = selectedMap.get(0);
                    final String fdic_code = info.getFdic_code();
                    selectorDialog.dismiss();
                    if (uploadLocation != null) {
                        uploadLocation.closeLocationTask();
                    }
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
        // 允许对话框中的输入框获取焦点并弹出软键盘
        selectorDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to be visible in the dialog window.
        selectorDialog
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Fetches the false-alarm types on a worker thread and posts them as SET_POP_LISTVIEW; a null
     * or empty array still posts an empty list. A false state posts TOAST_ERROR_MESSAGE only when
     * the server gave a non-empty message, otherwise nothing follows; an exception is written to
     * the file log and posts FAILED_FLAG.
     */
    private void queryAuitors() {
        // Empties the old list at once; handler later replaces it with the new one.
        data_list.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseParam param;
                try {
                    param = new BaseParam();
                    Resp<MisdicInFo[]> rdata = fisApp.qxtExchange
                            .getMisdecData(TransConf.TRANS_GET_WUBAO_DATA.path,
                                    param, 1);
                    if (rdata.getState()) {
                        ArrayList<MisdicInFo> list = new ArrayList<MisdicInFo>();
                        MisdicInFo[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                list.add(ResultList[i]);
                            }
                        }
                        Message msg = new Message();
                        msg.what = SET_POP_LISTVIEW;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", "" + rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.sendEmptyMessage(FAILED_FLAG);
                }

            }
        }).start();
    }

    /**
     * Subtype "02" reports a false alarm, carrying the chosen dictionary code and the free-text
     * description. Any exception here is caught, and it posts FAILED_FLAG.
     */
    public void cancelSubmit(final String fdic_Code, final String faudit_desc) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    FireSubmitParam lParam = new FireSubmitParam();
                    lParam.setUuid(resp.getFire_uuid());
                    lParam.setSubtype("02");
                    // The description is sent as typed, even if empty.
                    lParam.setFaudit_desc(faudit_desc);
                    lParam.setFdic_code(fdic_Code);
                    lParam.setPersonname(SharedConfiger.getString(_this,
                            "user_name"));

                    // Same coordinate choice as sureSubmit: uploadRep first, then fisApp's cache,
                    // then 0.0, for each axis on its own.
                    if (uploadRep.getLongitude() == null
                            || ("" + uploadRep.getLongitude())
                            .equals("" + Double.MIN_VALUE)) {
                        if (fisApp.longitude == null
                                || ("" + fisApp.longitude)
                                .equals("" + Double.MIN_VALUE)) {
                            lParam.setLongitude(0.0);
                        } else {
                            lParam.setLongitude(fisApp.longitude);
                        }
                    } else {
                        lParam.setLongitude(uploadRep.getLongitude());
                    }
                    if (uploadRep.getLatitude() == null
                            || ("" + uploadRep.getLatitude())
                            .equals("" + Double.MIN_VALUE)) {
                        if (fisApp.latitude == null
                                || ("" + fisApp.latitude)
                                .equals("" + Double.MIN_VALUE)) {
                            lParam.setLatitude(0.0);
                        } else {
                            lParam.setLatitude(fisApp.latitude);
                        }
                    } else {
                        lParam.setLatitude(uploadRep.getLatitude());
                    }

                    // Location is no longer needed, so the task is closed before the request.
                    if (uploadLocation != null) {
                        uploadLocation.closeLocationTask();
                    }
                    Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(
                            TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path, lParam, 1);
                    // Results go through the same handler codes as sureSubmit, so both reports end
                    // the same way.
                    if (data.getState()) {
                        RespondParam info = data.getData();
                        if (info.getIssuccess().equals("1")) {
                            Message msg = new Message();
                            msg.what = SUCCESS_FLAG;
                            msg.obj = info.getKey();
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(FAILED_FLAG);
                        }
                    } else {
                        handler.sendEmptyMessage(FAILED_FLAG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);

                }
            }
        }).start();
    }

    /**
     * Looks up every view the class uses; it must run before setView and before any handler
     * message, or those fields are still null.
     */
    private void InitView() {
        TextView title_name_tv = (TextView) findViewById(R.id.title_str_tv);
        title_name_tv.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        chenk = (Button) findViewById(R.id.chenk);
        back_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes the screen, without reporting anything.
                AlarmInfoActivity.this.finish();
            }
        });
        rl_btn = (RelativeLayout) findViewById(R.id.rl_btn);
        tv_time_text = (TextView) findViewById(R.id.tv_time_text);
        container_message = (JustifyTextView) findViewById(R.id.container_message);
        title_message = (TextView) findViewById(R.id.title_message);
        sure = (Button) findViewById(R.id.sure);
        cancel = (Button) findViewById(R.id.cancel);
    }

    /**
     * Fills in the time, content and heading from resp; with no resp the views keep their layout
     * text.
     */
    private void setView() {
        if (resp != null) {
            tv_time_text.setText("" + DateUtils.strDateToMdshsString(resp.getFire_time()));
            container_message.setText(""+resp.getFire_content());
            title_message.setText("警报信息");
        }
    }

}
