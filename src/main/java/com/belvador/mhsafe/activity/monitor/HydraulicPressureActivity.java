/*
 * Loads the project's hydraulic devices on a worker thread, lists them, and charts the selected
 * device's recent readings. Workers never touch views; they send codes or post runnables to
 * handler, which runs on the main thread. A successful device fetch fills mData and triggers
 * setAdapter, which installs the list and auto-selects the first device. getDevStatistic fetches
 * readings for a device behind a loading dialog. It hands them to setChart only if that device is
 * still currentItem, so a late reply for an earlier tap cannot replace a later one.
 */
package com.belvador.mhsafe.activity.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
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
import com.belvador.mhsafe.paramatable.HydraulicDevInfoResp;
import com.belvador.mhsafe.paramatable.HydraulicParama;
import com.belvador.mhsafe.paramatable.HydraulicStatisticResp;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HydraulicPressureActivity extends BaseActivity {
	private ListView mlistview;
	private FisApp fisApp;
	private List<HydraulicDevInfoResp> mData;
	private Context mContext;
	private TextView tv_current_devname;
	/**
	 * Assigned only on the main thread, and must hold the selected device's rows before setChart
	 * runs, because setChart reads it without a null check.
	 */
	List<HydraulicStatisticResp> statistics = null;
	/**
	 * The most recently requested device; workers compare against it by reference to drop stale
	 * results.
	 */
	private HydraulicDevInfoResp currentItem;
	/**
	 * Message codes dispatched in handler's switch.
	 */
	private final int SHOW_LOADING_FLAG=0x123;
	private final int END_LOADING_FLAG=0x124;
	private final int SET_ADAPTER_FLAG=0x125;
	private final int NETWORK_EXCEPTION=0x126;
	private final int SET_TABLE_STATISTIC_FLAG=0x127;
	private LineChart mChart;
	private Typeface tf;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hydraulic_pressure_activity);
		mContext = this;
		fisApp = (FisApp) getApplicationContext();
		InitView();
		InitChart();
		// The views and chart must exist before the fetch starts, since its results go to
		// mlistview and mChart.
		getHydraulicDeviceList();
	}
	private void InitChart() {
		mChart = (LineChart) findViewById(R.id.chart1);
		mChart.setDescription("");
		mChart.setDescriptionColor(Color.RED);
		mChart.setDescriptionTextSize(12);
		mChart.setNoDataTextDescription("暂无统计数据");
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setPinchZoom(true);
	}
	private void getHydraulicDeviceList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {					
					mData = new ArrayList<>();
					HydraulicParama param = new HydraulicParama();
					param.setBtype("1");
					param.setFproject_uuid(SharedConfiger.getString(mContext,
							"fproject_uuid"));
					param.setPagenow(0);
					// One request with page size 1000, so at most that many devices are listed.
					param.setPagesize(1000);
					Resp<HydraulicDevInfoResp[]> rdata = fisApp.qxtExchange
							.getHydraulicDeviceList(
									TransConf.TRANS_GET_HYDRAULIC_DEVICE_LIST.path, param, 1);
					if(rdata != null && rdata.getState()){
						HydraulicDevInfoResp[] inforesp = rdata.getData();
						if(inforesp != null && inforesp.length > 0){
							for (int i = 0; i < inforesp.length; i++) {
								mData.add(inforesp[i]);
							}
							handler.sendEmptyMessage(SET_ADAPTER_FLAG);
						}else{
							// An empty device list is treated like a failed reply;
							// NETWORK_EXCEPTION does nothing, so the list just stays empty.
							handler.sendEmptyMessage(NETWORK_EXCEPTION);
						}
					}else{
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
					}
				} catch (Exception e) {
					// Exceptions are only logged, and no message is sent, so the screen stays
					// without a list.
					e.printStackTrace();
				}
			}
		}).start();
	}
	public void setAdapter() {
		if (mData != null && mData.size() > 0) {
			HyDevListAdapter mAdapter = new HyDevListAdapter(mData, mContext);
			mlistview.setAdapter(mAdapter);
			mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						// The position maps straight into mData because the adapter was built on
						// that same list.
						HydraulicDevInfoResp resp = mData.get(position);
						if (resp != null) {
							getDevStatistic(resp);
							tv_current_devname.setText(""+resp.getHydevname());
							tv_current_devname.setTextColor(Color.RED);
						}
				}
			});
			// The first device is selected automatically, so a chart appears without a tap.
			HydraulicDevInfoResp item = mData.get(0);	
			tv_current_devname.setText(""+item.getHydevname());
			tv_current_devname.setTextColor(Color.RED);
			getDevStatistic(item);
		}
	}
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage and
	 * posted runnables run on the UI thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case SET_ADAPTER_FLAG:
				setAdapter();
				break;
			case SHOW_LOADING_FLAG:
				showRunDialog();
				// The title is set without a null check, so dialog must exist once showRunDialog
				// returns.
				dialog.setTitle("数据加载中");
				break;
			case END_LOADING_FLAG:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case NETWORK_EXCEPTION:
				break;
			case SET_TABLE_STATISTIC_FLAG:
				// This case expects msg.obj to be the device, and setChart then uses whatever
				// statistics currently holds.
				HydraulicDevInfoResp item = (HydraulicDevInfoResp) msg.obj;
				setChart(item);
				break;
			}
		}
	};
	protected void getDevStatistic(HydraulicDevInfoResp resp) {
		final HydraulicDevInfoResp item = resp;
		// Set on the main thread before the worker starts. If the user taps A and then B, and A's
		// reply arrives last, item A no longer equals currentItem B, so A's result is dropped.
		currentItem = resp;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The dialog is shown through the handler because this code is on the worker
				// thread.
				handler.sendEmptyMessage(SHOW_LOADING_FLAG);
				// Filled on the worker, then handed to the statistics field on the main thread
				// only if this device is still the one selected; setChart reads that field.
				final List<HydraulicStatisticResp> fetched = new ArrayList<>();
				try {					
					HydraulicParama param = new HydraulicParama();
					param.setBtype("1");
					param.setFproject_uuid(SharedConfiger.getString(mContext,
							"fproject_uuid"));
					param.setUuid(item.getUuid());
					Resp<HydraulicStatisticResp[]> rdata = fisApp.qxtExchange
							.getDevStatistic(
									TransConf.TRANS_GET_HYDRAULIC_STATISTIC.path, param, 1);
					if(rdata != null && rdata.getState()){
						HydraulicStatisticResp[] inforesp = rdata.getData();
						if(inforesp != null && inforesp.length > 0){
							for (int i = 0; i < inforesp.length; i++) {
								fetched.add(inforesp[i]);
							}
							// The device travels with the runnable so setChart can use its limits
							// and unit.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (item == currentItem) {
										statistics = fetched;
										setChart(item);
									}
								}
							});
						}else{
							// A reply with no rows posts nothing for the chart, so the chart is
							// left as it was.
							handler.sendEmptyMessage(NETWORK_EXCEPTION);
						}
					}else{
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// After an exception, the chart is cleared only if this device is still the
					// selected one.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (item == currentItem) {
								mChart.clear();
							}
						}
					});
				}
				// Sent on the success, empty and exception paths alike; it is queued behind any
				// runnable posted above, so the chart updates before the dialog closes.
				handler.sendEmptyMessage(END_LOADING_FLAG);
			}
		}).start();
	}
	
	private void InitView() {
		tv_current_devname = (TextView) findViewById(R.id.tv_current_devname);
		mlistview = (ListView) findViewById(R.id.mlistview);
		TextView title = (TextView) findViewById(R.id.title_str_tv);
		title.setText("水压监控");
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 生成图表 点击一个设备，展示最近6小时的值，并用折线图的形式展示
	 */
	private void setChart(final HydraulicDevInfoResp item) {
		// A missing high or low value leaves out its limit line.
		Number high = item.getHlivelvalue();
		Number low = item.getLlevelvalue();
		// The 0 fallbacks only feed limit lines that are then left off the axis.
		float Max = high != null ? high.floatValue() : 0f;
		float Min = low != null ? low.floatValue() : 0f;
		LimitLine Maxline = new LimitLine(Max, "（最大值）");
		Maxline.setLineWidth(1f);
		Maxline.enableDashedLine(10f, 10f, 0f);
		Maxline.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		Maxline.setTextSize(10f);
		Maxline.setTypeface(tf);
		Maxline.setTextColor(Color.RED);
		LimitLine Minline = new LimitLine(Min, "（最小值）");
		Minline.setLineWidth(1f);
		Minline.enableDashedLine(10f, 10f, 0f);
		Minline.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
		Minline.setTextSize(10f);
		Minline.setTypeface(tf);
		Minline.setTextColor(Color.RED);
		
		YAxis leftAxis = mChart.getAxisLeft();
		// Clearing first stops one device's limit lines from piling up on top of the previous
		// device's.
		leftAxis.removeAllLimitLines();
		if (high != null) leftAxis.addLimitLine(Maxline);
		if (low != null) leftAxis.addLimitLine(Minline);
		// The axis top sits 0.5 above the high limit, for example 1.1 for a limit of 0.6; with no
		// high limit the axis top goes back to automatic.
		if (high != null) leftAxis.setAxisMaxValue((float)(Max+0.5));
		else leftAxis.resetAxisMaxValue();
		// The bottom of the axis is fixed at 0 whatever the low limit is.
		leftAxis.setAxisMinValue(0f);
		leftAxis.setStartAtZero(false);
		leftAxis.setValueFormatter(new YAxisValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Each label has one decimal place with the unit appended, for example 1.23
				// becomes "1.2" plus the unit.
				DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留一位小数
				String p=decimalFormat.format(value);
				return p+item.getUnit();
			}
		});
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);
		mChart.getAxisRight().setEnabled(false);
		ArrayList<String> xVals = new ArrayList<>();
		ArrayList<Entry> yVals = new ArrayList<>();
		// Each entry's x index is its row index i, and a row with an empty time gets an empty
		// label, so labels and points line up.
		for(int i=0;i< statistics.size();i++){
			if(!TextUtils.isEmpty(statistics.get(i).getHytime())){
				String time = statistics.get(i).getHytime();
				xVals.add(time);
			}else{
				xVals.add("");
			}
			// A row with empty data adds no entry, which leaves a gap at its index. For rows
			// ("10:00","0.4"), ("10:05",""), ("10:10","0.5"), there are three labels and entries
			// only at 0 and 2.
			if(!TextUtils.isEmpty(statistics.get(i).getHyddata())){
				float yval = Float.parseFloat(statistics.get(i).getHyddata());
				yVals.add(new Entry(yval, i));
			}
		}
		LineDataSet set1;
		// The unit is appended directly to the legend label.
		set1 = new LineDataSet(yVals, "（最近6小时监控数据）"+item.getUnit());
		set1.enableDashedLine(10f, 5f, 0f);
		set1.enableDashedHighlightLine(10f, 5f, 0f);
		set1.setColor(Color.BLACK);
		set1.setCircleColor(Color.BLACK);
		set1.setLineWidth(1f);
		set1.setCircleSize(1f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(65);
		set1.setFillColor(Color.GREEN);
		set1.setDrawFilled(true);		
		set1.setDrawCubic(true);
		// Point values are not drawn, so the formatter below only matters if value drawing is
		// turned on.
		set1.setDrawValues(false);
		set1.setValueFormatter(new ValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex,
					ViewPortHandler viewPortHandler) {
				return ""+(value);
			}
		});
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);
		// The x labels and the data set are paired by index, so xVals must hold one label per
		// statistics row.
		LineData data = new LineData(xVals,dataSets);
		mChart.setData(data);
		// The 3000 ms animation replays each time a device's chart is set.
		mChart.animateY(3000);
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		
	}
}
