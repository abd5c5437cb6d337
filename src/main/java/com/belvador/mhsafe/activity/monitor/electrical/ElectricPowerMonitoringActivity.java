/*
 * Shows an electrical-monitoring dashboard: device count tiles, alarm counts by type and by device
 * drawn as bar lists, and a line chart of alarms over time. onCreate builds the views and chart,
 * then starts three background requests: alarm types, device alarms with flag "2", and the chart
 * series with flag "3". onStart shows a loading dialog and fetches the summary counts each time
 * the activity becomes visible. Each worker thread fills a shared field or list and posts a
 * message code to the Handler, which applies the data to views on the main thread. Tapping a count
 * tile opens ElectricalListActivity, filtered by dev_type and fstatus extras.
 */
package com.belvador.mhsafe.activity.monitor.electrical;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmTypeParam;
import com.belvador.mhsafe.paramatable.AlarmTypePostParam;
import com.belvador.mhsafe.paramatable.DevAlarmParam;
import com.belvador.mhsafe.paramatable.DevAlarmPostParam;
import com.belvador.mhsafe.paramatable.ElectricPowerSystemParam;
import com.belvador.mhsafe.paramatable.ElectricPowerSystemPostParam;
import com.belvador.mhsafe.paramatable.FalarmTimeParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.DipPxUtil;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 电力系统监测
 */
public class ElectricPowerMonitoringActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * The activity itself, used as the Context inside the anonymous Runnables and the Handler,
	 * where plain this would refer to the inner object.
	 */
	private Activity _this;
	private final String TITLENAME = "电力监测";
	/**
	 * Application object whose qxtExchange carries every request made by this screen.
	 */
	public FisApp fisApp;
	private RelativeLayout rl_total_equipment, rl_total_onliner_number,
			rl_total_offline_number, rl_miehu_equipment,
			rl_miehu_equipment_normal, rl_miehu_equipment_err,
			rl_detection_equipment, rl_detection_equipment_normal,
			rl_detection_equipment_err;
	private RelativeLayout rl_oneMonth, rl_oneYear;
	private ListView mlistview_abnomal, mlistview_equipment;
	/**
	 * The three result lists are shared between worker threads, which append to them, and the
	 * Handler, which reads them once the matching success code arrives. Each list is cleared on
	 * the calling thread before its worker starts.
	 */
	private ArrayList<AlarmTypeParam> data_list1 = new ArrayList<AlarmTypeParam>();
	private ArrayList<DevAlarmParam> data_list2 = new ArrayList<DevAlarmParam>();
	private ArrayList<FalarmTimeParam> data_list3 = new ArrayList<FalarmTimeParam>();
	/**
	 * Sent with the alarm-type, device-alarm and chart requests. It also picks the chart's x label
	 * format and legend unit. No shown code assigns it after this initializer.
	 */
	private String date_type = "0";// 0-天，1-月
	private View month_choose;
	private View year_choose;
	private AbnomalPoliceAdapter abAdapter;
	private EquipmentPoliceAdapter eqAdapter;
	/**
	 * First element of the summary response and read only by initNumData. It stays null until a
	 * successful, non-empty response arrives.
	 */
	private ElectricPowerSystemParam electricPowerSystem;
	private boolean loadedBefore = false;
	private TextView tv_total_equipment_num, tv_total_onliner_num,
			tv_total_offline_num, tv_function_num, tv_miehu_equipment_num,
			tv_miehu_normal_num, tv_miehu_err_num, tv_detection_equipment_num,
			tv_detection_normal_num, tv_detection_err_num;
	/**
	 * Row height in pixels for 55dp, set in onCreate. It is static because the static
	 * setListViewHeightBasedOnChildren reads it, so it must be set before any list is measured.
	 */
	private static int height;
	/**
	 * Message codes that worker threads post and handleMessage switches on. Each value must stay
	 * distinct or two cases would collide.
	 */
	private final int SHOW_LOADING_FLAG = 0x123;
	private final int SET_SYSTEM_SUCCESS = 0x12;
	private final int SET_ALARM_TYPE_SUCCESS = 0x125;
	private final int SET_DEV_SUCCESS = 0x127;
	private final int SET_CHART_SUCCESS = 0x128;
	private final int END_LOADING_FLAG = 0x124;
	private final int NETWORK_EXCEPTION = 0x126;
	private LineChart mChart;
	private Typeface tf;
	private TextView fire_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electric_power_monitoring);
		fisApp = (FisApp) getApplication();
		_this = this;
		// Computed before any request starts, so every list-height calculation sees the final
		// pixel value.
		height = DipPxUtil.dip2px(_this, 55);
		// initView must run first: it assigns mChart, and InitChart would fail on a null chart.
		initView();
		InitChart(mChart);
		// The three requests run on separate threads, so they can finish in any order. Each posts
		// its own message, and the Handler applies each independently.
		getAlarmTypeData();
		getDevAlarmData("2");
		// This chart request's finally block is what closes the loading dialog on first launch.
		getDevAlarmChart("3");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// showRunDialog and the dialog field come from BaseActivity. On first launch onStart runs
		// after onCreate, so the dialog appears while the onCreate requests are already running.
		showRunDialog();
		dialog.setTitle("数据加载中");
		// Summary counts are refetched on every return to the foreground, while the alarm lists
		// and chart load only once, in onCreate.
		getPowerSystemData();
	}

	/**
	 * Sets only interaction and empty-state behaviour. Axes, formatters and data are applied later
	 * in setChart.
	 */
	private void InitChart(LineChart mChart) {
		// An empty description string keeps the chart from drawing a description label.
		mChart.setDescription("");
		mChart.setDescriptionColor(0xffff0000);
		mChart.setDescriptionTextSize(12);
		mChart.setNoDataTextDescription("暂无统计数据");
		// enable touch gestures
		mChart.setTouchEnabled(true);
		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(true);
	}

	private void initView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		// The back button has its own listener, so its clicks never reach this activity's onClick
		// switch.
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_total_equipment_num = (TextView) findViewById(R.id.tv_total_equipment_num);
		tv_total_onliner_num = (TextView) findViewById(R.id.tv_total_onliner_num);
		tv_total_offline_num = (TextView) findViewById(R.id.tv_total_offline_num);
		tv_function_num = (TextView) findViewById(R.id.tv_function_num);
		tv_miehu_equipment_num = (TextView) findViewById(R.id.tv_miehu_equipment_num);
		tv_miehu_normal_num = (TextView) findViewById(R.id.tv_miehu_normal_num);
		tv_miehu_err_num = (TextView) findViewById(R.id.tv_miehu_err_num);
		tv_detection_equipment_num = (TextView) findViewById(R.id.tv_detection_equipment_num);
		tv_detection_normal_num = (TextView) findViewById(R.id.tv_detection_normal_num);
		tv_detection_err_num = (TextView) findViewById(R.id.tv_detection_err_num);
		fire_num = (TextView) findViewById(R.id.fire_num);
		rl_total_equipment = (RelativeLayout) findViewById(R.id.rl_total_equipment);
		rl_total_onliner_number = (RelativeLayout) findViewById(R.id.rl_total_onliner_number);
		rl_total_offline_number = (RelativeLayout) findViewById(R.id.rl_total_offline_number);
		rl_miehu_equipment = (RelativeLayout) findViewById(R.id.rl_miehu_equipment);
		rl_miehu_equipment_normal = (RelativeLayout) findViewById(R.id.rl_miehu_equipment_normal);
		rl_miehu_equipment_err = (RelativeLayout) findViewById(R.id.rl_miehu_equipment_err);
		rl_detection_equipment = (RelativeLayout) findViewById(R.id.rl_detection_equipment);
		rl_detection_equipment_normal = (RelativeLayout) findViewById(R.id.rl_detection_equipment_normal);
		rl_detection_equipment_err = (RelativeLayout) findViewById(R.id.rl_detection_equipment_err);
		rl_oneMonth = (RelativeLayout) findViewById(R.id.rl_oneMonth);
		rl_oneYear = (RelativeLayout) findViewById(R.id.rl_oneYear);
		month_choose = (View) findViewById(R.id.month_choose);
		year_choose = (View) findViewById(R.id.year_choose);
		mChart = (LineChart) findViewById(R.id.chart);
		mlistview_abnomal = (ListView) findViewById(R.id.mlistview_abnomal);
		mlistview_equipment = (ListView) findViewById(R.id.mlistview_equipment);

		// All nine count tiles share this activity as their listener. onClick tells them apart by
		// view id.
		rl_total_equipment.setOnClickListener(this);
		rl_total_onliner_number.setOnClickListener(this);
		rl_total_offline_number.setOnClickListener(this);
		rl_miehu_equipment.setOnClickListener(this);
		rl_miehu_equipment_normal.setOnClickListener(this);
		rl_miehu_equipment_err.setOnClickListener(this);
		rl_detection_equipment.setOnClickListener(this);
		rl_detection_equipment_normal.setOnClickListener(this);
		rl_detection_equipment_err.setOnClickListener(this);
	}

	/**
	 * 获取基础统计数据
	 */
	private void getPowerSystemData() {
		// The network call runs off the main thread. The project id is read from SharedConfiger on
		// each call, so a changed project is picked up on the next onStart.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ElectricPowerSystemPostParam param = new ElectricPowerSystemPostParam();
					param.setFproject_uuid(SharedConfiger.getString(_this,
							"fproject_uuid"));
					Resp<ElectricPowerSystemParam[]> rdata = fisApp.qxtExchange
							.getPowerSystemData(
									TransConf.TRANS_GET_POWER_SYSTEM_DATA.path, param, 1);
					// A successful response with a null or empty array posts nothing, so the count
					// views keep whatever text they already had.
					if (rdata.getState()) {
						ElectricPowerSystemParam[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0) {
							electricPowerSystem = ResultList[0];
							handler.sendEmptyMessage(SET_SYSTEM_SUCCESS);
						}
					} else {
						// On failure the toast is posted first. The error text is logged only when
						// it is non-empty.
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							FileLog.flog("!---ElectricPowerMonitoringActivity----:"
									+ rdata.getErrorMessage());
						}
					}
				} catch (Exception e) {
					// An exception is only logged. No toast is posted, but the finally block still
					// runs.
					FileLog.flog("!---ElectricPowerMonitoringActivity基础统计信息----:"
							+ e.getMessage());
				} finally {
					// Only the second and later runs close the loading dialog here. On the first
					// launch the loadedBefore flag is just set, and the chart request started in
					// onCreate closes the dialog. When the activity comes back to the front,
					// onStart shows the dialog again and this branch closes it.
					if (loadedBefore) {
						handler.sendEmptyMessage(END_LOADING_FLAG);
					} else {
						loadedBefore = true;
					}
				}
			}
		}).start();
	}

	/**
	 * 获取各类异常报警次数
	 */
	private void getAlarmTypeData() {
		// Cleared here, before the worker runs, so a reload does not append to the previous
		// results.
		data_list1.clear();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AlarmTypePostParam param = new AlarmTypePostParam();
					param.setFproject_uuid(SharedConfiger.getString(_this,
							"fproject_uuid"));
					// The same date_type is sent as in the device-alarm and chart requests, so the
					// three views cover the same period.
					param.setDate_type(date_type);
					Resp<AlarmTypeParam[]> rdata = fisApp.qxtExchange
							.getAlarmTypeDataRun(
									TransConf.TRANS_GET_ALARM_TYPE_DATA.path, param, 1);
					if (rdata.getState()) {
						AlarmTypeParam[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								data_list1.add(ResultList[i]);
							}
						}
						// Posted even when the result is empty, so initProBar1 can reset the list
						// and the fire count to zero.
						handler.sendEmptyMessage(SET_ALARM_TYPE_SUCCESS);
					} else {
						// This request has no finally block, so it never closes the loading dialog
						// itself.
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							FileLog.flog("!---ElectricPowerMonitoringActivity--获取各类异常报警次数--:"
									+ rdata.getErrorMessage());
						}
					}

				} catch (Exception e) {
					FileLog.flog("!---ElectricPowerMonitoringActivity获取各类异常报警次数----:"
							+ e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 获取各设备异常次数
	 */
	private void getDevAlarmData(final String flag) {
		// Cleared before the worker starts, for the same reason as data_list1.
		data_list2.clear();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					DevAlarmPostParam param = new DevAlarmPostParam();
					param.setFproject_uuid(SharedConfiger.getString(_this,
							"fproject_uuid"));
					param.setDate_type(date_type);
					// The flag is passed through unchanged; onCreate calls this method with "2".
					param.setFlag(flag);
					Resp<DevAlarmParam[]> rdata = fisApp.qxtExchange
							.getDevAlarmDataRun(
									TransConf.TRANS_GET_DEV_ALARM_DATA.path, param, 1);
					if (rdata.getState()) {
						DevAlarmParam[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								data_list2.add(ResultList[i]);
							}
						}
						// Posted even for an empty result, letting initProBar2 clear rows already
						// shown.
						handler.sendEmptyMessage(SET_DEV_SUCCESS);
					} else {
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							FileLog.flog("!---ElectricPowerMonitoringActivity-获取各设备报警次数---:"
									+ rdata.getErrorMessage());
						}
					}

				} catch (Exception e) {
					FileLog.flog("!---ElectricPowerMonitoringActivity获取各设备报警次数----:"
							+ e.getMessage());
				}
			}
		}).start();

	}

	/**
	 * 获取各时段报警图表
	 */
	private void getDevAlarmChart(final String flag) {
		// Uses the same path and post parameter type as getDevAlarmData. It differs only in the
		// flag, "3" from onCreate, and in reading the response as FalarmTimeParam records.
		data_list3.clear();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					DevAlarmPostParam param = new DevAlarmPostParam();
					param.setFproject_uuid(SharedConfiger.getString(_this,
							"fproject_uuid"));
					param.setDate_type(date_type);
					param.setFlag(flag);
					Resp<FalarmTimeParam[]> rdata = fisApp.qxtExchange
							.getDevAlarmChartRun(
									TransConf.TRANS_GET_DEV_ALARM_DATA.path, param, 1);
					if (rdata.getState()) {
						FalarmTimeParam[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								data_list3.add(ResultList[i]);
							}
						}
						// Posted for an empty result too. The Handler then hides the chart instead
						// of drawing it.
						handler.sendEmptyMessage(SET_CHART_SUCCESS);
					} else {
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							FileLog.flog("!---ElectricPowerMonitoringActivity-获取各时段报警图表---:"
									+ rdata.getErrorMessage());
						}
					}

				} catch (Exception e) {
					FileLog.flog("!---ElectricPowerMonitoringActivity获取各时段报警图表----:"
							+ e.getMessage());
				} finally {
					// Sent on success, failure or exception alike, so the dialog shown in onStart
					// is closed whichever way this request ends.
					handler.sendEmptyMessage(END_LOADING_FLAG);
				}
			}
		}).start();

	}

	/**
	 * 初始化数据
	 */
	protected void initNumData() {
		// Reached only from the Handler after SET_SYSTEM_SUCCESS, which is posted only after
		// electricPowerSystem is assigned. Each count shows the returned string, or "0" when it is
		// null or empty.
		if (!TextUtils.isEmpty(electricPowerSystem.getDevicenum())) {
			tv_total_equipment_num.setText(""
					+ electricPowerSystem.getDevicenum());
		} else {
			tv_total_equipment_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getDevice_online_num())) {
			tv_total_onliner_num.setText(""
					+ electricPowerSystem.getDevice_online_num());
		} else {
			tv_total_onliner_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getDevice_offline_num())) {
			tv_total_offline_num.setText(""
					+ electricPowerSystem.getDevice_offline_num());
		} else {
			tv_total_offline_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getFunction_num())) {
			tv_function_num.setText(""
					+ electricPowerSystem.getFunction_num());
		} else {
			tv_function_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getMiehu_num())) {
			tv_miehu_equipment_num.setText(""
					+ electricPowerSystem.getMiehu_num());
		} else {
			tv_miehu_equipment_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getMiehu_normal_num())) {
			tv_miehu_normal_num.setText(""
					+ electricPowerSystem.getMiehu_normal_num());
		} else {
			tv_miehu_normal_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getMiehu_err_num())) {
			tv_miehu_err_num
					.setText("" + electricPowerSystem.getMiehu_err_num());
		} else {
			tv_miehu_err_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getDetection_num())) {
			tv_detection_equipment_num.setText(""
					+ electricPowerSystem.getDetection_num());
		} else {
			tv_detection_equipment_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getDetection_normal_num())) {
			tv_detection_normal_num.setText(""
					+ electricPowerSystem.getDetection_normal_num());
		} else {
			tv_detection_normal_num.setText("0");
		}
		if (!TextUtils.isEmpty(electricPowerSystem.getDetection_err_num())) {
			tv_detection_err_num.setText(""
					+ electricPowerSystem.getDetection_err_num());
		} else {
			tv_detection_err_num.setText("0");
		}
		// Scrolls back to the top after filling the counts, because resizing the lists below can
		// leave the ScrollView scrolled down.
		ScrollView scrollview = (ScrollView) findViewById(R.id.scroll);
		scrollview.fullScroll(ScrollView.FOCUS_UP);
	}

	/**
	 * 设置设备异常次数进度条
	 */
	protected void initProBar2() {
		// max2 becomes the largest parsed dev_err_num and is passed to the adapter as the bar
		// scale. For values "3", "", "7" it starts at 3, skips the empty one and ends at 7. Every
		// non-empty value must be integer text for Integer.parseInt.
		int max2 = 0;
		if (data_list2.size() > 0) {
			if (!TextUtils.isEmpty(data_list2.get(0).getDev_err_num())) {
				max2 = Integer.parseInt(data_list2.get(0).getDev_err_num());
			}
			for (int i = 0; i < data_list2.size(); i++) {
				if (!TextUtils.isEmpty(data_list2.get(i).getDev_err_num())
						&& Integer.parseInt(data_list2.get(i).getDev_err_num()) > max2) {
					max2 = Integer
							.parseInt(data_list2.get(i).getDev_err_num());
				}
			}
			// A new adapter is built for each non-empty result, and the ListView is resized to fit
			// all rows.
			eqAdapter = new EquipmentPoliceAdapter(_this, data_list2, max2);
			mlistview_equipment.setAdapter(eqAdapter);
			setListViewHeightBasedOnChildren(mlistview_equipment);
		} else {
			// For an empty result, an existing adapter is given the empty list so old rows
			// disappear. If no adapter exists yet, nothing is shown.
			if (eqAdapter != null) {
				eqAdapter.setmList(data_list2);
				eqAdapter.notifyDataSetChanged();

				mlistview_equipment.setAdapter(eqAdapter);
				setListViewHeightBasedOnChildren(mlistview_equipment);
			}

		}

	}

	/**
	 * 设置异常预警次数进度条
	 */
	protected void initProBar1() {
		// Same scaling as initProBar2, using err_num. For values "4", "9", "2" the largest is 9.
		int max1 = 0;
		if (data_list1.size() > 0) {
			if (!TextUtils.isEmpty(data_list1.get(0).getErr_num())) {
				max1 = Integer.parseInt(data_list1.get(0).getErr_num());
			}
			for (int i = 0; i < data_list1.size(); i++) {
				if (!TextUtils.isEmpty(data_list1.get(i).getErr_num())
						&& Integer.parseInt(data_list1.get(i).getErr_num()) > max1) {
					max1 = Integer.parseInt(data_list1.get(i).getErr_num());
				}
			}
			abAdapter = new AbnomalPoliceAdapter(_this, data_list1, max1);
			mlistview_abnomal.setAdapter(abAdapter);
			setListViewHeightBasedOnChildren(mlistview_abnomal);

			// The total fire-alarm count is taken from the first record's alarm_num. It is left
			// unchanged when that field is empty.
			if (!TextUtils.isEmpty(data_list1.get(0).getAlarm_num())) {
				fire_num.setText(data_list1.get(0).getAlarm_num());
			}
		} else {
			if (abAdapter != null) {
				abAdapter.setmList(data_list1);
				abAdapter.notifyDataSetChanged();

				mlistview_abnomal.setAdapter(abAdapter);
				setListViewHeightBasedOnChildren(mlistview_abnomal);
			}

			// With no alarm types the fire count is reset to "0" even when no adapter exists yet.
			fire_num.setText("0");
		}

	}

	/**
	 * 设置报警图表
	 * 
	 * @param mChart
	 */
	private void setChart(LineChart mChart) {

		// unit is used only in the legend label. It is "天" for date_type "0" and "月" for "1", and
		// stays null for any other value.
		String unit = null;
		if (date_type.equals("0")) {
			unit = "天";
		} else if (date_type.equals("1")) {
			unit = "月";
		}
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.removeAllLimitLines(); // reset all limit lines
		// The left axis is not forced to start at zero, so its range follows the data.
		leftAxis.setStartAtZero(false);
		leftAxis.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Axis labels are whole numbers; DecimalFormat("0") rounds, so 2.6 is shown as
				// "3".
				DecimalFormat decimalFormat = new DecimalFormat("0");
				String p = decimalFormat.format(value);
				return p + "";
			}
		});
		// set the line to be drawn like this "- - - - - -"
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		// limit lines are drawn behind data (and not on top)
		leftAxis.setDrawLimitLinesBehindData(true);
		// Only the left axis is drawn.
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);
		// add data
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		xVals.clear();
		yVals.clear();
		// Every record adds one x label, which is empty when its date field is missing. A y point
		// is added only when date_err_num is non-empty.
		for (int i = 0; i < data_list3.size(); i++) {
			String time = "";
			if (date_type.equals("0")) {
				if (!TextUtils.isEmpty(data_list3.get(i).getFalarm_date())) {
					time = DateUtils.strDateToMdString(data_list3.get(i)
							.getFalarm_date());
				}
			} else if (date_type.equals("1")) {
				if (!TextUtils.isEmpty(data_list3.get(i).getFalarm_mon())) {
					time = DateUtils.strDateToMString(data_list3.get(i)
							.getFalarm_mon());
				}
			}
			xVals.add(time);
			if (!TextUtils.isEmpty(data_list3.get(i).getDate_err_num())) {
				float yval = Float.parseFloat(data_list3.get(i)
						.getDate_err_num());
				// The x index is the record position i, not the yVals size, so points stay under
				// their own labels when a record is skipped. Counts "5", "", "2" give entries (5,
				// 0) and (2, 2).
				yVals.add(new Entry(yval, i));
			}
		}

		// y轴的集合
		LineDataSet set1 = new LineDataSet(yVals, "(报警次数)" + unit);

		set1.enableDashedLine(10f, 0, 10f); // 设置曲线为虚线
		set1.enableDashedHighlightLine(10f, 5f, 0f);
		set1.setColor(getResources().getColor(R.color.blue_back_color));
		set1.setCircleColor(getResources().getColor(R.color.blue_back_color));
		set1.setLineWidth(1f);
		set1.setCircleSize(3f);
		set1.setDrawCircleHole(false);
		set1.isDrawValuesEnabled(); // 是否在拐点处显示数据
		set1.setFillAlpha(155);
		set1.setFillColor(0x00FFFFFF);
		set1.setDrawFilled(true); // 显示曲线下方的填充部分
		set1.setValueTextSize(10f);// 字体大小
		set1.setValueTextColor(Color.BLUE); // 字体颜色
		set1.setDrawCubic(true);
		set1.setDrawValues(true); // 设置是否显示坐标点的y值
		// Point labels are cut toward zero by the int cast, so 2.9 is shown as "2". The axis
		// formatter rounds instead.
		set1.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				return (int) value + "";
			}
		});
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets
		// One label list and one data set. Data is replaced each time setChart runs.
		LineData data = new LineData(xVals, dataSets);
		mChart.setData(data);
		// The y animation lasts 3000 ms and replays on every call.
		mChart.animateY(3000);
		// Called after setData. At most 8 x positions are visible at once, and the rest are
		// reached by dragging.
		mChart.setVisibleXRangeMaximum(8);
		mChart.setDrawGridBackground(true);// 设置是否显示表格颜色
		mChart.setGridBackgroundColor(Color.WHITE);
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);

	}

	/**
	 * Sets a ListView's height to fit every row, so the ListView does not scroll on its own inside
	 * the page's ScrollView. It returns early when no adapter is set.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			listAdapter.getView(i, null, listView);
			listAdapter.getCount();
			// every row counts with a fixed height of 55dp
			totalHeight += height;

		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The total is rows times the static height plus one divider between each pair of rows.
		// With 4 rows of 165 px and a 2 px divider, that is 4×165 + 2×3 = 666 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.getDividerHeight();
		listView.setLayoutParams(params);
	}

	/**
	 * 异步数据请求线程返回处理机制
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_LOADING_FLAG:
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			case END_LOADING_FLAG:
				// The null and isShowing checks make an extra END_LOADING_FLAG, or one that
				// arrives when no dialog is up, a no-op.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case NETWORK_EXCEPTION:
				// Posted by each request on a failed response. When several fail, several toasts
				// appear.
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case SET_SYSTEM_SUCCESS:
				initNumData();
				break;
			case SET_ALARM_TYPE_SUCCESS:
				initProBar1();
				break;
			case SET_DEV_SUCCESS:
				initProBar2();
				break;
			case SET_CHART_SUCCESS:
				// With no chart records the chart is hidden rather than drawn empty.
				if (data_list3 != null && data_list3.size() > 0) {
					setChart(mChart);
					mChart.setVisibility(View.VISIBLE);
				} else {
					mChart.setVisibility(View.GONE);
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		// A single intent serves every tile. dev_type picks the device group ("0" all, "1" the 灭弧
		// tiles, "2" the detection tiles). fstatus picks the state as used by the tiles: "0" all,
		// "1" online, "2" offline, "3" normal, "4" abnormal.
		Intent intent = new Intent();
		intent.setClass(_this, ElectricalListActivity.class);
		switch (v.getId()) {
		case R.id.rl_total_equipment:
			// 总设备数量
			intent.putExtra("dev_type", "0");
			intent.putExtra("fstatus", "0");
			startActivity(intent);
			break;
		case R.id.rl_total_onliner_number:
			// 总在线数量
			intent.putExtra("dev_type", "0");
			intent.putExtra("fstatus", "1");
			startActivity(intent);
			break;
		case R.id.rl_total_offline_number:
			// 总下线数量
			intent.putExtra("dev_type", "0");
			intent.putExtra("fstatus", "2");
			startActivity(intent);
			break;
		case R.id.rl_miehu_equipment:
			// 灭弧设备数量
			intent.putExtra("dev_type", "1");
			intent.putExtra("fstatus", "0");
			startActivity(intent);
			break;
		case R.id.rl_miehu_equipment_normal:
			// 灭弧设备正常数量
			intent.putExtra("dev_type", "1");
			intent.putExtra("fstatus", "3");
			startActivity(intent);
			break;
		case R.id.rl_miehu_equipment_err:
			// 灭弧设备异常数量
			intent.putExtra("dev_type", "1");
			intent.putExtra("fstatus", "4");
			startActivity(intent);
			break;
		case R.id.rl_detection_equipment:
			// 检测设备数量
			intent.putExtra("dev_type", "2");
			intent.putExtra("fstatus", "0");
			startActivity(intent);
			break;
		case R.id.rl_detection_equipment_normal:
			// 检测设备正常数量
			intent.putExtra("dev_type", "2");
			intent.putExtra("fstatus", "3");
			startActivity(intent);
			break;
		case R.id.rl_detection_equipment_err:
			// 检测设备异常数量
			intent.putExtra("dev_type", "2");
			intent.putExtra("fstatus", "4");
			startActivity(intent);
			break;

		// Ids not listed here start nothing; the intent is simply discarded.
		default:
			break;
		}
	}

}
