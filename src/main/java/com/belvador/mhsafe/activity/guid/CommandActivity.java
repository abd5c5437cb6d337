/*
 * Drives the emergency-plan screen for one fire event. Worker threads fetch the user's plan, the
 * fire details, the plan's attachment images and the personnel confirmation list, then post the
 * results to Handlers on the main thread, which fill the views. The first record returned by
 * getAuthority decides which of three sections is visible, and whether attachments load or a
 * five-second confirmation poll starts. A second flow raises an alarm: showNotifyDialog lets the
 * user take one photo, and then compression, upload through UploadService, submission by
 * submitFault and a direct call to 119 run in that order, each step started by a message from the
 * one before. mData, personnelData, pathList, bitmapList, imglist and keepPolling are shared
 * between those threads and the main thread, while a receiver and the lifecycle methods stop the
 * voice service and the polling loop.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.AuthorityParam;
import com.belvador.mhsafe.paramatable.AuthorityResp;
import com.belvador.mhsafe.paramatable.EmergencyRec;
import com.belvador.mhsafe.paramatable.FireCallParam;
import com.belvador.mhsafe.paramatable.FireMessageParam;
import com.belvador.mhsafe.paramatable.FireWhereParam;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.QueryPersonnelNotarizeResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.util.APIManager;
import ssp.slowlyfly.imageupload.util.PictureUtil;

/**
 * @title：应急处理方案
 */
public class CommandActivity extends BaseActivity implements OnClickListener {
    /**
     * Alias of this activity, used as the Context inside anonymous listeners and worker threads,
     * where a bare this would mean the inner object.
     */
    public Activity _this;
    private LinearLayout ll_001;
    private LinearLayout ll_002;
    private LinearLayout ll_003;
    private LinearLayout photoLayout;
    private TextView tv_002;
    private final String TITLENAME = "应急处理方案";
    private ScrollView scrollview;
    /**
     * Authority records from getAuthority. Every reader uses only element 0, and records are
     * appended without clearing, so the first record returned drives the screen.
     */
    private List<AuthorityResp> mData = new ArrayList<AuthorityResp>();
    /**
     * Latest personnel confirmation rows. They are replaced only when a query returns at least one
     * row, and the same list object is handed to CommandAdapter.
     */
    private List<QueryPersonnelNotarizeResp> personnelData = new ArrayList<QueryPersonnelNotarizeResp>();
    private ListView list_view;
    private CommandAdapter mAdapter;
    private TextView tv_fire_detail;//火情详情
    private RelativeLayout rl_fire_detail;
    /** 请求相机 */
    private static final int REQUEST_CAMERA = 1;
    private Button bt2;
    private ImageView img;
    /**
     * Paths of the photos sent with the alarm. changePicDegree may swap an entry for its
     * compressed copy, and upload turns each entry into a File.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * Decoded previews aligned by index with pathList. Only slot 0 is ever filled, and
     * changePicDegree skips any path that has no matching bitmap.
     */
    public List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * Target file of the latest camera request, kept so that a recreated activity can append it to
     * the restored pathList.
     */
    private String photoPath;
    private String localTempImgDir;
    private String localTempImgFileName;
    /**
     * Same file as photoPath. onActivityResult adds it to pathList when the camera returns
     * RESULT_OK.
     */
    private String mCurrentPhotoPath;
    /**
     * Passed unchanged to UploadService.uploadFileToServer together with the photo files.
     */
    private Map<String, String> par;
    /**
     * Loop condition of mRunnable and gate for REFRESH_VIEW. It is written on the main thread by
     * the lifecycle methods and read by the polling thread.
     */
    public boolean keepPolling = true;
    private NoScrollGridView noscrollview;
    private TextView tv_fire_infor;
    private TextView tv_fire_fdescription;
    /**
     * First fire-detail record from getFireMessage. It is written on a worker thread and read in
     * the MESSAGE_SURE case.
     */
    private FireMessageParam fmessage;
    private ReceiveBroadCast receiveBroadCast;
    private String fire_uuid;
    /**
     * Codes for handler. FAILED_FLAG and MESSAGE_SURE share the values 17 and 19 with
     * SHOW_IMAG_FLAG and SHOW_PERSONNEL_FLAG, but the two sets never meet because each set is sent
     * only to its own Handler.
     */
    private final int SUCCESS_FLAG = 1;// 获取数据成功标识
    private final int REFRESH_VIEW = 2;// 刷新界面
    private final int FAILED_FLAG = 17;// 获取数据失败标识
    private RelativeLayout rl_005;
    private ImageView call_phone;
    private ImageView close_music;
    private final int MESSAGE_SURE = 19;

    private final static int FAST_CLICK_SEND_MESSAGE = 0;//消息快速点击
    private FisApp fisApp;
    private TextView tv_007_num;
    private TextView tv_008_num;

    /**
     * Built on the main thread with the default constructor, so these cases run on the main
     * looper. It receives the results of getAuthority and getFireMessage and the ticks of the
     * polling loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_FLAG:
                    // 火情描述
                    if (!TextUtils.isEmpty(mData.get(0).getFemergency_duty())) {
                        tv_fire_fdescription.setText(Html.fromHtml(mData.get(0).getFemergency_duty().toString()));
                    }

                    // The type code of the first record picks one section: each branch hides the
                    // other two LinearLayouts, and only the matching branch starts follow-up work.
                    // A type matching none of the three leaves all three sections as the layout
                    // set them.
                    if (!TextUtils.isEmpty(mData.get(0).getFemergency_type())) {
                        if (mData.get(0).getFemergency_type().equals("G6209")) {
                            tv_002.setText(mData.get(0).getFemergency_name());
                            ll_001.setVisibility(View.GONE);
                            ll_003.setVisibility(View.GONE);
                            ll_002.setVisibility(View.VISIBLE);
                        }
                        if (mData.get(0).getFemergency_type().equals("G6202")) {
                            ll_002.setVisibility(View.GONE);
                            ll_003.setVisibility(View.GONE);
                            ll_001.setVisibility(View.VISIBLE);
                            tv_002.setText(mData.get(0).getFemergency_name());
                            // Only this section loads attachment images, which arrive later
                            // through hand as SHOW_IMAG_FLAG.
                            setPhoto();
                        }
                        if (mData.get(0).getFemergency_type().equals("G6201")) {
                            tv_002.setText(mData.get(0).getFemergency_name());
                            ll_001.setVisibility(View.GONE);
                            ll_002.setVisibility(View.GONE);
                            ll_003.setVisibility(View.VISIBLE);
                            // Starts the five-second polling loop and runs one query at once, so
                            // the list fills without waiting for the first tick.
                            new Thread(mRunnable).start();
                            queryPersonnelNotarize();
                        }
                    }
                    break;
                case FAILED_FLAG:
                    FileLog.flog("应急处理页面-----获取火情详情getFireMessage出错");
                    break;
                case REFRESH_VIEW:
                    // A tick queued before onPause can still arrive. Checking keepPolling here
                    // drops it instead of starting another query.
                    if (keepPolling) {
                        queryPersonnelNotarize();
                    }
                    break;
                /**
                 * 显示火灾信息详情
                 */
                case MESSAGE_SURE:
                    // Visibility depends on message_space, while the text shown is fire_content. A
                    // null first record hides the row.
                    if (fmessage == null || TextUtils.isEmpty(fmessage.getMessage_space())) {
                        rl_fire_detail.setVisibility(View.GONE);
                    } else {
                        rl_fire_detail.setVisibility(View.VISIBLE);
                        tv_fire_detail.setText(fmessage.getFire_content());
                    }

                    break;
            }
        }
    };
    /**
     * 每5秒刷新一次人员确认列表
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread rather than on the handler, so the sleep does not block the
            // UI. It posts REFRESH_VIEW every 5000 ms and ends the first time it wakes with
            // keepPolling false, which can be up to five seconds after the flag changes.
            while (keepPolling) {
                try {
                    // Interrupts are ignored, so only keepPolling ends the loop.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
                handler.sendEmptyMessage(REFRESH_VIEW);
            }
        }
    };
    /**
     * Codes for hand: personnel confirmation, attachments, list refresh, and each stage of the
     * alarm upload chain.
     */
    private final int SHOW_IMAG_FLAG = 17;
    private final int SHOW_PERSONNEL_FLAG = 19;
    private final int SHOW_SUC_FLAG = 20;
    private final int UPLOAD_SUCCESSE = 16;
    private final int UPLOAD_FAILE = 21;
    private final int SHOW_DIALOG_FLAG = 22;
    private final int START_UPLOAD_IMG = 23;
    private final int SUBMIT = 24;

    /**
     * Main-thread handler for worker results and for the alarm chain: SHOW_DIALOG_FLAG,
     * START_UPLOAD_IMG, SUBMIT, then UPLOAD_SUCCESSE or UPLOAD_FAILE.
     */
    Handler hand = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                /**
                 * 人员确认成功
                 */
                case SHOW_SUC_FLAG:
                    showNotifyDialog("确认成功");
                    //关闭语音服务
                    stopService(new Intent(_this, MediaPlayerBaiduService.class));
                    // Disabling the button keeps the same confirmation from being posted twice for
                    // this event.
                    bt2.setEnabled(false);
                    break;
                /**
                 * 显示附件图片
                 */
                case SHOW_IMAG_FLAG:
                    // setPhoto sends only a non-empty array here.
                    String[] urls = (String[]) msg.obj;
                    setAttachment(urls);
                    break;
                /**
                 * 更新人员确认列表
                 */
                case SHOW_PERSONNEL_FLAG:
                    if (personnelData.size() > 0) {
                        setAdapter();
                    }
                    break;
                /**
                 * 显示压缩提示框
                 */
                case SHOW_DIALOG_FLAG:
                    showRunDialog();
                    break;
                case START_UPLOAD_IMG:
                    // The upload runs off the main thread. imglist is cleared first so that ids
                    // from an earlier attempt are not submitted again.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            imglist.clear();
                            upload();
                        }
                    }).start();
                    break;
                case SUBMIT:
                    submitReport();
                    break;
                case UPLOAD_SUCCESSE:
                    // Closes dialog, if one is showing, before the call starts.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // 呼叫119
                    Intent intent = new Intent();
                    // ACTION_CALL places the call directly instead of only opening the dialer,
                    // which the platform allows only when the phone-call permission is granted.
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:119"));
                    startActivity(intent);
                    break;
                case UPLOAD_FAILE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
                    break;
                default:
                    break;
            }
        }

        ;

    };
    /**
     * Ids of the uploaded images in the order the service returned them. submitFault sends only
     * the first.
     */
    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    /**
     * Reused File list, rebuilt from pathList by each call to upload.
     */
    private ArrayList<File> files = new ArrayList<File>();
    private List<UploadResp> filelist = new ArrayList<UploadResp>();
    /**
     * Receives the UploadService result on the main thread and turns it into the SUBMIT step.
     */
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // UploadService reports through UPLOAD_FINISH with the list of stored files. Files with
                // the extension "amr" are kept out of imglist, so only images can become the alarm
                // attachment. Submission starts only after this list is built.
                case UploadService.UPLOAD_FINISH:
                    // The cast relies on UploadService putting a List of UploadResp in obj.
                    filelist = (List<UploadResp>) msg.obj;
                    for (int i = 0; i < filelist.size(); i++) {
                        UploadResp file = filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(file.getNewFileName());
                        if (!"amr".equals(file.getFileExt()))
                            imglist.add(imgItem);
                    }
                    hand.sendEmptyMessage(SUBMIT);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.command_activity_layout);
        _this = this;
        fisApp = (FisApp) getApplicationContext();
        /**
         * 恢复拍照路径
         */
        if (savedInstanceState != null) {
            // On recreation, restores the photo list, appends the path of the pending camera shot,
            // and republishes the count. For example, two saved paths plus a pending one give
            // setPhotoNum(3). A missing list appends nothing and leaves the count unchanged.
            pathList = savedInstanceState.getStringArrayList("pathList");
            photoPath = savedInstanceState.getString("photoPath");
            if (pathList != null) {
                if (!TextUtils.isEmpty(photoPath)) {
                    pathList.add(photoPath);
                }

                FisApp.getAppInstance().setPhotoNum(pathList.size());
            }

        }
        // The intent extra wins. The stored fire_uuid is the fallback when the extra is absent or
        // empty.
        fire_uuid = getIntent().getStringExtra("fire_uuid");
        if (TextUtils.isEmpty(fire_uuid) && !TextUtils.isEmpty(SharedConfiger.getString(_this, "fire_uuid"))) {
            fire_uuid = SharedConfiger.getString(_this, "fire_uuid");
        }

        //注册监听Home键的广播接收器
        receiveBroadCast = new ReceiveBroadCast();
        // The receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        // CLOSE_SYSTEM_DIALOGS is broadcast when the Home key is pressed, among other cases, so
        // ReceiveBroadCast filters on the reason extra.
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(receiveBroadCast, filter);

        //启动语音服务
        Intent intent = new Intent(_this, MediaPlayerBaiduService.class);
        // The voice service keeps running until a confirmation succeeds, call_phone or close_music
        // is tapped, Home is pressed, or the activity is destroyed.
        startService(intent);
        // Views must be bound before the worker threads below post results that touch them.
        InitView();
        getAuthority();
        //用来获取火情详情信息
        getFireMessage();
        readMessage(fire_uuid, "03");
    }


    /**
     * Binds views and listeners. The three section layouts keep their layout visibility until
     * SUCCESS_FLAG arrives.
     */
    private void InitView() {
        TextView tv = (TextView) findViewById(R.id.title_str_tv);
        tv.setText(TITLENAME);
        tv_fire_infor = (TextView) findViewById(R.id.tv_fire_infor);
        tv_fire_fdescription = (TextView) findViewById(R.id.tv_fire_fdescription);
        tv_fire_infor.setText("" + SharedConfiger.getString(_this, "fire_message"));
        findViewById(R.id.back_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        // bt1 opens the personnel screen, while bt2 posts the current user's confirmation.
        Button bt1 = (Button) findViewById(R.id.bt1);
        bt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(_this, FirePersonnelActivity.class);
                startActivity(intent);
            }
        });
        ll_001 = (LinearLayout) findViewById(R.id.ll_001);
        ll_002 = (LinearLayout) findViewById(R.id.ll_002);
        ll_003 = (LinearLayout) findViewById(R.id.ll_003);
        tv_002 = (TextView) findViewById(R.id.tv_002);

        rl_fire_detail = (RelativeLayout) findViewById(R.id.rl_fire_detail);
        tv_fire_detail = (TextView) findViewById(R.id.tv_fire_detail);

        bt2 = (Button) findViewById(R.id.bt2);
        bt2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                uploadPersonnelNotarize();

            }
        });
        call_phone = (ImageView) findViewById(R.id.call_phone);
        close_music = (ImageView) findViewById(R.id.close_music);
        // Opening the alarm dialog also silences the voice service.
        call_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotifyDialog();
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
            }
        });
        close_music.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
            }
        });
        list_view = (ListView) findViewById(R.id.list_view);
        // Each row opens the confirmation detail for that row's femergency_uuid. The position
        // indexes personnelData, the list CommandAdapter shows.
        list_view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent = new Intent();
                intent.setClass(_this, PersonnelNotarizeActivity.class);
                intent.putExtra("femergency_uuid", personnelData.get(arg2).getFemergency_uuid());
                intent.putExtra("fire_uuid", SharedConfiger.getString(_this, "fire_uuid"));
                startActivity(intent);
            }
        });
    }

    /**
     * @Description: 获取应急预案权限
     */
    protected void getAuthority() {
        // Queries the plan for the stored person_uuid on a worker thread and appends every
        // returned record to mData before notifying handler, so the handler sees the full list. An
        // empty or failed result sends nothing, and exceptions are only written to the file log.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AuthorityParam lParam = new AuthorityParam();
                    lParam.setFsocperson_uuid(SharedConfiger.getString(_this, "person_uuid"));
                    Resp<AuthorityResp[]> data = fisApp.qxtExchange.getAuthority(TransConf.TRANS_GET_AUTHORITY_STANDARD.path, lParam, 1);
                    if (data.getState()) {
                        AuthorityResp[] ResultList = data.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                mData.add(ResultList[i]);
                            }
                            Message msg = new Message();
                            msg.what = SUCCESS_FLAG;
                            msg.obj = data.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("获取在线数据--------->", ResultList.toString());
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * @Description: 提交人员确认
     */
    public void uploadPersonnelNotarize() {
        // Builds the confirmation from the first plan record plus the stored user, event and
        // project values. If getAuthority has not filled mData yet, get(0) throws and the
        // exception is only logged, so the tap has no visible effect. Only a successful response
        // posts SHOW_SUC_FLAG.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EmergencyRec param = new EmergencyRec();
                    param.setFemergency_name(mData.get(0).getFemergency_name());
                    param.setFemergency_uuid(mData.get(0).getFemergency_uuid());
                    param.setFperson_name(SharedConfiger.getString(_this, "user_name"));
                    param.setFexc_uuid(SharedConfiger.getString(_this, "fire_uuid"));
                    param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                    Resp<RespondParam> rdata = fisApp.qxtExchange.uploadException(TransConf.TRANS_UPLOAD_PERSONNEL_NOTARIZE.path, param, 1);
                    if (rdata.getState()) {
                        RespondParam Resul = rdata.getData();
                        Message msg = new Message();
                        msg.what = SHOW_SUC_FLAG;
                        hand.sendMessage(msg);
                        Log.e("正常返回--", Resul.toString());
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 设置人员确认列表的adapter
     */
    public void setAdapter() {
        // The first call attaches a new CommandAdapter over personnelData. Later calls hand the
        // same list back and ask for a redraw.
        if (mAdapter != null) {
            mAdapter.setmList(personnelData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new CommandAdapter(personnelData, _this);
            list_view.setAdapter(mAdapter);
        }
    }

    /**
     * Shows the attachment grid only for a non-empty array. Tapping a cell opens the pager at that
     * index; for example, the third image opens with image_index 2.
     */
    public void setAttachment(final String[] urls) {
        noscrollview = (NoScrollGridView) findViewById(R.id.gridView);
        photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
        if (urls.length > 0) {
            photoLayout.setVisibility(View.VISIBLE);
            noscrollview.setVisibility(View.VISIBLE);
            noscrollview.setHorizontalSpacing(30);
            noscrollview.setAdapter(new MyGridAdapter(urls, this));
            noscrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageBrower(position, urls);
                }
            });
        }

    }

    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(_this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 获取应急预案的附件图片
     *
     */
    private void setPhoto() {
        // Fetches the attachments of the first plan record and prefixes each attachment name with
        // ImgUrlHead, so three attachments give three URLs in server order. Nothing is posted when
        // the list is empty or the call fails.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ImageParam param = new ImageParam();
                    param.setFemergency_uuid(mData.get(0).getFemergency_uuid());
                    Resp<AttachmentParam[]> rdata = fisApp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_EMERGENCY_ATTACH.path, param, 1);
                    if (rdata.getState()) {
                        AttachmentParam[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            String[] urls = new String[ResultList.length];
                            for (int i = 0; i < ResultList.length; i++) {

                                urls[i] = ImgUrlHead + ResultList[i].getFattach_name();
                            }
                            Message msg = new Message();
                            msg.obj = urls;
                            msg.what = SHOW_IMAG_FLAG;
                            hand.sendMessage(msg);
                        }
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage());
                }
            }
        }).start();
    }


    public void queryPersonnelNotarize() {
        // Fetches confirmations for the stored project and event. Rows replace personnelData only
        // when at least one arrives, so an empty reply keeps the previous rows on screen.
        // SHOW_PERSONNEL_FLAG is posted on every successful reply, and its case skips an empty
        // list. A null data array throws and is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EmergencyRec param = new EmergencyRec();
                    param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                    param.setFexc_uuid(SharedConfiger.getString(_this, "fire_uuid"));
                    Resp<QueryPersonnelNotarizeResp[]> rdata = fisApp.qxtExchange.queryPersonnelNotarize(TransConf.TRANS_QUERY_PERSONNEL_NOTARIZE.path, param, 1);
                    if (rdata.getState()) {
                        QueryPersonnelNotarizeResp[] Resul = rdata.getData();
                        if (Resul.length > 0) {
                            personnelData.clear();
                            for (int i = 0; i < Resul.length; i++) {
                                personnelData.add(Resul[i]);
                            }
                        }
                        Message msg = new Message();
                        msg.what = SHOW_PERSONNEL_FLAG;
                        hand.sendMessage(msg);
                        Log.e("正常返回--", Resul.toString());
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public void onClick(View arg0) {
        // Routes clicks by view id: the rl ids open PersonnelNotarizeActivity with a group name
        // extra, and bt1 posts a confirmation.
        Intent intent = new Intent();
        intent.setClass(_this, PersonnelNotarizeActivity.class);
        switch (arg0.getId()) {

            case R.id.rl_001:
                intent.putExtra("femergency_name", "指挥组");
                startActivity(intent);
                break;
            case R.id.rl_002:
                intent.putExtra("femergency_name", "疏散组");
                startActivity(intent);
                break;
            case R.id.rl_003:
                intent.putExtra("femergency_name", "指挥组");
                startActivity(intent);
                break;
            case R.id.rl_004:
                intent.putExtra("femergency_name", "指挥组");
                startActivity(intent);
                break;
            case R.id.rl_005:
                intent.putExtra("femergency_name", "指挥组");
                startActivity(intent);
                break;
            case R.id.bt1:
                uploadPersonnelNotarize();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 0 expects a string list under photo_bundle in the result extras and appends
        // it. A null result intent or a missing list throws, and the exception is silently
        // ignored.
        if (requestCode == 0) {
            try {
                pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
                for (String str : pathList) {
                    Log.e("文件路径----->", str);
                }

                // The first path is shown in img and, once decoded, its bitmap is stored in slot 0
                // of bitmapList.
                APIManager.loadLocationPic(pathList.get(0), img);
                APIManager.loadLocationPic(pathList.get(0), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        // A null placeholder is added first because set(0) needs the slot to
                        // exist.
                        if (bitmapList.size() == 0) {
                            bitmapList.add(null);
                        }
                        bitmapList.set(0, arg2);
                    }
                });
            } catch (Exception e) {
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // The photo was written to mCurrentPhotoPath, which was chosen before the camera was
            // started.
            if (resultCode == Activity.RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    // onCreate does not restore mCurrentPhotoPath, so after recreation this branch
                    // adds nothing and the path comes back through photoPath instead.
                    if (mCurrentPhotoPath != null) {
                        pathList.add(mCurrentPhotoPath);
                        Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
                        // The list always holds at least the new path here, so setMax(true) runs
                        // for every accepted shot.
                        if (pathList.size() >= 1) {
                            FisApp.getAppInstance().setMax(true);
                        }
                        for (String str : pathList) {
                            Log.e("文件路径----->", str);
                        }
                        // The first path is previewed, not the newest one; in the single-photo
                        // flow these are the same.
                        APIManager.loadLocationPic(pathList.get(0), img);
                        APIManager.loadLocationPic(pathList.get(0), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                if (bitmapList.size() == 0) {
                                    bitmapList.add(null);
                                }
                                bitmapList.set(0, arg2);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }
        // Runs for every result, cancelled ones included, so the app-wide photo count matches
        // pathList. For example, one accepted shot gives 1.
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    /**
     * Opens the alarm confirmation dialog. pathList is emptied first, so each alarm starts with no
     * photos and only a photo taken from this dialog is uploaded.
     */
    public void showNotifyDialog() {
        pathList.clear();
        // Any earlier dialog is closed so that only one is on screen.
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        alertDialog2 = builder.create();
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.show();
        // The content view is set after show(), on the dialog's window, which replaces the default
        // AlertDialog content with the custom layout.
        Window window = alertDialog2.getWindow();
        window.setContentView(R.layout.notify_three_dialog);
        // img is a field so that onActivityResult can show the taken photo in this dialog's
        // preview.
        img = (ImageView) window.findViewById(R.id.item_popupwindows_camera);
        img.setImageResource(R.drawable.return_photo);
        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText(SharedConfiger.getString(_this, "fire_message") + "\n" + "点击确认将向消防机关推送火警信息，并自动拨打119报警，您确定要报警吗？");
	    // Directory passed to PictureUtil.createImageFile for each camera shot.
	    localTempImgDir="/Photo";
        //取消
        cancel_notify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null && alertDialog2.isShowing()) {
                    alertDialog2.dismiss();
                }
            }
        });
        // 确定
        sure_notify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compression runs off the main thread. The two messages around it make the
                // progress dialog appear first and start the upload only after every path has been
                // handled.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        hand.sendEmptyMessage(SHOW_DIALOG_FLAG);
                        // 压缩图片
                        changePicDegree();
                        hand.sendEmptyMessage(START_UPLOAD_IMG);

                    }
                }).start();

                // The confirmation dialog closes at once while the worker carries on.
                if (alertDialog2 != null && alertDialog2.isShowing()) {
                    alertDialog2.dismiss();
                }
            }
        });

        // 添加照片
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Fresh lists mean a new shot replaces any earlier one instead of adding to
                    // it, which keeps pathList and bitmapList index-aligned at a single photo.
                    pathList = new ArrayList<String>();
                    bitmapList = new ArrayList<Bitmap>();
                    // A time-based name gives each shot its own file.
                    localTempImgFileName = "upload_img_" + System.currentTimeMillis();
                    File f = PictureUtil.createImageFile(localTempImgDir, localTempImgFileName);
                    // The target is recorded before the camera starts because, when EXTRA_OUTPUT
                    // is used, the result intent may not carry the path.
                    mCurrentPhotoPath = f.getAbsolutePath();
                    photoPath = mCurrentPhotoPath;
                    Uri tempUri = Uri.fromFile(f);
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    getImageByCamera.putExtra("orientation", 0);
                    // The result comes back to onActivityResult with REQUEST_CAMERA.
                    startActivityForResult(getImageByCamera, REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(_this, getString(R.string.not_found_memory_dir), Toast.LENGTH_LONG).show();
                }
                // pathList is the new empty list at this point, so the count is reset to 0 until
                // the shot returns.
                FisApp.getAppInstance().setPhotoNum(pathList.size());
            }
        });

    }

    /**
     * 压缩图片
     */
    private void changePicDegree() {
        // Walks pathList by index and replaces each path that has a decoded bitmap with the path
        // of its compressed copy. A path whose bitmap has not loaded, or whose compression returns
        // an empty path, is uploaded as taken. For example, pathList [a] with bitmapList [bmp]
        // becomes the compressed path of bmp.
        List<Bitmap> bitmapList = this.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            if (i >= bitmapList.size()) {
                continue;
            }
            Bitmap b = bitmapList.get(i);
            String imagePath = PictureUtil.compressImage(b);
            if (!TextUtils.isEmpty(imagePath)) {
                pathList.set(i, imagePath);
                Log.e("imagePath:", imagePath);
            }
        }
    }

    /**
     * 提交报警信息
     */
    private void submitReport() {
        // Submission runs on its own thread because it makes a network call.
        new Thread(new submitFault()).start();

    }

    /**
     * 查询火情详情
     */
    public void getFireMessage() {

        // Loads details for fire_uuid and keeps only the first record. An empty array throws, so
        // it, a failed state and any other exception all post FAILED_FLAG, which only writes to
        // the file log.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    FireWhereParam param = new FireWhereParam();
                    param.setFire_uuid(fire_uuid);
                    Resp<FireMessageParam[]> data = fisApp.qxtExchange.FireMessage(TransConf.TRANS_GET_FIRE_MESSAGE.path, param, 1);
                    if (data.getState()) {
                        fmessage = data.getData()[0];
                        handler.sendEmptyMessage(MESSAGE_SURE);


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

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the polling loop within one sleep period and turns any REFRESH_VIEW ticks already
        // queued into no-ops.
        keepPolling = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reopens the gate. The loop thread itself is started only from the SUCCESS_FLAG
        // case.
        keepPolling = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭语音服务
        stopService(new Intent(_this, MediaPlayerBaiduService.class));
        keepPolling = false;
        // Drops ticks already queued so that none runs after destruction.
        handler.removeMessages(REFRESH_VIEW);
        handler.removeCallbacks(mRunnable);
        if (receiveBroadCast != null) {
            try {
                // Unregister errors are ignored so they cannot interrupt destruction.
                unregisterReceiver(receiveBroadCast);
            } catch (Exception e) {
            }
        }

    }

    /**
     * 上传照片
     */
    private void upload() {
        // One File is built per path in pathList, and each File is added to `files`. UploadService
        // answers on mHandler2 with UPLOAD_FINISH.
        files.clear();
        for (int i = 0; i < pathList.size(); i++) {
            String path2 = pathList.get(i);
            File file = new File(path2);
            files.add(file);
        }
        // A new service object is created for each upload, and par is passed unchanged along with
        // the files.
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, _this);
    }

    /**
     * <li>功能描述：提交报警信息
     */
    class submitFault implements Runnable {

        /**
         * Sends the alarm for the stored fire event and project with the current user, attaching
         * only the id of the first uploaded image when there is one. A successful state posts
         * UPLOAD_SUCCESSE, which dials 119; a failed state or any exception posts UPLOAD_FAILE.
         */
        @Override
        public void run() {
            try {
                try {
                    FireCallParam param = new FireCallParam();
                    // With no uploaded image the alarm is still sent, just without attachment_id.
                    if (imglist.size() > 0) {
                        ImageItem img = imglist.get(0);
                        if (!TextUtils.isEmpty(img.getImageId())) {
                            AttachmentParam attachement = new AttachmentParam();
                            attachement.setFattach_link(img.getImageId());
                            attachement.setFattach_name(img.getImageId());
                            attachement.setFattach_type("2");
                            attachement.setFfault_node("01");
                            String date = DateUtils.getDateforint();
                            attachement.setFupload_time(date);
                            param.setAttachment_id(img.imageId);
                        }
                    }
                    // Appending an empty string turns a null stored value into the text null.
                    param.setFire_uuid(SharedConfiger.getString(_this, "fire_uuid") + "");
                    param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                    param.setFproject_name(SharedConfiger.getString(_this, "fproject_name"));
                    param.setUser_name(SharedConfiger.getString(_this, "user_name"));
                    // The call blocks this worker thread until the server answers.
                    Resp<RespondParam> rdata = fisApp.qxtExchange.getFireDepartment(TransConf.TRANS_GET_FIREDEPARTMENT.path, param, 1);
                    if (rdata.getState()) {
                        RespondParam response = rdata.getData();
                        Log.e("正常返回--", response.toString());
                        hand.sendEmptyMessage(UPLOAD_SUCCESSE);
                    } else {
                        Log.e("返回数据：", rdata.getErrorMessage());
                        hand.sendEmptyMessage(UPLOAD_FAILE);
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    hand.sendEmptyMessage(UPLOAD_FAILE);
                }
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Home键广播接收器
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        /**
         * The Home key is identified by the reason extra of the broadcast having the value
         * homekey.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other reason, or no reason at all, leaves the voice service running.
            if (intent != null && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        stopService(new Intent(_this, MediaPlayerBaiduService.class));
                    }
                }
            }
        }

    }


}
