/*
 * Shows the evacuation drawing for one partition in a zoomable image view. onCreate reads the
 * PartitionInfoResp passed under "personManagement", opens a loading dialog and starts a worker
 * thread. The worker requests the drawing record with that partition's project and partition
 * uuids, or with stored ones when no record was passed. It stores the first result in mData and
 * posts SUCCESS_FLAG, or posts NONE_FLAG when nothing usable came back. On success the handler
 * builds the image address, loads it with ImageLoader into run_img and rescales it to the screen
 * width. Init can show a bottom popup whose check button opens the single image in
 * ImagePagerActivity.
 */
package com.belvador.mhsafe.activity.shopcommon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvador.mhsafe.paramatable.PartitionInfoResp;
import com.belvador.mhsafe.paramatable.RunDrawingInfoParam;
import com.belvador.mhsafe.paramatable.RunDrawingInfoResp;
import com.belvador.mhsafe.util.ImageTouchView;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class RunDrawingInfoActivity extends BaseActivity {

    private final String TITLENAME = "分区逃生图";
    public FisApp fisApp;
    public Activity _this;
    private ImageTouchView run_img; // 分区逃生图
    private LinearLayout ll_popup; // 底边栏view
    private PopupWindow pop;
    private PartitionInfoResp partitionInfo;
    private final String ImgUrlHead = FisApp.serverUrl(R.string.FILE_URL); // 图片请求前缀
    private String imgurl = ""; // 图片地址
    /**
     * An empty placeholder until the worker stores the first record of a successful response. The
     * worker writes it before sending SUCCESS_FLAG, and the handler reads it only in that case.
     */
    private RunDrawingInfoResp mData = new RunDrawingInfoResp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_drawing_info);
        fisApp = (FisApp) getApplication();
        // This is null when the screen is started without that extra; getPartitionInfo then falls
        // back to the uuids saved in shared configuration.
        partitionInfo = (PartitionInfoResp) getIntent().getSerializableExtra("personManagement");
        _this = this;
        inItView();

        // The loading dialog opens before the request. Both handler outcomes dismiss it. If the
        // worker throws, NONE_FLAG is sent so the dialog still closes.
        dialog = new LoadingDialog(_this);
        dialog.setTitle("图片加载中");
        dialog.show();
        getPartitionInfo();

    }

    private void inItView() {
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunDrawingInfoActivity.this.finish();
            }
        });
        run_img = (ImageTouchView) findViewById(R.id.run_img);
    }

    private void getPartitionInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    RunDrawingInfoParam lParam = new RunDrawingInfoParam();

                    // A passed partition takes priority. Otherwise both uuids come from
                    // SharedConfiger, so the request depends on values saved earlier elsewhere.
                    if (partitionInfo != null) {
                        lParam.setFproject_uuid(partitionInfo.getFproject_uuid());
                        lParam.setFpartition_uuid(partitionInfo.getFpartition_uuid());
                    } else {
                        lParam.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                        lParam.setFpartition_uuid(SharedConfiger.getString(_this, "fpartition_uuid"));
                    }

                    Resp<RunDrawingInfoResp[]> data = fisApp.qxtExchange
                            .getRunDrawingInfo(
                                    TransConf.TRANS_GET_RUN_DRAWING_INFO.path,
                                    lParam, 1);
                    if (data.getState()) {
                        RunDrawingInfoResp[] rlist = data.getData();
                        // Only the first record is used. An empty array is treated like a failed
                        // request and ends in NONE_FLAG.
                        if (rlist.length > 0) {
                            mData = rlist[0];
                            handler.sendEmptyMessage(SUCCESS_FLAG);
                        } else {
                            handler.sendEmptyMessage(NONE_FLAG);
                        }
                    } else {
                        handler.sendEmptyMessage(NONE_FLAG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(NONE_FLAG);
                }
            }
        }).start();
    }

    /**
     * The imgurl parameter shadows the field of the same name, so the check button opens the
     * address passed in here, not the field's current value.
     */
    public void Init(int num, final String imgurl) {
        pop = new PopupWindow(_this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
                null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        // Full width, with height wrapped to the content, so the popup sits as a strip along the
        // bottom of the screen.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        ll_popup.startAnimation(AnimationUtils.loadAnimation(
                _this, R.anim.activity_translate_in));
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt0 = (Button) view.findViewById(R.id.item_popupwindows_check);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);

        // The popup layout is shared. Here only the check row is shown, and the camera and photo
        // rows are hidden.
        view.findViewById(R.id.img_checking).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_item_popupwindows_camera).setVisibility(
                View.GONE);
        view.findViewById(R.id.ll_item_popupwindows_Photo).setVisibility(
                View.GONE);
        // Tapping outside the panel and tapping cancel behave the same: they close the popup and
        // stop its slide-in animation. Only the check button also opens the viewer.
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
                imageBrower(1, imgurl);
            }
        });
    }

    /**
     * 打开图片查看器,只显示一张图片
     */
    private void imageBrower(int position, String url) {
        // ImagePagerActivity takes an array of addresses plus a starting index. A single-element
        // array limits the pager to this one image.
        String[] urls = new String[1];
        urls[0] = url;
        Intent intent = new Intent(_this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * These are two distinct codes for the handler; the worker sends exactly one of them per
     * request.
     */
    private final int SUCCESS_FLAG = 0x00010;
    private final int NONE_FLAG = 0x00011;
    /**
     * The handler is created when the activity is constructed on the main thread, so its cases run
     * there and may touch views and dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_FLAG:
                    // A successful response with an empty path is still reported to the user as
                    // "no image", just as in the NONE_FLAG case.
                    if (!TextUtils.isEmpty(mData.getFrundraw_path())) {
                        // The full address is the file address prefix plus the relative path from the
                        // response. For example, a path of "p1/run.png" loads ImgUrlHead +
                        // "p1/run.png".
                        imgurl = ImgUrlHead + mData.getFrundraw_path();
                        ImageLoader.getInstance().displayImage(imgurl, run_img, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                // Each listed FailReason type maps to its own toast text. A type
                                // not listed leaves message null.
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
                                Toast.makeText(_this, message,
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onLoadingComplete(String s, View view,
                                                          final Bitmap bitmap) {
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                // The image is scaled so its intrinsic width fills the screen
                                // width. For example, a 1080 px screen and a 540 px wide image
                                // give a scale of 2.0. When the display metrics report a width of
                                // 0, 720 is used instead.
                                float screenWidth = dm.widthPixels != 0 ? dm.widthPixels : 720;
                                float imgWidth = run_img.getDrawable().getIntrinsicWidth();


                                float scale = screenWidth / imgWidth;// 屏幕宽度与图片宽度比例
                                Matrix matrix = new Matrix();
                                Matrix currentMaritx = new Matrix();
                                // The scale is applied on top of the view's current image matrix,
                                // so it composes with any transform already present. The result
                                // goes both to the view and to ImageTouchView through setMatrix.
                                currentMaritx.set(run_img.getImageMatrix());
                                matrix.set(currentMaritx);
                                matrix.postScale(scale, scale, run_img.getScaleX(),
                                        run_img.getScaleY());
                                run_img.setImageMatrix(matrix);
                                run_img.setMatrix(matrix);
                            }
                        });


                    } else {
                        showNotifyDialog("未获取到图片，请稍后重试");
                    }
                    // The dialog closes as soon as the load has been started, because displayImage
                    // returns before a network download finishes; the image can appear after the
                    // dialog is gone.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // This case covers a false state, an empty result array and any exception in the
                // worker.
                case NONE_FLAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showNotifyDialog("未获取到图片，请稍后重试");
                    break;

            }
        }
    };
}
