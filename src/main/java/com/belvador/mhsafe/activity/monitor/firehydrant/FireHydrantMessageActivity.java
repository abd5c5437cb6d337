/*
 * Shows one water-pressure monitoring device: its name, current reading, reference range and a
 * line chart of recent readings. onCreate builds a HydraulicDevInfoResp from whichever of three
 * intent extras is present. onResume and the refresh icon each start two background requests
 * against the same statistic path, with btype "0" for the latest reading and "1" for the chart
 * series. Worker threads never touch views. They write fields or post messages to the handler, and
 * the handler updates the screen, the loading dialog and the chart on the thread that created the
 * activity.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.paramatable.HydraulicStatisticResp;
import com.belvador.mhsafe.paramatable.HydraulicTopStatisticResp;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class FireHydrantMessageActivity extends BaseActivity{
	
	/**
	 * Screen title placed in the header by initView.
	 */
	private final String TITLENAME="水压监控";
    
	private Context mContext;
	private FisApp fisApp;
	private HydraulicPressureParam fhsm;
	private MyDevSysInfo myDevinfo;
	private MonitiPatrolRec adminDevinfo;
	/**
	 * Device summary built in onCreate. Its uuid keys both requests, and its low and high values
	 * become the chart's limit lines.
	 */
	private HydraulicDevInfoResp resp;
	
	private LineChart mChart;
	private Typeface tf;
	
	//部件数据
	private TextView devname;
	private TextView tv_now_value;
	private TextView tv_now_unit;
	private TextView tv_new_time;
	private TextView tv_reference_value;
	private TextView tv_reference_unit;

	/**
	 * Latest reading and its time, written by the getDevTopStatistic worker and read by the
	 * SET_TABLE_STATISTIC_FLAG2 case. Empty means nothing has been received yet, so the initial
	 * text stays.
	 */
	private String nowValue="";
	private String newTime="";
	/**
	 * Fixed top of the chart's y axis; the bottom is 0, so the visible range is always 0 to 1.6
	 * whatever the data or limits.
	 */
	private float current_max_value=1.6f;
	private RelativeLayout rl_time;
	/**
	 * Chart rows, null until the first non-empty btype "1" response. It is assigned only on the
	 * handler thread, just before setChart runs.
	 */
	List<HydraulicStatisticResp> statistics = null;
	
	/**
	 * Message codes for the handler below. Each background step reports through one of these
	 * instead of touching views.
	 */
	private final int SHOW_LOADING_FLAG = 0x123;
	private final int END_LOADING_FLAG = 0x124;
	private final int NETWORK_EXCEPTION = 0x126;
	private final int SET_TABLE_STATISTIC_FLAG = 0x127;
	private final int SET_TABLE_STATISTIC_FLAG2 = 0x128;
	
	/**
	 * Built in a field initializer, so it binds to the looper of the thread constructing the
	 * activity, and every case runs there with the views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_LOADING_FLAG:
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			case END_LOADING_FLAG:
				// The guard lets END_LOADING_FLAG arrive after success, failure or an empty result
				// without needing a dialog to be open.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case NETWORK_EXCEPTION:
				ToastHelper.showTaost(mContext, "网络异常！");
				break;
			case SET_TABLE_STATISTIC_FLAG:
				// msg.obj carries the device summary whose low and high values the chart needs.
				HydraulicDevInfoResp item = (HydraulicDevInfoResp) msg.obj;
				setChart(item);
				break;
			case SET_TABLE_STATISTIC_FLAG2:
				if(!TextUtils.isEmpty(nowValue)){
					tv_now_value.setText(nowValue);
				}
				// A reading without a time hides the whole time row instead of showing a stale or
				// blank time.
				if(!TextUtils.isEmpty(newTime)){
					tv_new_time.setText(DateUtils.strDateToMdshString(newTime));
					rl_time.setVisibility(View.VISIBLE);
				}else{
					rl_time.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fire_hydrant_message);
		fisApp=(FisApp) getApplicationContext();
		mContext=this;
		
		// The three extras are checked in order and only the first non-null one fills resp. With
		// none, resp keeps zero limits and value and has no uuid.
		fhsm=(HydraulicPressureParam) getIntent().getSerializableExtra("fire_hydrant_message");
		myDevinfo=(MyDevSysInfo) getIntent().getSerializableExtra("myMonitor");
		adminDevinfo=(MonitiPatrolRec) getIntent().getSerializableExtra("AdminMonitor");
		// Starts from zeros so every text set in initView has a number even if no extra matched.
		resp = new HydraulicDevInfoResp();
		resp.setLlevelvalue(Double.parseDouble("0"));
		 resp.setHlivelvalue(Double.parseDouble("0"));
		 resp.setCurvalue(Double.parseDouble("0"));
		if(fhsm!=null){
			resp.setUuid(fhsm.getDev_uuid());
			resp.setHydevname(fhsm.getDev_name());
			resp.setLlevelvalue(Double.parseDouble(fhsm.getMin_value()));
			resp.setHlivelvalue(Double.parseDouble(fhsm.getMax_value()));
			resp.setCurvalue(Double.parseDouble(fhsm.getCurrent_value()));
			resp.setUnit(fhsm.getUnit());
		}else if(myDevinfo!=null){
			 resp.setUuid(myDevinfo.getSystem_uuid());
			 resp.setHydevname(myDevinfo.getSystem_name());
			 resp.setLlevelvalue(Double.parseDouble(myDevinfo.getMin_value()));
			 resp.setHlivelvalue(Double.parseDouble(myDevinfo.getMax_value()));
			 resp.setCurvalue(Double.parseDouble(myDevinfo.getCurrent_value()));
		}else if(adminDevinfo!=null){
			resp.setUuid(adminDevinfo.getUuid());
			resp.setHydevname(adminDevinfo.getHydevname());
			resp.setLlevelvalue(Double.parseDouble(adminDevinfo.getMin_value()));
			resp.setHlivelvalue(Double.parseDouble(adminDevinfo.getMax_value()));
			resp.setCurvalue(Double.parseDouble(adminDevinfo.getCurrent_value()));
		}
		
		initView();
		
		InitChart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so data refreshes after leaving and coming back, not
		// just on first open.
		getDevTopStatistic(resp);
		getDevStatistic(resp);
	}

	private void initView() {
		TextView title_txt = (TextView) findViewById(R.id.title_str_tv);
		title_txt.setText(TITLENAME);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		ImageView back_btn5 = (ImageView) findViewById(R.id.img_right_btn5);
		back_btn5.setVisibility(View.VISIBLE);
		// The refresh icon repeats the same pair of requests onResume makes.
		back_btn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDevTopStatistic(resp);
				getDevStatistic(resp);
			}
		});
		devname=(TextView) findViewById(R.id.dev_name);
		tv_now_value=(TextView) findViewById(R.id.tv_now_value);
		tv_now_unit=(TextView) findViewById(R.id.tv_now_unit);
		tv_new_time=(TextView) findViewById(R.id.tv_new_time);
		tv_reference_value=(TextView) findViewById(R.id.tv_reference_value);
		tv_reference_unit=(TextView) findViewById(R.id.tv_reference_unit);
		rl_time=(RelativeLayout) findViewById(R.id.rl_time);
		
		// The "" prefix turns a null name into the text "null" instead of throwing.
		devname.setText(""+resp.getHydevname());
		tv_now_value.setText(""+resp.getCurvalue());
		tv_now_unit.setText("Mpa");
		// Shows the range as low-high, for example 0.1-0.6 for limits 0.1 and 0.6.
		tv_reference_value.setText(resp.getLlevelvalue()+"-"+resp.getHlivelvalue());
		tv_reference_unit.setText("Mpa");
		
	}
	
	//初始化折线图
		private void InitChart() {
			// Only configures the chart. Data, axes and limit lines are set later by setChart once
			// rows arrive.
			mChart = (LineChart) findViewById(R.id.chart1);
			// no description text
			mChart.setDescription("");
			mChart.setDescriptionColor(Color.RED);
			mChart.setDescriptionTextSize(12f);
			mChart.setNoDataTextDescription("暂无统计数据");   //设置无数据时显示的文字
			// enable touch gestures
			mChart.setTouchEnabled(true);
			// enable dragging
			mChart.setDragEnabled(true);
			// enable scaling
			mChart.setScaleEnabled(true);
			mChart.setPinchZoom(true);
		}
	
	//获取部件统计（最新一条）
	protected void getDevTopStatistic(final HydraulicDevInfoResp item) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
				HydraulicParama param = new HydraulicParama();
				// btype "0" asks the shared statistic path for the latest-value summary rather
				// than the chart series.
				param.setBtype("0");
				param.setFproject_uuid(SharedConfiger.getString(mContext,"fproject_uuid"));
				param.setUuid(item.getUuid());
				Resp<HydraulicTopStatisticResp[]> rdata = fisApp.qxtExchange.getDevTopStatistic(
						TransConf.TRANS_GET_HYDRAULIC_STATISTIC.path,
						param, 1);
				if (rdata != null&&rdata.getState()) {
					// 取业务数据
					HydraulicTopStatisticResp[] inforesp = rdata.getData();
					if (inforesp != null&&inforesp.length>0) {
						// Only the last array element is read. If its time is empty, nowValue and
						// newTime keep their previous values, but the message still goes out so
						// the time row visibility is refreshed.
						if(!TextUtils.isEmpty(inforesp[inforesp.length-1].getLasttime())){
							nowValue=inforesp[inforesp.length-1].getCurrent_value();
							newTime=inforesp[inforesp.length-1].getLasttime();
						}
						handler.sendEmptyMessage(SET_TABLE_STATISTIC_FLAG2);
					}
				}else{
					// A null or failed response and a thrown exception both end in the same toast,
					// and an empty array shows nothing.
					handler.sendEmptyMessage(NETWORK_EXCEPTION);
				}
				}catch(Exception e){
					handler.sendEmptyMessage(NETWORK_EXCEPTION);
					return;
				}
			}
		}).start();
	}
	
	//获取部件统计（状态图统计）
	protected void getDevStatistic(final HydraulicDevInfoResp item) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The loading dialog is requested before the network call; the finally block
				// always queues its dismissal, even after the early return in the catch.
				handler.sendEmptyMessage(SHOW_LOADING_FLAG);
				// A new list is filled here and handed to the field on the UI thread. setChart reads
				// this field on the UI thread when SET_TABLE_STATISTIC_FLAG arrives.
				final List<HydraulicStatisticResp> list = new ArrayList<HydraulicStatisticResp>();
				try {
					HydraulicParama param = new HydraulicParama();
					param.setBtype("1");
					param.setFproject_uuid(SharedConfiger.getString(mContext,"fproject_uuid"));
					param.setUuid(item.getUuid());
					Resp<HydraulicStatisticResp[]> rdata = fisApp.qxtExchange.getDevStatistic(
							TransConf.TRANS_GET_HYDRAULIC_STATISTIC.path,
							param, 1);
					if (rdata != null&&rdata.getState()) {
						// 取业务数据
						HydraulicStatisticResp[] inforesp = rdata.getData();
						if (inforesp != null&&inforesp.length>0) {
							// Copies the array into the local list so statistics is swapped in
							// whole on the handler thread.
							for(int i=0;i<inforesp.length;i++){
								list.add(inforesp[i]);
							}
							Message msg =new Message();
							msg.what=SET_TABLE_STATISTIC_FLAG;
							msg.obj=item;
							// The posted assignment and the chart message go into the same queue
							// in this order, so statistics is set before setChart reads it. An
							// empty array sends neither, and the previous chart stays.
							handler.post(new Runnable() {
								@Override
								public void run() {
									statistics = list;
								}
							});
							handler.sendMessage(msg);
						}
					}else{
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
					}
				}catch (Exception e) {
					handler.sendEmptyMessage(NETWORK_EXCEPTION);
					return;
				} finally {
					handler.sendEmptyMessage(END_LOADING_FLAG);
				}
			}
		}).start();
	}
	/**
	 * Rebuilds the whole chart from statistics and item on each call: limit lines at the device's
	 * low and high values, a y axis fixed at 0 to current_max_value, and one line of readings.
	 */
	private void setChart(HydraulicDevInfoResp item) {
		float Max=item.getHlivelvalue().floatValue();
		float Min=item.getLlevelvalue().floatValue();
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
		// Without clearing, each refresh would add another pair of limit lines over the old ones.
		leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
		
		leftAxis.addLimitLine(Maxline);
		leftAxis.addLimitLine(Minline);
		leftAxis.setAxisMaxValue(current_max_value);
		leftAxis.setAxisMinValue(0f);
		leftAxis.setStartAtZero(false);
		leftAxis.setValueFormatter(new YAxisValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {  
			     // Axis labels get one decimal, so 0.84 is shown as 0.8 and 1.6 as 1.6.
			     DecimalFormat decimalFormat=new DecimalFormat("0.0");  
			     String p=decimalFormat.format(value);  
			     return ""+p;
			}
		});
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		// limit lines are drawn behind data (and not on top)
		leftAxis.setDrawLimitLinesBehindData(true);
		mChart.getAxisRight().setEnabled(false);
		//data
		
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		// Each entry's x index is its position in statistics. A row without a time gets an empty
		// label, so labels line up with points.
		for (int i = 0; i < statistics.size(); i++) {
			if(!TextUtils.isEmpty(statistics.get(i).getHytime())){
				String time=statistics.get(i).getHytime();
				xVals.add(time);
			}else{
				xVals.add("");
			}
			if(!TextUtils.isEmpty(statistics.get(i).getHyddata())){
			float yval = Float.parseFloat(statistics.get(i).getHyddata());
			yVals.add(new Entry(yval, i));
			}
		}
		
		// Only one data set, in the blue colour resource, with cubic smoothing and a translucent
		// fill under it.
		LineDataSet set1 = new LineDataSet(yVals, "（最近6小时监控数据）Mpa");
		set1.enableDashedLine(10f, 0f, 10f);
		set1.enableDashedHighlightLine(10f, 5f, 0f);
		set1.setColor(getResources().getColor(R.color.blue_back_color));
		set1.setCircleColor(getResources().getColor(R.color.blue_back_color));
		set1.setLineWidth(1f);
		set1.setCircleSize(3f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(155);
		set1.setFillColor(0xD1E8FC);
		set1.setDrawFilled(true);
		set1.setDrawCubic(true);
		// With drawn values off, no number is written beside each point.
		set1.setDrawValues(false);
		set1.setValueFormatter(new ValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				return ""+value;
			}
		});
		
		
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);
		LineData data = new LineData(xVals, dataSets);
		mChart.setData(data);
		// The new data is revealed bottom to top over 3000 ms on each refresh.
		mChart.animateY(3000);
		mChart.setGridBackgroundColor(Color.WHITE);
		// get the legend (only possible after setting data)
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
	}
	
	
}
