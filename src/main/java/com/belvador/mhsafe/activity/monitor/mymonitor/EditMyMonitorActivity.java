/*
 * Shows the current project's selected systems of type "02" as a checkable list and lets the user
 * remove chosen entries from that selection. Each resume shows a progress dialog and starts a
 * background load. The result reaches UIhandler as a REFRESH_LIST_TAG message, which fills mData
 * and rebuilds the adapter. Deleting starts one background request per selected entry; each
 * finished request posts SET_REFRESH_FLAG to handler, which counts completions against dnumber and
 * reloads once the batch is done. mData is changed only inside UIhandler, and network failures
 * reach it as NET_WORK_EXCEPTION, which shows a toast.
 */
package com.belvador.mhsafe.activity.monitor.mymonitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SystemInfoParam;
import com.belvador.mhsafe.paramatable.SystemListPrama;
import com.belvador.mhsafe.paramatable.SystemParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditMyMonitorActivity extends BaseActivity{

	private final String TITLENAME="编辑自选";
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	private ImageView img_bg;
	private SimpleDateFormat mDateFormat=new SimpleDateFormat("MM-dd HH:mm");
	private  List<MyDevSysInfo> mData=new ArrayList<MyDevSysInfo>();
	public Activity  _this;
	public FisApp fisApp;
    private EditMyMonitorAdapter mAdapter;
	private CheckBox allChoose;
	TextView tv_delete,tv_edit_dev;
	Boolean isdelete =false;
	/**
	 * number counts deletions finished so far. dnumber is how many deletions the
	 * current batch started.
	 */
	private int  number =0,dnumber =0;
	private boolean deleteFailed =false;
	private static final int REFRESH_LIST_TAG=1;
	private static final int SET_POP_LISTVIEW=2;
	private static final int NET_WORK_EXCEPTION =3;
	private static final int ADD_SUCCESS_FLAG=4;
	/**
	 * Both values are sent with every list request. onResume sets pageNow to 0 before loading, and
	 * a returned page shorter than pageSize turns HasMoreData off.
	 */
	private int pageSize=99999,pageNow=99999;
	/**
	 * Cleared by getSystemListData when a page comes back short, or empty after the first page;
	 * UIhandler passes it to setLoadMore.
	 */
	private Boolean HasMoreData =true;
    // 每删除完成一项发送一次
    private final int SET_REFRESH_FLAG=0x10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_my_montor);
		fisApp = (FisApp) getApplication();
		_this =this;
		InitPullToRefreshListView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume and reloads from page 0 as a refresh. number is reset so
		// completions counted before cannot carry into the next delete batch.
		showRunDialog();
		dialog.setTitle("数据加载中");
		number=0;
		pageNow = 0;
		HasMoreData = true;
		refreshPage(true);
	}
	public  void refreshPage(Boolean isRefresh){
		// Uses type "02", whose results getSystemListData routes to REFRESH_LIST_TAG and so into
		// the list.
		getSystemListData("02",isRefresh);
	}
	private  void InitPullToRefreshListView(){
		 ((TextView)findViewById(R.id.title_str_tv)).setText(TITLENAME);
		 ImageView back_btn=(ImageView)findViewById(R.id.back_btn);
		 back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}); 
		tv_edit_dev = (TextView)findViewById(R.id.tv_right_btn);
		tv_edit_dev.setVisibility(View.VISIBLE);
		tv_edit_dev.setText("添加设施");
		tv_edit_dev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is finished before AddMyMonitorActivity starts, so going back from
				// the add screen does not return to this instance.
				finish();
				Intent intent = new Intent();
				intent.setClass(_this,AddMyMonitorActivity.class);
				startActivity(intent);
			}
		});

		 img_bg =(ImageView)findViewById(R.id.img_bg);
		 allChoose= (CheckBox)findViewById(R.id.all_check_btn);
		 tv_delete =(TextView)findViewById(R.id.tv_delete);
		 mPullListView = new MaterialRefreshLayout(_this);
		 mPullListView = (MaterialRefreshLayout)findViewById(R.id.listview_comm);
		 mListView=(ListView)findViewById(R.id.ref_lv);
		 mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
		 mListView.setDividerHeight(0);
		 mListView.setVerticalScrollBarEnabled(false);
		 mPullListView.setLoadMore(false);
		 mPullListView.setRefresh(false);
		 mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		 mPullListView.finishRefreshLoadMore();
		 setLastUpdateTime();
		 tv_delete.setOnClickListener(new View.OnClickListener() {
			 @Override public void onClick(View v) {
				 // Keys of the selected map are row positions. Each entry gets its own thread in
				 // removeSystem, so the requests run at once and may finish in any order; for
				 // example, 3 selected rows give dnumber 3, and the reload happens on the third
				 // completion.
				 if(mAdapter!=null){
					 Map<Integer,MyDevSysInfo> selectedMap =mAdapter.getSelectedMap();
					 if(selectedMap!=null&&selectedMap.size()>0){
						 // The batch total is fixed before any request starts. The success message
						 // and reload happen only when every item in the batch has finished, and the
						 // message only if all of them succeeded.
						 dnumber = selectedMap.size();
						 showRunDialog();
						 dialog.setTitle("正在删除中");
						 final Iterator iter = selectedMap.keySet().iterator();
						 while (iter.hasNext()) {
							 // The position only travels along as index; the request identifies
							 // the system by its system_uuid alone.
							 int index = (int) iter.next();
							 final MyDevSysInfo devSysInfo =selectedMap.get(index);
							removeSystem(devSysInfo, index);
						 }
					 }else {
						 ToastHelper.showTaost(_this,"没有选中任何项!");
					 }
				 }
			 }
		 });
		// Checking puts true for every key in isCheckedMap and copies mData into selectedMap by
		// position. Unchecking puts false for every key and clears selectedMap.
		// notifyDataSetChanged then redraws, and getView sets each row's checkbox from
		// isCheckedMap.
		allChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mAdapter!=null){
					Set<Integer>set =mAdapter.getIsCheckedMap().keySet();
					Map<Integer,MyDevSysInfo> selectedMap =mAdapter.getSelectedMap();
					final Iterator iter = set.iterator();

					if (isChecked){
						// If every row is already selected, for example after checking each row by
						// hand, nothing changes and no redraw happens.
						if (selectedMap.size()==mData.size()){
							return;
						}else {

							while (iter.hasNext()) {
								Integer keyId = (Integer) iter.next();
								mAdapter.setIsCheckedMap(keyId,true);
								mAdapter.setSelectedMapAll(mData);
							}
						}
					}else {
						while (iter.hasNext()) {
							Integer keyId = (Integer) iter.next();
							mAdapter.setIsCheckedMap(keyId,false);
							mAdapter.initSelectedMap();
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	/**
	 * Sends one update-selector request with stype "02", the stored project uuid and a single
	 * system_uuid. Each call posts exactly one SET_REFRESH_FLAG: on success with arg1 0, otherwise
	 * from the finally block with arg1 1. This lets the batch count reach dnumber even when a
	 * request fails or throws.
	 */
	public void		removeSystem(final MyDevSysInfo devSysInfo,final int index){
		new Thread(new Runnable() {
			@Override 
			public void run() {
				boolean ok = false;
			    try {
					SystemListPrama param = new  SystemListPrama();
					param.setStype("02");
				    param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
				         List<SystemParam> syslist = new ArrayList<SystemParam>();
				         SystemParam p = new SystemParam();
				         p.setSystem_uuid(devSysInfo.getSystem_uuid());
				         syslist.add(p);
					     param.setSyslist(syslist);
				    Resp<RespondParam> rdata = fisApp.qxtExchange.updateSystemSelector(TransConf.TRANS_UPDATE_SYSTEM_SELECTOR_DATA.path, param, 1);
		    		if(rdata.getState()){
		    			// Only "1" counts as success. Any other value still counts as finished
		    			// for the batch, but not as a success.
		    			if(rdata.getData().getIssuccess().equals("1")){
		    				Message msg = new Message(); 
		       		    	msg.what =SET_REFRESH_FLAG;
                            handler.sendMessage(msg);
                            ok = true;
		    			}
		    		}else{
		    			// A failed state shows the network toast here, and the finally block still
		    			// reports this item as finished with a failure.
		    			UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
		    		} 
				} catch (Exception e) {
					 UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
					 Log.e("异常返回", "" + e.getMessage());
				} finally{
					 if(!ok){
						 handler.obtainMessage(SET_REFRESH_FLAG, 1, 0).sendToTarget();
					 }
		        	 if(dialog!=null&&dialog.isShowing()){
		        	    dialog.dismiss();
		    		 }
		        } 
			}
		 }).start();
	}
	/**
	 * Counts finished deletions from removeSystem. arg1 1 marks a failure for the batch. Example:
	 * 3 selected, the second fails; messages arrive with arg1 0, 1, 0, so number goes 1, 2, 3,
	 * deleteFailed is true, no success message appears, and the list is still reloaded.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_REFRESH_FLAG:
				number++;
				if(msg.arg1==1){
					deleteFailed = true;
				}
				if(number == dnumber){
					if(dialog!=null&&dialog.isShowing()){
						dialog.dismiss();
					}
					if(!deleteFailed){
						showNotifyDialog("删除成功！");
					}
					// Both are reset before the reload so the next batch starts from zero;
					// otherwise a later batch's count would already be past its dnumber and never
					// match.
					number = 0;
					deleteFailed = false;
					refreshPage(true);
				}
				break;
			}
		};
	};
	/**
	 * Receives results and errors from the worker threads and applies them on the thread that
	 * created it, where the list and views are touched.
	 */
	Handler UIhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST_TAG:
				// arg1 1 comes from a refresh load, so old rows are dropped before the new page is
				// appended.
				if(msg.arg1==1){
					mData.clear();
				}
				if(msg.obj!=null){
					MyDevSysInfo[] ResultList = (MyDevSysInfo[]) msg.obj;
					for (int i = 0; i < ResultList.length; i++) {
						mData.add(ResultList[i]);
					}
				}
				// img_bg serves as the empty-list view: hidden when rows exist, shown when none
				// do.
				if(mData.size()>0){
					 img_bg.setVisibility(View.GONE);
				 }else{
					 img_bg.setVisibility(View.VISIBLE);
				 }
				// setAdapter also clears every check and selection, so after a delete reload no
				// row stays selected.
				setAdapter();
				mPullListView.setLoadMore(HasMoreData);
				break;
			case NET_WORK_EXCEPTION:
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case 	ADD_SUCCESS_FLAG:
				refreshPage(true);
				break;
			}
		};
	};
	private void setLastUpdateTime() {
     formatDateTime(System.currentTimeMillis()); 
	}
	/**
	 * Returns an empty string for 0; any other time is formatted with mDateFormat's "MM-dd HH:mm"
	 * pattern.
	 */
	private String formatDateTime(long time) {
    if (0 == time) {
	return "";
	  }
     return mDateFormat.format(new Date(time));
    }
    
     /**
      * Loads one page of the project's systems of the given type on a new thread and reports it to
      * UIhandler. isRefresh decides whether the list is replaced and which indicator is stopped at
      * the end.
      */
     private  void getSystemListData(final String type,final Boolean isRefresh){
	    	new Thread(new Runnable() {
	    		@Override 
	    		public void run() {
	    			 try {
							SystemInfoParam param =new SystemInfoParam();
							param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
							param.setStype(type);
							param.setPagesize(pageSize);
							param.setPagenow(pageNow);
							Resp<MyDevSysInfo[]> rdata = fisApp.qxtExchange.getMySystemSelector(TransConf.TRANS_MY_MONITOR.path, param, 1);
	    		    		if(rdata.getState()){
	    		    			MyDevSysInfo[] ResultList = rdata.getData();
	    		    			Message msg =new Message();
	    		    			if(type.endsWith("01")){
	    		    			    msg.obj = ResultList;
	    		    			    msg.what=SET_POP_LISTVIEW;
	    		    			}else if(type.endsWith("02")){
	    		    				if(isRefresh){
										// A refresh replaces the list, while other loads append to
										// mData. The list is changed on the main thread.
										msg.arg1 = 1;
									}
									// A null page after the first means there is nothing further
									// to load; on page 0 a null result leaves HasMoreData
									// unchanged.
									if(pageNow>0&&ResultList==null){
										HasMoreData=false;
									}
									if (ResultList != null) {
										if(ResultList.length>=0){
											// Example: pageSize is 99999 and 12 rows come back, so
											// 12 < 99999 and HasMoreData becomes false.
											if(ResultList.length<pageSize){
												HasMoreData=false;
											}

										}
			    	    			}
									msg.obj = ResultList;
	    		    				msg.what=REFRESH_LIST_TAG;
	    		    			}
	    	                  UIhandler.sendMessage(msg);
	    		    		}else{
	    		    			UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
	    		    		} 
					} catch (Exception e) {
						UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
						 Log.e("异常返回", "" + e.getMessage());
					} finally{
			        	 // The finally block runs on success, failure or exception, so the dialog
			        	 // and the pull indicator are stopped in each case.
			        	 if(dialog!=null&&dialog.isShowing()){
			        	    dialog.dismiss();
			    		 }
						if(isRefresh){
							mPullListView.finishRefresh();
						}else{
							mPullListView.finishRefreshLoadMore();
						}
			        } 
	    		}
	    	 }).start();
	    }
    
    /**
     * The first call creates the adapter over mData. Later calls hand the same list back, set
     * every position unchecked, clear the selection and redraw, so positions stored in the
     * adapter's maps line up with the new rows.
     */
    public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.initCheckedMap();
			mAdapter.initSelectedMap();
			mAdapter.notifyDataSetChanged();
		} else {
			
			mAdapter = new EditMyMonitorAdapter(mData,_this);
			mListView.setAdapter(mAdapter);
		}
	}
    
}
