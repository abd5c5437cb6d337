/*
 * Shows the details of one reported fault, identified by a record uuid taken from the launching
 * intent or, failing that, from a value stored through SharedConfiger. onCreate binds the views
 * and starts two background requests. One fetches the fault record. The other fetches its
 * attachments, which are split into image URLs and voice URLs. Neither worker thread touches
 * views: each posts to the Handler `hand`, which fills the text fields, builds the photo grid and
 * shows or refreshes the voice list on the main thread. Voice playback is paused when the activity
 * is destroyed.
 */
package com.belvador.mhsafe.activity.exception.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.belvador.mhsafe.http.HttpDownloadUtil;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class FaultDetailsActivity extends BaseActivity {

    private NoScrollGridView scrollview;
    private Activity _this;
    private ImageView back_btn;
    private TextView title_str_tv;
    private final String TITLENAME = "上报故障详情";
    private TextView fapplicant_name, fapply_datetime, ffault_type, ffault_desc, fscheme_make_name;
    private TextView project_name, fdevicecnname, fpatrol_code;
    private LinearLayout ly_dianwei, ly_shebei;
    /**
     * Replaced by the first record of a successful query and read by setContent; until then it is
     * an empty DevFaultRec.
     */
    DevFaultRec f_bs_devfaultrec = new DevFaultRec();

    private FisApp fisapp;
    private String devfault_rec_uuid;
    /**
     * Message codes handled by `hand`: 17 carries the image URL array, 18 fills the text fields,
     * 19 refreshes the voice list.
     */
    private final int SHOW_IMAG_FLAG = 17;
    private final int SET_CONTENT = 18;
    // 播放语音
    private final int SET_VOICE_FLAG = 19;
    private View ll_voice, ll_voice_line;
    private ListView list;
    private RecorderAdapter voiceadapter;
    private View viewanim;
    private HttpDownloadUtil httpDownloadUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_details);
        _this = this;
        fisapp = (FisApp) this.getApplicationContext();
        devfault_rec_uuid = getIntent().getStringExtra("fdevfault_rec_uuid");

        // An empty or missing intent extra falls back to the stored uuid, but only when that
        // stored value is itself non-empty; otherwise the uuid stays null or empty and is sent as
        // is.
        if (TextUtils.isEmpty(devfault_rec_uuid) && !TextUtils.isEmpty(SharedConfiger.getString(_this,
                "fdevfault_rec_uuid"))) {
            devfault_rec_uuid = SharedConfiger.getString(_this, "fdevfault_rec_uuid");
        }
        httpDownloadUtil=new HttpDownloadUtil();
        // Views and the voice adapter must exist before the requests start, because their results
        // are applied to them.
        initView();
        // The two requests run on separate threads, so SET_CONTENT and SHOW_IMAG_FLAG can arrive
        // in either order; each updates its own views.
        querFaultHistoryByUuidForMobile();
        setPhoto();
    }

    private void querFaultHistoryByUuidForMobile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    PatrolParam param = new PatrolParam();
                    param.setFdevfault_rec_uuid(devfault_rec_uuid);
                    Resp<DevFaultRec[]> rdata = fisapp.qxtExchange.querFaultHistoryByUuidForMobile(
                            TransConf.TRANS_QUER_FAULTHISTORY_BY_UUID.path, param, 1);

                    // Only the first element is kept, so a query returning several records shows
                    // only `Result[0]`. An empty array throws here and is logged by the catch
                    // below.
                    if (rdata.getState()) {
                        DevFaultRec[] Result = rdata.getData();
                        f_bs_devfaultrec = Result[0];
                        Message msg = new Message();
                        msg.what = SET_CONTENT;
                        hand.sendMessage(msg);
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }

                } catch (Exception e) {
                    // String.valueOf keeps Log.e from receiving a null message when the exception
                    // has none.
                    Log.e("异常返回", String.valueOf(e.getMessage()));
                }

            }
        }).start();
    }

    private void setPhoto() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    ImageParam param = new ImageParam();
                    param.setFdevfault_rec_uuid(devfault_rec_uuid);
                    // Asks only for attachments tagged with fault node "01".
                    param.setFfault_node("01");
                    Resp<AttachmentParam[]> rdata = fisapp.qxtExchange.getAttachmentPhoto(
                            TransConf.TRANS_GET_ATTACHMENT_PHOTO.path, param, 1);
                    if (rdata.getState()) {
                        AttachmentParam[] ResultList = rdata.getData();

                        // With no attachments neither message is sent, so the photo and voice
                        // sections stay as initView left them.
                        if (ResultList != null && ResultList.length > 0) {
                            List<String> picurls = new ArrayList<String>();
                            // Voice entries are collected here and replace the voice adapter's
                            // list on the main thread, so a repeated load does not add them twice.
                            final List<String> movs = new ArrayList<String>();
                            String[] urls;
                            for (int i = 0; i < ResultList.length; i++) {
                                // Attachments of type "3" go to the voice list and all others to
                                // the pictures. Each name is prefixed with ImgUrlHead to form a
                                // full URL. Example: types "1", "3", "1" give two picture URLs and
                                // one voice URL.
                                if ("3".equals(ResultList[i].getFattach_type())) {
                                    movs.add(ImgUrlHead + ResultList[i].getFattach_name());
                                } else {
                                    picurls.add(ImgUrlHead + ResultList[i].getFattach_name());
                                }
                            }
                            // The picture list is copied into an array because MyGridAdapter and
                            // the ImagePagerActivity extra both take a String[].
                            urls = new String[picurls.size()];
                            for (int i = 0; i < picurls.size(); i++) {
                                urls[i] = picurls.get(i);
                            }
                            Message msg = new Message();
                            msg.obj = urls;
                            msg.what = SHOW_IMAG_FLAG;
                            // The post is queued before sendMessage on the same Handler, so
                            // pathmovList is already filled when SHOW_IMAG_FLAG runs
                            // setAttachment. setAttachment uses its size to decide whether the
                            // voice section is shown.
                            hand.post(new Runnable() {
                                @Override
                                public void run() {
                                    pathmovList.clear();
                                    pathmovList.addAll(movs);
                                    voiceadapter.notifyDataSetChanged();
                                }
                            });
                            hand.sendMessage(msg);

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
     * Created during activity construction on the main thread, so it runs on the main looper;
     * every view change from the background requests goes through here.
     */
    Handler hand = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHOW_IMAG_FLAG:
                    String[] urls = (String[]) msg.obj;
                    setAttachment(urls);
                    break;
                case SET_CONTENT:
                    setContent();
                    break;
                case SET_VOICE_FLAG:
                    voiceadapter.notifyDataSetChanged();
                    // Runs after the adapter refresh so the list is sized with the current voice
                    // rows.
                    Utility.setListViewHeightBasedOnChildren(list);
                    break;
            }

        }

        ;

        // Device and patrol-point rows are exclusive. Object type "01" puts the device name in
        // fdevicecnname and shows ly_shebei. "02" puts the same name in fpatrol_code and shows
        // ly_dianwei. Any other value shows neither.
        private void setContent() {

            project_name.setText(f_bs_devfaultrec.getProject_name());

            if (f_bs_devfaultrec.getFobject_type().equals("01")) {
                fdevicecnname.setText(f_bs_devfaultrec.getDevname());
                ly_shebei.setVisibility(View.VISIBLE);
            } else if (f_bs_devfaultrec.getFobject_type().equals("02")) {
                fpatrol_code.setText(f_bs_devfaultrec.getDevname());
                ly_dianwei.setVisibility(View.VISIBLE);
            }

            // Each remaining field is set only when non-empty, so an empty value keeps the
            // layout's default text rather than blanking it.
            if (!TextUtils.isEmpty(f_bs_devfaultrec.getFapplicant_name())) {
                fapplicant_name.setText(f_bs_devfaultrec.getFapplicant_name());
            }
            if (!TextUtils.isEmpty(f_bs_devfaultrec.getFapply_datetime())) {
                // The raw apply time string is reformatted by DateUtils before display.
                fapply_datetime.setText(DateUtils.strDateToYMdshString(f_bs_devfaultrec.getFapply_datetime()));
            }
            if (!TextUtils.isEmpty(f_bs_devfaultrec.getFfault_type())) {
                // The stored fault type code is turned into display text by
                // PublicMethods.getUploadType.
                ffault_type.setText(PublicMethods.getUploadType(f_bs_devfaultrec.getFfault_type()));
            }
            if (!TextUtils.isEmpty(f_bs_devfaultrec.getFfault_desc())) {
                ffault_desc.setText(f_bs_devfaultrec.getFfault_desc());
            }
            if (!TextUtils.isEmpty(f_bs_devfaultrec.getFscheme_make_name())) {
                fscheme_make_name.setText(f_bs_devfaultrec.getFscheme_make_name());
            }
        }
    }

    ;

    private void initView() {
        scrollview = (NoScrollGridView) findViewById(R.id.gridView);
        fapplicant_name = (TextView) findViewById(R.id.fapplicant_name);
        fapply_datetime = (TextView) findViewById(R.id.fapply_datetime);
        ffault_type = (TextView) findViewById(R.id.ffault_type);
        ffault_desc = (TextView) findViewById(R.id.ffault_desc);
        fscheme_make_name = (TextView) findViewById(R.id.fscheme_make_name);
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        project_name = (TextView) findViewById(R.id.project_name);
        fdevicecnname = (TextView) findViewById(R.id.fdevicecnname);
        fpatrol_code = (TextView) findViewById(R.id.fpatrol_code);
        ly_dianwei = (LinearLayout) findViewById(R.id.ly_dianwei);
        ly_shebei = (LinearLayout) findViewById(R.id.ly_shebei);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ll_voice = findViewById(R.id.ll_voice);
        ll_voice_line = findViewById(R.id.ll_voice_line);
        list = (ListView) findViewById(R.id.lv_voice);
        // pathmovList is handed to the adapter here. Later loads change pathmovList in place and
        // then call notifyDataSetChanged on this adapter.
        voiceadapter = new RecorderAdapter(_this, pathmovList, viewanim, ViewDetailsActivity.viewbg);
        list.setAdapter(voiceadapter);
        // The voice section starts hidden and is shown only when setAttachment finds voice
        // entries.
        ll_voice.setVisibility(View.GONE);
        ll_voice_line.setVisibility(View.GONE);

    }

    /**
     * Runs on the main thread from SHOW_IMAG_FLAG. With an empty URL array the photo section is
     * left as laid out. The voice section is shown or hidden purely from pathmovList's current
     * size.
     */
    public void setAttachment(final String[] urls) {
        scrollview = (NoScrollGridView) findViewById(R.id.gridView);
        if (urls.length > 0) {
            findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.VISIBLE);
            scrollview.setHorizontalSpacing(30);
            // The click listener captures the same array the grid displays, so a tapped position
            // indexes straight into `urls`.
            scrollview.setAdapter(new MyGridAdapter(urls, FaultDetailsActivity.this));
            // 点击放大图片
            scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    imageBrower(position, urls);
                }
            });
        }
        if (pathmovList.size() > 0) {
            ll_voice.setVisibility(View.VISIBLE);
            ll_voice_line.setVisibility(View.VISIBLE);
            // The refresh is sent as a new message, so it runs in a later main-loop pass, after
            // the visibility changes above.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    hand.sendEmptyMessage(SET_VOICE_FLAG);
                }
            }).start();
        } else {
            ll_voice.setVisibility(View.GONE);
            ll_voice_line.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the pager with the full URL list and the tapped index, so it can start at that image
     * and page through the rest.
     */
    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(_this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    // 防止activity销毁，音频仍然播放
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.pause();
    }

    /**
     * Declared last, but field initializers run before onCreate, so the list exists when initView
     * hands it to the adapter.
     */
    private List<String> pathmovList = new ArrayList<String>();
}
