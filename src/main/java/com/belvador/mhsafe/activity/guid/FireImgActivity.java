/*
 * Shows the fire-alarm floor plan for the fire_uuid passed in the intent. onCreate opens the
 * progress dialog and calls getPartitionInfo, which asks the server for the drawing on a worker
 * thread and reports back only through handler messages. On success the handler loads the image
 * with ImageLoader, turns it 90 degrees and scales it to the screen width. On failure it waits 3 s
 * and asks again, counting attempts in time until the limit is reached. Tapping the image opens
 * ImagePagerActivity with the loaded URL, and onDestroy closes the dialog and stops further
 * retries.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.RunDrawingInfoParam;
import com.belvador.mhsafe.paramatable.RunDrawingInfoResp;
import com.belvador.mhsafe.util.ImageTouchView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 火警平面图
 */
public class FireImgActivity extends BaseActivity {

    /**
     * 标题名称
     */
    private final String TITLENAME = "火警平面图";

    /**
     * Application object cast in onCreate; its qxtExchange carries every network request made in
     * this activity.
     */
    public FisApp fisApp;

    /**
     * Holds this activity so anonymous listeners and the Toast can name it.
     */
    public Activity _this;

    private String fire_uuid;

    private ImageTouchView run_img;

    /**
     * Set only in the SUCCESS_FLAG branch, so it is null until the first successful response and a
     * tap on the image before then passes null to imageBrower.
     */
    private String imgurl;

    /**
     * Prefix joined to the server-relative frundraw_path to form imgurl.
     */
    private final String ImgUrlHead = FisApp.serverUrl(R.string.FILE_URL);

    private PopupWindow pop;

    private LinearLayout ll_popup;

    /**
     * Starts as an empty object and is replaced by the first element of whichever request last got
     * a non-empty array. It is written on worker threads and read on the main thread only after
     * the message sent right after the write.
     */
    private RunDrawingInfoResp mData = new RunDrawingInfoResp();

    /**
     * Counts retries made so far; onDestroy sets it to 6 so a late failure schedules no more
     * retries.
     */
    private int time = 0;

    /**
     * 成功
     */
    private final int SUCCESS_FLAG = 0x00000010;
    /**
     * SUCCESS runs getPartitionInfo again; SUCCESS2 shows the not-yet-generated notice.
     */
    private final int SUCCESS = 0x00000011;
    private final int SUCCESS2 = 0x00000012;

    /**
     * 获取不到图片信息，未超过次数时3s后重试，否则提示
     */
    private final int STOP_PROGRESS = 65555;
    /**
     * 重新访问图片链接
     */
    private final int RESTART_PROGRESS = 65556;

    /**
     * Built with no Looper argument while the activity is created on the main thread, so every
     * case runs on the main thread, where views and dialogs may be touched.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SUCCESS_FLAG:

                    imgurl = ImgUrlHead + mData.getFrundraw_path();

                    ImageLoader.getInstance().displayImage(imgurl, run_img, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Stays null if the reason matches none of the cases, and that null is
                            // still passed to the Toast.
                            String message = null;
                            switch (failReason.getType()) {
                                case IO_ERROR:
                                    message = "下载错误";
                                    break;
                                case DECODING_ERROR:
                                    message = "图片无法显示";
                                    break;
                                case NETWORK_DENIED:
                                    message = "网络有问题，无法下载";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "图片太大无法显示";
                                    break;
                                case UNKNOWN:
                                    message = "未知的错误";
                                    break;
                            }
                            Toast.makeText(_this, message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The rotation is drawn into a new bitmap, so the view shows the plan
                            // turned 90 degrees.
                            Matrix matrix = new Matrix();
                            matrix.setRotate(90);
                            Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                            run_img.setImageBitmap(bitmap);

                            // 缩放图片
                            DisplayMetrics dm = new DisplayMetrics();
                            // 取得窗口属性
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            // 窗口的宽度
                            float screenWidth = dm.widthPixels;

                            // Read from the drawable after rotation, so it reflects the original
                            // image height.
                            float bitmapWidth = run_img.getDrawable().getIntrinsicWidth();

                            // Example: a 1080 px wide screen and a 540 px wide drawable give scale
                            // 2.0, so the plan fills the screen width.
                            float scale = screenWidth / bitmapWidth;
                            Matrix currentMaritx = new Matrix();// 图片变换矩阵
                            currentMaritx.set(run_img.getImageMatrix());
                            // The rotation matrix is reused and overwritten with the view's
                            // current matrix, because the rotation already lives in the bitmap and
                            // must not be applied again.
                            matrix.set(currentMaritx);
                            matrix.postScale(scale, scale, run_img.getScaleX(), run_img.getScaleY());
                            run_img.setImageMatrix(matrix);

                            run_img.setMatrix(matrix);

                        }

                    });

                    // The dialog closes as soon as the image load starts, not when it finishes or
                    // fails.
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    break;

                case SUCCESS:

                    getPartitionInfo();

                    break;

                case SUCCESS2:
                    showNotifyDialog("平面图尚未生成，请返回后重新获取");
                    break;

                case STOP_PROGRESS:

                    // Retry trace: a failure with time 0 to 4 waits 3 s and sends
                    // RESTART_PROGRESS, which raises time and asks again. The failure seen with
                    // time 5 closes the dialog and shows the notice, so at most six requests are
                    // made. With time above 5 nothing happens.
                    if (time < 5) {

                        // The 3 s wait runs on its own thread so the main thread is never blocked.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    handler.sendEmptyMessage(RESTART_PROGRESS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();

                    } else if (time == 5) {

                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showNotifyDialog("平面图尚未生成，请稍后重试");
                    }
                    break;

                case RESTART_PROGRESS:
                    time++;
                    getPartitionInfo();
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_drawing_info);
        fisApp = (FisApp) getApplication();
        fire_uuid = getIntent().getStringExtra("fire_uuid");

        _this = this;

        inItView();

        showRunDialog();
        // Relies on showRunDialog having created dialog just before.
        dialog.setTitle("平面图生成中");

        // Must come after inItView and the dialog, because the handler writes run_img and
        // dismisses dialog.
        getPartitionInfo();
    }

    private void inItView() {

        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        TextView view1 = (TextView) findViewById(R.id.tv_right_btn);

        title_str_tv.setText(TITLENAME);

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        run_img = (ImageTouchView) findViewById(R.id.run_img);
        run_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                imageBrower(1, imgurl);

            }
        });

    }

    // 获取平面图信息
    private void getPartitionInfo() {

        // Only the first element of the returned array is kept. A false state, an empty array or
        // any exception all send STOP_PROGRESS, which feeds the retry loop in the handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    RunDrawingInfoParam lParam = new RunDrawingInfoParam();
                    lParam.setFire_uuid(fire_uuid);

                    Resp<RunDrawingInfoResp[]> data = fisApp.qxtExchange.getRunDrawingInfo(TransConf.TRANS_GETFIRE_FATTACH.path, lParam, 1);

                    if (data.getState()) {
                        RunDrawingInfoResp[] rlist = data.getData();
                        if (rlist.length > 0) {
                            mData = rlist[0];
                            handler.sendEmptyMessage(SUCCESS_FLAG);

                        } else {
                            handler.sendEmptyMessage(STOP_PROGRESS);
                        }
                    } else {
                        handler.sendEmptyMessage(STOP_PROGRESS);
                    }

                } catch (Exception e) {

                    handler.sendEmptyMessage(STOP_PROGRESS);
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Queries TRANS_GETFDES_UUID for the same fire. A num of "9" sends SUCCESS, which starts
     * getPartitionInfo, and "0" sends SUCCESS2. Any other num, a false state, an empty array or an
     * exception, including a null num, sends nothing, so the screen stays as it is.
     */
    private void getFdes_uuid() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    RunDrawingInfoParam lParam = new RunDrawingInfoParam();
                    lParam.setFire_uuid(fire_uuid);

                    Resp<RunDrawingInfoResp[]> data = fisApp.qxtExchange.getRunDrawingInfo(TransConf.TRANS_GETFDES_UUID.path, lParam, 1);

                    if (data.getState()) {
                        RunDrawingInfoResp[] rlist = data.getData();
                        if (rlist.length > 0) {
                            mData = rlist[0];
                            if (mData.getNum().equals("9")) {

                                handler.sendEmptyMessage(SUCCESS);

                            } else if (mData.getNum().equals("0")) {

                                handler.sendEmptyMessage(SUCCESS2);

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
     * Builds its request from ids held in mData, so mData must already hold a response from an
     * earlier request. Only an issuccess of "1" sends a message (SUCCESS2); every other outcome,
     * exceptions included, stays silent.
     */
    private void picmakeview() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    RunDrawingInfoParam lParam = new RunDrawingInfoParam();
                    lParam.setFmonitor_rec_uuid(mData.getFmonitor_rec_uuid());
                    lParam.setFdevice_uuids(mData.getFdevice_uuids());
                    lParam.setFileid(mData.getFileid());
                    lParam.setFcrtdraw_uuid(mData.getFcrtdraw_uuid());

                    Resp<RespondParam> data = fisApp.qxtExchange.uploadException(TransConf.TRANS_PICMAKE_VIEW.path, lParam, 1);

                    if (data.getState()) {
                        RespondParam rlist = data.getData();

                        if (rlist.getIssuccess().equals("1")) {
                            handler.sendEmptyMessage(SUCCESS2);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }).start();

    }
    /*
     * 
     * 弹出的popupwindows
     */

    public void Init(int num, String url) {

        // Builds a popup anchored at the bottom in which only the check row stays visible. Tapping
        // the backdrop or cancel closes it; check closes it and opens url in the image browser.
        pop = new PopupWindow(_this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // An empty background together with focusable and outside-touchable lets a touch outside
        // the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Empties ImageLoader's in-memory cache and requests garbage collection each time the
        // popup opens.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);

        view.findViewById(R.id.img_checking).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_item_popupwindows_camera).setVisibility(View.GONE);
        view.findViewById(R.id.ll_item_popupwindows_Photo).setVisibility(View.GONE);

        Button bt0 = (Button) view.findViewById(R.id.item_popupwindows_check);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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

        bt0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                imageBrower(1, url);
            }
        });

    }

    private void imageBrower(int position, String url) {
        // Wraps the single URL in the array ImagePagerActivity reads as image_urls; position is
        // passed unchanged as image_index.
        String[] urls = {url};

        Intent intent = new Intent(_this, ImagePagerActivity.class);
        //传递图片urls
        intent.putExtra("image_urls", urls);
        //传递图片下标
        intent.putExtra("image_index", position);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // With time above 5, a STOP_PROGRESS from a request still in flight neither retries nor
        // shows a dialog on the finished activity.
        time = 6;
    }

}
