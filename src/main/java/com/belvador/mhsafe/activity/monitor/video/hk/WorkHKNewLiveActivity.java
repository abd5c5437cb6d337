/*
 * Runs a live video check for one camera channel: it shows a live preview, grabs a still from the
 * device, uploads that still, and then submits a check record that says whether staff were at
 * their post. The preview opens after a 1.5 s delay on resume or on a tap, and closes on pause or
 * on a second tap. The SurfaceView tag ("0" means stopped, "1" means playing) and m_iPlayID track
 * that state. Submission is a chain of handler messages: SHOW_DIALOG_FLAG, then START_UPLOAD_IMG,
 * then UploadService's UPLOAD_FINISH on mHandler2, then SUBMIT on handler, then the
 * uploadException runnable, then UPLOAD_SUCCESSE or UPLOAD_FAILE.
 */
package com.belvador.mhsafe.activity.monitor.video.hk;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_JPEGPARA;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.video.UIUtil;
import com.belvador.mhsafe.activity.monitor.video.UtilAudioPlay;
import com.belvador.mhsafe.activity.monitor.video.VideoBaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SubmitVideoCheckRecordParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.util.PictureUtil;

@SuppressLint("HandlerLeak")
public class WorkHKNewLiveActivity extends VideoBaseActivity
{
    private static final String TITLENAME = "视频监控系统 ";
    /**
     * Points at this activity itself; handlers and background threads use it as the Context for
     * toasts and the upload call.
     */
    private WorkHKNewLiveActivity mContext;
    private int mMediaType = 1;
    private int mStreamType = 1;
    private boolean mIsAudioOpen = false;
    private FisApp fisApp;

    private static final int PicFormat_JPEG = 1;

    private ProgressBar mProgressBar;

    /**
     * Stays 0 unless the "channelId" intent extra is non-empty. The same value is used for both
     * the live preview and the JPEG capture, so both always target the same channel.
     */
    private int m_iStartChan = 0; // channel number
    SurfaceView mSurfaceView_min = null;
    private TextView sure_notify; // 确认安监告知
    private TextView cancel_notify; // 取消安监告知
    private ImageView video_img; // 拍照按钮
    private TextView submit; // 上报按钮
    /**
     * Stays null until a capture succeeds and the saved file decodes. changePicDegree checks this
     * field to decide whether there is anything to upload.
     */
    private Bitmap bitmap; // 生成的图片
    private SurfaceHolder holder;

    /**
     * Guards against double submission; cleared on submit and set back once the record
     * exchange has returned or the submit chain has failed.
     */
    private boolean btfirst = true;
    private boolean L_P;
    private boolean mPaused = false;

    private int m_nSeq = 0;
    private int mTimeOut = 30000;

    private Map<String, String> par;
    private int m_iPlayID = -1; //实时视频的句柄
    private int m_iPlaybackID = -1; // 回放视频的句柄，返回初始值为-1， 若调用了回放接口，则句柄时非负值，则进入了回放视频的播放模式。
    /**
     * Set to 1 or 0 by the two choice buttons before a capture, and reset to -1 when the capture
     * fails. Submit refuses to start while it is -1.
     */
    private int is_work = -1; // 是否在岗  0：脱岗，1：在岗，-1：无选择

    /**
     * Rebuilt on every capture from the external storage root and the saved "login_name". The
     * capture and the decode that follows both read "capture.jpg" from this directory.
     */
    public static String IMAGE_PATH;
    /**
     * Starts as the time the activity was created and is overwritten on each capture, so the
     * record sends the time of the latest snapshot.
     */
    private String check_time = DateUtils.getDateforint();  //当前时间

    private FireVideoParam infoparam = new FireVideoParam();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_real_play_work);

        mContext = this;
        fisApp = (FisApp) getApplication();
        // Replaces the default instance with the caller's "FireVideoParam" extra; the submit step
        // later reads the camera uuid from it.
        infoparam = (FireVideoParam) getIntent().getSerializableExtra("FireVideoParam");

        findViews();

        setListener();

        String channelId = getIntent().getStringExtra("channelId");
        if(!TextUtils.isEmpty(channelId))
        {
            m_iStartChan = Integer.parseInt(channelId);
        }

        // The holder is handed to the SDK as the render target in startSinglePreview, so it must
        // be set before the first SET_CONTENT message arrives.
        holder = mSurfaceView_min.getHolder();


    }

    @Override
    protected void onResume()
    {
        mPaused = false;
        super.onResume(); 
        
        // The preview starts 1.5 s after resume, through the main-thread handler. If onPause runs
        // first, mPaused blocks the late start.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(1500);
                    Message msg = new Message();
                    msg.what = SET_CONTENT;
                    handler.sendMessage(msg);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

    };
    
    /**
     * Binds the views, sets the title and back button, and marks the preview as stopped. It ends
     * with setButton, so both choice buttons start grey while is_work is -1.
     */
    private void findViews()
    {
        ((TextView)findViewById(R.id.title_str_tv)).setText(TITLENAME);

        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WorkHKNewLiveActivity.this.finish();
            }
        });
        Drawable drawabletop = getResources().getDrawable(R.drawable.selector_btn_click_video_j_icon_play);
        drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());

        mSurfaceView_min = (SurfaceView)findViewById(R.id.sv_player);
        // "0" marks the preview as stopped; the tap handler on this view reads the tag to choose
        // between start and stop.
        mSurfaceView_min.setTag("0");

        mProgressBar = (ProgressBar)findViewById(R.id.liveProgressBar);
        sure_notify = (TextView)findViewById(R.id.sure_notify);
        cancel_notify = (TextView)findViewById(R.id.cancel_notify);
        video_img = (ImageView)findViewById(R.id.video_img);
        submit = (TextView)findViewById(R.id.submit);

        setButton();
    }

    // -------------设置监听事件---------------
    private void setListener()
    {
        sure_notify.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Pressing this button picks "on post" (1) and captures at once. A failed capture
                // clears the choice again, so a choice only sticks together with a photo.
                is_work = 1;
                UtilAudioPlay.playAudioFile(WorkHKNewLiveActivity.this, R.raw.paizhao);
                captureBitmap(); // 设置拍照
            }
        });
        cancel_notify.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                is_work = 0;
                UtilAudioPlay.playAudioFile(WorkHKNewLiveActivity.this, R.raw.paizhao);
                captureBitmap(); // 设置拍照
            }
        });
        submit.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // A submit needs a choice; is_work is only non -1 after a successful capture.
                if (-1 != is_work)
                {
                    // The flag stops a second tap from starting a parallel chain. Each failure
                    // path sets it back to true so the user can retry.
                    if (btfirst)
                    {
                        btfirst = false;
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The dialog message is sent before the work on this background
                                // thread starts, so the dialog is shown on the main thread while
                                // the image is compressed here.
                                uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                changePicDegree();
                            }
                        }).start();
                    }
                }
                else
                {
                    ToastHelper.showTaost(mContext, "请选择人员在岗情况");
                }

            }
        });

        mSurfaceView_min.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With tag "0" the tap schedules a delayed start, just like onResume. Otherwise it
                // stops the live stream, but only when the app holds a login id (m_iLogID >= 0)
                // and no playback handle is in use.
                if ("0".equals(v.getTag()))
                {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                Thread.sleep(1500);
                                Message msg = new Message();
                                msg.what = SET_CONTENT;
                                handler.sendMessage(msg);
                            }
                            catch(InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                else
                {

                    try
                    {
                        // Any exception thrown while stopping is swallowed, so a tap never crashes
                        // the activity.
                        if(fisApp.m_iLogID >= 0 && m_iPlaybackID < 0)
                        {
                            stopSinglePreview();
                        }
                    }
                    catch(Exception e)
                    {

                    }

                }
            }
        });

    }

    /**
     * Runs the record submission off the main thread because the exchange call blocks. It is
     * started from the SUBMIT case of handler.
     */
    private void uploadException()
    {
        new Thread(new uploadException()).start();
    }

    /**
     * Builds the check record from the camera uuid, the uploaded image ids, the chosen state and
     * check_time. It then posts the outcome to uploadHandler.
     */
    class uploadException implements Runnable
    {
        @Override
        public void run()
        {
            try  
            {
                SubmitVideoCheckRecordParam param = new SubmitVideoCheckRecordParam();

                param.setFcamera_uuid(infoparam.getFcamera_uuid()); // 摄像头id

                // Only items with a non-empty id reach the setter, in list order; changePicDegree
                // puts at most one compressed path into pathList.
                for(int i = 0;i < imglist.size();i++)
                {
                    ImageItem img = imglist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId()))
                    {
                        param.setAttment_uuid(img.getImageId());// 图片id
                    }
                }

                // A worked example: tapping cancel_notify sets is_work to 0, so the record is sent
                // with state "06"; sure_notify gives "05".
                if (is_work == 1) // 在岗
                {
                    param.setFstate("05");
                }
                else if (is_work == 0) // 脱岗
                {
                    param.setFstate("06");
                }

                param.setCheck_time(check_time); // 生成图片的时间

                // A blocking call on this worker thread; its state flag decides success or failure
                // below.
                Resp<RespondParam> rdata = fisApp.qxtExchange.uploadExceptionNew(TransConf.TRANS_SUBMIT_VIDEO_CHECK_RECORD.path, param, 1);
                // The guard is released as soon as the exchange returns, whatever the result. A
                // retry after UPLOAD_FAILE therefore goes through the whole chain again.
                btfirst = true;

                if(rdata.getState())
                {
                    RespondParam response = rdata.getData();
                    Log.e("正常返回--", response.toString());
                    uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);

                }
                else
                {
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                    Log.e("返回数据：", rdata.getErrorMessage());
                }
            }
            catch(Exception e)
            {
                FileLog.flog("!---上报----:" + e.getMessage());
                btfirst = true;
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
            }
            finally
            {
                // The dialog is dismissed here and also in the UPLOAD_SUCCESSE and UPLOAD_FAILE
                // cases; the isShowing check keeps the second dismiss from doing anything.
                if (dialog != null && dialog.isShowing()) // 关闭dialog
                {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Captures from the logged-in device on the current channel. It runs on the main thread from
     * the choice buttons and refreshes the button colours at the end.
     */
    private void captureBitmap() // 拍照触发
    {
        check_time = DateUtils.getDateforint();
        IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/belvador/"
            + SharedConfiger.getString(mContext, "login_name") + "/MonitorPic/";
        File dir = new File(IMAGE_PATH);
        if (!dir.exists())
        {
            // mkdir creates only the last level; VideoBaseActivity has made the "belvador/<login>" parent.
            dir.mkdir();
        }
        // The SDK writes the JPEG straight to the file and returns true on success. Every capture
        // overwrites the same "capture.jpg".
        if (HCNetSDK.getInstance().NET_DVR_CaptureJPEGPicture(fisApp.m_iLogID, m_iStartChan, new NET_DVR_JPEGPARA(),
            IMAGE_PATH + "capture.jpg"))
        {
            UIUtil.showToast(WorkHKNewLiveActivity.this, "抓拍成功");
            saveIntoMediaCore();
        }
        else
        {
            UIUtil.showToast(WorkHKNewLiveActivity.this, "抓拍失败");
            // Clearing the choice makes submit show the "choose a state" toast instead of sending
            // a record with no image.
            is_work = -1; // 拍照失败则将选择的值清除
        }
        // Called after both outcomes, so a failed capture turns both buttons grey again.
        setButton();
    }

    private void saveIntoMediaCore()
    {
        // If decoding fails, bitmap keeps whatever the last successful capture decoded, or stays
        // null if there was none.
        bitmap = android.graphics.BitmapFactory.decodeFile(IMAGE_PATH + "capture.jpg");
        if (bitmap != null)
        {
            video_img.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // mPaused is set before the stop, so a pending SET_CONTENT message that arrives later does
        // not reopen the stream.
        mPaused = true;
        stopSinglePreview();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs on the main thread. SET_CONTENT starts the preview, and SUBMIT starts the record upload
     * once the image ids are known.
     */
    Handler handler = new Handler()
    {

        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case SET_CONTENT:
                    if (!mPaused)
                        startSinglePreview();
                    break;
                case SUBMIT:
                    uploadException(); // 提交监控上报
                    break;
            }
        };
    };

    /**
     * Message codes for handler; the codes for uploadHandler are a separate set of values (8, 9,
     * 16, 17, 32).
     */
    private final int SET_CONTENT = 1;
    private final int SUBMIT = 18;

    /**
     * Opens a live stream for m_iStartChan on the login held by FisApp. A second call while a
     * handle is held does nothing, so repeated delayed starts cannot open two streams.
     */
    private void startSinglePreview()
    {
        // No live preview while a playback handle or a live handle is held.
        if(m_iPlaybackID >= 0 || m_iPlayID >= 0)
        {
            return;
        }

        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = m_iStartChan;
        // Stream type 0 asks for the main stream; bBlocked 1 selects blocking stream fetching.
        previewInfo.dwStreamType = 0; // 主码流
        previewInfo.bBlocked = 1; // 0- 非阻塞取流， 1- 阻塞取流

        previewInfo.hHwnd = holder;
        // A negative return value means the preview failed. The handle stays negative, so a later
        // tap or resume can try again.
        m_iPlayID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(fisApp.m_iLogID, previewInfo, null);
        if(m_iPlayID < 0) // 预览失败
        {
            Toast.makeText(this.getApplicationContext(), "获取视频失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // Tag "1" makes the next tap on the surface stop the stream.
            mSurfaceView_min.setTag("1");
            mProgressBar.setVisibility(View.GONE);

            Toast.makeText(this.getApplicationContext(), "打开视频成功！", Toast.LENGTH_SHORT).show();
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Closes the live stream if one is open. When the SDK refuses, the handle is kept, so the tag
     * stays "1" and a later tap retries the stop.
     */
    private void stopSinglePreview()
    {
        if(m_iPlayID < 0)
        {
            return;
        }

        //  停止预览
        if(!HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPlayID))
        {
            Toast.makeText(this.getApplicationContext(), "关闭视频失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // The handle is reset only after a successful stop; startSinglePreview relies on that
            // to allow a fresh start.
            m_iPlayID = -1;
            Drawable drawabletop = getResources().getDrawable(R.drawable.selector_btn_click_video_j_icon_play);
            drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
            // Tag "0" makes the next tap schedule a new delayed start.
            mSurfaceView_min.setTag("0");

            Log.e("xss", "DPSDK_CloseRealStreamByCameraId success!");
            Toast.makeText(this.getApplicationContext(), "关闭视频成功！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drives the upload chain and its UI on the main thread. It overrides dispatchMessage and
     * calls the superclass first, so the switch runs after the normal handling.
     */
    Handler uploadHandler = new Handler()
    {
        @Override
        public void dispatchMessage(android.os.Message msg)
        {
            super.dispatchMessage(msg);
            switch(msg.what)
            {
                // Upload work runs on a new thread. The image id list is cleared first, so ids
                // from an earlier attempt are never submitted again.
                case START_UPLOAD_IMG:
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            imglist.clear();
                            upload();
                        }
                    }).start();
                    break;
                // The dialog instance comes from showRunDialog; the title is set right after it is
                // shown.
                case SHOW_DIALOG_FLAG:
                    showRunDialog();
                    dialog.setTitle("正在上传中");
                    break;
                case UPLOAD_SUCCESSE:
                    ToastHelper.showTaost(mContext, getString(R.string.upload_success_text));
                    if (dialog != null && dialog.isShowing()) // 关闭dialog
                    {
                        dialog.dismiss();
                    }
                    // A successful submit closes the activity, and onPause then stops the stream.
                    finish();
                    break;
                case UPLOAD_FAILE:
                    ToastHelper.showTaost(mContext, getString(R.string.upload_faile_text));
                    if (dialog != null && dialog.isShowing()) // 关闭dialog
                    {
                        dialog.dismiss();
                    }
                    break;
                // Posted when no decoded snapshot exists at submit time. The dialog is dismissed
                // without an isShowing check here.
                case PICTURE_WRITE_FAILED:
                    if (null != dialog)
                        dialog.dismiss();
                    ToastHelper.showTaost(mContext, "图片写入中，请稍后重试！");
                    break;
            }
        }
    };
    private final int SHOW_DIALOG_FLAG = 9;
    private final int START_UPLOAD_IMG = 8;
    private final int PICTURE_WRITE_FAILED = 32;
    private final int UPLOAD_SUCCESSE = 16;
    private final int UPLOAD_FAILE = 17;
    /**
     * Working lists for one submit: pathList holds the compressed path, files holds the File
     * objects for it, and filelist and imglist hold the server reply and the image ids taken from
     * it.
     */
    private ArrayList<String> pathList = new ArrayList<String>();//自己拍照
    private ArrayList<File> files = new ArrayList<File>(); // 异常上报的照片
    private List<UploadResp> filelist = new ArrayList<UploadResp>(); // 存放图片id等信息
    private List<ImageItem> imglist = new ArrayList<ImageItem>(); // 存放图片id等信息
    /**
     * Runs on the submit worker thread. With no bitmap it fails fast and releases the guard.
     * Otherwise it compresses the bitmap and moves the chain on to the image upload.
     */
    private void changePicDegree()
    {
        if (null == bitmap)
        {
            btfirst = true;
            uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
        }
        else
        {
            String imagePath = PictureUtil.compressImage(bitmap); // 得到图片的路径
            pathList.clear();
            // An empty path still moves the chain on with an empty pathList, so upload() then
            // sends an empty file list.
            if (!TextUtils.isEmpty(imagePath))
            {
                pathList.add(imagePath); // 存放图片的路径
                Log.e("imagePath:", imagePath);
            }
            uploadHandler.sendEmptyMessage(START_UPLOAD_IMG); // 进入图片上传
        }

    }

    /**
     * Turns each stored path into a File and passes the list, together with par and this activity,
     * to UploadService.
     */
    private void upload()
    {
        files.clear();
        for(int i = 0;i < pathList.size();i++)
        {
            String path2 = pathList.get(i);
            File file = new File(path2);
            files.add(file);
        }
        // 上传数据
        UploadService uploadService = new UploadService(mHandler2);
        // The result comes back to mHandler2 as UPLOAD_FINISH.
        uploadService.uploadFileToServer(par, files, mContext); // 上传图片
    }

    /**
     * Receives the file-upload result from UploadService. It turns the reply into image ids and
     * then triggers the record submit.
     */
    Handler mHandler2 = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                // UPLOAD_FINISH is the result code this handler expects from UploadService; msg.obj carries
                // the list of uploaded files.
                case UploadService.UPLOAD_FINISH:// 图片上传的结果
                    filelist = (List<UploadResp>) msg.obj;
                    for(int i = 0;i < filelist.size();i++)
                    {
                        UploadResp file = filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(file.getNewFileName());// 得到每张图片的名字
                        // Files with the "amr" extension get no image entry, so only non-amr ids
                        // reach the record.
                        if (!"amr".equals(file.getFileExt())) // 剔除附件中的amr类型内容
                        {
                            imglist.add(imgItem);
                        }
                    }
                    // SUBMIT is sent to the other handler, which starts the uploadException
                    // thread; it is sent even if no ids were collected.
                    handler.sendEmptyMessage(SUBMIT); // 进入具体数据上传
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Highlights the button that matches is_work in yellow and greys the other one; with -1 both
     * are grey.
     */
    private void setButton()
    {
        if (is_work == 1) // 在岗
        {
            sure_notify.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
            cancel_notify.setBackgroundResource(R.drawable.selector_btn_gray);
        }
        else if (is_work == 0)
        {
            sure_notify.setBackgroundResource(R.drawable.selector_btn_gray); // 脱岗
            cancel_notify.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
        }
        else if (is_work == -1)
        {
            sure_notify.setBackgroundResource(R.drawable.selector_btn_gray);
            cancel_notify.setBackgroundResource(R.drawable.selector_btn_gray);
        }
    }

}
