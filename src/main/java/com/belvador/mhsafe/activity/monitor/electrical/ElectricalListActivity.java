/*
 * Shows a paged, pull-to-refresh list of power devices for the project id kept in shared config,
 * filtered by the dev_type and fstatus extras of the launching Intent. Every onStart resets paging
 * and loads page 0; pulling down reloads page 0, and pulling up requests pageNow+1. Each load runs
 * on a worker thread that calls fisApp.qxtExchange.getElectricalList, posts the rows into mData on
 * the main thread, then sends SET_LISTVIEW_REFRESH so the handler closes the dialog, toggles the
 * empty-state image, binds FaultAdapter and enables load-more only while HasMoreData holds.
 * pageNow, HasMoreData and mData are shared between the UI thread and the worker. Tapping a row
 * opens ElectricalListDetailActivity with that row as the Serializable extra "data".
 */
package com.belvador.mhsafe.activity.monitor.electrical;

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
import com.belvador.mhsafe.paramatable.ElectricalListParam;
import com.belvador.mhsafe.paramatable.PowerDevListParma;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电力设施状态列表
 */
public class ElectricalListActivity extends BaseActivity {

    private final String TITLENAME = "电力设施状态列表";
    private Activity _this;
    public FisApp fisApp;
    private ListView mListView;
    private MaterialRefreshLayout mPullListView;

    private TextView title_str_tv;
    private ImageView back_btn;
    private ImageView img_bg;

    private FaultAdapter mAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<ElectricalListParam> mData = new ArrayList<>();

    /**
     * pageSize is the row count asked for per request, and pageNow is the page index sent as
     * pagenow, starting at 0. HasMoreData decides whether pull-up loading stays enabled after a
     * load.
     */
    private int pageSize=20;
    private int pageNow=0;
    private Boolean HasMoreData=true;

    /**
     * Both filters are read from the Intent in onStart and sent unchanged with every page request.
     */
    private String dev_type;
    private String fstatus;

    DevFaultRec f_BS_DevFaultRec = new DevFaultRec();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricallist);
        this.fisApp = (FisApp) this.getApplication();
        this._this = this;
        InitView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showRunDialog();
        dialog.setTitle("数据加载中");

        // Paging restarts each time the activity becomes visible, so coming back from the detail
        // screen reloads page 0 and replaces the old rows.
        pageNow=0;
        HasMoreData=true;

        dev_type = getIntent().getStringExtra("dev_type");
        fstatus=getIntent().getStringExtra("fstatus");
        // A missing or empty extra falls back to "0" for either filter.
        if(TextUtils.isEmpty(dev_type)){
            dev_type="0";
        }
        if(TextUtils.isEmpty(fstatus)){
            fstatus="0";
        }

        getListData(true);
    }

    /**
     * 初始化界面
     */
    private void InitView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        InitPullToRefreshListView();
    }

    /**
     * 获取列表
     */
    private void getListData(Boolean isRefresh) {
        // Message 152 makes the handler show the loading dialog on the main thread, while the
        // blocking request runs on a new thread.
        handler.sendEmptyMessage(152);
        Thread t = new Thread(new getListDataRun(isRefresh));
        t.start();
    }

    class getListDataRun implements Runnable {

        /**
         * true replaces mData with page 0; false appends the page at pageNow.
         */
        private Boolean isRefresh=false;//true:刷新，false:加载更多
        public getListDataRun(Boolean isRefresh){
            this.isRefresh=isRefresh;
        }

        @Override
        public void run() {
            try {
                ElectricalListParam[] ResultList = null;
                PowerDevListParma param = new PowerDevListParma();
                // The request reads pageNow and the filters when the thread runs, and the refresh
                // listener has already updated pageNow by then.
                param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                param.setDev_type(dev_type);
                param.setFstatus(fstatus);
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);

                Resp<ElectricalListParam[]> rdata = fisApp.qxtExchange.getElectricalList(TransConf.TRANS_GET_POWER_DEVLIST.path, param, 1);
                // A failure with a non-empty error message shows a toast, ends the pull indicator
                // and returns without touching mData. A failure with an empty message falls
                // through with ResultList null and is handled like an empty page, so a refresh
                // then clears the list.
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    if (ResultList != null) {
                        Log.e("获取zaixian数据--------->",ResultList.toString());
                    }
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        if(isRefresh)
                        {
                            mPullListView.finishRefresh();
                        }
                        else
                        {
                            // Rolls the page back so the next pull-up asks for the same page
                            // again; for example, a load-more that moved pageNow from 1 to 2
                            // returns it to 1.
                            pageNow=pageNow-1;
                            mPullListView.finishRefreshLoadMore();
                        }
                        return;
                    }
                }

                // The rows go into a final local for the posted Runnable, and mData is changed
                // only inside that Runnable, so the list bound to the adapter changes on the main
                // thread.
                final ElectricalListParam[] rows = ResultList;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isRefresh){
                            mData.clear();//刷新时先清空所有历史数据
                        }
                        if(rows!=null){
                            for (int i = 0; i < rows.length; i++) {
                                ElectricalListParam bd = rows[i];
                                mData.add(bd);
                            }
                        }
                        // The adapter holds the same mData list, so a notify is enough once it
                        // exists; on the first load, the adapter is created later by
                        // SET_LISTVIEW_REFRESH.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });


                // Paging ends when a page after the first comes back null, or when any page is
                // shorter than pageSize. With pageSize 20, a page of 13 rows sets HasMoreData
                // false and a full page of 20 keeps it true. A null result for page 0 leaves it
                // true.
                if(pageNow>0 && ResultList==null){
                    HasMoreData=false;
                }
                if(ResultList!=null && ResultList.length>=0){
                    if (ResultList.length<pageSize) {
                        HasMoreData=false;
                    }
                }

                if(isRefresh) {
                    mPullListView.finishRefresh();
                }
                else {
                    mPullListView.finishRefreshLoadMore();
                }

                // The Runnable and this message go into the same handler queue in order, so the
                // rows are already in mData when the handler checks mData.size() and rebinds.
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                handler.sendMessage(msg);

            } catch (Exception e) {
                FileLog.flog("!---getElectricalList----:" + e.getMessage());
                // On an exception the loading dialog is closed, a message is shown and the pull
                // indicator is finished; the list is left as it was.
                handler.sendEmptyMessage(153);
                // Shows the failure toast, and the handling of that message also dismisses the
                // dialog if it is still open.
                Message msg = new Message();
                msg.what = TOAST_ERROR_MESSAGE;
                msg.obj = "数据加载失败";
                handler.sendMessage(msg);
                // Runs on the main thread; a failed load-more steps pageNow back just as the error
                // branch does.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isRefresh) {
                            mPullListView.finishRefresh();
                        }
                        else {
                            pageNow=pageNow-1;
                            mPullListView.finishRefreshLoadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化列表控件
     */
    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);

        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);//隐藏右边滚动条
        // Load-more stays off until the first completed load sets it from HasMoreData.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);

        setLastUpdateTime();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes mData directly, because the adapter's list is mData itself.
                if (mData.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(_this, ElectricalListDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", (Serializable) mData.get(position));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置最后更新时间显示
     */
    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns an empty string for 0; any other time is formatted as two-digit month-day
     * hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 监听下拉变量
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {

        // Resets paging before reloading so page 0 replaces the current rows.
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            //刷新时操作
            pageNow=0;
            HasMoreData=true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getListData(true);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // pageNow is advanced before the request is built, and a failed load steps it back.
            pageNow=pageNow+1;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getListData(false);
        }
    };

    /**
     * 所有消息类型
     */
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;

    /**
     * 消息回调
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created during activity construction, so these cases run on the main
            // thread.
            switch (msg.what) {
                case 152://显示加载框
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case 153://关闭加载框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // Runs after every completed load: the background image shows only when mData is
                // empty, and pull-up follows HasMoreData.
                case SET_LISTVIEW_REFRESH:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);//如果有数据 隐藏背景图
                    }
                    else {
                        img_bg.setVisibility(View.VISIBLE);//如果未获取到数据 显示背景图
                    }

                    setAdapter();
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                // msg.obj must be non-null here, because toString() is called on it.
                case TOAST_ERROR_MESSAGE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * 设置adapter
     */
    public void setAdapter() {
        // Points the existing adapter at mData again and redraws; only the first call creates the
        // adapter and attaches it to the ListView.
        if (mAdapter != null) {
            mAdapter.mList = mData;
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new FaultAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * 定义adapter
     */
    class FaultAdapter extends BaseAdapter {
        /**
         * Set to mData by both the constructor and setAdapter, so the activity and the adapter
         * share one list.
         */
        public List<ElectricalListParam> mList;
        private LayoutInflater listContainer;
        private Context context;

        public FaultAdapter(List<ElectricalListParam> mList, Context context) {
            super();
            this.mList = mList;
            this.context = context;
            listContainer = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public ElectricalListParam getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ElectricalListParam item = mList.get(position);
            final FaultHolder holder;
            // Inflates the row and looks up its views only when no recycled view is given, and
            // caches them in a FaultHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = listContainer.inflate(R.layout.item_electricallist, null);
                holder = new FaultHolder();

                holder.item_electricallist_name = (TextView) convertView.findViewById(R.id.item_electricallist_name);
                holder.item_electricallist_site = (TextView) convertView.findViewById(R.id.item_electricallist_site);
                holder.item_electricallist_statusimg = (ImageView) convertView.findViewById(R.id.item_electricallist_statusimg);
                holder.item_electricallist_online = (ImageView) convertView.findViewById(R.id.item_electricallist_online);

                convertView.setTag(holder);
            } else {
                holder = (FaultHolder) convertView.getTag();
            }

            if(!TextUtils.isEmpty(item.getFmonitor_id())){
                holder.item_electricallist_name.setText(item.getFmonitor_id());
            } else {
                holder.item_electricallist_name.setText("");
            }

            // Joins the non-empty parts in order, building plus "幢", floor plus "层", then the
            // device name; for example, building "3", floor "5" and name "配电箱" give "3幢5层配电箱".
            String name = "";
            if(!TextUtils.isEmpty(item.getFbuild())){
                name=name+item.getFbuild()+"幢";
            }
            if(!TextUtils.isEmpty(item.getFfloor())){
                name=name+item.getFfloor()+"层";
            }
            if(!TextUtils.isEmpty(item.getFpowerdev_name())){
                name=name+item.getFpowerdev_name();
            }
            holder.item_electricallist_site.setText(name);

            // "02" selects the abnormal icon and "01" the normal one; other values leave the image
            // view untouched.
            if(!TextUtils.isEmpty(item.getFstatus())){
                if("02".equals(item.getFstatus())) {//异常
                    holder.item_electricallist_statusimg.setImageDrawable(getResources().getDrawable(R.drawable.con_sig_abnormal));
                }
                else if("01".equals(item.getFstatus())) {//正常
                    holder.item_electricallist_statusimg.setImageDrawable(getResources().getDrawable(R.drawable.con_sig_normal));
                }
            }

            // "0" selects the gray offline icon and "1" the online icon; other values leave the
            // image view untouched.
            if(!TextUtils.isEmpty(item.getFon_line())){
                if("0".equals(item.getFon_line())) {//离线
                    holder.item_electricallist_online.setImageDrawable(getResources().getDrawable(R.drawable.con_sig_online_gray));
                }
                else if("1".equals(item.getFon_line())) {//在线
                    holder.item_electricallist_online.setImageDrawable(getResources().getDrawable(R.drawable.con_sig_online));
                }
            }

            return convertView;
        }

    }

    /**
     * Holds the four views of one row so getView can fill a recycled row without looking them up
     * again.
     */
    public class FaultHolder {

        public TextView item_electricallist_name;
        public TextView item_electricallist_site;
        public ImageView item_electricallist_statusimg;
        public ImageView item_electricallist_online;

    }

}
