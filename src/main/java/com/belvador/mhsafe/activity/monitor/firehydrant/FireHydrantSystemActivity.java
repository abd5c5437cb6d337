/*
 * Shows live fire-hydrant monitoring data for one system, identified by a project id from shared
 * settings and two system ids from the launching intent. Each time the screen resumes, it shows a
 * loading dialog and starts two worker threads that call `fisApp.qxtExchange`: one fetches hydrant
 * pressure records, the other fetches liquid-level records. Each thread posts its list to
 * `handler`, which runs on the main thread and rebuilds the views. Pressure records fill a
 * horizontally laid-out grid through `HouseAdapter`; liquid records are sorted by `dev_type` into
 * a wave-view tank, a pool grid and a meter grid. Tapping any item opens
 * `FireHydrantDetailsActivity` with that record as the serializable extra "fire_hydrant_wave".
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.view.MyGridView;
import com.belvador.mhsafe.activity.monitor.view.WaveView;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.HydrantMonitorParam;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.UiUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class FireHydrantSystemActivity extends BaseActivity {
	private final String TITLENAME = "消火栓系统监控";
	Context mcontext = this;
	private FisApp fisApp;
	/**
	 * Hydrant pressure records, which `HouseAdapter` reads by reference, so the handler refills
	 * this same list object instead of replacing it.
	 */
	private ArrayList<HydraulicPressureParam> data_list1 = new ArrayList<HydraulicPressureParam>();
	/**
	 * Last liquid-level result; unlike `data_list1`, it is replaced wholesale by each new message.
	 */
	private ArrayList<HydraulicPressureParam> data_list2 = new ArrayList<HydraulicPressureParam>();
	private ArrayList<HydraulicPressureParam> meter_list = new ArrayList<HydraulicPressureParam>();
	private ArrayList<HydraulicPressureParam> pool_list = new ArrayList<HydraulicPressureParam>();
	private WaveView wavetop;
	private TextView nummeter, numboom;
	private TextView tv_wavetop, tv_pool1_name;
	private MyGridView house_gridview, meter_gridview, pool_gridview;
	private HouseAdapter house_adapter;
	private MeterListAdapter meterAdapter;
	private PoolListAdapter poolAdapter;
	private ImageView img_top, pool_down;
	private int poolHeight = 0;
	/**
	 * Fill ratio (current value divided by a maximum) used to place the wave level line; it is 0
	 * when no maximum is supplied.
	 */
	private double p1 = 0;// 记录水池水位
	/**
	 * Liquid record with type "G0001" shown in the wave view; it keeps the previous load's record
	 * if a new result has none.
	 */
	HydraulicPressureParam waveTopParam;
	private Boolean stopscroll = false;
	private String fproject_uuid;
	private RelativeLayout rlayout_no;
	HorizontalScrollView my_scroll, my_meters, my_pools;
	DisplayMetrics dm;
	private final int SET_LISTVIEW1 = 0x12;
	private final int SET_LISTVIEW2 = 0x13;
	private final int END_LOADING_FLAG = 0x124;
	private String fsystem_uuid;
	private String system_uuid;
	private ViewTreeObserver vto;

	/**
	 * Created on the main thread in field initialisation, so messages posted by the worker threads
	 * are handled on the main thread, where views may be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW1:
				// Clearing and refilling keeps the list instance that an existing `house_adapter`
				// already holds.
				data_list1.clear();
				data_list1.addAll((ArrayList<HydraulicPressureParam>) msg.obj);
				if (house_adapter != null) {
					house_adapter.notifyDataSetChanged();
				}
				// Rebuilds the grid size, adapter and click listener for the new list, or shows
				// the no-data layout when it is empty.
				initDate();

				break;

			case SET_LISTVIEW2:
				data_list2 = (ArrayList<HydraulicPressureParam>) msg.obj;
				pool_list.clear();
				meter_list.clear();
				// Only three types are kept: "G0001" becomes the tank record (the last one wins if
				// several appear), "G0002" goes to pools and "G0007" to meters; any other type is
				// dropped.
				for (HydraulicPressureParam hpp : data_list2) {
					if (hpp.getDev_type().equals("G0001")) {// 水池
						waveTopParam = hpp;
					} else if (hpp.getDev_type().equals("G0002")) {
						pool_list.add(hpp);
					} else if (hpp.getDev_type().equals("G0007")) {
						meter_list.add(hpp);
					}
				}

				if (waveTopParam != null) {
					initWave();
				}
				// initPools and initMeters hide their views when the lists are empty.
				initPools();
				initMeters();
				// The loading dialog is closed only when the liquid-level result arrives, not when
				// the pressure result does.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				break;
			// Closes the loading dialog without changing any data.
			case END_LOADING_FLAG:

				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fire_hydrant_system);
		// Must run before any data arrives, because `initDate`, `initPools` and `initMeters` size
		// their grids from `dm`.
		getScreenDen();
		fisApp = (FisApp) getApplicationContext();
		fproject_uuid = SharedConfiger.getString(this, "fproject_uuid");
		// Both system ids come from the starting intent and are sent with every request.
		fsystem_uuid = getIntent().getStringExtra("fsystem_uuid");
		system_uuid = getIntent().getStringExtra("system_uuid");
		initView();
	}

	private void initView() {
		my_scroll = (HorizontalScrollView) findViewById(R.id.my_scroll);
		my_meters = (HorizontalScrollView) findViewById(R.id.my_meters);
		my_pools = (HorizontalScrollView) findViewById(R.id.my_pools);
		wavetop = (WaveView) findViewById(R.id.wavetop);
		tv_wavetop = (TextView) findViewById(R.id.tv_wavetop);
		nummeter = (TextView) findViewById(R.id.nummeter);
		numboom = (TextView) findViewById(R.id.numboom);
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_pool1_name = (TextView) findViewById(R.id.tv_pool1_name);
		img_top = (ImageView) findViewById(R.id.img_top);
		pool_down = (ImageView) findViewById(R.id.pool_down);
		rlayout_no = (RelativeLayout) findViewById(R.id.rlayout_no);
		house_gridview = (MyGridView) findViewById(R.id.house_gridview);
		meter_gridview = (MyGridView) findViewById(R.id.meter_gridview);
		pool_gridview = (MyGridView) findViewById(R.id.pool_gridview);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// `showRunDialog` is expected to create `dialog`, since the next line uses it without a
		// null check.
		showRunDialog();
		dialog.setTitle("数据加载中");
		// The two requests run in parallel, so their results can reach the handler in either
		// order.
		getFireHydrantMessage();
		getMonitorForLiquidMessage();

	}

	private void initWave() {

		// The observer is taken before the listener is added further down, so the level line is
		// placed after layout has measured the view.
		vto = wavetop.getViewTreeObserver();
		wavetop.setVisibility(View.VISIBLE);
		tv_wavetop.setVisibility(View.VISIBLE);
		// The maximum comes from `current_max_value` if present, otherwise from `max_value`,
		// otherwise the ratio is 0. For example, a current value of 3.2 with a maximum of 4 gives
		// 0.8.
		if (!TextUtils.isEmpty(waveTopParam.getCurrent_max_value()))
			// 设置相对高度
			p1 = Double.parseDouble(waveTopParam.getCurrent_value())
					/ Double.parseDouble(waveTopParam.getCurrent_max_value());
		else if (!TextUtils.isEmpty(waveTopParam.getMax_value())) {
			// 设置相对高度
			p1 = Double.parseDouble(waveTopParam.getCurrent_value())
					/ Double.parseDouble(waveTopParam.getMax_value());
		} else {
			p1 = 0;
		}
		tv_pool1_name.setText(waveTopParam.getDev_name());
		// An `isexception` value of "1" selects the alternate tank background; any other value,
		// including null, uses the normal one.
		if ("1".equals(waveTopParam.getIsexception()))
			img_top.setBackgroundResource(R.drawable.cen_water_pool1w_selector);
		else {
			img_top.setBackgroundResource(R.drawable.cen_water_pool1_selector);
		}
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				// The listener removes itself so the level line is set once per registration, not
				// on every frame.
				wavetop.getViewTreeObserver().removeOnPreDrawListener(this);
				int height = wavetop.getMeasuredHeight();
				int width = wavetop.getMeasuredWidth();
				wavetop.setmViewHeight(height);
				wavetop.setmViewWidth(width);
				final DecimalFormat df = new DecimalFormat("###0.00");
				// The line sits at `height * (1 - p1)` from the top. With a height of 500 and p1 =
				// 0.8 it is at 100 px. The label formats 3.2 as "3.20" and appends the unit.
				wavetop.setmLevelLine(height * (1 - p1), df.format(Double
						.parseDouble(waveTopParam.getCurrent_value()))
						+ waveTopParam.getUnit());
				// The text under the tank shows the record's temperature field.
				tv_wavetop.setText(waveTopParam.getTemperature());
				return true;
			}
		});

		wavetop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FireHydrantSystemActivity.this,
						FireHydrantDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("fire_hydrant_wave", waveTopParam);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});

	}

	/**
	 * The grid is one row with a column per record, each column a third of the screen wide. On a
	 * 1080 px screen, 5 records give a 1800 px grid with 360 px columns.
	 */
	private void initDate() {
		if (data_list1.size() > 0) {
			rlayout_no.setVisibility(View.INVISIBLE);
			int house_count = data_list1.size();
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(dm.widthPixels
					* house_count / 3, LinearLayout.LayoutParams.FILL_PARENT);
			house_gridview.setLayoutParams(params1);
			house_gridview.setColumnWidth(dm.widthPixels / 3);
			house_gridview.setNumColumns(data_list1.size());
			house_adapter = new HouseAdapter(FireHydrantSystemActivity.this,
					data_list1);
			house_gridview.setAdapter(house_adapter);

			house_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(FireHydrantSystemActivity.this,
							FireHydrantDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("fire_hydrant_wave",
							data_list1.get(position));
					intent.putExtras(mBundle);
					startActivity(intent);

				}
			});
		} else {
			// The emptied list has already been pushed to any existing adapter by the handler, so
			// only the no-data layout needs showing here.
			rlayout_no.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills `dm` with the default display's metrics, which the grid sizing methods rely on.
	 */
	private void getScreenDen() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.width = UiUtils.dipToPx(mcontext, 125);
		lp1.height = UiUtils.dipToPx(mcontext, 80);

	}

	/**
	 * 获取消火栓水压数据
	 */
	private void getFireHydrantMessage() {
		// The worker fills its own list and the UI thread copies it into data_list1.

		new Thread(new Runnable() {

			// 子线程
			public void run() {
				try {
					try {
						// Request parameters carry the project id and both system ids read in
						// `onCreate`.
						HydrantMonitorParam param = new HydrantMonitorParam();
						param.setFsystem_uuid(fsystem_uuid);
						param.setFproject_uuid(fproject_uuid);
						param.setSystem_uuid(system_uuid);

						// A blocking call, which is why it runs on this worker thread rather than
						// the main thread.
						Resp<HydraulicPressureParam[]> rdata = fisApp.qxtExchange
								.getMonitorSecondStatistics(
										TransConf.TRANS_GET_HYDRANTMESSAGE.path, param,
										1);
						// A successful reply with null or empty data still posts an empty list, so
						// the screen shows its no-data layout.
						if (rdata.getState()) {

							HydraulicPressureParam[] ResultList = rdata
									.getData();
							ArrayList<HydraulicPressureParam> result = new ArrayList<HydraulicPressureParam>();
							if (ResultList != null && ResultList.length > 0) {
								for (int i = 0; i < ResultList.length; i++) {
									result.add(ResultList[i]);
								}
							}

							handler.obtainMessage(SET_LISTVIEW1, result).sendToTarget();
						} else {
							// On a failed reply nothing is posted, so the lists and views keep
							// their previous contents; only the error text is logged.
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}

							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								Log.e("返回数据：", "" + rdata.getErrorMessage());
							}
						}
					} catch (Exception e) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Any exception from the request or the response handling is written to
						// the file log with its message.
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
				} finally {
				}
			}
		}).start();

	}

	/**
	 * 获取液位监测数据
	 */
	private void getMonitorForLiquidMessage() {

		new Thread(new Runnable() {

			// 子线程
			public void run() {
				try {
					try {
						HydrantMonitorParam param = new HydrantMonitorParam();
						param.setFsystem_uuid(fsystem_uuid);
						param.setFproject_uuid(fproject_uuid);
						param.setSystem_uuid(system_uuid);

						// Same request flow as the pressure fetch, but it posts `SET_LISTVIEW2` so
						// the result is split into tank, pools and meters.
						Resp<HydraulicPressureParam[]> rdata = fisApp.qxtExchange
								.getMonitorForLiquid(
										TransConf.TRANS_GET_MONITORFORLIQUID.path, param,
										1);
						if (rdata.getState()) {

							HydraulicPressureParam[] ResultList = rdata
									.getData();
							ArrayList<HydraulicPressureParam> result = new ArrayList<HydraulicPressureParam>();
							if (ResultList != null && ResultList.length > 0) {
								for (int i = 0; i < ResultList.length; i++) {
									result.add(ResultList[i]);
								}
							}

							// An empty result still reaches the handler, which then hides the pool
							// and meter rows.
							handler.obtainMessage(SET_LISTVIEW2, result).sendToTarget();
						} else {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}

							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								Log.e("返回数据：", "" + rdata.getErrorMessage());
							}
						}
					} catch (Exception e) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
				} finally {
				}
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		// Closes any open dialog, stops the wave view and clears the pool adapter before the
		// activity is torn down.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		wavetop.stop();
		if (null != poolAdapter) {
			poolAdapter.clear();
		}

		super.onDestroy();
	}

	/**
	 * Sizes the meter grid as one row. Each column is a third of the screen, or the full width
	 * when there is a single meter.
	 */
	protected void initMeters() {
		if (meter_list.size() > 0) {
			my_meters.setVisibility(View.VISIBLE);
			int house_count = meter_list.size();
			int count = 3;

			// With a 1080 px screen, one meter gives a 1080 px grid and column, and four meters
			// give a 1440 px grid with 360 px columns. Two meters still use thirds.
			if (meter_list.size() < 2) {
				count = 1;
			}
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(dm.widthPixels
					* house_count / count, LinearLayout.LayoutParams.FILL_PARENT);
			meter_gridview.setLayoutParams(params1);
			meter_gridview.setColumnWidth(dm.widthPixels / count);
			meter_gridview.setNumColumns(meter_list.size());
			meterAdapter = new MeterListAdapter(meter_list,
					FireHydrantSystemActivity.this);
			meter_gridview.setAdapter(meterAdapter);
			meter_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(FireHydrantSystemActivity.this,
							FireHydrantDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("fire_hydrant_wave",
							meter_list.get(position));
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			});
			// Displays the meter count; it is hidden along with the row when there are no meters.
			nummeter.setText(meter_list.size() + "");
			nummeter.setVisibility(View.VISIBLE);
		} else {
			nummeter.setVisibility(View.INVISIBLE);
			my_meters.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Pool grid width uses half the screen per record, while each column is a third of the screen.
	 * On a 1080 px screen, 3 pools give a 1620 px grid with 360 px columns.
	 */
	protected void initPools() {
		if (pool_list.size() > 0) {
			my_pools.setVisibility(View.VISIBLE);
			// `pool_down` is shown only while there are no pools, and it is hidden otherwise.
			pool_down.setVisibility(View.INVISIBLE);
			int house_count = pool_list.size();
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(dm.widthPixels
					* house_count / 2, LinearLayout.LayoutParams.FILL_PARENT);
			pool_gridview.setLayoutParams(params1);
			pool_gridview.setColumnWidth(dm.widthPixels / 3);
			pool_gridview.setNumColumns(pool_list.size());
			poolAdapter = new PoolListAdapter(pool_list,
					FireHydrantSystemActivity.this);
			pool_gridview.setAdapter(poolAdapter);

			pool_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(FireHydrantSystemActivity.this,
							FireHydrantDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("fire_hydrant_wave",
							pool_list.get(position));
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			});
			// Displays the pool count next to the pool row.
			numboom.setText(pool_list.size() + "");
			numboom.setVisibility(View.VISIBLE);
		} else {
			numboom.setVisibility(View.INVISIBLE);
			my_pools.setVisibility(View.INVISIBLE);
			pool_down.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Holds one grid cell's child views, stored in the cell's tag so recycled cells skip the
	 * `findViewById` lookups.
	 */
	class ListItemView { // 自定义控件集合
		private ImageView img_hydrant, img_last, img_first, img_biao;
		public TextView systemName, tv_house_state;
	}

	/**
	 * Adapter for the hydrant grid; it reads the list it is given directly, so changes to
	 * `data_list1` appear after `notifyDataSetChanged`.
	 */
	public class HouseAdapter extends BaseAdapter {

		private LayoutInflater listContainer; // 视图容器
		private int selectedPosition = -1;// 选定位置，默认为-1
		private Context context;
		private ArrayList<HydraulicPressureParam> listItems;

		public HouseAdapter(Context context,
				ArrayList<HydraulicPressureParam> listItems) {
			this.context = context;
			this.listItems = listItems;

			listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		}

		public int getCount() {
			return listItems.size();
		}

		public Object getItem(int position) {
			return listItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// 绘制Item的函数
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView ItemView;
			{

				// A new cell is inflated and its holder created only when no recycled view is
				// offered; otherwise the cached holder is reused.
				if (convertView == null) {
					convertView = listContainer.inflate(
							R.layout.fire_hydrant_message_item, null);

					ItemView = new ListItemView();
					ItemView.systemName = (TextView) convertView
							.findViewById(R.id.tv_house);
					ItemView.tv_house_state = (TextView) convertView
							.findViewById(R.id.tv_house_state);
					ItemView.img_first = (ImageView) convertView
							.findViewById(R.id.img_first);
					ItemView.img_last = (ImageView) convertView
							.findViewById(R.id.img_last);
					ItemView.img_biao = (ImageView) convertView
							.findViewById(R.id.img_biao);
					ItemView.img_hydrant = (ImageView) convertView
							.findViewById(R.id.img_hydrant);
					convertView.setTag(ItemView);
				} else {

					ItemView = (ListItemView) convertView.getTag();
				}
				// Concatenating with "" makes a null device name display as "null".
				ItemView.systemName.setText(listItems.get(position)
						.getDev_name()
						+ "");
				ItemView.tv_house_state.setVisibility(View.VISIBLE);
				// Connector images link neighbouring cells. The first cell hides its left image,
				// the last hides its right one, and a lone cell hides both. With 3 items, the
				// middle cell shows both.
				if (position == 0) {
					ItemView.img_first.setVisibility(View.INVISIBLE);
					ItemView.img_last.setVisibility(listItems.size() == 1 ? View.INVISIBLE : View.VISIBLE);
				} else if (position == listItems.size() - 1) {
					ItemView.img_first.setVisibility(View.VISIBLE);
					ItemView.img_last.setVisibility(View.INVISIBLE);
				} else {
					ItemView.img_first.setVisibility(View.VISIBLE);
					ItemView.img_last.setVisibility(View.VISIBLE);
				}
				// For an exception record, the state reads low if the current value is below the
				// minimum and high otherwise. A non-empty `exceptiondesc` replaces either text.
				if ("1".equals(listItems.get(position).getIsexception())) {
					ItemView.img_biao
							.setBackgroundResource(R.drawable.cen_sig_syb_fau);
					ItemView.tv_house_state.setTextColor(getResources()
							.getColor(R.color.red));
					// Both values are parsed as floats, so non-numeric or missing strings throw
					// here.
					if (Float.parseFloat(listItems.get(position)
							.getCurrent_value()) < Float.parseFloat(listItems
							.get(position).getMin_value()))
						ItemView.tv_house_state.setText("水压偏低");
					else {
						ItemView.tv_house_state.setText("水压偏高");
					}
					if (!TextUtils.isEmpty(listItems.get(position)
							.getExceptiondesc())) {
						ItemView.tv_house_state.setText(listItems
								.get(position).getExceptiondesc());
					}
				} else {
					// A normal record shows the normal icon, blue text and "water pressure
					// normal", unless `exceptiondesc` supplies other text.
					ItemView.img_biao
							.setBackgroundResource(R.drawable.cen_sig_syb);
					ItemView.tv_house_state.setText("水压正常");
					if (!TextUtils.isEmpty(listItems.get(position)
							.getExceptiondesc())) {
						ItemView.tv_house_state.setText(listItems
								.get(position).getExceptiondesc());
					}
					ItemView.tv_house_state.setTextColor(getResources()
							.getColor(R.color.blue_water));
				}

			}
			return convertView;
		}

	}
}
