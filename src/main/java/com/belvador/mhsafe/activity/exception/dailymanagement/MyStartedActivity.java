/*
 * Shows the logged-in user's started tasks for the current project, fetched page by page from a
 * remote service, with a search box that keeps per-user search history in the local database.
 * Network and database work run on new background threads, which post Message codes to UIhandler
 * so mData, historyDate and the views change on the main thread. refreshPage resets to page 0 and
 * replaces the list, while pull-up load-more advances pageNow and appends. Whatever ed_search
 * holds when a fetch runs decides between a default and a content query, and isTouch and isSearch
 * track whether the search bar is open and whether its button searches or cancels.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.G_BD_HistorySearch;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.paramatable.MyStartedPostParam;
import com.belvador.mhsafe.util.PrimaryKeyUtil;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements OnClickListener itself, so a single onClick switch handles the search button, the
 * quick-type shortcuts, history clearing, text clearing and the collapsed search bar.
 */
@SuppressLint("HandlerLeak")
public class MyStartedActivity extends BaseActivity implements View.OnClickListener {

	public Activity _this;
	public FisApp fisApp;
	private final String TITLENAME = "我发起的";
	private MaterialRefreshLayout mPullListView;

	private ListView mListView;
	private ManageStartedListAdapter mAdapter;
	/**
	 * Used only by formatDateTime, which renders a timestamp as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Backing list of the task adapter. Only UIhandler changes it, clearing it for a refresh and
	 * appending for load-more, and item clicks index into it by position.
	 */
	private List<MyStartedParam> mData = new ArrayList<MyStartedParam>();
	private int pageSize = 20;//分批加载每页行数
	private int pageNow = 0;//分批,页数从0开始

	private Boolean HasMoreData = true;//是否可以加载更多

    //请求列表数据标志
    private final static int REFRESH_LIST_TAG=1;
    /**
     * Message codes for UIhandler; each background task posts one of these.
     */
    private final static int HISTORY_SET_ADPTER=2;
    private final static int HISTORY_CLEARN=3;
    private String search_type="0";//0、默认查询 1、内容查询

    private ImageView img_bg;//无数据背景
    private TextView tv_search,tv_report,tv_change,tv_add,tv_scrap, tv_empty;//查询按钮/故障上报/设备更换/设备新增/设备报废
    private EditText ed_search;//查询输入框
    private LinearLayout ll_search,ll_history_serach;//搜索框/历史搜索LinearLayout
    private RelativeLayout rl_touch, rl_hint;//查询框未点击/搜索内容提示
    /**
     * Becomes false once the search bar is opened and true again on cancel; onResume reloads only
     * while it is true.
     */
    private Boolean isTouch=true;//判断查询框是否触摸
    /**
     * Typing text sets it true and running a search sets it false, so the next tap on tv_search
     * cancels instead of searching again.
     */
    private Boolean isSearch=true;//判断查询按钮是确定还是取消
    private ListView lv_history_search;//历史搜索
    /**
     * Replaced by a new list on each history load, so the duplicate check and history item clicks
     * see the last loaded list.
     */
    private List<G_BD_HistorySearch> historyDate=new ArrayList<G_BD_HistorySearch>();//历史搜索数据
    private HistorySearchAdapter searchAdapter;//历史搜索Adapter
    private ImageView deleteText;//删除搜索框内容
    private String person_uuid="";//登录人uuid

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_started);
		fisApp = (FisApp) this.getApplication();
		_this = this;
		// Read once here and used to filter the history query and the history delete.
		person_uuid=SharedConfiger.getString(_this,"person_uuid");
		InitPullToRefreshListView();
		initDBBase();
	}

    /**
     * 从数据库读取搜索历史
     */
    private void initDBBase(){
        // Runs the query off the main thread; compareHository calls it again after each insert so
        // the list includes the new entry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Only entries of the logged-in person_uuid with ftype "01" (the ones 清空 deletes) are loaded.
                    List<G_BD_HistorySearch> list=fisApp.dbHelper.queryForList(G_BD_HistorySearch.class.getSimpleName(),new String[]{"fuser_uuid","ftype"},new String[]{"=","="},new Object[]{person_uuid,"01"},G_BD_HistorySearch.class);
                    // Only a non-empty list is reversed; a null list is still posted, and the
                    // handler then hides the history views.
                    if(list!=null&&list.size()>0){
                        // 反转顺序
                        Collections.reverse(list);
                    }
                    // UIhandler was created on the main thread, so the list is taken over and the
                    // views are updated there and not on this worker thread.
                    Message msg=new Message();
                    msg.what=HISTORY_SET_ADPTER;
                    msg.obj=list;
                    UIhandler.sendMessage(msg);
                }catch (Exception e){
                    FileLog.flog("获取搜索历史异常信息："+e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Builds the adapter on first use. Later calls give it the current historyDate, because
     * HISTORY_SET_ADPTER replaces that list object instead of refilling the old one.
     */
    protected void setSearchAdapter() {
        if(searchAdapter == null){
            searchAdapter = new HistorySearchAdapter(historyDate, _this);
            lv_history_search.setAdapter(searchAdapter);
        }else{
            searchAdapter.setmList(historyDate);
            searchAdapter.notifyDataSetChanged();
        }
    }

	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// A pull-down does the same reset as refreshPage.
			pageNow = 0;
			HasMoreData = true;
			new Thread(new getIStartedTaskRun(true)).start();
		}
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Advances before the fetch so the task asks for the next page; the task steps back
            // one page if the request throws.
            pageNow = pageNow + 1;
            new Thread(new getIStartedTaskRun(false)).start();
        }
	};

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while the search bar is collapsed, so coming back from a detail screen with
        // the bar open keeps the current results and search state.
        if(isTouch){
            rl_touch.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            showRunDialog();
            dialog.setTitle("数据加载中");
            refreshPage();
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage(){
        pageNow = 0;
        HasMoreData = true;
        new Thread(new getIStartedTaskRun(true)).start();
    }

	private void InitPullToRefreshListView() {
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        //返回按钮
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		img_bg = (ImageView) findViewById(R.id.img_bg);
        deleteText = (ImageView) findViewById(R.id.deleteText);//删除搜索框内容
        ed_search = (EditText) findViewById(R.id.ed_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_report = (TextView) findViewById(R.id.tv_report);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_scrap = (TextView) findViewById(R.id.tv_scrap);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_history_serach = (LinearLayout) findViewById(R.id.ll_history_serach);
        rl_touch = (RelativeLayout) findViewById(R.id.rl_touch);
        rl_hint = (RelativeLayout) findViewById(R.id.rl_hint);
        lv_history_search = (ListView) findViewById(R.id.lv_history_search);
        tv_empty = (TextView) findViewById(R.id.tv_empty);//清空列表
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text turns the button into a confirm action. Empty text, including text
                // cleared in code, switches back to cancel and shows the history panel instead of
                // the task list.
                if(!TextUtils.isEmpty(s)){//有内容
                    isSearch = true;//正常搜索
                    tv_search.setText("确定");
                    deleteText.setVisibility(View.VISIBLE);
                }else{//无内容
                    tv_search.setText("取消");
                    rl_hint.setVisibility(View.VISIBLE);
                    ll_history_serach.setVisibility(View.VISIBLE);
                    mPullListView.setVisibility(View.GONE);
                    deleteText.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_search.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_scrap.setOnClickListener(this);
        rl_touch.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        tv_empty.setOnClickListener(this);
        // Reruns the stored text through commonTypeSearch, which does not save it to history
        // again.
        lv_history_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                G_BD_HistorySearch historySearch = historyDate.get(position);
                commonTypeSearch(""+historySearch.getFsearch());
            }
        });

		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(this.getResources().getDrawable(R.color.item_second_text_color));
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);

        // Load-more starts disabled; after each page, UIhandler enables it only while HasMoreData
        // is true.
        mPullListView.setLoadMore(false);

        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);

        setLastUpdateTime();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				MyStartedParam resp = mData.get(position);
				Intent intent = new Intent();
				//如果是设备更换则需要跳转过去
				if("05".equals(resp.getFopt_type())){
					ActivityManager.add(_this);
					intent.setClass(_this,EquipmentChangeEnterActivity.class);
					intent.putExtra("fprocedure_config_uuid", resp.getFprocedure_config_uuid());
					intent.putExtra("fdevice_maint_uuid", resp.getFdevice_maint_uuid());
					intent.putExtra("fopt_desc", resp.getFopt_desc());
				}else{
					// The whole row is passed as one extra, which putExtra accepts only for
					// Serializable or Parcelable objects.
					intent.putExtra("STYLE", "0");
					intent.putExtra("MyStartedParam", resp);
					intent.setClass(_this, ViewDetailsActivity.class);
				}
				startActivity(intent);
			}
		});

	}

	/**
	 * Get the current Time & Date
	 *
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty string instead of the epoch date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Creates the adapter once, then reuses it and only refreshes it with the same mData list.
	 */
	public void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new ManageStartedListAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                commonTypeSearch("设备新增");
                break;
            case R.id.tv_search:
                // Searches only when the button is in confirm mode and the box has text. The text
                // is saved to history after the fetch thread has started.
                if(isSearch&&!TextUtils.isEmpty(ed_search.getText().toString())){//搜索
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    refreshPage();
                    tv_search.setText("取消");
                    rl_hint.setVisibility(View.GONE);
                    ll_history_serach.setVisibility(View.GONE);
                    isSearch=false;
                    //有查询内容，保存搜索记录
                    compareHository(ed_search.getText().toString());
                }else{//取消
                    // Cancel. setText("") fires the watcher, which shows history inside ll_search,
                    // but ll_search is then hidden. The reload sees empty text, so it sends a
                    // default query.
                    isTouch = true;
                    ed_search.setText("");
                    rl_touch.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    refreshPage();
                }
                break;
            case R.id.tv_empty://清空历史记录
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            //清空数据
                            fisApp.dbHelper.delete(G_BD_HistorySearch.class.getSimpleName(), new String[]{"fuser_uuid", "ftype"}, new String[]{"=","="}, new Object[]{person_uuid,"01"});
                            // The in-memory list is cleared as well on the main thread, so a later
                            // item click cannot reach a deleted entry.
                            Message msg=new Message();
                            msg.what=HISTORY_CLEARN;
                            UIhandler.sendMessage(msg);
                        }catch (Exception e){
                            FileLog.flog("清空搜索历史异常信息："+e.getMessage());
                        }
                    }
                }).start();
                break;
            case R.id.deleteText:
                ed_search.setText("");
                break;
            case R.id.tv_report: //故障上报
                commonTypeSearch("故障上报");
                break;
            case R.id.tv_change: //设备更换
                commonTypeSearch("设备更换");
                break;
            case R.id.tv_scrap: //设备报废
                commonTypeSearch("设备报废");
                break;
            case R.id.rl_touch:
                isTouch = false;
                rl_touch.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                rl_hint.setVisibility(View.VISIBLE);
                ll_history_serach.setVisibility(View.VISIBLE);
                mPullListView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 比较当前内容在集合中是否存在，存在就不保存，否则重新保存
     * @param nowContent
     */
    private void compareHository(String nowContent){
        // Exact, case-sensitive match against the last loaded history; a match skips the insert
        // entirely.
        if(historyDate != null){
            if(historyDate.size() > 0){
                for(int i = 0;i < historyDate.size(); i++){
                    if(nowContent.equals(historyDate.get(i).getFsearch())){
                        //有查询内容，已经保存过了，直接返回
                        return;
                    }
                }
            }
        }
        //保存最新的搜索内容
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    //加入最新的搜索内容
                    G_BD_HistorySearch hSearch=new G_BD_HistorySearch();
                    // Uses the same type and user filter that the history query and the 清空 delete
                    // use, so the new row shows up in both.
                    hSearch.setFtype("01");
                    hSearch.setFsearch(nowContent);
                    hSearch.setFuser_uuid(SharedConfiger.getString(_this,"person_uuid"));
                    hSearch.set_fid(PrimaryKeyUtil.getUUID());
                    fisApp.dbHelper.insert(G_BD_HistorySearch.class.getSimpleName(), hSearch);
                    // Reloads from the database, which starts one more thread and updates the list
                    // through HISTORY_SET_ADPTER.
                    initDBBase();
                }catch (Exception e){
                    FileLog.flog("插入搜索历史异常信息："+e.getMessage());
                }
            }
        }).start();
    }


    /**
     * 常用搜索
     * @param type
     */
    private void commonTypeSearch(String type) {
        // The text must be set before refreshPage because the worker thread reads ed_search. The
        // watcher it fires sets isSearch true and "确定", which the last two lines overwrite.
        ed_search.setText(type);
        showRunDialog();
        dialog.setTitle("数据加载中");
        refreshPage();
        tv_search.setText("取消");
        isSearch = false;
    }

    /**
     * One fetch of page pageNow. isRefresh says whether the result replaces mData (true) or is
     * appended (false), and which refresh indicator is finished.
     */
    class getIStartedTaskRun implements Runnable {

		private Boolean isRefresh = false;

		public getIStartedTaskRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				MyStartedParam[] ResultList = null;

				MyStartedPostParam param = new MyStartedPostParam();
				param.setFproject_uuid(SharedConfiger.getString(_this,"fproject_uuid"));
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);

                // The trimmed box text decides the query: any text sends search_type "1" with that
                // content, and blank text sends "0" with no content.
                if(!TextUtils.isEmpty(ed_search.getText().toString().trim())){//搜索
                    search_type = "1";
                    param.setSearch_type(search_type);
                    param.setSearch_content(ed_search.getText().toString().trim());
                }else{//默认
                    search_type = "0";
                    param.setSearch_type(search_type);
                }

				Resp<MyStartedParam[]> rdata = fisApp.qxtExchange.getIStartedTaskRun(TransConf.TRANS_GET_STARTED_TASK.path, param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", ResultList.toString());
				} else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Log.e("返回数据：", rdata.getErrorMessage());
					}
				}

				final List<MyStartedParam> pageData = new ArrayList<MyStartedParam>();

				// A null result on a later page ends load-more; on page 0 a null result leaves
				// HasMoreData unchanged.
				if (pageNow > 0 && ResultList == null) {
					HasMoreData = false;
				}

				if (null != ResultList && ResultList.length >= 0) {
					// A short page ends paging. With pageSize 20, a page of 13 rows turns
					// load-more off. A full page of 20 keeps it on, and an empty next page then
					// turns it off.
					if (ResultList.length < pageSize) {
						HasMoreData = false;
					}
					for (int i = 0; i < ResultList.length; i++) {
						pageData.add(ResultList[i]);
					}

				}

                if(isRefresh)
                    mPullListView.finishRefresh();
                else
                    mPullListView.finishRefreshLoadMore();
				// 刷新UI
                Message msg=new Message();
                msg.what=REFRESH_LIST_TAG;
                msg.obj=pageData;
                // arg1 1 tells the handler to clear mData before adding, and 0 means append.
                msg.arg1=isRefresh ? 1 : 0;
                UIhandler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!--MyStartedActivity我发起的列表--:" + e.getMessage());
				// Undoes the increment from onRefreshLoadMore. If loading page 2 throws, pageNow
				// drops back to 1, so the next pull-up asks for page 2 again.
				if (!isRefresh && pageNow > 0) {
					pageNow = pageNow - 1;
				}
				if (isRefresh)
					mPullListView.finishRefresh();
				else
					mPullListView.finishRefreshLoadMore();

			} finally {
                // The loading dialog is dismissed whether the fetch succeeded, failed or threw.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
			}
		}
	}

    /**
     * 刷新列表适配数据
     */
    Handler UIhandler = new Handler() {
        // Runs on the main thread and applies each background result to the lists and views.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    // A refresh clears mData first, so page 0 replaces the list while later pages
                    // extend it.
                    if (msg.arg1 == 1) {
                        mData.clear();
                    }
                    mData.addAll((List<MyStartedParam>) msg.obj);
                    // Any rows hide the history panel and the no-data image and show the list. No
                    // rows show the no-data image instead.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                        rl_hint.setVisibility(View.GONE);
                        ll_history_serach.setVisibility(View.GONE);
                        mPullListView.setVisibility(View.VISIBLE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                        mPullListView.setVisibility(View.GONE);
                    }
                    setAdapter();
                    // Applies the HasMoreData value that the task set, enabling or disabling
                    // pull-up for the next page.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                case HISTORY_SET_ADPTER:
                    // The posted list becomes historyDate itself. A null or empty list hides both
                    // the history list and the clear button.
                    historyDate = (List<G_BD_HistorySearch>) msg.obj;
                    if(historyDate != null){
                        if(historyDate.size() > 0){
                            lv_history_search.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.VISIBLE);
                            setSearchAdapter();
                        }else{
                            lv_history_search.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.GONE);
                        }
                    }else{
                        lv_history_search.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.GONE);
                    }
                    break;
                case HISTORY_CLEARN:
                    if(historyDate != null){
                        // Clears the list that the adapter holds, so notifyDataSetChanged empties
                        // the history list on screen.
                        historyDate.clear();
                    }
                    if(searchAdapter != null){
                        searchAdapter.notifyDataSetChanged();
                    }
                    lv_history_search.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
