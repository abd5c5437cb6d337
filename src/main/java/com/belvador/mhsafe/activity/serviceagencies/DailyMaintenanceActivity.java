/*
 * Shows the unfinished maintenance tasks for the project whose id is stored under "fproject_uuid",
 * in a pull-to-refresh list, and lets the user start or resume a task or open the add-task screen.
 * Each list load runs getUnfinishedMaintenanceTaskRun on a worker thread, which reads the shared
 * pageNow and pageSize. The worker hands rows to the main thread through handler, which redraws
 * the list and decides whether load-more stays on. Tapping a row's button stores that row in
 * chooseInfo. State "02" first waits for a location fix, then calls the start service, and on
 * success opens DailymaintenancingActivity and uploads the person's position. State "03" opens
 * that screen at once.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.NotCompletedMaintenacePost;
import com.belvador.mhsafe.paramatable.NotCompletedMaintenanceParam;
import com.belvador.mhsafe.paramatable.PersontrackParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.StartMaintenancePostParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *日常维保任务
 */
public class DailyMaintenanceActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 标题
     */
    private String TITLENAME ="日常维保任务";

    /*********************************************************************/
    private NotCompletedMaintenanceParam chooseInfo;
    /**
     * Set in onCreate and used as the Context for toasts, dialogs, intents and shared settings,
     * including from worker threads and inner classes.
     */
    public Activity _this;
    //app 基础数据
    public FisApp fisApp;
    /* 用于修改时间格式 */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /* 为ListView构建所用的数据 */
    private ArrayList<NotCompletedMaintenanceParam> mData = new ArrayList<NotCompletedMaintenanceParam>();

    /*******************************************************************/
    //页面
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    /**
     * Created by the first SET_LISTVIEW_REFRESH message and reused after that; see setAdapter.
     */
    private NotCompletedProjectAdapter mAdapter;
    /**
     * Kept so showDailogUnfinish can close an earlier prompt before building a new one, and so its
     * buttons can close it.
     */
    private AlertDialog alertDialogAdd;

    //无数据时的背景
    private ImageView img_bg;
    private ImageView img_right_btn;
    //页面刷新 变量
    private int pageSize = 20;
    /**
     * Zero-based page index sent as pagenow. Refresh and onStart reset it to 0, load more raises
     * it before the request, and a failed load more lowers it again so the same page is asked for
     * next time.
     */
    private int pageNow = 0;
    /**
     * Set false by the worker when a page comes back short or a later page comes back null. The
     * handler passes it to setLoadMore, so false turns off pull-up loading until the next refresh
     * or onStart sets it true again.
     */
    private Boolean HasMoreData = true;

    // 数据刷新
    private final int SET_LISTVIEW_REFRESH = 0x01;
    private final int TOAST_ERROR_MESSAGE = 0x02;

    /**
     * Read once in onCreate from shared settings and sent with every list request as the project
     * filter.
     */
    private String fproject_uuid;

    //定位
    private UploadLocation uploadLocation;

    /**
     * Replaced by the location callback before startMaintenanceTask runs; uploadPersonLocation
     * later reads the same object after a successful start.
     */
    private UploadLocationResp uploadRep = new UploadLocationResp();
    private final int SUCCESS_FLAG = 0x11;
    private final int FAILED_FLAG = 0x12;
    private final int WIFE_FLAG = 0x13;
    /**
     * Every UI change made on behalf of worker threads goes through this main-thread handler,
     * keyed by msg.what. Any code without a case falls to the default branch and does nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    // Closes the loading dialog opened in onStart.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // The empty-list picture shows only when no rows remain after the load, for
                    // example after a refresh that returned no rows.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    }else{
                        img_bg.setVisibility(View.VISIBLE);
                    }

                    // By the time this message runs, the handler.post that fills mData has already
                    // run, because the worker posts that runnable to the same queue first.
                    setAdapter();

                    // Turns pull-up loading on or off from the worker's HasMoreData result.
                    mPullListView.setLoadMore(HasMoreData);

                    setLastUpdateTime();
                    break;
                case TOAST_ERROR_MESSAGE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // msg.obj holds the server's error text, set by the worker only when that text
                    // is not empty.
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;

                case WIFE_FLAG:
                    ToastHelper.showTaostLong(_this, "网络异常！");
                    break;
                case FAILED_FLAG:
                    showNotifyDialog("开始维护失败！");
                    break;
                // 关闭加载框
                case 153:
                    // Sent by the worker's catch block. The list and the adapter are left as they
                    // were.
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    break;
                case SUCCESS_FLAG:
                    // Opens the maintenance screen first, then uploads the position on a new
                    // thread. Both read state set before the start request: chooseInfo and
                    // uploadRep.
                    toNextActivity();
                    uploadPersonLocation();
                    break;

                default:
                    break;
            }
        }
    };

    /* ListView刷新回调函数 */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        // Pull-down goes back to page 0 and allows load more again. It then fetches with isRefresh
        // true, so the worker replaces the list.
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getListData(true);

        }

        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // 加载更多
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            // isRefresh false makes the worker append rows and, on failure, step pageNow back.
            getListData(false);

        }

    };
    /**
     * Only reads the stored project id and builds the views. Loading waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_maintenance);

        fisApp = (FisApp) getApplication();

        _this = this;

        fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");


        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every return to the screen, for example back from the add-task or maintenance
        // screen, so the list always restarts at page 0. The title is set right after
        // showRunDialog, so that call must leave dialog non-null.
        showRunDialog();
        dialog.setTitle("数据加载中");
        pageNow=0;
        HasMoreData=true;
        getListData(true);

    }

    //初始化控件
    private void initView(){
        TextView title_str_tv=(TextView)findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        img_right_btn =(ImageView)findViewById(R.id.img_right_btn);
        img_bg =(ImageView)findViewById(R.id.img_bg);
        img_right_btn.setVisibility(View.VISIBLE);
        img_right_btn.setImageResource(R.drawable.title_btn_add);
        // The add button is handled by onClick below.
        img_right_btn.setOnClickListener(this);

        ImageView back_btn =(ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyMaintenanceActivity.this.finish();
            }
        });

        InitPullToRefreshListView();

    }



    /***
     * 获取数据
     */
    private void getListData(Boolean isRefresh){
        handler.sendEmptyMessage(152);

        // The request runs off the main thread and reads pageNow when it runs, so callers set
        // pageNow before calling.
        new Thread(new getUnfinishedMaintenanceTaskRun(isRefresh)).start();

    }

    /**
     * 初始化下拉刷新和上拉加载
     */
    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView=(MaterialRefreshLayout)findViewById(R.id.listview_comm);
        mListView = (ListView)findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));// 设置分隔线
        mListView.setDividerHeight(15);// 设置分隔线的高度
        mListView.setVerticalScrollBarEnabled(false);
        // Pull-up starts off. It is turned on only when a SET_LISTVIEW_REFRESH message finds
        // HasMoreData true.
        mPullListView.setLoadMore(false);//关闭上拉
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        // Pull-down and pull-up gestures both come back through mListListener.
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
    }


    /***
     * 适配器
     */
    public void setAdapter(){
        // Later loads point the adapter at mData again and redraw. mData is the same list
        // instance, filled in place by the worker's posted runnable.
        if (mAdapter != null) {
            mAdapter.mList = mData;
            mAdapter.notifyDataSetChanged();

        } else {
            // The first call binds the adapter to the ListView. Before this, the list shows
            // nothing.
            mAdapter = new NotCompletedProjectAdapter(_this, mData);
            mListView.setAdapter(mAdapter);
        }

    }
    /**
     * 更新刷新时间
     */
    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns "" for 0, and otherwise the time in the MM-dd HH:mm pattern of mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
    /**
     * 跳转页面
     */
    private void toNextActivity(){
        // Reads chooseInfo, so a row must be chosen before this runs. The four ids are what the
        // next screen receives as extras.
        Intent intent =new Intent();
        intent.setClass(_this,DailymaintenancingActivity.class);
        intent.putExtra("fproject_uuid",chooseInfo.getFproject_uuid());
        intent.putExtra("monitor_positon_uuid",chooseInfo.getMonitor_positon_uuid());
        intent.putExtra("fmaint_plan_uuid",chooseInfo.getFmaint_plan_uuid());
        intent.putExtra("ftransmission_id",chooseInfo.getFtransmission_id());

        startActivity(intent);
    }
    /**
     * 开始维保
     */
    private void startMaintenanceTask(){
        // Runs on its own thread because the exchange call blocks. chooseInfo and uploadRep must
        // already be set by the row click and the location callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    StartMaintenancePostParam param=new StartMaintenancePostParam();
                    param.setFproject_uuid(chooseInfo.getFproject_uuid());
                    param.setFmaint_plan_uuid(chooseInfo.getFmaint_plan_uuid());
                    param.setFpromaint_rec_name(chooseInfo.getFpromaint_rec_name());
                    param.setPerson_name(SharedConfiger.getString(_this,"user_name"));
                    param.setFcontract_uuid(chooseInfo.getFcontract_uuid());
                    // A null longitude, or one whose text is "4.9E-324" (the string form of
                    // Double.MIN_VALUE), is sent as 0.0. The same rule holds for latitude below
                    // and in uploadPersonLocation.
                    if(uploadRep.getLongitude()!=null&&!(uploadRep.getLongitude()+"").equals("4.9E-324")){
                        param.setFlongitude(uploadRep.getLongitude());

                    }else{
                        param.setFlongitude(0.0);
                    }
                    if(uploadRep.getLatitude()!=null&&!(uploadRep.getLatitude()+"").equals("4.9E-324")){
                        param.setFlatitude(uploadRep.getLatitude());
                    }else{
                        param.setFlatitude(0.0);
                    }

                    // The location task is closed here, after its fix has been copied into the
                    // request.
                    if(uploadLocation!=null){
                        uploadLocation.closeLocationTask();
                    }

                    Resp<RespondParam> data = fisApp.qxtExchange.StartMaintenanceTaskRun(
                            TransConf.TRANS_START_MAINTENANCE_TASK.path, param,
                            1);
                    // Three outcomes. Issuccess "1" opens the maintenance screen, any other flag
                    // shows a failure dialog, and a failed exchange shows the network toast. An
                    // ApplicationException is logged and also shows the failure dialog.
                    if (data.getState()) {
                        RespondParam info = data.getData();
                        if(info.getIssuccess().equals("1")){
                            Message msg=new Message();
                            msg.what=SUCCESS_FLAG;
                            msg.obj=info.getKey();
                            handler.sendMessage(msg);
                        }else{
                            handler.sendEmptyMessage(FAILED_FLAG);
                        }
                    }else{
                        handler.sendEmptyMessage(WIFE_FLAG);
                    }

                }catch (ApplicationException e){
                    // The error goes to the stack trace and to the log file before the failure
                    // dialog.
                    e.printStackTrace();
                    FileLog.flog("!---开始维保任务DailyMaintenanceActivity----:"+e.getMessage());
                    handler.sendEmptyMessage(FAILED_FLAG);

                }
            }
        }).start();


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_right_btn:

                // With any unfinished row loaded, a confirm dialog comes first. With an empty
                // list, the add screen opens at once.
                if(mData.size()>0){
                    showDailogUnfinish("已经存在未完成的维保任务，是否继续新增？");
                }else{
                    startActivity(new Intent(_this, AddMaintenanceTaskActivity.class));
                }
                break;

            default:
                break;

        }

    }

    /**
     * 有未完成维保任务时的提示
     * @param content
     */
    private void showDailogUnfinish(String content){
        // Only one prompt is kept: an open one is closed before a new one replaces alertDialogAdd.
        if (alertDialogAdd != null && alertDialogAdd.isShowing()) {
            alertDialogAdd.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        alertDialogAdd = builder.create();
        // show() comes before setContentView on the window, so the custom layout replaces the
        // built dialog's content, and the views are then looked up in that window.
        alertDialogAdd.show();
        Window window = alertDialogAdd.getWindow();

        window.setContentView(R.layout.notify_two_dialog);

        TextView sure_notify=(TextView)window.findViewById(R.id.sure_notify);
        TextView cancel_notify=(TextView)window.findViewById(R.id.cancel_notify);
        TextView tv_dialog_notify_content=(TextView)window.findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText(""+content);
        //去添加新增任务页面
        sure_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (alertDialogAdd != null && alertDialogAdd.isShowing()) {
                    alertDialogAdd.dismiss();
                }

                // Confirming opens the same add screen as the empty-list case, after closing the
                // prompt.
                startActivity(new Intent(_this, AddMaintenanceTaskActivity.class));
            }
        });

        // 关闭
        cancel_notify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialogAdd != null && alertDialogAdd.isShowing()) {
                    alertDialogAdd.dismiss();
                }

            }
        });



    }


    /**
     * 向服务器提交人的位置信息
     */
    public void uploadPersonLocation(){
        // Runs on its own thread, and its result never reaches the UI. A failed exchange logs its
        // error message, and any exception is caught and logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{

                    PersontrackParam param=new PersontrackParam();
                    // The person is identified by the "user_name" setting, the same value sent as
                    // person_name when starting a task.
                    param.setFperson_name(SharedConfiger.getString(_this,"user_name"));
                    if(uploadRep.getLongitude()!=null&&!(uploadRep.getLongitude()+"").equals("4.9E-324")){
                        param.setLongitude( uploadRep.getLongitude());
                    }else{
                        param.setLongitude(0.0);
                    }
                    if(uploadRep.getLatitude()!=null&&!(uploadRep.getLatitude()+"").equals("4.9E-324")){
                        param.setLatitude( uploadRep.getLatitude());
                    }else{
                        param.setLatitude(0.0);
                    }

                    // Blocking call, which is why this runs off the main thread.
                    Resp<RespondParam> rdata = fisApp.qxtExchange.uploadPersonLocation(
                            TransConf.TRANS_UPLOAD_PERSON_LOCATION.path, param,
                            1);

                    if (rdata.getState()) {

                        RespondParam ResultList = rdata.getData();
                        if(ResultList.getIssuccess().equals("1")){

                        }
                    }else{
                        Log.e("异常返回--",""+rdata.getErrorMessage());
                    }

                }catch (Exception e){

                    Log.e("异常返回",""+e.getMessage());
                }

            }
        }).start();

    }
    /**
     *
     * 适配器holder
     *
     */
    class ListItemView {
        /**
         * View holder cached in each row's tag, so getView looks up the four TextViews once per
         * inflated row.
         */
        public TextView projectName;
        public TextView tv_endTime;
        public TextView tv_startTime;
        public TextView tv_start;
    }

    /**
     * ListView 适配器
     */
    public class NotCompletedProjectAdapter extends BaseAdapter {

        private Context context;
        /**
         * Same list object as mData. setAdapter reassigns it before each redraw.
         */
        private ArrayList<NotCompletedMaintenanceParam> mList;
        private LayoutInflater listContainer;
        private int selectedPosition = -1;

        public NotCompletedProjectAdapter(Context context,
                                          ArrayList<NotCompletedMaintenanceParam> mList) {
            super();
            this.context = context;
            this.mList = mList;
            this.listContainer = LayoutInflater.from(context);
        }



        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; rows carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // info is final so the click listener below keeps the row it was bound for.
            final NotCompletedMaintenanceParam info=mList.get(position);
            ListItemView itemView;
            // A fresh row is inflated only when there is no recycled view. Otherwise the holder
            // comes back from the tag.
            if (convertView == null) {
                convertView = listContainer.inflate(
                        R.layout.not_completed_maintenace_task_item, null); // 调用填充方法

                itemView = new ListItemView();
                itemView.projectName=(TextView)convertView.findViewById(R.id.tv_projectName);


                itemView.tv_endTime=(TextView)convertView.findViewById(R.id.tv_endTime);
                itemView.tv_startTime=(TextView)convertView.findViewById(R.id.tv_startTime);

                itemView.tv_start=(TextView)convertView.findViewById(R.id.tv_start_task);

                convertView.setTag(itemView);
            } else {
                itemView = (ListItemView) convertView.getTag();
            }

            // Empty fields are shown blank, so a recycled row does not keep the previous row's text.
            if(!TextUtils.isEmpty(info.getFproject_name())){
                itemView.projectName.setText(info.getFproject_name());
            }else{
                itemView.projectName.setText("");
            }
            if(!TextUtils.isEmpty(info.getFstart_time())){
                itemView.tv_startTime.setText(DateUtils.strDateToString(info.getFstart_time()));
            }else{
                itemView.tv_startTime.setText("");
            }
            if(!TextUtils.isEmpty(info.getFend_time())){

            }
            itemView.tv_endTime.setText(DateUtils.strDateToString(info.getFend_time()));

            //判断状态，显示按钮是开始维保还是继续维保
            if(!TextUtils.isEmpty(info.getFstate())){
                // Only states "02" and "03" have a button text. Other states show it blank.
                if(info.getFstate().equals("02")){
                    itemView.tv_start.setText("开始维保");
                }else if(info.getFstate().equals("03")){
                    itemView.tv_start.setText("继续维保");
                }else{
                    itemView.tv_start.setText("");
                }
            }else{
                itemView.tv_start.setText("");
            }

            // A new listener is set on every bind, so a recycled row's button always acts on the
            // row now shown.
            itemView.tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickUtil.isFasLongClick returns true, the tap is refused and only a
                    // warning is shown.
                    if (ClickUtil.isFasLongClick()) {
                        showNotifyDialog("请不要重复操作！");
                    }else{
                        if(!TextUtils.isEmpty(info.getFproject_uuid())){

                                // chooseInfo is shared with toNextActivity and
                                // startMaintenanceTask, and must be set before either runs.
                                chooseInfo=info;
                            if(!TextUtils.isEmpty(info.getFstate())){
                                if(info.getFstate().equals("02")){
                                    //开启定位，获取位置信息，进入开始维保
                                    uploadLocation=new UploadLocation(_this ,new InterfaceCallBack() {

                                        @Override
                                        public void CallBack(Object obj) {

                                            uploadRep= (UploadLocationResp) obj;
                                            startMaintenanceTask();

                                        }
                                    });

                                }else if(info.getFstate().equals("03")){
                                    //继续维保任务
                                    toNextActivity();
                                }

                            }



                        }else{
                            // A row without a project id only writes to the log file, and nothing
                            // is shown to the user.
                            FileLog.flog("!---DailyMaintenanceActivity维保项目信息----:项目ID未返回");
                        }

                    }
                }
            });


            return convertView;
        }
    }






    //网络获取列表
    class getUnfinishedMaintenanceTaskRun implements Runnable {
        /**
         * Chooses between replacing the list (pull-down or onStart) and appending a page (load
         * more), both on success and on failure.
         */
        private Boolean isRefresh=false;

        public getUnfinishedMaintenanceTaskRun(Boolean isRefresh){
            this.isRefresh=isRefresh;

        }
        @Override
        public void run() {

            try {

                // Stays null when the exchange fails with an empty error message, so that case
                // carries on as an empty page.
                NotCompletedMaintenanceParam[] ResultList = null;

                NotCompletedMaintenacePost param=new NotCompletedMaintenacePost();
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                param.setFproject_uuid(fproject_uuid);

                // Blocking call on this worker thread, using the pageNow value current when the
                // request is built.
                Resp<NotCompletedMaintenanceParam[]> rdata = fisApp.qxtExchange
                        .getUnfinishedMaintenanceTaskRun(
                                TransConf.TRANS_GET_UNFINISHEDMAINTENANCE_TASK.path, param,
                                1);

                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取zaixian数据--------->",String.valueOf(ResultList));
                } else {

                    // Only a failure with error text ends early. It toasts the text, ends the
                    // gesture and, for load more, steps pageNow back so the same page is retried.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);

                        Log.e("返回数据：", "" + rdata.getErrorMessage());
                        if(isRefresh){
                            mPullListView.finishRefresh();
                        }else{
                            if (pageNow > 0) {
                                pageNow--;
                            }
                            mPullListView.finishRefreshLoadMore();
                        }
                        return;
                    }
                }
                // A refresh replaces the list, so it is cleared before the first page is appended.
                // Load more only appends. Both run on the main thread, where the adapter reads mData.
                final NotCompletedMaintenanceParam[] rows = ResultList;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mData.clear();
                        }
                        if (rows != null) {
                            for (int i = 0; i < rows.length; i++) {
                                mData.add(rows[i]);
                            }
                        }
                    }
                });

                // A later page that comes back null means there is nothing more to load.
                if (pageNow > 0 && ResultList == null) {
                    HasMoreData = false;
                }

                // A page shorter than pageSize is the last one. For example, 7 rows with pageSize
                // 20 sets HasMoreData false, while exactly 20 keeps it true, and the next load
                // more may then return an empty page.
                if (ResultList != null && ResultList.length >= 0) {

                        if( ResultList.length < pageSize) {

                            HasMoreData= false;

                        }

                }



                // Ends the spinner for whichever gesture started this load.
                if(isRefresh){
                    mPullListView.finishRefresh();
                }else{
                    mPullListView.finishRefreshLoadMore();
                }

                // Sent after the handler.post above, so the list is filled before setAdapter
                // redraws it.
                Message msg=new Message();
                msg.what=SET_LISTVIEW_REFRESH;
                handler.sendMessage(msg);
            } catch (Exception e) {
                // The exception text goes to the log file only. The user sees no message, just the
                // loading dialog closing.
                FileLog.flog("!---DailyMaintenanceActivity维保项目信息----:"+e.getMessage());
                // Any exception here ends the gesture and closes the loading dialog. The list stays
                // as it was, and a failed load more steps the page index back.
                if(isRefresh){
                    mPullListView.finishRefresh();
                }else{
                    if (pageNow > 0) {
                        pageNow--;
                    }
                    mPullListView.finishRefreshLoadMore();
                }
                // Closes the loading dialog through the handler's 153 case, since this code runs
                // off the main thread.
                handler.sendEmptyMessage(153);
            }

        }
    }
}
