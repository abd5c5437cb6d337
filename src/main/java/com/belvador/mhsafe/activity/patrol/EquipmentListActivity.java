/*
 * Shows the devices of one patrol scheme as a paged, pull-to-refresh list and opens a detail
 * screen for a tapped device. onCreate reads the scheme from the launching intent, sets up the
 * list and starts the first load. Pulling down resets to page 0 and pulling up steps pageNow
 * forward; each pull starts a getListDataRun on a new thread. The worker asks the app's exchange
 * object for one page and hands the result back through the handler. There mData is cleared or
 * extended, the adapter is rebound and load-more is switched on or off by HasMoreData. mData,
 * pageNow and HasMoreData are shared by these steps and are only changed on the UI thread.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DeviceInfo;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ScanInfoResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设备列表
 *
 */
public class EquipmentListActivity extends BaseActivity
{
	public Activity _this;
	public FisApp fisApp;
	private ListView mListView;
	private EquipmenAdapter mAdapter;
	private ArrayList<String> li;
	private final String TITLENAME = "设备列表";
	
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private List<DeviceInfo> mData = new ArrayList<DeviceInfo>();
	private PatrolSchemeResp patrolSchemeResp = new PatrolSchemeResp();
	private MaterialRefreshLayout mPullListView;
	/**
	 * Rows requested per page; a page that returns fewer rows than this marks the end of the data.
	 */
	private int    pageSize              = 20;
	/**
	 * Page index sent with each request: a refresh resets it to 0, a load-more adds 1 and a failed
	 * load-more steps it back.
	 */
	private int    pageNow               = 0;
	/**
	 * Decides whether pull-up loading stays enabled once a page has been applied.
	 */
	private Boolean HasMoreData=true;
	/**
	 * Message codes for handler: rebind and update the load-more state, or show msg.obj as a
	 * toast.
	 */
	private final int SET_LISTVIEW_REFRESH = 0x01;
	private final int TOAST_ERROR_MESSAGE = 0x02;
	private View headView;
	private TextView title_str_tv;
	private ImageView back_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_list);
		fisApp = (FisApp) getApplication();
		_this = this;
		
		// The scheme passed by the launcher supplies the project and scheme ids for every request
		// and the ids forwarded when a device is tapped; without it the worker ends in its catch
		// block and the list stays empty.
		patrolSchemeResp = (PatrolSchemeResp) getIntent().getSerializableExtra("patrolSchemeResp");
		headView = View.inflate(this, R.layout.patrol_list_details_head, null);
		InitPullToRefreshListView();
		
		// Start from the first page with loading more allowed; true marks the load as a refresh,
		// so mData is cleared when the page arrives.
		pageNow = 0;
		HasMoreData=true;
		getListData(true);

	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Each call starts its own thread, so overlapping pulls can run at once; stale load-more
	 * results are caught by the page check in the posted runnable.
	 */
	private void getListData(Boolean isRefresh)
	{
		new Thread(new getListDataRun(isRefresh)).start();
	}
	
	private void InitPullToRefreshListView(){
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EquipmentListActivity.this.finish();
			}
		});
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.patorl_list);
		mListView=(ListView)findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more starts disabled and is only switched on after a page is applied, when
		// HasMoreData allows it.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		
		setLastUpdateTime();
	}
	
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// Advance before starting the thread so the new runnable captures the next page, e.g.
			// pageNow 1 becomes 2 and page 2 is requested.
			pageNow+=1;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(false);
		}
		
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// A refresh discards the paging state, and any load-more still in flight is dropped
			// because its page no longer matches pageNow.
			pageNow = 0;
			HasMoreData=true;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(true);
		}
	};
	
	private void setLastUpdateTime()
	{
		String text = formatDateTime(System.currentTimeMillis());
	}
	
	private String formatDateTime(long time)
	{
		if (0 == time)
		{
			return "";
		}
		
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * Created on the UI thread, so messages and the runnables posted by workers run there in the
	 * order they were queued.
	 */
	Handler handler = new Handler()
	{
		
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				// This runs after the runnable posted by the same worker, which was queued first,
				// so HasMoreData already reflects the new page.
				case SET_LISTVIEW_REFRESH:
					setAdapter();
					mPullListView.setLoadMore(HasMoreData);
					setLastUpdateTime();
					break;
				case TOAST_ERROR_MESSAGE:
					Toast.makeText(_this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
					break;
				default:
			}
		}
	};
	
	/**
	 * Loads one page for either a refresh or a load-more and delivers it to the UI thread;
	 * isRefresh chooses which indicator is stopped and whether mData is cleared.
	 */
	class getListDataRun implements Runnable
	{
		private Boolean isRefresh = false;
		// Read on the UI thread when the runnable is created.
		private int page = pageNow;
		
		// Stops the indicator on the UI thread and, after a failed load-more, steps the page back.
		private void finishOnUi(final boolean failed)
		{
			handler.post(new Runnable()
			{
				public void run()
				{
					if (isRefresh)
					{
						mPullListView.finishRefresh();
					}
					else
					{
						mPullListView.finishRefreshLoadMore();
						// Only undo the increment if no newer pull has moved pageNow since; e.g. a
						// failing page 2 sets pageNow back to 1, so the next pull-up asks for page
						// 2 again.
						if (failed && page == pageNow)
							pageNow = page - 1;
					}
				}
			});
		}
		
		public getListDataRun(Boolean isRefresh)
		{
			this.isRefresh = isRefresh;
		}
		
		public void run()
		{
			try
			{
				// The block runs once; return leaves it early on an error reply.
				do
				{
					DeviceInfo[]       RResult    = null;
					DeviceInfo[]       ResultList = null;
					Resp<DeviceInfo[]> rdata;
					PatrolParam paramers = new PatrolParam();
					paramers.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
					paramers.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
					paramers.setPagesize(pageSize);
					paramers.setPagenow(page);
					
					// Blocking network call on this worker thread; a null reply or a thrown error
					// lands in the catch below.
					rdata = fisApp.qxtExchange.getProjectPatrolDeviceListData(TransConf.DEVLOCA_GET_DEVICE_LIST_DATA_BYSCHEME.path, paramers,1);
				
					if (rdata.getState())
					{
						RResult = rdata.getData();
						ResultList = RResult;
						Log.e("获取在线数据--------->",String.valueOf(ResultList));
					}
					else if (!TextUtils.isEmpty(rdata.getErrorMessage()))
					{
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
						finishOnUi(true);
						return;
					}
					
				
					// Copied into a final local so the posted runnable can capture it.
					final DeviceInfo[] result = ResultList;
					handler.post(new Runnable()
					{
						public void run()
						{
					// A load-more result that a later refresh has overtaken is dropped.
					if (!isRefresh && page != pageNow)
					{
						mPullListView.finishRefreshLoadMore();
						return;
					}
					if (isRefresh)
					{
						mData.clear();
					}
					// On a later page a null result means there is nothing more to load; on page 0
					// a null result just leaves the list empty.
					if (page > 0)
					{
						if (result == null)
							HasMoreData=false;
					}
					
					if (result != null)
					{
						if (result.length >= 0)
						{
							// A short page ends paging, e.g. 12 rows with pageSize 20 turn
							// load-more off.
							if(result.length<pageSize)
								HasMoreData=false;
							for (int i = 0; i < result.length; i++)
							{
								mData.add(result[i]);
							}
						}
					}
					setAdapter();
					if (isRefresh)
					{
						mPullListView.finishRefresh();
					}
					else
					{
						mPullListView.finishRefreshLoadMore();
					}
						}
					});
					
					Message message = new Message();
					message.what = SET_LISTVIEW_REFRESH;
					handler.sendMessage(message);
				}
				while (false);
			}
			catch (Exception e)
			{
				// Exceptions are written to the file log; the indicator is stopped and the page given back.
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				finishOnUi(true);
			}
		}
	}
	
	/**
	 * The adapter is created on first use around mData itself; later calls hand it the same list
	 * and request a redraw, so the list view follows mData's current contents.
	 */
	public void setAdapter() {
		
			if (mAdapter != null) {
				mAdapter.setmList(mData);
				mAdapter.notifyDataSetChanged();
			}else {
			mAdapter = new EquipmenAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
			}
	}
	
	public class PatroHolder
	{
		private TextView fdevicecnname;
		private TextView fbuild;
		private TextView ffloor;
		private TextView farea;
		private TextView patrol_name;
	}
	
	/**
	 * Binds DeviceInfo rows to equipment_list_item views and reuses recycled views through a
	 * PatroHolder kept in the view tag.
	 */
	class EquipmenAdapter extends BaseAdapter {

		private Context context;
			
		public EquipmenAdapter(List<DeviceInfo> mList, Context context) {
			this.mList = mList;
			this.context = context;
		}

		public List<DeviceInfo> getmList()
		{
			return mList;
		}

		public void setmList(List<DeviceInfo> mList)
		{
			this.mList = mList;
		}

		public List<DeviceInfo> mList;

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			final DeviceInfo item=mList.get(position);
			PatroHolder Holder = null;

			if (convertView == null) {

				Holder = new PatroHolder();
				convertView = View.inflate(EquipmentListActivity.this, R.layout.equipment_list_item,
						null);

				Holder.fdevicecnname = (TextView) convertView
						.findViewById(R.id.fdevicecnname);

				Holder.fbuild = (TextView) convertView
						.findViewById(R.id.fbuild);
				
				Holder.ffloor = (TextView) convertView
						.findViewById(R.id.ffloor);

				Holder.farea = (TextView) convertView
						.findViewById(R.id.farea);

				convertView.setTag(Holder);
			} else {
				Holder = (PatroHolder) convertView.getTag();
			}

			
				// Empty or null fields are explicitly set to an empty string, so a recycled row
				// never keeps text from the device it showed before.
				if (!TextUtils.isEmpty(item.getFdeviceenname())) {
					Holder.fdevicecnname.setText(item.getFdeviceenname());
				} else {
					Holder.fdevicecnname.setText("");
				}
				
				
				if (!TextUtils.isEmpty(item.getFbuild())) {
					Holder.fbuild.setText(item.getFbuild());
				} else {
					Holder.fbuild.setText("");
				}
				
				if (!TextUtils.isEmpty(item.getFfloor())) {
					Holder.ffloor.setText(item.getFfloor());
				} else {
					Holder.ffloor.setText("");
				}
				
				if (!TextUtils.isEmpty(item.getFarea())) {
					Holder.farea.setText(item.getFarea());
				} else {
					Holder.farea.setText("");
				}
				
				// The listener is set on every bind, so a recycled row opens the device it now
				// shows and not the one it was inflated for.
				convertView.findViewById(R.id.patrol).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						//指定点击后需要跳转的类
						intent.setClass(EquipmentListActivity.this, EquipmentStandActivity.class);
						Bundle mBundle = new Bundle();
						/**
						 * 把当前tab对应的获取的数据传递到下一个页面去展示，通过Bundle来传递
						 */
						ScanInfoResp info = new ScanInfoResp();
						// The detail request is built from this row's device ids and the scheme's
						// ids; the whole scheme and its name also travel as extras.
						info.setType("01");
						info.setFproject_uuid(item.getFproject_uuid());
						info.setFdevice_uuid(item.getFdevice_uuid());
						info.setFdevicecnname(item.getFdeviceenname());
						info.setFpatrolbus_uuid(patrolSchemeResp.getFpatrolbus_uuid());
						info.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
						mBundle.putSerializable("ScanInfoResp", info);
						mBundle.putSerializable("patrolSchemeResp", patrolSchemeResp);
						//把bundle搁在Intent里面
						intent.putExtras(mBundle);
						intent.putExtra("fpatrolscheme_name", patrolSchemeResp.getFpatrolscheme_name());
						//通过intent对象启动另外一个activity
						startActivity(intent);
					}
				});
			return convertView;
		}
	}

}
