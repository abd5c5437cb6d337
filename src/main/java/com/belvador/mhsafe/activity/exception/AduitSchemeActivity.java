/*
 * Shows one fault record's repair-fund scheme for approval and sends the approver's pass or reject
 * decision to the server. onCreate resolves the record uuid and starts two background requests:
 * one loads the record, the other loads its attachments. Worker threads report back only through
 * the main-thread handler, whose message codes drive view binding, the voice list, toasts and
 * closing the screen. The pass and reject buttons get listeners only once the record has loaded,
 * and both send the same request with a different target state.
 */
package com.belvador.mhsafe.activity.exception;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.PublicMethods;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.http.HttpDownloadUtil;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.ExceptionPrama;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.Res;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class AduitSchemeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Written into the shared title bar by initView each time the form is bound.
     */
    private final String TITLENAME = "维修资金审批";

    /**
     * 快速点击发送消息
     */
    private static final int FAST_CLICK_SEND_MESSAGE = 0x00;

    private EditText anduit_desc,fscheme_desc,end_time, fbudget;
    private Activity _this;
    private ImageView img_right_btn2, back_btn;
    private ListView list;
    private TextView scheme_make_name,fscheme_make_datetime,ffault_type,project_name,fdevicecnname,fpatrol_code;
    private LinearLayout ly_dianwei,ly_shebei;
    private Button pass,no_pass;
    private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();
    /**
     * Replaced on a worker thread by the first record the query returns. initView and setContent
     * read it on the main thread only after SET_CONTENT arrives, so until then the form shows
     * nothing from the server and the buttons have no listeners.
     */
    DevFaultRec f_bs_devfaultrec = new DevFaultRec();
    /**
     * Message codes for handler. handleMessage switches on what alone, so every code here,
     * FAST_CLICK_SEND_MESSAGE and SUCCESS_UPLOAD included, must stay distinct.
     */
    private final int SET_LISTVIEW_REFRESH = 0x01;
    private final int TOAST_ERROR_MESSAGE = 0x02;
    private final int SHOW_IMAG_FLAG = 0x11;
    private final int SET_CONTENT = 0x12;
    private final int SET_VOICE_FLAG = 0x13;
    private final int SET_NO_VOICE = 0x14;
    private FisApp fisapp;
    private View ll_voice, ll_voice_line;
    private ArrayList<String> data_list1;
    private RecorderAdapter voiceadapter;
    private View viewanim;
    /**
     * Key for every request on this screen. It comes from the intent extra or SharedConfiger and
     * is sent as it stands, even when neither source supplied one.
     */
    private String devfault_rec_uuid;
    private FisApp fisApp;
    /**
     * Sent once the server reports issuccess "1"; the handler then closes the screen.
     */
    private final  int SUCCESS_UPLOAD = 34;
    private HttpDownloadUtil httpDownloadUtil;


    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper. Every case below may therefore touch views, and worker threads must go
     * through it rather than changing views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                case SUCCESS_UPLOAD:
                    finish();
                    break;
                case SET_NO_VOICE:
                    ll_voice.setVisibility(View.GONE);
                    ll_voice_line.setVisibility(View.GONE);
                    break;
                case SET_VOICE_FLAG:
                    voiceadapter.notifyDataSetChanged();
                    Utility.setListViewHeightBasedOnChildren(list);
                    break;
                case SHOW_IMAG_FLAG:
                    // The array built in setVoices; setAttachment decides what to show from
                    // pathmovList, not from these entries.
                    String[] urls = (String[]) msg.obj;
                    setAttachment(urls);
                    break;
                case TOAST_ERROR_MESSAGE:
                    // Every sender puts a non-empty String in obj: either the fixed network
                    // message or a server error text already checked with TextUtils.isEmpty.
                    ToastHelper.showTaost(_this, ""
                            + (msg.obj).toString());
                    break;
                case SET_CONTENT:
                    setContent();
                    break;
                case SET_LISTVIEW_REFRESH:
                    // Rebinds the whole form from f_bs_devfaultrec after a submit, so the buttons'
                    // enabled state is recomputed from the record's fstate.
                    initView();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Backing list shared with voiceadapter. It is only changed on the main thread, inside the
     * runnable posted from setVoices, so the adapter never sees it change mid-layout.
     */
    private List<String> pathmovList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_service_money);
        devfault_rec_uuid = getIntent().getStringExtra("fdevfault_rec_uuid");
        _this = this;
        fisapp =  (FisApp) getApplicationContext();
        // The stored uuid is used only when the extra is missing or empty, and only if the stored
        // value is itself non-empty; otherwise the extra's value is kept.
        if (TextUtils.isEmpty(devfault_rec_uuid)) {
            if (!TextUtils.isEmpty(SharedConfiger.getString(_this,
                    "fdevfault_rec_uuid"))) {
                devfault_rec_uuid = SharedConfiger.getString(_this,
                        "fdevfault_rec_uuid");
            }
        }
        fisApp = (FisApp) getApplication();
        httpDownloadUtil = new HttpDownloadUtil();
        Res.init(this);

        // Both requests run in parallel. setVoices has to run after setContentView because it
        // looks up the voice views and attaches the adapter before its own thread can post into
        // it.
        querFaultHistoryByUuidForMobile();
        setVoices();
    }

    public void initView() {
        anduit_desc = (EditText) findViewById(R.id.anduit_desc);
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        img_right_btn2 = (ImageView) findViewById(R.id.img_right_btn2);
        scheme_make_name = (TextView)findViewById(R.id.scheme_make_name);
        scheme_make_name.setText(f_bs_devfaultrec.getFscheme_make_name());
        fscheme_make_datetime = (TextView)findViewById(R.id.fscheme_make_datetime);
        fscheme_make_datetime.setText(DateUtils.strDateToYMdshString(f_bs_devfaultrec.getFscheme_make_datetime()));
        ffault_type = (TextView)findViewById(R.id.ffault_type);
        ffault_type.setText(PublicMethods.getUploadType(f_bs_devfaultrec.getFfault_type()));
        fscheme_desc = (EditText)findViewById(R.id.fscheme_desc);
        fscheme_desc.setText(f_bs_devfaultrec.getFscheme_desc());
        fbudget = (EditText)findViewById(R.id.fbudget);
        fbudget.setText("￥"+f_bs_devfaultrec.getFbudget());
        pass = (Button) findViewById(R.id.pass);
        no_pass = (Button) findViewById(R.id.no_pass);
        // The buttons stay enabled only when fstate is "02"; for example, a record that has
        // already moved to "04" after a pass shows both disabled.
        if(!f_bs_devfaultrec.getFstate().equals("02")){
            pass.setEnabled(false);
            no_pass.setEnabled(false);
        }

        // Listeners are attached only here, so taps on pass or reject do nothing until SET_CONTENT
        // has bound the form.
        img_right_btn2.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        pass.setOnClickListener(this);
        no_pass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pass:
                if (ClickUtil.isFastClick()) {
                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                } else {
             submitPass();
                }
                break;
            case R.id.no_pass:
                // A reject needs a remark, but a pass does not because submitPass supplies a
                // default. The empty-remark check comes first, so a missing remark gets its own
                // toast.
                if (TextUtils.isEmpty(anduit_desc.getText().toString())) {
                    ToastHelper.showTaost(_this, "请填写备注信息！");
                } else if (ClickUtil.isFastClick()) {
                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                } else
                    submitNoPass();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
    /**
     * Sends approval with target state "04" on a worker thread and reads the remark from the view
     * there. When the server returns issuccess "1", SUCCESS_UPLOAD closes the screen. Every
     * request that completes without throwing, successful or not, also queues
     * SET_LISTVIEW_REFRESH. An exception, for example from a null issuccess, ends in the network
     * toast and a FileLog entry.
     */
    private void submitPass() {
        new Thread(new Runnable(){
            @Override
            public void run() {
                try{
                    // 提交内容
                    ExceptionPrama param = new ExceptionPrama();
                    String advice = "";
                    if(TextUtils.isEmpty(anduit_desc.getText().toString())){
                        // Default remark sent when the approver leaves the field empty.
                        advice = "已审批通过";
                    }else{
                        advice = anduit_desc.getText().toString();
                    }
                    param.setFaudit_desc(""+advice);
                    // Prefixing "" makes each value a String; a null record field is sent as the
                    // text "null".
                    param.setDevname(""+f_bs_devfaultrec.getDevname());
                    param.setFdevfault_rec_uuid(devfault_rec_uuid);
                    param.setUpload_uuid(""+f_bs_devfaultrec.getFapplicant_uuid());
                    param.setMaker_uuid(""+f_bs_devfaultrec.getFscheme_make_uuid());
                    param.setFstate("04");

                    Resp<RespondParam> rdata = fisApp.qxtExchange.auditPatrolScheme(TransConf.TRANS_AUDIT_PATROLSCHEME.path,param,1);
                    if (rdata.getState()){
                        RespondParam ResultList = rdata.getData();
                        // Only "1" counts as success, and that finishes the screen through the
                        // handler. Any other value shows a generic network toast.
                        if(ResultList.getIssuccess().equals("1")){
                            handler.sendEmptyMessage(SUCCESS_UPLOAD);
                        }else{
                            // The server's error text only goes to the log; the user sees the same
                            // generic message whether it is present or not.
                            if(!TextUtils.isEmpty(rdata.getErrorMessage())){
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = "网络异常！";
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                            }else{
                                handler.sendMessage(handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！"));
                            }
                        }
                        Log.e("正常返回--", ResultList.toString());
                    }else{
                        // When the request itself fails, the server's message is shown as is; with
                        // no message, the user sees nothing and the screen stays open.
                        if(!TextUtils.isEmpty(rdata.getErrorMessage())){
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                    // The activity finishes here only when the audit succeeded.
                    if (rdata.getState() && "1".equals(rdata.getData().getIssuccess())) {
                        _this.finish();
                    }
                    // Queued even after success, so the form is rebound from the record while the
                    // screen is closing.
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH;
                    handler.sendMessage(msg);
                }catch(Exception e){
                    handler.sendMessage(handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！"));
                    FileLog.flog("!---getListDataAsy----:"+e.getMessage());
                }

            }
        }).start();
    }

    /**
     * Same exchange as submitPass, but with target state "03" and the remark sent word for word;
     * onClick has already made sure it is non-empty. Result handling, refresh and error reporting
     * are the same as in submitPass.
     */
    public void submitNoPass(){
        new Thread(new Runnable(){
            @Override
            public void run() {
                try{
                    // 提交内容
                    ExceptionPrama param = new ExceptionPrama();
                    param.setFaudit_desc(""+anduit_desc.getText().toString());
                    param.setFdevfault_rec_uuid(devfault_rec_uuid);
                    param.setDevname(""+f_bs_devfaultrec.getDevname());
                    param.setUpload_uuid(""+f_bs_devfaultrec.getFapplicant_uuid());
                    param.setMaker_uuid(""+f_bs_devfaultrec.getFscheme_make_uuid());
                    param.setFstate("03");

                    Resp<RespondParam> rdata = fisApp.qxtExchange.auditPatrolScheme(TransConf.TRANS_AUDIT_PATROLSCHEME.path,param,1);
                    if (rdata.getState()){
                        RespondParam ResultList = rdata.getData();
                        if(ResultList.getIssuccess().equals("1")){
                            handler.sendEmptyMessage(SUCCESS_UPLOAD);
                        }else{
                            if(!TextUtils.isEmpty(rdata.getErrorMessage())){
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = "网络异常！";
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                            }else{
                                handler.sendMessage(handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！"));
                            }
                        }
                        Log.e("正常返回--", ResultList.toString());
                    }else{
                        if(!TextUtils.isEmpty(rdata.getErrorMessage())){
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                    // Same success test as the one that sent SUCCESS_UPLOAD above.
                    if (rdata.getState() && "1".equals(rdata.getData().getIssuccess())) {
                        _this.finish();
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH;
                    handler.sendMessage(msg);
                }catch(Exception e){
                    handler.sendMessage(handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！"));
                    FileLog.flog("!---getListDataAsy----:"+e.getMessage());
                }

            }
        }).start();
    }

    /**
     * Shows the voice section only when pathmovList has entries, otherwise hides it. The extra
     * thread only re-queues SET_VOICE_FLAG. Notifying the adapter and recomputing the list height
     * therefore run in a later message, after the section has become visible.
     */
    public void setAttachment(String[] urls) {
        if (pathmovList.size() > 0) {
            ll_voice.setVisibility(View.VISIBLE);
            ll_voice_line.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(SET_VOICE_FLAG);
                }
            }).start();
        } else {
            ll_voice.setVisibility(View.GONE);
            ll_voice_line.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the record for devfault_rec_uuid and passes it to the main thread through SET_CONTENT.
     * A failed state or any exception shows the network toast, and the server's message goes only
     * to the log. No retry is made, so the form stays unbound after a failure.
     */
    private void querFaultHistoryByUuidForMobile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PatrolParam param = new PatrolParam();
                    param.setFdevfault_rec_uuid(devfault_rec_uuid);
                    Resp<DevFaultRec[]> rdata = fisApp.qxtExchange.querFaultHistoryByUuidForMobile(TransConf.TRANS_QUER_FAULTHISTORY_BY_UUID.path, param, 1);
                    if (rdata.getState()) {
                        DevFaultRec[] Result = rdata.getData();
                        // Only the first record is used. An empty or null array throws and is
                        // reported by the catch below, so SET_CONTENT is never sent and the buttons
                        // stay unbound.
                        f_bs_devfaultrec = Result[0];
                        Message msg = new Message();
                        msg.what = SET_CONTENT;
                        handler.sendMessage(msg);

                    } else {
                        handler.sendMessage(handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！"));
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！"));
                    Log.e("异常返回", String.valueOf(e.getMessage()));
                }

            }
        }).start();
    }
    /**
     * 设置录音
     */
    private void setVoices() {
        // 音频
        ll_voice = findViewById(R.id.ll_voice);
        ll_voice_line = findViewById(R.id.ll_voice_line);
        list = (ListView) findViewById(R.id.lv_voice);

        // 音频
        voiceadapter = new RecorderAdapter(_this, pathmovList, viewanim,
                ViewDetailsActivity.viewbg);
        // The adapter is attached before the fetch starts, so the runnable posted later always
        // finds it in place.
        list.setAdapter(voiceadapter);
        // The section starts hidden and is shown only if setAttachment later finds voice entries.
        ll_voice.setVisibility(View.GONE);
        ll_voice_line.setVisibility(View.GONE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageParam param = new ImageParam();
                    param.setFdevfault_rec_uuid(devfault_rec_uuid);
                    param.setFfault_node("02");
                    Resp<AttachmentParam[]> rdata = fisapp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_ATTACHMENT_PHOTO.path, param, 1);
                    if (rdata.getState()) {
                        AttachmentParam[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            String[] urls = new String[ResultList.length];
                            // Collected here and copied into the voice adapter's list on the main
                            // thread, replacing what a repeated fetch had put there.
                            final List<String> movs = new ArrayList<String>();
                            for (int i = 0; i < ResultList.length; i++) {
                                // Only attachments of type "3" become voice entries, each prefixed
                                // with ImgUrlHead. For example, attachments of types "1", "3" and
                                // "3" give two entries.
                                if ("3".equals(ResultList[i].getFattach_type())) {
                                    movs.add(ImgUrlHead+ResultList[i].getFattach_name());
                                }
                            }
                            // Posted before SHOW_IMAG_FLAG is sent, and both go to the same
                            // main-thread queue. setAttachment therefore runs after pathmovList
                            // has been filled.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pathmovList.clear();
                                    pathmovList.addAll(movs);
                                    voiceadapter.notifyDataSetChanged();
                                }
                            });
                            Message msg = new Message();
                            msg.obj = urls;
                            msg.what = SHOW_IMAG_FLAG;
                            handler.sendMessage(msg);
                        } else {
                            // An empty or null attachment array hides the section explicitly. A
                            // failed request only logs, which leaves the section hidden by the
                            // setup above.
                            Message msg = new Message();
                            msg.what = SET_NO_VOICE;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    Log.e("异常返回", String.valueOf(e.getMessage()));
                }

            }
        }).start();

    }

    /**
     * initView runs first to fill the common fields and bind the buttons. After that, the record's
     * object type decides which row shows devname. Type "01" fills the device name and hides
     * ly_dianwei, and type "02" fills the patrol code and hides ly_shebei. Any other type leaves
     * both rows visible and empty.
     */
    private void setContent() {
        initView();
        project_name = (TextView)findViewById(R.id.project_name);
        fdevicecnname = (TextView)findViewById(R.id.fdevicecnname);
        fpatrol_code = (TextView)findViewById(R.id.fpatrol_code);
        ly_dianwei = (LinearLayout)findViewById(R.id.ly_dianwei);
        ly_shebei = (LinearLayout)findViewById(R.id.ly_shebei);
        project_name.setText(f_bs_devfaultrec.getProject_name());
        if(f_bs_devfaultrec.getFobject_type().equals("01")){
            fdevicecnname.setText(f_bs_devfaultrec.getDevname());
            ly_dianwei.setVisibility(View.GONE);
        }else if(f_bs_devfaultrec.getFobject_type().equals("02")){
            fpatrol_code.setText(f_bs_devfaultrec.getDevname());
            ly_shebei.setVisibility(View.GONE);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses playback through the static MediaManager when the screen is destroyed, so audio
        // started from the voice list does not outlive it.
        MediaManager.pause();
    }
}
