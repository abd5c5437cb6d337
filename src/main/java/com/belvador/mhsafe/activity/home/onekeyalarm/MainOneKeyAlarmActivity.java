/*
 * Lets the user raise a one-key alarm for a chosen project, with a fire or SOS type, a typed
 * description and at most one voice recording. After a confirmation dialog, a submit with a
 * recording first uploads the audio: uploadHandler starts a thread, upload hands the files to
 * UploadService, and mHandler2 turns the returned file names into voicelist items. A text-only
 * submit goes straight to the SUBMIT message. SUBMIT starts a location lookup, and its callback
 * runs oneKeyAlarmReport on a worker thread, which posts the report and sends the result to
 * uploadHandler. isComplet blocks a second submit while this chain runs.
 */
package com.belvador.mhsafe.activity.home.onekeyalarm;

import android.app.Activity;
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
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.voice.AudioRecorder;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecordButton;
import com.belvador.mhsafe.activity.exception.voice.Recorder;
import com.belvador.mhsafe.activity.exception.voice.RecorderButtonAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.OneKeyAlarmPostParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

public class MainOneKeyAlarmActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int FAST_CLICK_SEND_MESSAGE = 0;
    private ListView list;
    private EditText fault;
    private TextView toast_fire, title_str_tv, tv_num_selected_project;
    private RadioGroup radio_alarm;
    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
    private RecorderButtonAdapter voiceadapter;
    /**
     * Holds the recordings made on this screen; the adapter shows this list and upload reads the
     * file paths from it.
     */
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
    private AudioRecorder mAudioRecorder;
    private RecordButton button;
    private Button submit;
    private ImageView back_btn;
    private String str_fault;
    private FisApp fisApp;
    private Activity activity;
    /**
     * Set to false by a confirmed submit and back to true only in the report thread's finally
     * block; while it is false, the submit button only shows the repeat notice.
     */
    private Boolean isComplet = true;
    private UploadLocation uploadLocation;
    /**
     * Replaced by the UploadLocation callback just before the report thread starts, so the report
     * reads the fresh coordinates.
     */
    private UploadLocationResp uploadRep = new UploadLocationResp();
    /**
     * The monitor code sent with the report; the default equals the fire option's code, and the
     * radio listener switches between the two codes.
     */
    private String fmonitor_type = "G4403";
    private View viewanim;

    /**
     * What-codes for uploadHandler, sent by the confirm callback and by the worker threads.
     */
    private final int SHOW_DIALOG_FLAG = 0x0009;
    private final int START_UPLOAD_IMG = 0x0008;
    private final int UPLOAD_SUCCESSE = 0x0010;
    private final int UPLOAD_FAILE = 0x0011;


    //---------多项目选择-------------------------
    private PopupWindow pop;
    private View rl_select_project;

    //图片上传
    private ScanInfoResp scaninforesp;
    private Map<String, String> par;
    private View parentView;//主界面布局
    private ImgGridView mGridView;
    private PicGridAdapte picadapter;
    private final int TOAST_ERROR_MESSAGE = 0x0002;
    private TextView time;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Pans rather than resizes the window when the keyboard opens, so the layout keeps its
        // size while the description is typed.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        fisApp = (FisApp) getApplication();
        // Must be set before Init, since the voice adapter and the record button are both given
        // this reference.
        activity = this;
        parentView = getLayoutInflater().inflate(R.layout.activity_main_one_key_alarm, null);
        setContentView(parentView);
        Init();
        initView();
        // Passes handler, whose 152, 153 and SHOW_PROJECT_NAME cases manage the loading dialog and
        // the project label.
        getProjectListData(handler);
    }


    private void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        toast_fire = (TextView) findViewById(R.id.toast_fire);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        title_str_tv.setText("一键报警");

        fault = (EditText) findViewById(R.id.fault);
        submit = (Button) findViewById(R.id.submit);
        radio_alarm = (RadioGroup) findViewById(R.id.radio_alarm);
        radio_alarm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked option sets the code sent as fmonitor_type; the fire hint is visible
                // only while the fire option is chosen.
                switch (checkedId) {
                    case R.id.fire:
                        fmonitor_type = "G4403";
                        toast_fire.setVisibility(View.VISIBLE);
                        break;

                    case R.id.sos:
                        fmonitor_type = "G4499";
                        toast_fire.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }
        });

        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);

        //多项目选择
        rl_select_project = findViewById(R.id.rl_select_project);
        rl_select_project.setOnClickListener(this);
        tv_num_selected_project = (TextView) findViewById(R.id.tv_num_selected_project);
    }


    public void Init() {

        list = (ListView) findViewById(R.id.lv_voice);
        voiceadapter = new RecorderButtonAdapter(activity, pathmovList, list, findViewById(R.id.btn_record), findViewById(R.id.record_line), viewanim);
        list.setAdapter(voiceadapter);
        button = (RecordButton) findViewById(R.id.btn_record);
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(activity, mAudioRecorder);
        button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                Recorder recorder = new Recorder();
                recorder.setFilePathString(filePath);
                recorder.setTime(seconds);
                pathmovList.add(recorder);
                voiceadapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(list);
                // Once one recording exists, the record button and its line are hidden, so no
                // further recording can be started from them.
                if (pathmovList.size() >= 1) {
                    button.setVisibility(View.GONE);
                    findViewById(R.id.record_line).setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit:
                // A project must be chosen first; the project popup callback below sets
                // fproject_uuid.
                if(TextUtils.isEmpty(fproject_uuid)){
                    showNotifyDialog("请选择项目！");
                }else{
                    str_fault = fault.getText().toString();
                    // A previous confirmed submit is still running, so only the repeat notice is
                    // shown.
                    if (!isComplet) {
                        handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                    } else {
                        // With a recording, confirming uploads the audio first, and the report is
                        // sent once mHandler2 gets the upload result; the dialog's first callback
                        // does nothing.
                        if (pathmovList.size() >= 1) {
                            showNotifyDialog("您确定要报警吗?", new InterfaceCallBack() {

                                @Override
                                public void CallBack(Object obj) {

                                }
                            }, new InterfaceCallBack() {

                                @Override
                                public void CallBack(Object obj) {
                                    // Cleared before any work starts, so a second tap during the
                                    // upload takes the repeat branch.
                                    isComplet = false;
                                    showRunDialog();
                                    dialog.setTitle("正在上传");
                                    uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
                                }
                            });
                        } else if (!TextUtils.isEmpty(str_fault)) {
                            showNotifyDialog("您确定要报警吗?", new InterfaceCallBack() {

                                @Override
                                public void CallBack(Object obj) {

                                }
                            }, new InterfaceCallBack() {

                                @Override
                                public void CallBack(Object obj) {
                                    isComplet = false;
                                    showRunDialog();
                                    dialog.setTitle("正在提交");
                                    handler.sendEmptyMessage(SUBMIT);
                                }
                            });
                        } else {
                            // Reached when there is neither a recording nor a typed description.
                            showNotifyDialog("请输入火情描述或者语音描述！");
                        }
                    }
                }
                break;
            case R.id.rl_select_project:
                showProjectDevPop(tv_num_selected_project, new CopyOfInterfaceTwoCallBack() {

                    @Override
                    public void CallBack(Object obj, Object obj1) {
                        // obj is the chosen project name and obj1 is its index into project_list;
                        // that index supplies the uuid sent with the report.
                        tv_num_selected_project.setText((String) obj);
                        project_name = (String) obj;
                        fproject_uuid = project_list.get((Integer) obj1).getFproject_uuid();
                    }
                });
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }


    /**
     * Runs on the main thread; SUBMIT is the step that the text-only and voice paths share.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                case SUBMIT:
                    // Starts a location lookup, and only its callback continues the submit, by
                    // storing the location and starting the report thread; the instance is kept so
                    // that thread can close the location task.
                    uploadLocation = new UploadLocation(activity, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            uploadRep = (UploadLocationResp) obj;
                            OneKeyAlarm();
                        }

                    });
                    break;
                // Dismisses any progress dialog that is showing.
                case 153:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // Replaces any dialog that is showing with a data-loading progress dialog.
                case 152:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case SHOW_PROJECT_NAME:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(project_name))
                        tv_num_selected_project.setText(project_name);
                    // With fewer than two projects there is nothing to choose, so the project row
                    // stops reacting to taps.
                    if (project_list.size() < 2) {
                        rl_select_project.setClickable(false);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The report makes a blocking network call, so it runs on its own thread.
     */
    private void OneKeyAlarm() {
        new Thread(new oneKeyAlarmReport()).start();
    }

    class oneKeyAlarmReport implements Runnable {

        @Override
        public void run() {
            try {
                OneKeyAlarmPostParam param = new OneKeyAlarmPostParam();
                List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
                // Each uploaded voice file becomes an attachment that uses its server file name as
                // both link and name, with type "3" and node "01"; items with an empty name are
                // skipped. One uploaded recording gives one attachment.
                for (int i = 0; i < voicelist.size(); i++) {
                    ImageItem img = voicelist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())) {
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("3");
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }
                // The list is set only when it is not empty, so a text-only alarm sends no
                // attachment list.
                if (attachmentlist.size() > 0) {
                    param.setAttachmentlist(attachmentlist);
                }

                param.setFdescription("" + str_fault);
                param.setFproject_uuid(fproject_uuid);
                param.setFmonitor_type(fmonitor_type);
                param.setFproject_name(project_name);
                param.setUser_name(SharedConfiger.getString(activity, "user_name"));
                // A null coordinate, or one whose string form is 4.9E-324 (the text of
                // Double.MIN_VALUE), is sent as 0; any other value is sent unchanged.
                if (uploadRep.getLongitude() == null || ("" + uploadRep.getLongitude()).equals("4.9E-324")) {
                    param.setLongitude(0D);
                } else {
                    param.setLongitude(uploadRep.getLongitude());
                }

                if (uploadRep.getLatitude() == null || ("" + uploadRep.getLatitude()).equals("4.9E-324")) {
                    param.setLatitude(0D);
                } else {
                    param.setLatitude(uploadRep.getLatitude());
                }

                // The coordinates have been copied by this point, so the location task is closed
                // before the network call.
                if (uploadLocation != null) {
                    uploadLocation.closeLocationTask();
                }

                // The outcome goes to uploadHandler as a message, so only the main thread shows
                // toasts or touches the dialog.
                Resp<RespondParam> rdata = fisApp.qxtExchange.oneKeyAlarmRun(TransConf.TRANS_YI_JIAN_BAO_JING.path, param, 1);
                if (rdata.getState()) {
                    RespondParam response = rdata.getData();
                    Log.e("正常返回--", response.toString());
                    uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
                } else {
                    Log.e("返回数据：", rdata.getErrorMessage());
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                }

            } catch (Exception e) {
                // Any exception, including one from a null response, is written to the file log
                // and handled the same way as a server failure.
                FileLog.flog("!---维保添加记录----:" + e.getMessage());
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
            } finally {
                // Runs in every outcome, so the user can submit again after a failure.
                isComplet = true;
            }
        }

    }

    /**
     * 上传声音结果处理
     */
    Handler uploadHandler = new Handler() {
        // Calls super first and then handles the codes here, so this switch sees every message
        // whatever handleMessage does.
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case SHOW_DIALOG_FLAG:
                    showRunDialog();
                    break;
                // The upload runs on a new thread; voicelist is cleared first so a retry after a
                // failure does not resend earlier attachments.
                case START_UPLOAD_IMG://开始上传语音
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            voicelist.clear();
                            upload();
                        }
                    }).start();
                    break;
                // Success closes the screen; the failure case below leaves it open with its
                // inputs, so the user can try again.
                case UPLOAD_SUCCESSE:
                    ToastHelper.showTaost(activity, getString(R.string.upload_success_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                    break;
                case UPLOAD_FAILE:
                    ToastHelper.showTaost(activity, getString(R.string.upload_faile_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells MediaManager to pause when the screen is destroyed.
        MediaManager.pause();
    }

    private ArrayList<File> files = new ArrayList<File>();
    /**
     * Created on the main thread, so UploadService's finish message is handled there. Each
     * returned file becomes an ImageItem that holds the server file name, and then SUBMIT
     * continues the report. Two returned files give two attachments.
     */
    Handler mHandler2 = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UploadService.UPLOAD_FINISH:
                    filelist = (List<UploadResp>) msg.obj;
                    for (int i = 0; i < filelist.size(); i++) {
                        UploadResp file = filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(file.getNewFileName());
                        voicelist.add(imgItem);
                    }
                    handler.sendEmptyMessage(SUBMIT);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private List<UploadResp> filelist = new ArrayList<UploadResp>();

    /**
     * Runs on the START_UPLOAD_IMG thread: it builds a File for each recording path and hands the
     * batch to UploadService, which reports back through mHandler2.
     */
    private void upload() {
        files.clear();
        for (int i = 0; i < pathmovList.size(); i++) {
            String path2 = pathmovList.get(i).getFilePathString();
            final File file = new File(path2);
            files.add(file);
        }
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, activity);

    }

    /**
     * Server file names of the uploaded recordings, filled by mHandler2 and read by the report
     * thread to build attachments.
     */
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();
    private final int SUBMIT = 0x0012;

}
