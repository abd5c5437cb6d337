/*
 * Shows a paged list of maintenance or emergency work records for the project stored under
 * "fproject_uuid", with two tab buttons to switch between the record kinds. Each load goes through
 * getListData: it posts message 152 to show the loading dialog, then runs getListDataRun on a new
 * thread. That runnable queries fisApp.qxtExchange with the current record, pageNow and pageSize,
 * and posts the rows back as SET_LISTVIEW_REFRESH. The handler replaces or extends mData, toggles
 * the empty-state image and enables load-more from HasMoreData. record, pageNow and HasMoreData
 * are shared by the UI callbacks and the worker thread, and each fresh load resets pageNow to 0
 * and HasMoreData to true before calling getListData(true).
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.MaintenanceHistoryParam;
import com.belvador.mhsafe.paramatable.MaintenanceTaskHistoryPrama;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 维保工作记录
 *
 */
public class MaintenanceWorkLogsActivity extends BaseActivity {
    /**
     * Title text written into title_str_tv by InitView.
     */
    private final String TITLENAME = "工作记录";

    public FisApp fisApp;
    private TextView title_str_tv;
    private ImageView back_btn;
    private ImageView img_right_btn2;
    private ImageView img_bg;
    private TextView bt_maintenance;
    private TextView bt_emergency;
    /**
     * Kept as the Context for anonymous listeners, the adapter, toasts and the worker thread's
     * SharedConfiger lookup.
     */
    private Activity _this;
    /**
     * Pattern used by formatDateTime, giving month-day hour:minute with no year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    /**
     * This list is filled by the handler with the rows from getListDataRun and passed by
     * reference to the adapter, so notifyDataSetChanged picks up its changes.
     */
    private List<MaintenanceHistoryParam> mData = new ArrayList<MaintenanceHistoryParam>();

    /**
     * Stays null until the first SET_LISTVIEW_REFRESH, when setAdapter creates it over mData.
     */
    private FaultAdapter mAdapter;

    /**
     * 页面的数据条数,如传递20,则只取20条数据
     */
    private int pageSize = 20;

    /**
     * 页面编号
     */
    private int pageNow = 0;

    /**
     * Set to false by getListDataRun when a page comes back short or null. The handler hands it to
     * setLoadMore, and every fresh load resets it to true.
     */
    private Boolean HasMoreData = true;

    DevFaultRec f_BS_DevFaultRec = new DevFaultRec();
    /**
     * Message codes for the handler; it also handles the literal codes 152 (show dialog) and 153
     * (dismiss dialog).
     */
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;

    // 0 为日常维保；1为紧急工单<默认为0>
    private int record = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before InitView, because InitView looks up every widget
        // with findViewById.
        setContentView(R.layout.activity_maintenance_worklogs);
        fisApp = (FisApp) getApplication();
        _this = this;
        InitView();

    }

    @Override
    protected void onStart() {
        // Reloads from page 0 each time the activity becomes visible, so the list is refreshed
        // after returning from a detail screen.
        super.onStart();
        // 每次进入都刷新
        showRunDialog();
        dialog.setTitle("数据加载中");

        this.pageNow = 0;
        this.HasMoreData = true;
        Log.e("!---onPullUpToRefresh---pageNow:", pageNow + "");
        getListData(true);
    }

    /**
     * Binds the title, the tab buttons and their click handlers, and the back button, then sets up
     * the pull-to-refresh list. setbtBackground runs here so the default tab (record 0) is
     * highlighted before any data arrives.
     */
    private void InitView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        bt_maintenance = (TextView) findViewById(R.id.bt_maintenance);
        bt_emergency = (TextView) findViewById(R.id.bt_emergency);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        setbtBackground();
        back_btn = (ImageView) findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_maintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs changes the flag that getListDataRun sends. Resetting the page
                // and calling with isRefresh true makes the handler clear mData, so rows of the
                // other kind never mix with the new ones.
                record = 0;
                setbtBackground();
                pageNow = 0;
                HasMoreData = true;
                Log.e("!---onPullUpToRefresh---pageNow:", pageNow + "");
                getListData(true);
            }
        });

        bt_emergency.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same reset as the maintenance tab, but record 1 makes getListDataRun request the
                // emergency records.
                record = 1;
                setbtBackground();
                pageNow = 0;
                HasMoreData = true;
                Log.e("!---onPullUpToRefresh---pageNow:", pageNow + "");
                getListData(true);

            }
        });
        InitPullToRefreshListView();
    }

    /**
     * 设置按钮的背景色
     */
    private void setbtBackground() {
        // Highlights the tab that matches record and clears the other; any value other than 0 or 1
        // leaves both colors unchanged.
        switch (record) {
            case 0:
                bt_maintenance.setBackgroundColor(getResources().getColor(R.color.text_yellow));
                bt_emergency.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                bt_maintenance.setBackgroundColor(getResources().getColor(R.color.transparent));
                bt_emergency.setBackgroundColor(getResources().getColor(R.color.text_yellow));
                break;
            default:
                break;
        }
    }

    /**
     * 加载更多数据执行
     *
     * @param isRefresh
     */
    private void getListData(Boolean isRefresh) {
        // 152 is posted first so the dialog is shown through the handler on the UI thread; the
        // network call then runs on its own thread. isRefresh decides whether the handler clears
        // mData and which refresh indicator the runnable finishes.
        handler.sendEmptyMessage(152);
        new Thread(new getListDataRun(isRefresh)).start();
    }

    /**
     * 初始化下拉刷新和上拉加载
     */

    private void InitPullToRefreshListView() {
        // The layout built here is immediately replaced by the one declared in the layout file.
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);

        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);
        // 上拉加载更多
        mPullListView.setLoadMore(false);
        // 水波纹颜色
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        // 结束加载
        mPullListView.finishRefreshLoadMore();
        // Pull-down and pull-up both go through mListListener, which adjusts pageNow and then
        // calls getListData.
        mPullListView.setMaterialRefreshListener(mListListener);
        // 第一次载入更改刷新时间
        setLastUpdateTime();

        // 点击条目跳转到对应的历史详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // arg2 indexes mData directly, which lines up with the rows because the adapter
                // shows that same list.
                if (mData.size() > 0) {
                    Intent intent = new Intent();
                    // record picks the detail screen and its extras: maintenance records pass the
                    // transmission id and record uuid, while emergency records pass the problem
                    // description and emergency record uuid.
                    switch (record) {
                        case 0:
                            intent.setClass(_this, MaintenanceDetailsHistoryActivity.class);
                            intent.putExtra("ftransmission_id", mData.get(arg2).getFtransmission_id());
                            intent.putExtra("fpromaint_rec_uuid", mData.get(arg2).getFpromaint_rec_uuid());
                            break;
                        case 1:
                            intent.setClass(_this, EmergencyDetailsHistoryActivity.class);
                            intent.putExtra("fproblem_des", mData.get(arg2).getFproblem_des());
                            intent.putExtra("femergency_rec_uuid", mData.get(arg2).getFemergency_rec_uuid());
                        default:
                            break;
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 下拉刷新、上拉加载监听器
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Pull-down restarts at page 0 and sets HasMoreData again, so load-more can be
            // re-enabled after an earlier short page.
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", pageNow + "");
            getListData(true);

        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page is advanced before the request. If the request fails, getListDataRun
            // decrements it again: for example 1 becomes 2, the failure puts it back to 1, and the
            // next pull asks for page 2 again.
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", pageNow + "");
            getListData(false);
        }
    };

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns an empty string for 0; otherwise formats the millisecond timestamp with mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The first call creates the adapter over mData. Later calls point mList at the same mData and
     * notify, so the ListView redraws from the list the handler just changed.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            mAdapter.mList = mData;
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new FaultAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Binds each MaintenanceHistoryParam to an item_maintenance_task_history row, showing its
     * start time, end time and project name.
     */
    class FaultAdapter extends BaseAdapter {
        private Context context;
        private int selectedPosition = -1;
        public List<MaintenanceHistoryParam> mList;
        private LayoutInflater listContainer;

        public FaultAdapter(List<MaintenanceHistoryParam> mList, Context context) {
            this.mList = mList;
            this.context = context;
            listContainer = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public MaintenanceHistoryParam getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MaintenanceHistoryParam item = mList.get(position);
            FaultHolder holder = null;
            // New views are inflated and given a FaultHolder as their tag; recycled views reuse
            // their tagged holder and skip the findViewById lookups.
            if (convertView == null) {

                convertView = listContainer.inflate(R.layout.item_maintenance_task_history, null);
                holder = new MaintenanceWorkLogsActivity.FaultHolder();
                holder.task_history_starttime = (TextView) convertView.findViewById(R.id.task_history_starttime);
                holder.task_history_endtime = ((TextView) convertView.findViewById(R.id.task_history_endtime));
                holder.task_history_name = (TextView) convertView.findViewById(R.id.task_history_name);
                convertView.setTag(holder);
            } else {
                holder = (MaintenanceWorkLogsActivity.FaultHolder) convertView.getTag();
            }
            // Start time is set only if it is non-empty and strDateToYMdshString gives a non-empty
            // result. Otherwise the field is cleared.
            if (!TextUtils.isEmpty(item.getFstart_time())
                    && !TextUtils.isEmpty(DateUtils.strDateToYMdshString(item.getFstart_time()))) {
                holder.task_history_starttime.setText(DateUtils.strDateToMdshsString(item.getFstart_time()));
            } else {
                holder.task_history_starttime.setText("");
            }
            // End time uses the same two-step check as the start time, so a row with no end time
            // shows an empty field.
            if (!TextUtils.isEmpty(item.getFend_time())
                    && !TextUtils.isEmpty(DateUtils.strDateToYMdshString(item.getFend_time()))) {
                holder.task_history_endtime.setText(DateUtils.strDateToMdshsString(item.getFend_time()));
            } else {
                holder.task_history_endtime.setText("");
            }
            // Clearing the text on an empty name stops a recycled row from showing the previous
            // row's project name.
            if (!TextUtils.isEmpty(item.getFproject_name())) {
                holder.task_history_name.setText(item.getFproject_name());
            } else {
                holder.task_history_name.setText("");
            }
            return convertView;
        }
    }

    /**
     * Caches the three TextViews of one row so getView does not look them up again for recycled
     * views.
     */
    public class FaultHolder {
        public TextView task_history_starttime;
        public TextView task_history_endtime;
        public TextView task_history_name;

    }

    // region ~加载网络数据的类
    class getListDataRun implements Runnable {
        /**
         * True for a first load or pull-down; false for load-more.
         */
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                // Stays null unless the response state is true.
                MaintenanceHistoryParam[] ResultList = null;
                Resp<MaintenanceHistoryParam[]> rdata = null;
                MaintenanceTaskHistoryPrama param = new MaintenanceTaskHistoryPrama();
                // Requests one page of pageSize rows for the stored project, starting at the
                // current pageNow.
                param.setFproject_uuid(SharedConfiger
                        .getString(MaintenanceWorkLogsActivity.this._this, "fproject_uuid"));
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                // record 0 sends flag "01" and record 1 sends "02"; any other value leaves the
                // flag unset.
                switch (record) {
                    case 0:
                        param.setFlag("01");
                        break;
                    case 1:
                        param.setFlag("02");
                        break;
                    default:
                        break;
                }
                // Blocking call, which is why it runs on this worker thread rather than the UI
                // thread.
                rdata = fisApp.qxtExchange
                        .getMaintenanceTaskHistory(TransConf.GET_MAINENANCETASK_HISTORY.path, param, 1);
                if (rdata.getState()) {
                    ResultList = (MaintenanceHistoryParam[]) rdata.getData();
                    // 获取zaixian数据
                    Log.e("获取zaixian数据--------->", String.valueOf(ResultList));

                } else {
                    // With a non-empty error message, the runnable toasts it, finishes the
                    // indicator, undoes a load-more page step and returns. If the state is false
                    // and the message is empty, execution continues with ResultList null, so an
                    // empty row list is posted and a refresh clears the screen.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        if (isRefresh)
                            mPullListView.finishRefresh();
                        else {
                            pageNow--;
                            mPullListView.finishRefreshLoadMore();
                        }
                        return;
                    }
                }
                // Rows are handed to the handler only after a response that is not an error, so a
                // reported error keeps the current rows on screen.
                final List<MaintenanceHistoryParam> rows = new ArrayList<MaintenanceHistoryParam>();

                // 判断分页加载有无新数据显示
                if (pageNow > 0 && ResultList == null) {
                    HasMoreData = false;
                }

                // A non-null array is copied into rows, and its length decides HasMoreData. For
                // example, with pageSize 20, seven rows set it to false and load-more is turned
                // off. Exactly 20 rows leave it true, so one more pull is allowed even if the next
                // page is empty.
                if (ResultList != null && ResultList.length >= 0) {
                    // 判断分页加载数据是否小于分页条数
                    if (ResultList.length < pageSize) {
                        HasMoreData = false;
                    }
                    for (int i = 0; i < ResultList.length; i++) {
                        rows.add(ResultList[i]);
                    }
                }
                // Only the indicator matching the request type is finished, so a load-more never
                // stops a pull-down animation.
                if (isRefresh)
                    mPullListView.finishRefresh();
                else
                    mPullListView.finishRefreshLoadMore();

                // arg1 of 1 tells the handler to clear mData before appending rows; 0 appends them
                // after the existing rows.
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.obj = rows;
                msg.arg1 = isRefresh ? 1 : 0;
                handler.sendMessage(msg);
            } catch (final Exception e) {
                FileLog.flog("!---getMaintenanceTaskHistory----:" + e.getMessage());
                // On any exception the error is written to the file log, the indicator is
                // finished, the dialog is dismissed and the user is told.
                if (isRefresh)
                    mPullListView.finishRefresh();
                else {
                    pageNow--;
                    mPullListView.finishRefreshLoadMore();
                }
                // 153 closes the loading dialog opened by message 152.
                handler.sendEmptyMessage(153);
                Message errMsg = new Message();
                errMsg.what = TOAST_ERROR_MESSAGE;
                errMsg.obj = "数据加载失败";
                handler.sendMessage(errMsg);
            }
        }
    }
    // endregion

    // region ~界面消息处理
    Handler handler = new Handler() {
        // Runs on the thread that created the handler. Since the handler is created with the
        // activity, all list and view changes happen here, not on the worker thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    // The dialog opened by onStart or message 152 is closed once the rows arrive.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (msg.arg1 == 1) {
                        mData.clear();
                    }
                    mData.addAll((List<MaintenanceHistoryParam>) msg.obj);
                    // The background image is shown only when the list ends up with no rows,
                    // including after a refresh that returned nothing.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    // Load-more stays enabled only while the last page was full.
                    mPullListView.setLoadMore(HasMoreData);
                    // 设置最后更新时间
                    setLastUpdateTime();
                    break;
                case TOAST_ERROR_MESSAGE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The error text is concatenated with "" so a null obj still prints as text.
                    ToastHelper.showTaost(_this, msg.obj + "");
                    break;
                // 152 comes from getListData before each request; 153 comes from the exception
                // path of getListDataRun.
                case 152:
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case 153:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // endregion

}
