/*
 * Shows one maintenance record, fetched by the uuid passed in the launching Intent, and lets the
 * user confirm it. Each onResume starts a worker thread that queries the record and posts
 * SET_CONTENT to hand; setContent then fills the bound views. The views come from ButterKnife, and
 * the attachment grid and person grid come from separate adapters. The pass button asks for
 * confirmation, then submitPass sends an update on another worker thread. Both workers report only
 * through hand, which shows toasts or finishes the screen, and both dismiss the shared progress
 * dialog in finally.
 */
package com.belvador.mhsafe.activity.maintain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.DetailPersonBean;
import com.belvador.mhsafe.paramatable.MaintainRecordDetailResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SetTainDetailsParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.zoom.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * 运维记录详情
 */
public class MaintainRecordDetailActivity extends BaseActivity {
    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.title_str_tv)
    TextView titleStrTv;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.gridView)
    NoScrollGridView scrollview;
    @Bind(R.id.as_gridview)
    ImgGridView asGridview;
    @Bind(R.id.tv_person)
    TextView tvPerson;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.img_confiremer_icon)
    CircleImageView imgConfiremerIcon;
    @Bind(R.id.tv_fconfiremer_name)
    TextView tvFconfiremerName;
    @Bind(R.id.pass)
    Button pass;
    @Bind(R.id.bottom_bt)
    LinearLayout bottomBt;
    private final String TITLENAME = "现场服务详情";
    private FisApp fisapp;
    private ACache mCache;
    private Activity _this;
    /**
     * Written by the query thread and read by setContent on the main thread. It stays null if no
     * record arrives. A later empty result keeps the record from an earlier load.
     */
    private MaintainRecordDetailResp detailResp;

    private int num = 0;
    /**
     * Starts empty so the person grid can be attached in initView before any data exists.
     * myNotifyDataSetChanged later swaps the adapter to the record's own list.
     */
    private List<DetailPersonBean> detail_person = new ArrayList<>();
    private TainGridAdapter mCircleAdapter;
    /**
     * Message codes for hand. SET_CONTENT comes from the query. FAULT_MESSAGE comes from a failed
     * query. TOAST_ERROR_MESSAGE and SUCCESS_UPLOAD come from submitPass.
     */
    private final int SET_CONTENT = 0x12;
    private final int FAULT_MESSAGE = 0x101;// 异常
    private final int TOAST_ERROR_MESSAGE = 0x102;// 返回错误信息
    private final int SUCCESS_UPLOAD = 0x103;//提交成功

    /**
     * Read from the "f_bs_maintainrecord_uuid" Intent extra, and null if the caller did not supply
     * it. Both the query and the submit send it as their only parameter.
     */
    private String f_bs_maintainrecord_uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record_detail);
        _this = this;
        mCache = ACache.get(_this);
        fisapp = (FisApp) getApplicationContext();
        // Must run after setContentView, so the views exist, and before initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        f_bs_maintainrecord_uuid = getIntent().getStringExtra("f_bs_maintainrecord_uuid");
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from the image viewer, so
        // the record is fetched again each time.
        num = 0;
        // The dialog is shown here on the main thread. The worker's finally block hides it,
        // whatever the outcome.
        showRunDialog();
        dialog.setTitle("数据加载中");
        queryMainTainRecordDetail();
    }

    private void queryMainTainRecordDetail() {
        // The network call runs off the main thread. All view changes go through hand.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SetTainDetailsParam param = new SetTainDetailsParam();
                    param.setF_bs_maintainrecord_uuid(f_bs_maintainrecord_uuid);
                    Resp<MaintainRecordDetailResp[]> rdata = fisapp.qxtExchange.getMainTainRecordDetail(TransConf.TRANS_QUERY_MAINTAIN_RECORD_DETAIL.path, param, 1);
                    if (rdata.getState()) {
                        MaintainRecordDetailResp[] Result = rdata.getData();
                        // Only the first record is used, and any further records are ignored.
                        if (Result != null && Result.length > 0) {
                            detailResp = Result[0];
                        }
                        // Sent even when the array was empty. The handler's null check covers that
                        // case.
                        Message msg = new Message();
                        msg.what = SET_CONTENT;
                        hand.sendMessage(msg);
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                        // A failure with an empty error message gives no toast. The user only sees
                        // the dialog close.
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Log.e("返回数据：", rdata.getErrorMessage());
                            hand.sendEmptyMessage(FAULT_MESSAGE);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are only logged, and no message is shown.
                    Log.e("异常返回", "" + e.getMessage());
                } finally {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    private void setContent() {
        // Each text is set only when non-empty. Otherwise the view keeps its current text, which
        // may be the layout's text or a value from an earlier load.
        if (!TextUtils.isEmpty(detailResp.getFproject_name())) {
            tvProjectName.setText(detailResp.getFproject_name());
        }
        if (!TextUtils.isEmpty(detailResp.getFcreate_time())) {
            // The raw create time is reformatted by DateUtils before display.
            tvTime.setText(DateUtils.strDateToYMdhString(detailResp.getFcreate_time()));
        }
        if (!TextUtils.isEmpty(detailResp.getF_taskcontent())) {
            tvContent.setText(detailResp.getF_taskcontent());
        }
        if (!TextUtils.isEmpty(detailResp.getFconfiremer_name())) {
            tvFconfiremerName.setText(detailResp.getFconfiremer_name());
        }
        if (!TextUtils.isEmpty(detailResp.getFconfiremer_link())) {
            String imgurl = ImgUrlHead + detailResp.getFconfiremer_link();
            Glide.with(this).load(imgurl).into(imgConfiremerIcon);
        }
        // "01" (awaiting confirmation) shows the bottom bar with the pass button. "02" (confirmed)
        // hides it. Any other state leaves the bar and state text as they are.
        if ("01".equals(detailResp.getFstate())) {
            bottomBt.setVisibility(View.VISIBLE);
            tvState.setText("待确认");
            tvState.setTextColor(getResources().getColor(R.color.commom_yellow));
        }else if ("02".equals(detailResp.getFstate())){
            bottomBt.setVisibility(View.GONE);
            tvState.setText("已确认");
            tvState.setTextColor(getResources().getColor(R.color.green_text_color));
        }
        // Only attachments of type "2" become image URLs. For example, types "2","1","2" give two
        // URLs. If none match, setAttachment receives an empty array and hides the photo row.
        if (detailResp.getDetail_attach()!=null && detailResp.getDetail_attach().size()>0){
            List<String> picurls = new ArrayList<>();
            for (int i=0;i<detailResp.getDetail_attach().size();i++){
                if ("2".equals(detailResp.getDetail_attach().get(i).getFattach_type())){
                    picurls.add(ImgUrlHead + detailResp.getDetail_attach().get(i).getFattach_name());
                }
            }
            // The list is copied into an array because MyGridAdapter and the image viewer's extra
            // both take String[].
            String[] urls = new String[picurls.size()];
            for (int i = 0; i < picurls.size(); i++) {
                urls[i] = picurls.get(i);
            }
            setAttachment(urls);
        }
        if (detailResp.getDetail_person()!=null && detailResp.getDetail_person().size()>0) {
            // Skipped when there are no persons, so the grid keeps whatever list it showed before.
            mCircleAdapter.myNotifyDataSetChanged(detailResp.getDetail_person());
        }
    }

    private void initView() {
        titleStrTv.setText(TITLENAME);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCircleAdapter = new TainGridAdapter(_this, detail_person);
        asGridview.setAdapter(mCircleAdapter);
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the second callback submits. The first one does nothing.
                showNotifyDialog("你确认核实此次运维情况？", new InterfaceCallBack() {
                    @Override
                    public void CallBack(Object obj) {
                    }
                }, new InterfaceCallBack() {
                    @Override
                    public void CallBack(Object obj) {
                        //提交
                        submitPass();
                    }
                });
            }
        });
    }

    private void submitPass() {
        showRunDialog();
        dialog.setTitle("数据加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SetTainDetailsParam param = new SetTainDetailsParam();
                    param.setF_bs_maintainrecord_uuid(f_bs_maintainrecord_uuid);
                    // A different path from the query, with the same single-uuid parameter.
                    Resp<RespondParam> rdata = fisapp.qxtExchange.auditPatrolScheme(TransConf.TRANS_UPDATE_MYMAINTAIN.path, param, 1);
                    if (rdata.getState()) {
                        RespondParam ResultList = rdata.getData();
                        // Only "1" counts as success. That message toasts and then closes the
                        // screen.
                        if (ResultList.getIssuccess().equals("1")) {
                            hand.sendEmptyMessage(SUCCESS_UPLOAD);
                        } else {
                            // A non-success reply shows the fixed "网络异常！" text, and only if an
                            // error message is present. The server's message is logged, not shown.
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = "网络异常！";
                                hand.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                            }
                        }
                        Log.e("正常返回--", ResultList.toString());
                    } else {
                        // A failed exchange shows the server's own error text when it has one.
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            hand.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions go to FileLog, and the user sees no toast.
                    FileLog.flog("!---submitPass----:" + e.getMessage());
                } finally {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            }
        }).start();
    }

    /**
     * 循环添加附件
     */
    public void setAttachment(final String[] urls) {
        scrollview = (NoScrollGridView) findViewById(R.id.gridView);
        // An empty array hides the whole ll_photo row and leaves the grid untouched.
        if (urls.length > 0) {
            findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.VISIBLE);
            scrollview.setHorizontalSpacing(30);
            scrollview.setAdapter(new MyGridAdapter(urls, _this));
            // Positions line up with urls because the adapter was built from the same array. The
            // viewer opens at the tapped image.
            scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    imageBrower(position, urls);
                }
            });
        } else {
            findViewById(R.id.ll_photo).setVisibility(View.GONE);
        }
    }

    /**
     * 打开图片查看器
     */
    private void imageBrower(int position, String[] urls) {
        // The viewer reads the full URL array and the start index from the "image_urls" and
        // "image_index" extras.
        Intent intent = new Intent(_this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. That lets
     * the worker threads touch views safely through it.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_CONTENT:
                    // Null when the response held no records; a screen already closing shows nothing.
                    if (detailResp != null && !isFinishing())
                        setContent();
                    break;
                case FAULT_MESSAGE:// 服务器异常
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                case TOAST_ERROR_MESSAGE:
                    ToastHelper.showTaost(_this, msg.obj + "");
                    break;
                // Closes the screen after a confirmed submit, so onResume does not reload the
                // record.
                case SUCCESS_UPLOAD:
                    ToastHelper.showTaost(_this, "提交成功！");
                    finish();
                    break;
            }
        }
    };
}
