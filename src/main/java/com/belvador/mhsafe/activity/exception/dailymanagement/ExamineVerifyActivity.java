/*
 * Lets a user send one decision on a maintenance record (agree, revoke, forward or reject, picked
 * by the "process" extra) with a note, photos and voice recordings. After a confirm dialog, agree,
 * forward and reject first post a state change; on success, and at once for revoke, photos are
 * compressed on a worker thread, every file is uploaded, and the returned file names are posted as
 * attachments with the note. Worker threads hand each step back through the main-thread handlers
 * handler, uploadHandler and mHandler2. The picked files, the upload results and the btfirst gate
 * are shared across those threads, and the chain ends by finishing with RESULT_OK.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AddAuditPersonMarkerParam;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.GetDetailsParam;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SetDetailsParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

/*
 * 审核审批界面
 */
public class ExamineVerifyActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Request code for the camera; onActivityResult matches on this constant, and REQUEST_CAMERA
     * carries the same value.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * handler message code for an error toast; msg.obj carries the text, and handling it also
     * dismisses the progress dialog and reopens the btfirst gate.
     */
    private final int TOAST_ERROR_MESSAGE = 2;
    protected static final int SUCCESS_SEND_MESSAGE = 0;
    /**
     * Same value as SUCCESS_SEND_MESSAGE, so handler treats a fast-click message as that case and
     * shows the "do not repeat" notice.
     */
    private final static int FAST_CLICK_SEND_MESSAGE = 0;
    /**
     * Record passed in as the "getDetails" extra; every request reads its uuids and procedure code
     * from it, so a null value makes each request throw inside its try block and end in the error
     * path.
     */
    private GetDetailsParam scaninforesp;
    private EditText fault;
    public FisApp fisApp;
    /**
     * Note text, read from the input box on each submit press before the confirm dialog opens,
     * then read by the worker threads that build requests.
     */
    private String str_fault;
    private TextView title_str_tv;
    private ImageView back_btn;
    private Button submit;
    private String TITLENAME = "";
    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
    private View parentView;
    @SuppressWarnings("deprecation")
    private PopupWindow pop;
    private LinearLayout ll_popup;
    private ImgGridView mGridView;
    /**
     * Photo paths bound to picadapter and saved across recreation; changePicDegree overwrites each
     * entry with its compressed file path before upload, and upload turns each entry into a File.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * Recordings added by the record button; the button is hidden once this list holds three
     * entries, and upload sends each entry's file after the photos.
     */
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
    private PicGridAdapte picadapter;
    private static final int REQUEST_CAMERA = 1;
    /**
     * handler code posted once a state change succeeds; it starts photo compression, which leads
     * to the upload chain.
     */
    private static final int SUCCESS_UPLOAD = 34;
    /**
     * handler code posted by mHandler2 after the upload returns; it picks the attachment request,
     * revoke or add, from process.
     */
    private final int SUBMIT = 18;
    private Activity _this;
    private ListView list;
    private RecorderButtonAdapter voiceadapter;
    private RecordButton button;
    private AudioRecorder mAudioRecorder;
    private View viewanim;
    /**
     * Request code for the scan screen started from the img_scan case in onClick.
     */
    public static final int REQUSET = 12;
    /**
     * Copy of the camera target path that onSaveInstanceState keeps, so a recreated screen still
     * knows which file the camera wrote.
     */
    private String photoPath;
    /**
     * Forward target, read from the "auditorInFo" extra only when process is "3"; submitCopy takes
     * the person uuid from it.
     */
    private AuditorInFo info;
    /**
     * Gate against double submission. A confirmed dialog sets it to false. The cancel button, a
     * reported state-change failure, a photo still being written and the final addExceptionNew or
     * removeExceptionNew call set it back to true. Other failures before that final call leave it
     * false, so later presses only show the repeat warning.
     */
    private boolean btfirst = true;
    /**
     * Decision code from the intent: "1" agree, "2" revoke, "3" forward; any other value, null
     * included, is handled as reject.
     */
    private String process;
    private ACache mCache;
    private RFIDDetailResp rfidResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused note field stays visible above the keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 去掉window的title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        parentView = getLayoutInflater().inflate(
                R.layout.activity_examine_verify, null);
        scaninforesp = (GetDetailsParam) getIntent().getSerializableExtra(
                "getDetails");
        process = getIntent().getStringExtra("process");
        setContentView(parentView);
        fisApp = (FisApp) getApplication();
        _this = this;
        mCache = ACache.get(_this);
        // Restored before Init runs, because Init builds picadapter over pathList; assigning the
        // list after that would leave the grid showing an empty list. photoPath is copied into
        // mCurrentPhotoPath so a camera result that arrives after recreation is still added.
        if (savedInstanceState != null) {
            pathList = savedInstanceState.getStringArrayList("pathList");
            photoPath = savedInstanceState.getString("photoPath");
            mCurrentPhotoPath = photoPath;
        }
        Init();
        initView();
    }

    /*
    * 保存已选图片路径和拍照路径
    * */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the picked paths and the pending camera file path so they survive the activity
        // being recreated while the camera or album screen is open.
        savedInstanceState.putStringArrayList("pathList", pathList);
        savedInstanceState.putString("photoPath", photoPath);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Sets the title from process and wires the back and submit buttons; for "3" it also loads the
     * forward target that submitCopy later needs.
     */
    public void initView() {
        // ------------------------ 绑定Title布局上结件 ---------------------
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        if ("1".equals(process)) {
            TITLENAME = "同意 ";
        } else if ("2".equals(process)) {
            TITLENAME = "撤销";
        } else if ("3".equals(process)) {
            TITLENAME = "转发";
            info = (AuditorInFo) getIntent().getSerializableExtra("auditorInFo");
        } else {
            TITLENAME = "拒绝 ";
        }

        back_btn = (ImageView) findViewById(R.id.back_btn);
        title_str_tv.setText(TITLENAME);
        fault = (EditText) findViewById(R.id.fault);

        submit = (Button) findViewById(R.id.btn_submit);
        // The shared title bar's submit button is made visible and relabeled as the send button
        // for this screen.
        submit.setVisibility(View.VISIBLE);
        submit.setText("发送");
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                Intent intent = new Intent();
                // 04标示自己扫描是否为查询扫一扫
                intent.putExtra("erweima", "04");
                intent.setClass(_this, CaptureActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
            case R.id.btn_submit:// 如果申请是同意，就走同意地址，如果拒绝，就走拒绝地址
                closeImm();
                // The note is captured here, before the confirm dialog opens, and later read on
                // the worker threads.
                str_fault = fault.getText().toString();
                // When btfirst is false an earlier confirmed send is still in progress or ended in
                // a failure that left the gate closed, so only the repeat notice is shown.
                if (btfirst) {
                    if ("1".equals(process)) {
                        // Agree: the first callback runs when the dialog is dismissed and reopens
                        // the gate; the second runs on confirm, closes the gate and starts the
                        // state change with fopt_state "03".
                        showNotifyDialog("是否同意本次申请?", new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object resultObject) {
                                btfirst = true;
                            }
                        }, new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object resultObject) {
                                btfirst = false;
                                // A press that ClickUtil reports as too fast only shows the repeat
                                // notice; btfirst stays false, so later presses are refused too.
                                if (ClickUtil.isFastClick()) {
                                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                                } else {
                                    // The progress dialog is requested before the request starts,
                                    // so the later success, failure and error handlers have a
                                    // dialog to dismiss.
                                    uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                    submitPass();
                                }
                            }
                        });
                    } else if ("2".equals(process)) {
                        // Revoke has no state-change request: it goes straight to photo
                        // compression, and SUBMIT later runs removeExceptionNew instead of
                        // addExceptionNew.
                        showNotifyDialog("是否撤销本次申请?", new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object resultObject) {
                                btfirst = true;
                            }
                        }, new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object resultObject) {
                                btfirst = false;
                                if (ClickUtil.isFastClick()) {
                                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                                } else {
                                    uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            changePicDegree();
                                        }
                                    }).start();
                                }
                            }
                        });
                    } else if ("3".equals(process)) {
                        // Forward: submitCopy starts its own thread, so the outer thread here only
                        // launches it.
                        showNotifyDialog("是否转发本次申请?", new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object resultObject) {
                                btfirst = true;
                            }
                        }, new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object resultObject) {
                                btfirst = false;
                                if (ClickUtil.isFastClick()) {
                                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                                } else {
                                    uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitCopy();
                                        }
                                    }).start();
                                }
                            }
                        });
                    } else {
                        // Reject is the fallback for any process value other than "1", "2" and
                        // "3"; it posts fopt_state "04".
                        showNotifyDialog("是否拒绝本次申请?", new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object resultObject) {
                                btfirst = true;
                            }
                        }, new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object resultObject) {
                                btfirst = false;
                                if (ClickUtil.isFastClick()) {
                                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                                } else {
                                    uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                    submitNoPass();
                                }
                            }
                        });
                    }

                } else {
                    // Gate closed: repeat notice only, nothing is sent.
                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                }
                break;
            case R.id.back_btn:
                ExamineVerifyActivity.this.finish();
                break;
        }
    }

    //------------------------------拍照功能----------------------------
    private String localTempImgDir;
    private String localTempImgFileName;
    private String mCurrentPhotoPath;

    /**
     * Builds the bottom popup (camera, album, cancel), the photo grid over pathList, and the voice
     * list with its record button.
     */
    public void Init() {
        pop = new PopupWindow(_this);

        View view = getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A PopupWindow needs a non-null background for outside touches and the Back key to
        // dismiss it on older Android releases; an empty BitmapDrawable serves that role.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's dim area outside the buttons dismisses it and stops the slide-in
        // animation.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //从相册中挑选照片
                FisApp.topPicNum = 4;
                Intent getImage = new Intent(ExamineVerifyActivity.this._this, SelectPhotoActivity.class);
                startActivityForResult(getImage, 0);
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });


        mGridView = (ImgGridView) findViewById(R.id.return_gridView);
        // Resets the app-wide "full" flag for this screen; onActivityResult sets it again once
        // three photos are present.
        FisApp.getAppInstance().setMax(false);
        localTempImgDir = "/Photo";
        // The adapter holds pathList itself, so later changes to it show after
        // myNotifyDataSetChanged.
        picadapter = new PicGridAdapte(_this, pathList);
        mGridView.setAdapter(picadapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                closeImm();
                // With no photos any cell opens the popup; with one or two, only the cell just
                // past the last photo does; for example with two photos, position 2 opens it. At
                // three or more photos a tap does nothing.
                if (pathList.size() == 0) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            _this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    // The image cache is cleared and a collection is requested before the camera
                    // or album screen opens, freeing bitmap memory.
                    ImageLoader.getInstance().clearMemoryCache();
                    System.gc();// 系统会不定时调度gc清理内存

                } else if (pathList.size() < 3) {
                    if (position == pathList.size()) {
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(
                                _this, R.anim.activity_translate_in));
                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                        ImageLoader.getInstance().clearMemoryCache();
                        System.gc();// 系统会不定时调度gc清理内存
                    }
                }
            }
        });
        list = (ListView) findViewById(R.id.lv_voice);
        // 录音的操作
        voiceadapter = new RecorderButtonAdapter(_this,
                pathmovList, list, findViewById(R.id.btn_record),
                findViewById(R.id.record_line), viewanim);
        list.setAdapter(voiceadapter);
        button = (RecordButton) findViewById(R.id.btn_record);
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(_this, mAudioRecorder);
        // Each finished recording is appended with its length in seconds; the list height is
        // recalculated so every row shows, and the button is hidden at three recordings.
        button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {

            @Override
            public void onFinished(float seconds, String FilePath) {
                Recorder recorder = new Recorder();
                recorder.setFilePathString(FilePath);
                recorder.setTime(seconds);
                pathmovList.add(recorder);
                voiceadapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(list);

                if (pathmovList.size() >= 3) {
                    button.setVisibility(View.GONE);
                }

            }
        });
        // Hides the keyboard when recording starts; returning false leaves the touch unconsumed,
        // so RecordButton still handles its own press and release.
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        closeImm();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    public String getString(String num) {
        String path = null;
        if (num == null) {
            path = "";
        } else {
            for (int i = num.length() - 1; i > 0; i--) {
                num.charAt(i);
            }
        }
        return path;
    }

    // ---------------------------上传图片---------------------------
    public void photo() {
        File f;

        try {
            // The time in milliseconds gives each capture a distinct file name under the /Photo
            // folder, and the path is stored before the camera starts so onActivityResult and
            // saved state can find the file.
            localTempImgFileName = "upload_img_" + System.currentTimeMillis();
            f = PictureUtil.createImageFile(localTempImgDir,
                    localTempImgFileName);
            mCurrentPhotoPath = f.getAbsolutePath();
            photoPath = mCurrentPhotoPath;
            // 调用系统相机拍照之后返回指定的Activity
            FileUtils2.startActionCapture(_this, f,
                    TAKE_PICTURE);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(_this, getString(R.string.not_found_memory_dir),
                    Toast.LENGTH_LONG).show();
        }
        // The current photo count is passed to the app object whether or not the camera could be
        // started.
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }


    /**
     * Request 0 is the album picker, TAKE_PICTURE the camera; every result, canceled ones
     * included, ends by passing the new photo count to the app object.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            //从相册中选择图片的返回值
            try {
                // When the picker is canceled, data or its list is null; the exception is
                // swallowed and pathList stays as it was.
                pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
                for (String s : pathList) {
                    Log.e("文件路径----->", s);
                }
                picadapter.myNotifyDataSetChanged(pathList);
            } catch (Exception e) {
            }
        } else if (requestCode == TAKE_PICTURE) {
            //相机拍照之后的返回值
            if (resultCode == RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    // Only a successful capture adds the stored target path; at three or more
                    // photos the app-wide full flag is set.
                    if (mCurrentPhotoPath != null) {
                        pathList.add(mCurrentPhotoPath);
                        Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
                        if (pathList.size() >= 3) {
                            FisApp.getAppInstance().setMax(true);
                        }
                        for (String s : pathList) {
                            Log.e("文件路径----->", s);
                        }
                        picadapter.myNotifyDataSetChanged(pathList);
                    }
                } catch (Exception e) {
                }
            }
        }
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    //---------------------网络提交------------------------
    private void addExceptionNew() {
        // Runs the add-attachments request on a new thread; called only from handler's SUBMIT case
        // when process is not "2".
        addExceptionNew req = new addExceptionNew();
        new Thread(req).start();
    }

    // 上传前将图片压缩并替换为压缩后的路径
    private void changePicDegree() {
        // Runs on a worker thread. bitmapList is indexed in step with pathList, and each non-empty
        // compressed path replaces its entry. Example with three photos whose second bitmap is
        // null: entry 0 is replaced, PICTURE_WRITE_FAILED is posted, and entries 1 and 2 keep
        // their paths.
        String imagePath = "";
        List<Bitmap> bitmapList = picadapter.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            if (bitmap == null) {
                uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
                return;
            }
            imagePath = PictureUtil.compressImage(bitmap);
            // An empty result from compressImage keeps the original path, so that photo is
            // uploaded uncompressed.
            if (!TextUtils.isEmpty(imagePath)) {
                pathList.set(i, imagePath);
                Log.e("imagePath:", imagePath);
            }
        }
        // Reached only when every photo had a bitmap; it starts the upload step.
        uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
    }

    /*
     * 释放掉内存
     */
    @Override
    protected void onStop() {
        // Drops the image loader's memory cache whenever the screen leaves view, releasing grid
        // bitmaps.
        super.onStop();
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.pause();
    }

    // 关闭掉输入法
    private void closeImm() {
        // peekDecorView returns null before the window's view exists, so the keyboard is hidden
        // only when there is a window token to use.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) _this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //拒绝
    public void submitNoPass() {
        // Reject: posts fopt_state "04" to the same endpoint submitPass uses with "03". Success
        // needs both getState() true and issuccess "1", which posts SUCCESS_UPLOAD to start the
        // upload chain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SetDetailsParam setDetailsreq = new SetDetailsParam();
                    setDetailsreq.setFdevice_maint_uuid(scaninforesp
                            .getFdevice_maint_uuid());
                    setDetailsreq.setFdevice_maintdtl_uuid(scaninforesp
                            .getFdevice_maintdtl_uuid());
                    setDetailsreq.setFopt_state("04");
                    setDetailsreq.setFprocedure_code(scaninforesp.getFprocedure_code());
                    Resp<RespondParam> rdata = fisApp.qxtExchange.auditPatrolScheme
                            (TransConf.TRANS_UP_DATEPASS.path, setDetailsreq, 1);
                    if (rdata.getState()) {
                        RespondParam response = rdata.getData();
                        // A "not successful" answer shows the fixed network text, and only when
                        // the response carries a non-empty error message; with no message nothing
                        // is posted.
                        if (response.getIssuccess().equals("1")) {
                            handler.sendEmptyMessage(SUCCESS_UPLOAD);
                        } else {
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = "网络异常！";
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                            }
                        }
                        Log.e("正常返回--", response.toString());
                    } else {
                        // A failed exchange shows the server's error message itself, again only
                        // when that message is non-empty.
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a null record or response, is logged to file and sent
                    // as an error toast, which also reopens the gate.
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！").sendToTarget();
                } finally {
                }
            }
        }).start();
    }

    //转发
    public void submitCopy() {
        // Forward: sends the record's description and the chosen person's uuid to the forward
        // endpoint, with no state code. The result handling matches submitPass, so success also
        // leads to the upload chain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SetDetailsParam setDetailsreq = new SetDetailsParam();
                    setDetailsreq.setFdevice_maint_uuid(scaninforesp
                            .getFdevice_maint_uuid());
                    setDetailsreq.setFdevice_maintdtl_uuid(scaninforesp
                            .getFdevice_maintdtl_uuid());
                    setDetailsreq.setFopt_desc(scaninforesp.getFopt_desc());
                    setDetailsreq.setZhuanfa_person_uuid(info.getFsocperson_uuid());
                    setDetailsreq.setFprocedure_code(scaninforesp.getFprocedure_code());
                    Resp<RespondParam> rdata = fisApp.qxtExchange.auditPatrolScheme
                            (TransConf.TRANS_UP_ZHUANFA.path, setDetailsreq, 1);
                    if (rdata.getState()) {
                        RespondParam response = rdata.getData();
                        if (response.getIssuccess().equals("1")) {
                            handler.sendEmptyMessage(SUCCESS_UPLOAD);
                        } else {
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = "网络异常！";
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                            }
                        }
                        Log.e("正常返回--", response.toString());
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！").sendToTarget();
                } finally {
                }
            }
        }).start();
    }

    //同意
    private void submitPass() {
        // Agree: posts fopt_state "03" for the record's main and detail uuids; a reply with
        // getState() true and issuccess "1" posts SUCCESS_UPLOAD to start compression and upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SetDetailsParam setDetailsreq = new SetDetailsParam();
                    setDetailsreq.setFdevice_maint_uuid(scaninforesp
                            .getFdevice_maint_uuid());
                    setDetailsreq.setFdevice_maintdtl_uuid(scaninforesp
                            .getFdevice_maintdtl_uuid());
                    setDetailsreq.setFopt_state("03");
                    setDetailsreq.setFprocedure_code(scaninforesp.getFprocedure_code());
                    Resp<RespondParam> rdata = fisApp.qxtExchange.auditPatrolScheme
                            (TransConf.TRANS_UP_DATEPASS.path, setDetailsreq, 1);
                    if (rdata.getState()) {
                        RespondParam response = rdata.getData();
                        if (response.getIssuccess().equals("1")) {
                            handler.sendEmptyMessage(SUCCESS_UPLOAD);
                        } else {
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = "网络异常！";
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                            }
                        }
                        Log.e("正常返回--", response.toString());
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！").sendToTarget();
                } finally {
                }
            }
        }).start();
    }

    //撤销
    private void removeExceptionNew() {
        // Runs the revoke request on a new thread; called from handler's SUBMIT case when process
        // is "2".
        removeExceptionNew req = new removeExceptionNew();
        new Thread(req).start();
    }

    // 上传全部
    private void upload() {
        // Runs on the worker thread started by START_UPLOAD_IMG. files is rebuilt each time,
        // photos first and then recordings, and UploadService reports the result to mHandler2.
        files.clear();
        // 拍照+拿照片
        for (int i = 0; i < pathList.size(); i++) {
            String filePath = pathList.get(i);
            File file = new File(filePath);
            files.add(file);
        }
        // 录音
        for (int i = 0; i < pathmovList.size(); i++) {
            String filePath = pathmovList.get(i).getFilePathString();
            File file = new File(filePath);
            files.add(file);
        }
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, _this);
    }

    /**
     * uploadHandler code posted by changePicDegree when a photo's bitmap is not ready.
     */
    private final int PICTURE_WRITE_FAILED = 0X20;
    /**
     * Posts the note and uploaded attachments for the detail record: photos as type "2",
     * recordings as type "3", each with fault node "01" and the current time. Example: two photos
     * and one recording produce three attachments, the two type "2" entries first.
     */
    class addExceptionNew implements Runnable {
        @Override
        public void run() {
            try {
                AddAuditPersonMarkerParam addExceptionreq = new AddAuditPersonMarkerParam();
                addExceptionreq.setFdevice_maintdtl_uuid(scaninforesp.getFdevice_maintdtl_uuid());
                // Appending "" turns a null note into the text "null" instead of passing null.
                addExceptionreq.setFattach_marker(str_fault + "");
                List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();

                for (int i = 0; i < imglist.size(); i++) {
                    ImageItem img = imglist.get(i);
                    // Entries without a server file name are left out of the attachment list.
                    if (!TextUtils.isEmpty(img.getImageId())) {
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("2");
                        // 故障节点
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }
                for (int i = 0; i < voicelist.size(); i++) {
                    ImageItem img = voicelist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())) {
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("3");
                        // 故障节点
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }

                addExceptionreq.setAttachmentlist(attachmentlist);
                Resp<RespondParam> rdata = fisApp.qxtExchange.
                        addExceptionNew(TransConf.TRANS_AUDIT_PERSON_MARKER.path, addExceptionreq, 1);
                // The gate is reopened right after the request returns, whether it succeeded or
                // not. If the call throws, the catch reopens it.
                btfirst = true;
                if (rdata.getState()) {
                    RespondParam response = rdata.getData();
                    Log.e("正常返回--", response.toString());
                    uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
                } else {
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                    Log.e("返回数据：", rdata.getErrorMessage());
                }
            } catch (Exception e) {
                // A thrown exception also reopens the gate and reports failure through
                // uploadHandler.
                FileLog.flog("!---添加设备addDevice---:" + e.getMessage());
                btfirst = true;
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
            } finally {
            }
        }
    }

    /**
     * Revoke counterpart of addExceptionNew: it keys the request by the main record uuid instead
     * of the detail uuid and sends it to the task-revoked endpoint, with the same attachment list
     * rules.
     */
    class removeExceptionNew implements Runnable {
        @Override
        public void run() {
            try {
                AddAuditPersonMarkerParam removeExceptionreq = new AddAuditPersonMarkerParam();
                // 主表uuid
                removeExceptionreq.setFdevice_maint_uuid(scaninforesp
                        .getFdevice_maint_uuid());
                removeExceptionreq.setFattach_marker("" + str_fault);
                // 附件 (录音、拍照)
                List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();

                for (int i = 0; i < imglist.size(); i++) {
                    ImageItem img = imglist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())) {
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("2");
                        // 故障节点
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }
                for (int i = 0; i < voicelist.size(); i++) {
                    ImageItem img = voicelist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())) {
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("3");
                        // 故障节点
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }

                removeExceptionreq.setAttachmentlist(attachmentlist);
                Resp<RespondParam> rdata = fisApp.qxtExchange.
                        TaskRevoked(TransConf.TRANS_TASKREVOKED.path,
                                removeExceptionreq, 1);
                // Reopened as soon as the request returns, on success or failure.
                btfirst = true;
                if (rdata.getState()) {
                    RespondParam response = rdata.getData();
                    Log.e("正常返回--", response.toString());
                    uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
                } else {
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                    Log.e("返回数据：", rdata.getErrorMessage());
                }
            } catch (Exception e) {
                FileLog.flog("!---添加设备addDevice---:" + e.getMessage());
                btfirst = true;
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
            } finally {
            }
        }
    }

    /**
     * Main-thread handler for the decision steps: repeat notice, error toast, the choice of
     * attachment request, and the start of compression after a state change.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                case TOAST_ERROR_MESSAGE:
                    // Concatenating with "" shows a null obj as the text "null" instead of
                    // throwing.
                    ToastHelper.showTaost(_this, msg.obj + "");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    btfirst = true;
                    break;
                // Revoke uses removeExceptionNew; agree, forward and reject all use
                // addExceptionNew.
                case SUBMIT:
                    if ("2".equals(process)) {
                        removeExceptionNew();
                    } else {
                        addExceptionNew();
                    }
                    break;
                case SUCCESS_UPLOAD:
                    // Compression runs on a new thread because it encodes each bitmap; it posts
                    // START_UPLOAD_IMG or PICTURE_WRITE_FAILED when done.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            changePicDegree();
                        }
                    }).start();

                    break;
            }
        }
    };

    //----------------------------上传图片----------------------------
    //上传信息，图片
    private final int SHOW_DIALOG_FLAG = 0X09;
    /**
     * uploadHandler codes; these only need to be distinct within uploadHandler, since handler and
     * mHandler2 use their own sets.
     */
    private final int START_UPLOAD_IMG = 0X08;
    private final int UPLOAD_SUCCESSE = 0X10;
    private final int UPLOAD_FAILE = 0X11;
    /**
     * Server file names split by type by mHandler2, read by the attachment runnables, and cleared
     * at the start of each upload so a retry does not duplicate entries.
     */
    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();
    /**
     * dispatchMessage is overridden, and super runs first, so the switch below sees every message
     * after the default handling.
     */
    Handler uploadHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case START_UPLOAD_IMG:
                    // 线程 上传
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing happens on the worker thread just before upload, while
                            // mHandler2 later fills these lists on the main thread.
                            imglist.clear();
                            voicelist.clear();
                            upload();
                        }
                    }).start();
                    break;
                // Final success: dismisses the progress dialog and returns RESULT_OK to the
                // caller.
                case UPLOAD_SUCCESSE:
                    ToastHelper.showTaost(_this,
                            getString(R.string.upload_success_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // 回传值
                    setResult(RESULT_OK);
                    finish();
                    break;
                // The gate is not touched here; the request runnables have already reopened it
                // before posting this.
                case UPLOAD_FAILE:
                    ToastHelper.showTaost(_this,
                            getString(R.string.upload_faile_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // showRunDialog must create dialog before the title is set; every later case
                // dismisses that same dialog.
                case SHOW_DIALOG_FLAG:
                    showRunDialog();
                    dialog.setTitle("正在发送");
                    break;
                case PICTURE_WRITE_FAILED:
                    // Reopens the gate so the user can press send again once the photos are ready;
                    // entries already compressed keep their new paths.
                    if (dialog != null)
                        dialog.dismiss();
                    btfirst = true;
                    ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");
                    break;
            }
        }

        ;
    };

    //------------------------------------图片上传，录音-------------------------------
    private ArrayList<File> files = new ArrayList<File>();
    private Map<String, String> par;
    private List<UploadResp> filelist = new ArrayList<UploadResp>();
    private final int FAILED_FLAG = 4;
    private final int FAULT_MESSAGE = 0X101;
    private final int SCAN_NULL = 0X103;
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 文件上传完成
                case 0X123:
                    // msg.obj holds the upload results; each server file name becomes one item,
                    // and the file extension decides whether it is a recording or a photo.
                    filelist = (List<UploadResp>) msg.obj;
                    for (int i = 0; i < filelist.size(); i++) {
                        UploadResp model = filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(model.getNewFileName());
                        // Only the "amr" extension counts as a recording, so every other file is
                        // sent as a photo attachment.
                        if ("amr".equals(model.getFileExt())) {
                            voicelist.add(imgItem);
                        } else {
                            imglist.add(imgItem);
                        }
                    }
                    // Moves on to the attachment request through handler, whatever the number of
                    // files returned, zero included.
                    handler.sendEmptyMessage(SUBMIT);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAULT_MESSAGE:
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                case SCAN_NULL:
                    showNotifyDialog("没有记录！");
                    break;
            }
        }
    };
}
