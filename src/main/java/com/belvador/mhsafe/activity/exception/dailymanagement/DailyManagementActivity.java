/*
 * Loads the daily-management procedure list for the current project and shows it as a grid of
 * entry points. Two header rows open the items the user started and the items awaiting handling.
 * Each onResume starts a worker thread that posts its result to mHandler, which refills the shared
 * mData list, pads it with blank entries to a multiple of three, rebuilds the adapter and sets the
 * count badges from the first entry. The grid click listener reads the same mData and the
 * real-entry count in position, and both are written only in the handler. A loading dialog opened
 * in onCreate is closed when the request thread finishes.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.paramatable.DailyManageMentParam;
import com.belvador.mhsafe.paramatable.DailyMananagementPostParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class DailyManagementActivity extends BaseActivity {
	public FisApp fisApp;
	private TextView title_str_tv;
	private final String TITLENAME = "日常管理";
	private ImageView back_btn;
	private RelativeLayout rl_initiated;
	private RelativeLayout rl_untreated;
	private TextView tv_initiated_num, tv_untreated_num;
	private GridView gridView;
	private Activity _this;
	private ManagementAdapter mAdapter;

	/**
	 * Holds real entries first, then blank padding entries; the adapter is built over this same
	 * list object, so the handler's clear and addAll change what the grid shows.
	 */
	private List<DailyManageMentParam> mData = new ArrayList<DailyManageMentParam>();

	private ImageView img_bg;
	/**
	 * Number of real entries before padding; taps at or past this index land on blank cells and
	 * are ignored. With 4 entries mData holds 6 items and position is 4, so taps on cells 4 and 5
	 * do nothing.
	 */
	private int position = 0;
	private final int FAILED_FLAG = 4;
	/**
	 * Message codes dispatched by mHandler.handleMessage on the main thread.
	 */
	private final int LIST_SUCCESS = 0x112;
	private final int FAST_CLICK_SEND_MESSAGE = 0x15;
	private final int FAULT_MESSAGE = 0x101;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_daily_management);
		fisApp = (FisApp) this.getApplication();
		_this = this;
		initView();
		// The dialog is dismissed in the finally block of the request thread, whatever the
		// outcome.
		showRunDialog();
		dialog.setTitle("数据加载中");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list and the badge counts when the user comes
		// back from a screen opened here.
		getProcedureConfigure();
	}

	private void initView() {
		rl_initiated = (RelativeLayout) findViewById(R.id.rl_initiated);
		rl_untreated = (RelativeLayout) findViewById(R.id.rl_untreated);
		tv_initiated_num = (TextView) findViewById(R.id.tv_initiated_num);
		tv_untreated_num = (TextView) findViewById(R.id.tv_untreated_num);
		// Badges stay hidden until a load returns a non-zero count for them.
		tv_initiated_num.setVisibility(View.INVISIBLE);
		tv_untreated_num.setVisibility(View.INVISIBLE);
		img_bg = (ImageView) findViewById(R.id.img_bg); //没有数据显示
		gridView = (GridView) findViewById(R.id.GridView1);
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rl_initiated.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//我发起的
				startActivity(new Intent(_this, MyStartedActivity.class));
			}
		});

		rl_untreated.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//待办
				startActivity(new Intent(_this, UntreatedActivity.class));
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int posi = arg2; // 设置点击选中的条目位置
				// 只响应真实数据条目，忽略补齐的空白格
				if (posi < position) {
					Intent intent = new Intent();
					// Each known procedure code picks one target screen; any other code returns
					// without starting anything.
					if (mData.get(posi).getFprocedure_code().equals("G6601")) {
						//故障上报
						intent.setClass(_this, ManageFaultReportActivity.class);
					} else if (mData.get(posi).getFprocedure_code()
							.equals("G6602")) {
						//设备更换
						intent.setClass(_this, EquipmentChangeOutActivity.class);
					} else if (mData.get(posi).getFprocedure_code()
							.equals("G6603")) {
						//设备新增(消防箱)
						intent.setClass(_this, AddFireExtinguisherBoxActivity.class);
					} else if (mData.get(posi).getFprocedure_code()
							.equals("G6604")) {
						//设备报废
						intent.setClass(_this, EquipmentScrapActivity.class);
					} else if (mData.get(posi).getFprocedure_code()
							.equals("G6605")) {
						//商户故障上报
						intent.setClass(_this, ManageShopFaultReportActivity.class);
					} else {
						return;
					}
					// The target screen receives the entry's config uuid, code and name as extras.
					intent.putExtra("fprocedure_config_uuid",
							mData.get(posi).getFprocedure_config_uuid());
					intent.putExtra("fprocedure_code", mData.get(posi)
							.getFprocedure_code());
					intent.putExtra("fprocedure_name", mData.get(posi)
							.getFprocedure_name());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 获取流程配置
	 */
	public void getProcedureConfigure() {
		// The request runs off the main thread; results and errors go back through mHandler, so
		// views are only touched there.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					DailyMananagementPostParam param = new DailyMananagementPostParam();
					// The project uuid is read from SharedConfiger preferences and scopes the
					// returned configuration.
					param.setFproject_uuid(SharedConfiger.getString(_this,
							"fproject_uuid"));
					//更新数据
					Resp<DailyManageMentParam[]> data = fisApp.qxtExchange.getProcedureConfigure(TransConf.TRANS_GET_PROCEDURE_CONFIGURE.path, param, 1);
					if (data.getState()) {
						// The handler clears mData on every successful response, even an empty one,
						// and then shows the no-data image.
						List<DailyManageMentParam> list = new ArrayList<DailyManageMentParam>();
						DailyManageMentParam[] ResultList = data.getData();
						// A null result array is treated the same as an empty one.
						if (ResultList != null
								&& ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								list.add(ResultList[i]);
							}
						}
						mHandler.obtainMessage(LIST_SUCCESS, list).sendToTarget();
					} else {
						// A failed response with an empty error message sends nothing, so no toast
						// appears.
						if (!TextUtils.isEmpty(data.getErrorMessage())) {
							Log.e("返回数据：", data.getErrorMessage());
							mHandler.sendEmptyMessage(FAULT_MESSAGE);
						}
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
					// Request exceptions show the same network-error toast as a failed response.
					mHandler.sendEmptyMessage(FAULT_MESSAGE);
				} finally {
					if (dialog != null)
						if (dialog.isShowing())
							dialog.dismiss();
				}
			}
		}).start();
	}

	/**
	 * A new adapter is created on every call, wrapping the same mData list.
	 */
	protected void setGridViewDate() {
		mAdapter = new ManagementAdapter(_this, mData);
		gridView.setAdapter(mAdapter);
	}

	/**
	 * Grid adapter that keeps a reference to the list it is given and reads it directly on each
	 * call.
	 */
	class ManagementAdapter extends BaseAdapter {
		private Context mContext;
		private List<DailyManageMentParam> mData;

		public ManagementAdapter(Context mContext,
				List<DailyManageMentParam> mData) {
			super();
			this.mContext = mContext;
			this.mData = mData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			public ImageView image;
			public TextView title;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			DailyManageMentParam dmInfo = mData.get(position);
			// A row is inflated only when no recycled view is offered; its holder is stored in the
			// view tag and reused later.
			if (convertView == null) {
				convertView = View.inflate(_this,
						R.layout.item_daily_management, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.img_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (!TextUtils.isEmpty(dmInfo.getFprocedure_name())) {
				viewHolder.title.setText(dmInfo.getFprocedure_name());
			}
			// Codes G6601 to G6604 each set their own icon; G6605 or any other non-empty code sets
			// no icon here, and an empty code gets a white background instead.
			if (!TextUtils.isEmpty(dmInfo.getFprocedure_code())) {
				if ("G6601".equals(dmInfo.getFprocedure_code())) {
					viewHolder.image.setImageResource(R.drawable.rcgl_tab_fault);
				} else if ("G6602".equals(dmInfo.getFprocedure_code())) {
					viewHolder.image
							.setImageResource(R.drawable.rcgl_tab_change);
				} else if ("G6603".equals(dmInfo.getFprocedure_code())) {
					viewHolder.image.setImageResource(R.drawable.rcgl_tab_add);
				} else if ("G6604".equals(dmInfo.getFprocedure_code())) {
					viewHolder.image
							.setImageResource(R.drawable.rcgl_tab_scrap);
				}
			} else {
				convertView.setBackgroundResource(R.color.white);
			}
			return convertView;
		}

	}

	/**
	 * Created in a field initializer while the activity is constructed, so it runs on the main
	 * thread's looper.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FAULT_MESSAGE:
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("请不要重复操作！");
				break;
			case LIST_SUCCESS:
				// Clearing before adding replaces the previous load instead of appending to it.
				mData.clear();
				mData.addAll((List<DailyManageMentParam>) msg.obj);
				// Recorded before padding so the click listener can tell real entries from blank
				// ones.
				position = mData.size();
				if (mData.size() > 0) {
					// 用空白项补足为三的倍数
					if (mData.size() % 3 != 0) {
						// Worked example: 4 entries give 4 % 3 = 1, so j = 2 blanks are added for
						// 6 cells; 3 or 6 entries need none.
						int j = 3 - (mData.size() % 3);
						for (int i = 0; i < j; i++) {
							mData.add(new DailyManageMentParam());
						}
					}
					setGridViewDate();
					img_bg.setVisibility(View.GONE);
					// Both counts are read from the first entry only; an empty value or "0" hides
					// the badge.
					if (!TextUtils.isEmpty(mData.get(0).getMynum())
							&& !"0".equals(mData.get(0).getMynum())) {
						tv_initiated_num.setText(mData.get(0).getMynum());
						tv_initiated_num.setVisibility(View.VISIBLE);
					} else {
						tv_initiated_num.setVisibility(View.INVISIBLE);
					}
					if (!TextUtils.isEmpty(mData.get(0).getUntreatednum())
							&& !"0".equals(mData.get(0).getUntreatednum())) {
						tv_untreated_num.setText(mData.get(0)
								.getUntreatednum());
						tv_untreated_num.setVisibility(View.VISIBLE);
					} else {
						tv_untreated_num.setVisibility(View.INVISIBLE);
					}
				} else {
					// The adapter is still reset over the now empty list, so cells from an earlier
					// load disappear.
					setGridViewDate();
					tv_initiated_num.setVisibility(View.INVISIBLE);
					tv_untreated_num.setVisibility(View.INVISIBLE);
					img_bg.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};

}
