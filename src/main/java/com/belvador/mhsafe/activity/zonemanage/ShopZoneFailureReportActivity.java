/*
 * Collects a shop-zone fault report: a required text description, photos from the camera or a
 * picker, and up to three voice recordings, then sends them to the server. Submitting runs as a
 * chain of handler messages and worker threads. Photos are recompressed, and every image and
 * recording file is uploaded through UploadService. The returned file names are sorted into image
 * and voice lists, and a report carrying them as attachments is posted through the app's exchange
 * client. pathList and pathmovList are shared by the picker, camera, recorder and upload steps,
 * and uploadHandler turns each outcome into a dismissed progress dialog plus a toast.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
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
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ShopZoneUploadExceptionParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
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

/**
 * 商区报事Activity
 *
 */
public class ShopZoneFailureReportActivity extends BaseActivity implements View.OnClickListener {

    protected static final int SUCCESS_SEND_MESSAGE = 0;

    AuditorInFo auditorInFo = new AuditorInFo();
    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();

    private TextView title_str_tv;
    private ImageView back_btn;
    private TextView project;
    private TextView inspect;
    private EditText fault;
    private TextView time;
    private Button submit;
    /**
     * Read from the fault field on submit; submitFault later reads it from a worker thread as the
     * report description.
     */
    private String str_fault;

    /**
     * Root of the inflated layout; the photo-source popup is shown anchored to it at the bottom of
     * the screen.
     */
    private View parentView;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    private View viewanim;

    /**
     * Request code for camera capture; the gallery picker uses request code 0 instead.
     */
    private final static int TAKE_PICTURE = 1;

    private PicGridAdapte picadapter;
    private Activity activity;
    /**
     * Path of the file the camera was told to write; it joins pathList only when the capture
     * returns RESULT_OK.
     */
    private String mCurrentPhotoPath;
    /**
     * Equal to mCurrentPhotoPath while a capture is outstanding and cleared when any camera result
     * arrives; it is saved across recreation so a pending photo is kept.
     */
    private String photoPath;
    private String localTempImgFileName, localTempImgDir;
    /**
     * Attached photo paths in grid order; before upload each is replaced by its compressed copy.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    private ImgGridView mGridView;

    private ListView list;
    private RecorderButtonAdapter adapter;
    private RecordButton button;
    /**
     * Finished recordings; the record button is hidden once this holds three.
     */
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
    private AudioRecorder mAudioRecorder;


    /**
     * Main-thread handler for two signals: SUBMIT, sent after the file upload finishes, starts the
     * report request, and FAST_CLICK_SEND_MESSAGE warns about a repeated tap.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUBMIT:
                    submitReport();
                    break;
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
            }
        };
    };

    /**
     * 提交各项信息
     */
    private static final int SUBMIT = 18;
    private FisApp fisApp;
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        fisApp = (FisApp) getApplication();
        activity = ShopZoneFailureReportActivity.this;
        mCache = ACache.get(activity);
        parentView = getLayoutInflater().inflate(R.layout.activity_shopzonefailure_report, null);
        setContentView(parentView);
        // Init has to run before the restore block below, because it creates picadapter and binds
        // the grid and voice list to the inflated layout.
        Init();
        initView();
        // A non-empty saved photoPath means a capture was launched but its result not yet handled,
        // so that file is appended. mCurrentPhotoPath is not saved, so the camera result arriving
        // later does not add it a second time.
        if(savedInstanceState!=null){
            pathList = savedInstanceState.getStringArrayList("pathList");
            photoPath = savedInstanceState.getString("photoPath");
            if(pathList!=null){
                if(!TextUtils.isEmpty(photoPath)){
                    pathList.add(photoPath);
                }
                // The restored list is a new object, so it is handed to the adapter explicitly
                // rather than relying on the list the adapter was built with.
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                picadapter.myNotifyDataSetChanged(pathList);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are read back in onCreate; photoPath carries a capture still in progress.
        outState.putStringArrayList("pathList", pathList);
        outState.putString("photoPath", photoPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * The reporter name, project and department come from SharedConfiger, and the time shown is
     * the current date at the moment the screen is built.
     */
    public void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        title_str_tv.setText("故障上报");
        project = (TextView) findViewById(R.id.project);
        inspect = (TextView) findViewById(R.id.inspect);
        TextView name = (TextView) findViewById(R.id.porsenname);
        name.setText(SharedConfiger.getString(activity, "user_name"));
        time = (TextView) findViewById(R.id.time);
        time.setText(DateUtils.getNowDate());
        fault = (EditText) findViewById(R.id.fault);

        project.setText(SharedConfiger.getString(activity, "fproject_name"));
        inspect.setText(SharedConfiger.getString(activity, "depart_name"));
        submit = (Button) findViewById(R.id.submit);
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Submit needs a non-empty description and a tap that ClickUtil does not flag as too fast;
        // otherwise only a dialog is shown and nothing is sent.
        switch (v.getId()) {
            case R.id.submit:
                str_fault = fault.getText().toString();
                if(TextUtils.isEmpty(str_fault)){
                    showNotifyDialog("请填写故障描述");
                }else{
                    if (ClickUtil.isFastClick()) {
                        handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                    }else{
                        // Compression runs off the main thread; the dialog and the next step are
                        // posted to uploadHandler so they run on the UI thread in that order.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //显示进度框
                                uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                //先修正图片旋转角度
                                changePicDegree();
                                //开始生成所有需要上传的文件
                                uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
                            }
                        }).start();
                    }
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_right_btn2:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the photo-source popup, the photo grid and the voice list; the popup's outer area and
     * cancel button only dismiss it, while the other two buttons start the camera or the picker.
     */
    public void Init() {
        pop = new PopupWindow(activity);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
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
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the app-wide picker limit before launching the picker, whose result comes
                // back with request code 0.
                FisApp.topPicNum = 4;
                Intent getImage = new Intent(
                        activity,
                        SelectPhotoActivity.class);
                startActivityForResult(getImage, 0);
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        mGridView = (ImgGridView) findViewById(R.id.return_gridView);
        // Clears the app's full flag; onActivityResult sets it again once three photos are held.
        FisApp.getAppInstance().setMax(false);
        // Relative directory passed to PictureUtil.createImageFile for each camera capture.
        localTempImgDir = "/Photo";
        picadapter = new PicGridAdapte(activity, pathList);
        mGridView.setAdapter(picadapter);
        mGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> adapter,
                            View view, int position, long arg3) {
                        // Only the slot just past the last photo acts as an add button, and only
                        // while fewer than three are held: with two photos, tapping position 2
                        // opens the popup while 0 or 1 does nothing; with three, no tap opens it.
                        if (pathList.size() == 0
                                || (pathList.size() < 3 && position == pathList
                                .size())) {
                            ll_popup.startAnimation(AnimationUtils
                                    .loadAnimation(activity,
                                            R.anim.activity_translate_in));
                            pop.showAtLocation(parentView, Gravity.BOTTOM, 0,
                                    0);
                            // Frees cached images before the camera or picker is opened.
                            ImageLoader.getInstance()
                                    .clearMemoryCache();
                            System.gc();
                        }
                    }
                });
        list = (ListView) findViewById(R.id.lv_voice);
        adapter = new RecorderButtonAdapter(activity, pathmovList, list, findViewById(R.id.btn_record),findViewById(R.id.record_line),viewanim);
        list.setAdapter(adapter);
        button = (RecordButton) findViewById(R.id.btn_record);
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(activity,mAudioRecorder);
        // Each finished recording is appended with its length in seconds and the list is resized
        // to fit its rows; at three recordings the record button is hidden so no more can be made.
        button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                Recorder recorder = new Recorder();
                recorder.setFilePathString(filePath);
                recorder.setTime(seconds);
                pathmovList.add(recorder);
                adapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(list);
                if(pathmovList.size()>=3){
                    button.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Returns s as given, or an empty string when s is null. Unlike the inherited getString(int),
     * it takes text rather than a resource id; the failure toast passes server text through it.
     */
    public String getString(String s) {
        String path = null;
        if (s == null)
            path = "";
        else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
            path = s;
        }
        return path;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Creates an empty file under localTempImgDir and asks the camera to write into it,
     * remembering the path for onActivityResult. If no app can take the capture, a toast is shown
     * and pathList is unchanged. The count recorded afterwards excludes the pending photo.
     */
    public void photo() {
        try {
            // The file name suffix is the wall-clock time in milliseconds.
            localTempImgFileName = "upload_img_"
                    + System.currentTimeMillis();
            File f = PictureUtil.createImageFile(localTempImgDir,
                    localTempImgFileName);
            mCurrentPhotoPath = f.getAbsolutePath();

            // Mirrored so onSaveInstanceState can keep the pending path if the activity is
            // destroyed while the camera is open.
            photoPath = mCurrentPhotoPath;
            FileUtils2.startActionCapture(activity, f, TAKE_PICTURE);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, getString(R.string.not_found_memory_dir),
                    Toast.LENGTH_LONG).show();
        }

        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the picker: every path it returns under photo_bundle is appended. If
        // it returns no data, the exception from reading the extras is caught and the list stays
        // as it was.
        if (requestCode == 0) {
            try {
                pathList.addAll(data.getExtras().getStringArrayList(
                        "photo_bundle"));
                for (String str : pathList) {
                    Log.e("文件路径----->", str);
                }
                picadapter.myNotifyDataSetChanged(pathList);

            } catch (Exception e) {

            }
        } else if (requestCode == TAKE_PICTURE) {
            // Any camera result ends the pending capture, so the saved path is cleared whether or
            // not a photo was taken.
            photoPath = null;
            // Successfully captured the image
            if (resultCode == RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    if (mCurrentPhotoPath != null) {
                        pathList.add(mCurrentPhotoPath);
                        Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
                        // Reaching three photos sets the app-wide full flag.
                        if (pathList.size() >= 3) {
                            FisApp.getAppInstance().setMax(true);
                        }
                        for (String str : pathList) {
                            Log.e("文件路径----->", str);
                        }
                        picadapter.myNotifyDataSetChanged(pathList);
                    }
                } catch (Exception e) {

                }
            }
        }
        // Runs for every result so the app's photo count matches pathList.
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    /**
     * Called on the main thread when SUBMIT arrives; the request gets its own thread because it
     * waits for the server.
     */
    private void submitReport() {
        new Thread(new submitFault()).start();
    }

    /**
     * Replaces each photo path with the path PictureUtil.compressImage returns for the matching
     * adapter bitmap, keeping the original when an empty path comes back. It needs bitmapList to
     * hold at least as many entries as pathList, in the same order, and it runs on a worker
     * thread.
     */
    private void changePicDegree() {
        List<Bitmap> bitmapList = picadapter.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            String imagePath = PictureUtil.compressImage(bitmap);
            if (!TextUtils.isEmpty(imagePath)) {
                pathList.set(i, imagePath);
                Log.e("imagePath:", imagePath);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops cached images whenever the screen stops being visible.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    private final static int UPLOAD_SUCCESSE = 16;
    private final static int UPLOAD_FAILE = 17;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses MediaManager playback when the screen is destroyed.
        MediaManager.pause();
    }

    /**
     * Drives the submit chain on the main thread; dispatchMessage is overridden, runs the default
     * dispatch first, then switches on the code.
     */
    Handler uploadHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case SHOW_DIALOG_FLAG:
                    showRunDialog();
                    break;
                case START_UPLOAD_IMG:
                    // File upload leaves the main thread; the result lists are emptied first so a
                    // repeated submit does not carry over file names from an earlier attempt.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            imglist.clear();
                            voicelist.clear();
                            upload();
                        }
                    }).start();
                    break;
                case UPLOAD_SUCCESSE:
                    ToastHelper.showTaost(activity, getString(R.string.upload_success_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A successful report closes the screen.
                    finish();
                    break;
                case UPLOAD_FAILE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // With no text attached, the generic failure string is shown; otherwise the
                    // attached text is shown as it came.
                    ToastHelper.showTaost(activity, msg.obj == null ? getString(R.string.upload_faile_text) : getString("" + msg.obj.toString()));

                    break;

            }
        }
    };
    private static final int FAST_CLICK_SEND_MESSAGE = 0;
    private Map<String, String> par;
    private final static int START_UPLOAD_IMG = 8;
    private final static int SHOW_DIALOG_FLAG = 9;

    //上传文件
    private void upload() {
        // Rebuilt on each run with the photos first and then the recordings, each in list order;
        // UploadService reports its result to mHandler2.
        files.clear();
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            File file = new File(path);
            this.files.add(file);
        }
        for (int i = 0; i < pathmovList.size(); i++) {
            String path = pathmovList.get(i).getFilePathString();
            File file = new File(path);
            this.files.add(file);
        }

        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, activity);
    }

    /**
     * File names returned by the upload, split by extension; submitFault turns each non-empty one
     * into an attachment.
     */
    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();
    private ArrayList<File> files = new ArrayList<File>();

    private List<UploadResp> filelist = new ArrayList<UploadResp>();

    /**
     * On UPLOAD_FINISH every returned file name is stored, extension amr as voice and any other as
     * an image, and then SUBMIT starts the report request; other codes get only the default
     * handling.
     */
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 文件上传成功
                case UploadService.UPLOAD_FINISH:
                    filelist = (List<UploadResp>) msg.obj;
                    for (int i = 0; i < filelist.size(); i++) {
                        UploadResp f = (UploadResp) filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(f.getNewFileName());
                        // The comparison is exact and case-sensitive, so an extension reported as
                        // AMR is filed with the images.
                        if("amr".equals(f.getFileExt())){
                            voicelist.add(imgItem);
                        }else{
                            imglist.add(imgItem);
                        }
                    }
                    handler.sendEmptyMessage(SUBMIT);
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Builds the report and posts it to the shop-zone exception path, turning each outcome into an
     * UPLOAD_SUCCESSE or UPLOAD_FAILE message; any exception while building or sending ends as a
     * failure message with no text, and the error is written to FileLog.
     */
    class submitFault implements Runnable {

        @Override
        public void run() {
            try {
                ShopZoneUploadExceptionParam param = new ShopZoneUploadExceptionParam();
                List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
                // Entries with an empty file name are skipped; images go in as attachment type 2
                // and recordings as type 3, both at fault node 01, with the file name used as both
                // link and name.
                for (int i = 0; i < imglist.size(); i++) {
                    ImageItem img = imglist.get(i);
                    if(!TextUtils.isEmpty(img.getImageId())){
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("2");
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }
                for (int i = 0; i < voicelist.size(); i++) {
                    ImageItem img = voicelist.get(i);
                    if(!TextUtils.isEmpty(img.getImageId())){
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("3");
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }

                param.setAttachmentlist(attachmentlist);
                // Reporter and partition come from SharedConfiger; the project name and uuid are
                // read from the depart keys, the same value initView shows as the department.
                param.setFpartition_uuid(SharedConfiger.getString(activity, "fpartition_uuid"));
                param.setFstatus("01");
                param.setFperson_name(SharedConfiger.getString(activity, "user_name"));
                param.setFperson_uuid(SharedConfiger.getString(activity, "user_uuid"));
                param.setFcreate_type("02");
                param.setFmfault_desc(str_fault);
                param.setFproject_name(SharedConfiger.getString(activity, "depart_name"));
                param.setFproject_uuid(SharedConfiger.getString(activity, "depart_uuid"));
                // Blocks until the server answers, which is why this runs on its own thread.
                Resp<RespondParam> rdata = fisApp.qxtExchange.uploadException(TransConf.TRANS_SHOPZONE_UPLOAD_EXCEPTION.path, param, 1);
                // getState tells whether the exchange itself succeeded; only then is the body
                // read, and the report counts as accepted only when issuccess is "1".
                if (rdata.getState()) {
                    RespondParam response = rdata.getData();
                    if ("1".equals(response.getIssuccess())) {
                        uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
                    } else {
                        // A rejected report with an empty key sends the failure code with no text.
                        // When a key is present, it is passed in msg.obj as the text to show.
                        if (!TextUtils.isEmpty(response.getKey())) {
                            Message msg = new Message();
                            msg.what = UPLOAD_FAILE;
                            msg.obj = response.getKey();
                            uploadHandler.sendMessage(msg);
                            Log.e("返回数据：", response.getKey());
                        } else {
                            uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                        }
                    }
                    Log.e("正常返回--", response.toString());
                } else {
                    // On a failed exchange both branches send the same fixed text; the error
                    // message, when present, is only logged.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = UPLOAD_FAILE;
                        msg.obj = "网络异常！";
                        uploadHandler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    } else {
                        uploadHandler.sendMessage(uploadHandler.obtainMessage(UPLOAD_FAILE, "网络异常！"));
                    }
                }
                finish();
            } catch (Exception e) {
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                FileLog.flog("!---" + "getListDataAsy" + "----:" + e.getMessage());
            }

        }

    }
}
