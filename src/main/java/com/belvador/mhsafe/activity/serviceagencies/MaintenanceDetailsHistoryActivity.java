/*
 * Shows the history of one maintenance record, picked by the fpromaint_rec_uuid extra: a header
 * with attachment photos and per-type statistic bars, then a paged list of entries with text,
 * voice clips and images. onCreate starts four background threads, each making one
 * fisApp.qxtExchange request: track points in setMapdate, attachments in setPhoto, statistics in
 * setMessage and the first page of entries in getListData. Each thread passes its result to the
 * main thread through one of two Handlers, which fill the header views or rebuild the list
 * adapter. The loader threads share mData and mpoints with the UI, and copies of them are taken
 * under a lock on the list itself. Pull-up load-more fetches further pages of five until a short
 * page arrives.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DMonitorNumberParam;
import com.belvador.mhsafe.paramatable.EmergencyInformation;
import com.belvador.mhsafe.paramatable.MaintenaceImageParam;
import com.belvador.mhsafe.paramatable.MaintenaceMessageParam;
import com.belvador.mhsafe.paramatable.SysPatrolDetailResp;
import com.belvador.mhsafe.util.ChangeLocation;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaintenanceDetailsHistoryActivity extends BaseActivity {
    private Activity _this;
    /**
     * True until the first onStart, so the loading dialog is shown once per activity instance and
     * not on every return to the foreground.
     */
    private boolean isFitst=true;
    public FisApp fisApp;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private MaterialRefreshLayout mPullListView;
    private View headerView;
    private ListView mListView;
    /**
     * Entries per page. getListDataRun sends a literal 5 as the request page size, so the two must
     * stay equal for the short-page test to mean the last page.
     */
    private int pageSize = 5;
    /**
     * Zero-based page index sent with each list request. Load-more raises it before the request
     * and each failure path lowers it again, so a failed page is asked for again on the next pull:
     * on page 1 a pull sets 2, a failure returns it to 1, and the next pull asks for 2 again.
     */
    private int pageNow = 0;
    /**
     * Cleared when a page returns fewer than pageSize entries, and read after each successful load
     * to turn pull-up loading on or off; nothing in this class sets it back to true.
     */
    private Boolean HasMoreData = true;
    private Thread newThread;
    private View viewanim;

    Point my_p;
    BitmapDescriptor mIconMarker;
    BitmapDescriptor mIconMarker1;
    MarkerOptions options;
    /**
     * Every track point returned by the track request, in server order; the trajectory button
     * sends a copy of this list.
     */
    List<SysPatrolDetailResp> mpoints = new ArrayList<>();
    /**
     * The subset of mpoints with a positive latitude or longitude, kept index-aligned with points.
     */
    List<SysPatrolDetailResp> mpoints2 = new ArrayList<>();
    /**
     * Map coordinates converted from the points in mpoints2, one per kept point.
     */
    List<LatLng> points = new ArrayList<>();
    List<LatLng> points2 = new ArrayList<>();
    private boolean isFitstIn = true;
    boolean finish = false;
    Marker marker = null;

    RelativeLayout.LayoutParams mParams;
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page is raised before the request, and getListDataRun lowers it again if the
            // request fails.
            pageNow++;
            getListData(false);
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        }
    };

    ImageView imageView;
    private String fpromaint_rec_uuid;
    private String ftransmission_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_details_history_activity);
        _this = this;
        fisApp = (FisApp) _this.getApplicationContext();
        // Both extras are read before InitView, because the photo and statistics threads started
        // there read these fields.
        fpromaint_rec_uuid=getIntent().getStringExtra("fpromaint_rec_uuid");
        ftransmission_id=getIntent().getStringExtra("ftransmission_id");
        // A missing or empty extra falls back to a fixed transmission id, so the statistics
        // request always carries one.
        if(TextUtils.isEmpty(ftransmission_id)){
            ftransmission_id="702";
        }
        // InitView must run before the list and track threads start, because the handlers they
        // post to use mListView, headerView and the counter views it looks up.
        InitView();

        setMapdate();
        getListData(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Whichever result reaches the main thread first dismisses the dialog: the list page, the
        // statistics, the photos, or the exception path of the list request.
        if(isFitst){
            showRunDialog();
            dialog.setTitle("数据加载中");
            isFitst=false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    TextView title_str_tv;
    ImageView back_btn;

    private void InitView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText("维保详情");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The trajectory button is shown and wired only when the stored sys_code differs from this
        // one code; otherwise it is left untouched.
        if(!SharedConfiger.getString(_this, "sys_code").equals("G0702")){
            TextView tv_right_btn=(TextView)findViewById(R.id.tv_right_btn);
            tv_right_btn.setVisibility(View.VISIBLE);
            tv_right_btn.setText("轨迹");
            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent=new Intent(_this,MaintenanceDetailsHistoryMapActivity.class);
                    Bundle mBundle = new Bundle();
                    // The track thread appends to mpoints, so the copy is taken under its lock;
                    // ArrayList is Serializable, which putSerializable needs.
                    synchronized (mpoints) {
                        mBundle.putSerializable("data", new ArrayList<SysPatrolDetailResp>(mpoints));
                    }
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            });
        }
        LayoutInflater mLayInf = (LayoutInflater) _this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and later attached as the ListView header, so
        // its photo grid, statistic bars and ll_details live outside the adapter rows.
        headerView = mLayInf.inflate(R.layout.maintenance_details_history_activity_top, null);
        pBar_startup=(ProgressBar)headerView.findViewById(R.id.progressBar_startup);
        pBar_startup_recovery=(ProgressBar) headerView.findViewById(R.id.progressBar_startup_recovery);
        pBar_feedback=(ProgressBar)headerView.findViewById(R.id.progressBar_feedback);
        pBar_feedback_recovery=(ProgressBar) headerView.findViewById(R.id.progressBar_feedback_recovery);
        pBar_fire=(ProgressBar)headerView.findViewById(R.id.progressBar_fire);
        pBar_fault=(ProgressBar)headerView.findViewById(R.id.progressBar_fault);
        pBar_fault_recovery=(ProgressBar)headerView.findViewById(R.id.progressBar_fault_recovery);

        startup_num = (TextView) headerView.findViewById(R.id.tv_startup_num);
        startup_recovery_num = (TextView) headerView.findViewById(R.id.tv_startup_recovery_num);
        feedback_num = (TextView) headerView.findViewById(R.id.tv_feedback_num);
        feedback_recovery_num = (TextView) headerView.findViewById(R.id.tv_feedback_recovery_num);
        fire_num = (TextView) headerView.findViewById(R.id.tv_fire_num);
        fault_num = (TextView) headerView.findViewById(R.id.tv_fault_num);
        fault_recovery_num = (TextView) headerView.findViewById(R.id.tv_fault_recovery_num);
        // The photo and statistics requests start only after every header view has been found,
        // because their results are written straight into those views.
        setPhoto();
        setMessage();
        InitPullToRefreshListView();
    }

    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        // This runs before any setAdapter call, which only happens later from a handler, so the
        // header always sits above the entry rows.
        mListView.addHeaderView(headerView);
        mListView.setDivider(this.getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);

        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.finishRefreshing();
        // Both pull gestures start off. Load-more is switched on only after a page arrives while
        // HasMoreData is still true.
        mPullListView.setLoadMore(false);
        mPullListView.setRefresh(false);
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    private String formatDateTime(long time) {
        // A zero timestamp gives an empty string, and any other millisecond value goes through
        // mDateFormat.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Each call starts a new thread. With isRefresh true the fetched page replaces mData, and with
     * false it is appended.
     */
    private void getListData(Boolean isRefresh) {
        Thread thread = new Thread(new getListDataRun(isRefresh));
        thread.start();
    }

    /**
     * Runs one list request off the UI thread and reports back through handler:
     * SET_LISTVIEW_REFRESH on success, TOAST_ERROR_MESSAGE on failure.
     */
    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void run() {
            Resp<EmergencyInformation[]> rdata;
            EmergencyInformation[] ResultList = null;
            try {
                MaintenaceMessageParam param = new MaintenaceMessageParam();
                // The page size is sent as a literal and must match pageSize.
                param.setPagesize(5);
                param.setPagenow(pageNow);
                param.setMethod("2");
                param.setFpromaint_rec_uuid(fpromaint_rec_uuid);
                rdata = fisApp.qxtExchange.getMaintenanceTaskAttacRec(TransConf.TRANS_GET_MAINENANCETASK_ATTACREC.path, param, 1);
                // A failed state with an error message shows that message as a toast, closes the
                // pull indicator, lowers pageNow again for load-more, and returns. A failed state
                // without a message falls through with ResultList null, so the list is redrawn
                // unchanged, or emptied on a refresh.
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            pageNow--;
                            mPullListView.finishRefreshLoadMore();
                        }
                        return;
                    }
                }
                // mData is locked while it changes here and while setAdapter copies it on the main
                // thread, so the adapter never sees a half-added page.
                synchronized (mData) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (ResultList != null && ResultList.length >= 0) {
                        // A page with fewer than pageSize (5) entries is taken as the last one. An
                        // empty page counts as short.
                        if (ResultList.length < pageSize) {
                            HasMoreData = false;
                        }
                        // Entries are appended in server order, so each page follows the ones
                        // before it.
                        for (int i = 0; i < ResultList.length; i++) {
                            mData.add(ResultList[i]);
                        }
                    }
                }
                // Sent after the lock is released; the handler then copies mData into the adapter.
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                handler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                // Any exception, including one from the request itself, dismisses the loading
                // dialog and closes the pull indicator on the main thread, then shows a fixed
                // failure text as a toast.
                handler.post(new Runnable() {
                    public void run() {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            // Undoes the raise made in onRefreshLoadMore, so the same page is
                            // requested again.
                            pageNow--;
                            mPullListView.finishRefreshLoadMore();
                        }
                    }
                });
                Message msg = new Message();
                msg.what = TOAST_ERROR_MESSAGE;
                msg.obj = "数据加载失败";
                handler.sendMessage(msg);
            }
        }
    }

    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    /**
     * Created with no Looper argument while the activity's fields are set up on the main thread,
     * so its messages are handled on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SET_LISTVIEW_REFRESH:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (mpoints.size() != 0 && points.size() != 0) {
                    }
                    setAdapter();
                    // Pull-up stays on only while the last page was full.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                case TOAST_ERROR_MESSAGE:
                    // msg.obj must not be null; both senders pass a String.
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
            }
        }
    };
    /**
     * Fetches the per-type statistics for this record and transmission id. Only a successful,
     * non-empty result reaches the UI, as a list sent to hand with SHOW_IMAG_ITEM_FLAG; a failure
     * is only logged and the bars are left untouched.
     */
    private void setMessage() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MaintenaceImageParam param = new MaintenaceImageParam();
                    param.setFpromaint_rec_uuid(fpromaint_rec_uuid);
                    param.setFtransmission_id(ftransmission_id);
                    Resp<DMonitorNumberParam[]> rdata = fisApp.qxtExchange.getMaintenanceTaskStatistics(TransConf.TRANS_GET_MAINENANCETASK_STATISTICS.path, param, 1);
                    if (rdata.getState()) {
                        DMonitorNumberParam[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            List<DMonitorNumberParam> urlitems = new ArrayList<DMonitorNumberParam>();
                            for (int i = 0; i < ResultList.length; i++) {
                                urlitems.add(ResultList[i]);
                            }
                            Message msg = new Message();
                            msg.obj = urlitems;
                            msg.what = SHOW_IMAG_ITEM_FLAG;
                            hand.sendMessage(msg);
                        }

                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getMaintenanceTaskStatistics----:" + e.getMessage());
                }
            }
        });
        thread.start();
    }

    /**
     * Fetches the track points for this record, appends them to mpoints, fills points and mpoints2
     * with the positioned ones, then signals SHOW_MAP_ITEM_FLAG. The message carries an empty
     * list, and the data itself travels through the shared fields.
     */
    private void setMapdate() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MaintenaceImageParam param = new MaintenaceImageParam();
                    param.setFpromaint_rec_uuid(fpromaint_rec_uuid);
                    Resp<SysPatrolDetailResp[]> rdata = fisApp.qxtExchange.getFpersonTrack(TransConf.TRANS_GET_FPERSONTRACK.path, param, 1);
                    if (rdata.getState()) {
                        SysPatrolDetailResp[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length >= 0) {
                            List<DMonitorNumberParam> urlitems = new ArrayList<DMonitorNumberParam>();
                            synchronized (mpoints) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    mpoints.add(ResultList[i]);
                                }
                            }
                            // keep only points with a usable position, converted for the map
                            for (int i = 0; i < mpoints.size(); i++) {
                                // A point is kept when either coordinate is positive: (0, 0) is
                                // dropped, while (30.5, 0) is kept and converted by
                                // ChangeLocation.BDdecrypt.
                                if (mpoints.get(i).getLatitude() > 0 || mpoints.get(i).getLongitude() > 0) {
                                    ChangeLocation mChangeLocation = new ChangeLocation();
                                    LatLng mloc = mChangeLocation.BDdecrypt(mpoints.get(i).getLatitude(), mpoints.get(i).getLongitude());
                                    points.add(mloc);
                                    mpoints2.add(mpoints.get(i));
                                }
                            }
                            Message msg = new Message();
                            msg.obj = urlitems;
                            msg.what = SHOW_MAP_ITEM_FLAG;
                            hand.sendMessage(msg);
                        }
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getMaintenanceTaskStatistics----:" + e.getMessage());
                }
            }
        });
        thread.start();
    }

    private List<EmergencyInformation> mData = new ArrayList<>();
    private NewsAdapter mAdapter;

    /**
     * The adapter gets a copy of mData, which getListDataRun fills off the UI thread.
     * ll_details is hidden while mData is empty and shown again on each call once it has entries.
     */
    public void setAdapter() {
        synchronized (mData) {
            if (mAdapter != null) {
                mAdapter.mList = new ArrayList<EmergencyInformation>(mData);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new NewsAdapter(new ArrayList<EmergencyInformation>(mData), _this);
                mListView.setAdapter(mAdapter);
            }
            headerView.findViewById(R.id.ll_details).setVisibility(mData.size() < 1 ? View.GONE : View.VISIBLE);
        }

    }
    private final int SHOW_IMAG_FLAG = 17;
    private final int SET_CONTENT = 18;
    private final int SHOW_IMAG_ITEM_FLAG = 19;
    private final int SHOW_MAP_ITEM_FLAG = 20;

    /**
     * Receives results from the photo, statistics and track threads; like handler, it runs on the
     * main thread.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_IMAG_ITEM_FLAG:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // Casts back the list built by setMessage, which is the only sender of this
                    // code.
                    List<DMonitorNumberParam> urlitems = (List<DMonitorNumberParam>) msg.obj;
                    initList(urlitems);
                    break;
                case SHOW_MAP_ITEM_FLAG:
                    if (mpoints.size() != 0 && points.size() != 0) {

                    }
                    break;
                case SET_CONTENT:
                    break;
                case SHOW_IMAG_FLAG:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // The photo result also builds the adapter from whatever mData holds, which
                    // hides ll_details while no entries have arrived yet.
                    setAdapter();
                    String[] urls = (String[]) msg.obj;
                    setAttachment(urls);
                    break;
            }
        }
    };
    /**
     * Fetches the record's attachments and makes each fattach_name into a full URL by putting
     * ImgUrlHead in front of it, then posts the array to hand with SHOW_IMAG_FLAG. An empty or
     * failed result sends nothing, so setAttachment is not called.
     */
    private void setPhoto() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MaintenaceImageParam param = new MaintenaceImageParam();
                    param.setFpromaint_rec_uuid(fpromaint_rec_uuid);
                    Resp<AttachmentParam[]> rdata = fisApp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_MAINENANCETASK_ATTAC.path, param, 1);
                    if (rdata.getState()) {
                        AttachmentParam[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            List<String> picurls = new ArrayList<String>();
                            for (int i = 0; i < ResultList.length; i++) {
                                picurls.add(ImgUrlHead + ResultList[i].getFattach_name());
                            }
                            // Copied into a String[] because setAttachment and imageBrower take an
                            // array.
                            String[] urls = new String[picurls.size()];
                            for (int i = 0; i < picurls.size(); i++) {
                                urls[i] = picurls.get(i);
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
                    FileLog.flog("!---getMaintenanceTaskAttac----:" + e.getMessage());
                }
            }
        });
        thread.start();
    }

    private TextView fire_num;
    private TextView fault_num;
    private TextView fault_recovery_num;
    private TextView startup_num;
    private TextView startup_recovery_num;
    private TextView feedback_num;
    private TextView feedback_recovery_num;

    private ProgressBar pBar_startup;
    private ProgressBar pBar_startup_recovery;
    private ProgressBar pBar_feedback;
    private ProgressBar pBar_feedback_recovery;
    private ProgressBar pBar_fire;
    private ProgressBar pBar_fault;
    private ProgressBar pBar_fault_recovery;

    /**
     * Count per statistic type; a type absent from the result keeps 0.
     */
    private int startup = 0;
    private int startup_recovery = 0;
    private int feedback = 0;
    private int feedback_recovery = 0;
    private int fire = 0;
    private int fault = 0;
    private int fault_recovery = 0;
    /**
     * Shared upper bound for all seven bars, recomputed on each initList call.
     */
    private int max=0;

    /**
     * Routes each statistic row to one counter by matching its fmonitor_type against fixed codes.
     * Rows with any other code are ignored, and a repeated code keeps the count of its last row.
     * fmonitor_num must be a decimal integer string for parseInt.
     */
    private void initList(List<DMonitorNumberParam> numlist) {
        for (int i = 0; i < numlist.size(); i++) {
            if (numlist.get(i).getFmonitor_type().equals("G4408")) {
                startup = Integer.parseInt(numlist.get(i).getFmonitor_num());
            } else if (numlist.get(i).getFmonitor_type().equals("G4483")) {
                startup_recovery = Integer.parseInt(numlist.get(i).getFmonitor_num());
            } else if (numlist.get(i).getFmonitor_type().equals("G4409")) {
                feedback = Integer.parseInt(numlist.get(i).getFmonitor_num());
            } else if (numlist.get(i).getFmonitor_type().equals("G4482")) {
                feedback_recovery = Integer.parseInt(numlist.get(i).getFmonitor_num());
            } else if (numlist.get(i).getFmonitor_type().equals("G4427")) {
                fault = Integer.parseInt(numlist.get(i).getFmonitor_num());
            } else if (numlist.get(i).getFmonitor_type().equals("G4486")) {
                fault_recovery = Integer.parseInt(numlist.get(i).getFmonitor_num());
            } else if (numlist.get(i).getFmonitor_type().equals("G4403")) {
                fire = Integer.parseInt(numlist.get(i).getFmonitor_num());
            }
        }
        // Counts are shown as text before the bars are scaled.
        startup_num.setText("" + startup);
        startup_recovery_num.setText("" + startup_recovery);
        feedback_num.setText("" + feedback);
        feedback_recovery_num.setText("" + feedback_recovery);
        fault_num.setText("" + fault);
        fault_recovery_num.setText("" + fault_recovery);
        fire_num.setText("" + fire);



        // Every bar is scaled against the same bound, so bar lengths can be compared across types.
        int[] shuZu={startup,startup_recovery,feedback,feedback_recovery,fault,fault_recovery,fire};
        max=shuZu[0];
        for (int i=0;i<shuZu.length;i++){
            if (shuZu[i]>max){
                max=shuZu[i];
            }
        }
        // leave headroom above the largest count on the bars
        if(max>0){
            // Adds half again plus one: a largest count of 10 gives 10 + 5 + 1 = 16, so that bar
            // fills 10/16, and a largest count of 1 gives 2. When all counts are 0, max stays 0
            // and every bar gets max 0 and progress 0.
            max=max+max/2+1;
        }

        pBar_startup.setMax(max);
        pBar_startup.setProgress(startup);
        pBar_startup_recovery.setMax(max);
        pBar_startup_recovery.setProgress(startup_recovery);
        pBar_feedback.setMax(max);
        pBar_feedback.setProgress(feedback);
        pBar_feedback_recovery.setMax(max);
        pBar_feedback_recovery.setProgress(feedback_recovery);
        pBar_fault.setMax(max);
        pBar_fault.setProgress(fault);
        pBar_fault_recovery.setMax(max);
        pBar_fault_recovery.setProgress(fault_recovery);
        pBar_fire.setMax(max);
        pBar_fire.setProgress(fire);
    }


    private NoScrollGridView scrollview;

    /**
     * With entries in urls, shows the photo grid, and each tap opens the image pager at that
     * index; with an empty array the whole ll_photo section is hidden.
     */
    public void setAttachment(final String[] urls) {
        scrollview = (NoScrollGridView) headerView.findViewById(R.id.gridView);
        if (urls.length > 0) {
            headerView.findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.VISIBLE);
            scrollview.setHorizontalSpacing(30);
            scrollview.setAdapter(new MyGridAdapter(urls, _this));
            scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageBrower(position, urls);
                }
            });
        } else {
            headerView.findViewById(R.id.ll_photo).setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over a snapshot list of entries. setAdapter replaces mList with a fresh copy and
     * then calls notifyDataSetChanged, so getCount and getView always read the same list.
     */
    @SuppressLint("NewApi")
    private class NewsAdapter extends BaseAdapter {

        public List<EmergencyInformation> mList;
        private Context context;

        public NewsAdapter(List<EmergencyInformation> mList, Context context) {
            super();
            this.mList = mList;
            this.context = context;
        }

        @Override
        public int getCount() {

            return mList.size();
        }

        @Override
        public EmergencyInformation getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Row ids are positions, so they change when the list is replaced.
            return position;
        }

        /**
         * Holds a row's views in the row's tag, so recycled rows skip findViewById.
         */
        private class NewsHolder {
            public View title;
            private TextView forensics_record_time;
            public View ll_ffault_desc;
            public TextView ffault_desc;
            public View ll_voice;
            public ListView lv_voice;
            public View ll_photo;
            public NoScrollGridView gridView;
        }
        @SuppressLint("NewApi")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final EmergencyInformation item = mList.get(position);
            NewsHolder holder = null;
            // Rows are recycled, so every section below sets its visibility in both branches;
            // without that, a row would keep the sections of the entry it showed before.
            if (convertView == null) {
                holder = new NewsHolder();
                final int i=position-1;
                convertView = View.inflate(_this, R.layout.item_maintenance_details_history, null);
                holder.title=convertView.findViewById(R.id.title);
                holder.forensics_record_time = (TextView) convertView.findViewById(R.id.forensics_record_time);
                holder.ll_ffault_desc=convertView.findViewById(R.id.ll_ffault_desc);
                holder.ffault_desc = (TextView) convertView.findViewById(R.id.ffault_desc);
                holder.ll_voice=convertView.findViewById(R.id.ll_voice);
                holder.lv_voice = (ListView) convertView.findViewById(R.id.lv_voice);
                holder.ll_photo=convertView.findViewById(R.id.ll_photo);
                holder.gridView=(NoScrollGridView) convertView.findViewById(R.id.gridView);
                convertView.setTag(holder);
            } else {
                holder = (NewsHolder) convertView.getTag();
            }

            // The per-row title is hidden for every entry on this screen.
            holder.title.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getFcreat_time())){
                holder.forensics_record_time.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(DateUtils.strDateToYMdshString(item.getFcreat_time()))){
                    holder.forensics_record_time.setText(DateUtils.strDateToMdshsString(item.getFcreat_time()));
                }
            }else{
                holder.forensics_record_time.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getFdescription())){
                holder.ll_ffault_desc.setVisibility(View.VISIBLE);
                holder.ffault_desc.setText(item.getFdescription());
            }else{
                holder.ll_ffault_desc.setVisibility(View.GONE);
            }
            // Each voice attachment becomes a URL with the same ImgUrlHead prefix as the photos,
            // and the clips are listed in a nested ListView.
            if (item.getAudioarr().size() > 0) {
                List<String> murls = new ArrayList<String>();
                for (int i = 0; i < item.getAudioarr().size(); i++) {
                    murls.add(ImgUrlHead+((AttachmentParam) item.getAudioarr().get(i)).getFattach_name());
                }
                final List<String> urls = murls;
                holder.ll_voice.setVisibility(View.VISIBLE);
                RecorderAdapter voiceadapter = new RecorderAdapter(_this, urls, viewanim, ViewDetailsActivity.viewbg);
                holder.lv_voice.setAdapter(voiceadapter);
                voiceadapter.notifyDataSetChanged();
                // A ListView inside a list row does not size itself to its items, so its height is
                // set from its children to show every clip.
                Utility.setListViewHeightBasedOnChildren(holder.lv_voice);
            }else{
                holder.ll_voice.setVisibility(View.GONE);
            }

            // Image URLs are built into a String[] for MyGridAdapter and imageBrower, with a new
            // grid adapter on every bind.
            if (item.getImagearr().size() > 0) {
                String[] murls = new String[item.getImagearr().size()];
                for (int i = 0; i < item.getImagearr().size(); i++) {
                    murls[i] = ImgUrlHead+((AttachmentParam) item.getImagearr().get(i)).getFattach_name();
                }
                final String[] urls = murls;
                holder.ll_photo.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.VISIBLE);
                holder.gridView.setHorizontalSpacing(30);
                holder.gridView.setAdapter(new MyGridAdapter(urls, _this));
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the tapped image within the grid, not the row's
                        // position in the list.
                        imageBrower(position, urls);
                    }
                });
            }else{
                holder.ll_photo.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
    /**
     * Opens ImagePagerActivity with the full URL array and the tapped index, so the pager can move
     * through the same set starting at that image.
     */
    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(_this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
