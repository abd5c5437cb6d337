/*
 * Shows the live reading of one monitored device. The device id from the launching intent is sent
 * in a monitor-statistic request on a background thread each time the screen resumes or refresh is
 * tapped. The worker stores the first returned record, derives the status text, colour and
 * background into fields, then posts a message to the handler. The handler runs on the main
 * thread, closes the loading dialog and calls setViews, which fills the header, online badge,
 * value and icon. When the record carries history, setViews also redraws the chart through
 * setChart, with the thresholds as limit lines. Fields keep their values from earlier loads when a
 * response leaves them empty.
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
import com.belvador.mhsafe.paramatable.DeviceMonitorInforOneResp;
import com.belvador.mhsafe.paramatable.DeviceStateInforParam;
import com.belvador.mhsafe.paramatable.HydraulicStatisticResp;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** 单个监控详情
 */
@SuppressLint("ResourceAsColor")
public class FireHydrantOneDetailsActivity extends BaseActivity{
	/** 活动标题 */
	private final String TITLENAME = "监控详情";
	/** 运行状态 */
	private String state = "";
	/**
	 * Colour int and drawable id for the top status badge, written on the worker thread and read
	 * in setViews; statebg stays 0 until some load picks a background.
	 */
	private int statecolor;
	private int statebg;
	private TextView devname;
	/**
	 * Copied from each record; setViews ignores it when empty, so the name already on screen is
	 * kept.
	 */
	private String resp_devname = "";
	/** 阀门状态 */
	private String open_state = "";
	private FisApp fisApp;
	private Context mContext;
	private TextView tv_state;
	private TextView tv_state_top;
	private TextView tv_mstate;
	private TextView time;
	private ImageView image_state;
	private TextView tv_online;
	private TextView num_now;
	private TextView num_unit;
	/**
	 * Starts as an empty instance so it is never null, then is replaced by the first element of
	 * each successful response.
	 */
	private DeviceMonitorInforOneResp mData = new DeviceMonitorInforOneResp();
	/**
	 * History points the chart reads; replaced only when a response brings a non-empty history.
	 */
	private List<HydraulicStatisticResp> statistics = new ArrayList<HydraulicStatisticResp>();
	private LineChart mChart;
	private Typeface tf;
	private String dev_uuid;
	private View ll_tubiao;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fire_hydrant_details_one);
		fisApp = (FisApp) getApplicationContext();
		mContext = this;
		// May be null if the extra is absent; it is passed unchanged into the request parameter.
		dev_uuid = getIntent().getStringExtra("dev_uuid");
		initView();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Loads on every return to the foreground, including right after onCreate, so initView
		// must already have bound the views that setViews writes.
		getDevTopStatistic();
	}

	/** 初始化界面组件 */
	private void initView(){

		ll_tubiao = findViewById(R.id.ll_tubiao);
		/** 加载标题 */
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		/** 回退按钮 */
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				finish();
			}
		});
		/** 刷新 */
		ImageView refresh = (ImageView) findViewById(R.id.img_right_btn5);
		refresh.setVisibility(View.VISIBLE);
		refresh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				// Each tap starts a new worker thread; a request still in flight is not cancelled,
				// so both can post results.
				getDevTopStatistic();
			}
		});

		devname = (TextView) findViewById(R.id.dev_name);

		tv_state_top = (TextView) findViewById(R.id.tv_state_top);

		tv_mstate = (TextView) findViewById(R.id.tv_mstate);

		time = (TextView) findViewById(R.id.time);

		image_state = (ImageView) findViewById(R.id.image_state);

		tv_state = (TextView) findViewById(R.id.tv_state);

		tv_online = (TextView) findViewById(R.id.tv_online);

		num_now = (TextView) findViewById(R.id.num_now);

		num_unit = (TextView) findViewById(R.id.num_unit);

		mChart = (LineChart) findViewById(R.id.chart1);

		mChart.setDescription("");

		mChart.setDescriptionColor(Color.RED);

		mChart.setDescriptionTextSize(12);

		// Text the chart shows until setChart gives it data.
		mChart.setNoDataTextDescription("暂无统计数据");

		// enable touch gestures
		mChart.setTouchEnabled(true);
		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setPinchZoom(true);

	}

	private void setViews(){
		// Codes 00 hides the valve badge, and 01 and 02 pick its drawable; any other code leaves
		// the badge as the last load set it.
		if ("00".equals(open_state)) {
			tv_mstate.setVisibility(View.GONE);
		}else if ("01".equals(open_state)) {
			tv_mstate.setVisibility(View.VISIBLE);
			tv_mstate.setBackgroundResource(R.drawable.top_on);
		}else if ("02".equals(open_state)) {
			tv_mstate.setVisibility(View.VISIBLE);
			tv_mstate.setBackgroundResource(R.drawable.top_off);
		}

		// Refills statistics before setChart runs at the end, under the same non-empty guard.
		if (mData.getHistory()!=null&&mData.getHistory().size()>0) {
			statistics.clear();
			statistics.addAll(mData.getHistory());
		}

		// Once a load has set state, it is never cleared, so the badge stays visible on later
		// loads.
		if (!TextUtils.isEmpty(state)) {
			tv_state_top.setVisibility(View.VISIBLE);
			tv_state_top.setText(state);
			tv_state_top.setTextColor(statecolor);
			tv_state_top.setBackgroundResource(statebg);
		}else{
			tv_state_top.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(resp_devname))
		{
			devname.setText(resp_devname);
		}

		if (!TextUtils.isEmpty(mData.getLasttime())) {
			time.setVisibility(View.VISIBLE);
			time.setText("采集时间 "+DateUtils.strDateToMdshString(mData.getLasttime()));
		}else{
			time.setVisibility(View.GONE);
		}


		// Types 01, 02 and 03 choose the icon and show the chart block; any other type uses
		// INVISIBLE, which keeps their layout space.
		if ("01".equals(mData.getMonitor_type())) {
			ll_tubiao.setVisibility(View.VISIBLE);
			image_state.setVisibility(View.VISIBLE);
			image_state.setBackgroundResource(R.drawable.wat_pro);
		}else if ("02".equals(mData.getMonitor_type())) {
			ll_tubiao.setVisibility(View.VISIBLE);
			image_state.setVisibility(View.VISIBLE);
			image_state.setBackgroundResource(R.drawable.wat_lev);
		}else if ("03".equals(mData.getMonitor_type())) {
			ll_tubiao.setVisibility(View.VISIBLE);
			image_state.setVisibility(View.VISIBLE);
			image_state.setBackgroundResource(R.drawable.wat_leve);
		}else{
			ll_tubiao.setVisibility(View.INVISIBLE);
			image_state.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(mData.getMonitor_name())) {
			tv_state.setText(mData.getMonitor_name());
		}

		// Only 01 and 02 show the badge; a missing or other status hides it.
		if (!TextUtils.isEmpty(mData.getFstatus())) {
			if (mData.getFstatus().equals("01")) {
				tv_online.setVisibility(View.VISIBLE);
				tv_online.setText("在线");
				tv_online.setBackgroundResource(R.drawable.shap_home_menu_bg_greenlr_nomal);
			}else if (mData.getFstatus().equals("02")) {
				tv_online.setVisibility(View.VISIBLE);
				tv_online.setText("离线");
				tv_online.setBackgroundResource(R.drawable.shap_home_menu_bg_gray_nomal);
			}else{
				tv_online.setVisibility(View.INVISIBLE);
			}
		}else{
			tv_online.setVisibility(View.INVISIBLE);
		}

		// Two decimals are always shown, e.g. "1.5" becomes "1.50" and "0" becomes "0.00";
		// current_value keeps the previous reading when the field is empty, and is 0 before any
		// reading.
		if (!TextUtils.isEmpty(mData.getCurrent_value())) {
			DecimalFormat df = new DecimalFormat("###0.00");
			num_now.setText(df.format(Double.parseDouble(mData.getCurrent_value())));
			current_value = Double.parseDouble(mData.getCurrent_value());
		}

		if (!TextUtils.isEmpty(mData.getFunit_name())) {
			num_unit.setText(mData.getFunit_name());
		}

		// Top of the chart's Y axis; 3 is used when the server sends no maximum.
		float current_max_value = 3;
		if (!TextUtils.isEmpty(mData.getCurrent_max_value())) {
			current_max_value = Float.parseFloat(mData.getCurrent_max_value());
		}

		// Thresholds carry over from earlier loads when absent, and are 0 before any load sets
		// them.
		if (!TextUtils.isEmpty(mData.getFvalue_up())) {
			fvalue_up = Double.parseDouble(mData.getFvalue_up());
		}

		if (!TextUtils.isEmpty(mData.getFvalue_down())) {
			fvalue_down = Double.parseDouble(mData.getFvalue_down());
		}

		// The range is inclusive: with down 0.10 and up 1.00, a reading of 1.00 is yellow and 1.25
		// is red. With both thresholds still 0, only a reading of 0 is yellow.
		if (current_value>=fvalue_down&&current_value<=fvalue_up) {
			num_now.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
		}else{
			num_now.setTextColor(mContext.getResources().getColor(R.color.text_red));
		}

		if (mData.getHistory()!=null&&mData.getHistory().size()>0) {
			// Without history the chart is not touched, so the previous chart or the no-data text
			// stays.
			setChart(mChart,current_max_value,(float)fvalue_up,(float)fvalue_down,mData.getFunit_name());
		}
	}

	//获取设备实时数据 
	protected void getDevTopStatistic()
	{
		// The request runs off the main thread; every UI change goes through the handler messages.
		new Thread(new Runnable(){
			@Override
			public void run()
			{
				// Posted before the request so the loading dialog appears on the main thread.
				handler.sendEmptyMessage(SHOW_LOADING_FLAG);
				try
				{
					DeviceStateInforParam param = new DeviceStateInforParam();
					param.setDev_uuid(dev_uuid);//监控点id
					Resp<DeviceMonitorInforOneResp[]> rdata =
							fisApp.qxtExchange.getMonitorStatistic(TransConf.TRANS_GETMONITORSTATISTIC.path,param,1);
					if (rdata != null && rdata.getState()) {	
						DeviceMonitorInforOneResp[] inforesp = rdata.getData();
						if (inforesp != null)
						{
							// Only the first record is used; an empty array throws here, which the
							// catch below turns into the network error toast.
							mData = inforesp[0];
							// Work-state codes 04, 05 and 06 set text and yellow or gray styling;
							// other codes leave the values from the previous load.
							if ("04".equals(mData.getWork_state())) {
								state = "自动开关量";
								statecolor = getResources().getColor(R.color.yellow);
								statebg = R.drawable.state_yellow;
							}else if ("05".equals(mData.getWork_state())) {
								state = "手动开关量";
								statecolor = getResources().getColor(R.color.yellow);
								statebg = R.drawable.state_yellow;
							}else if ("06".equals(mData.getWork_state())) {
								state = "停止开关量";
								statecolor = getResources().getColor(R.color.text_gray);
								statebg = R.drawable.state_gray;
							}
							// A non-empty ws_name replaces only the text picked from work_state.
							// Colour and background still come from the code branch above, or from
							// an earlier load if the code was none of 04, 05 or 06, or gray if none
							// was set.
							if (!TextUtils.isEmpty(mData.getWs_name())) {
								state = mData.getWs_name();
								// statebg is 0 only while no earlier branch or load has chosen a
								// background.
								if (statebg == 0) {
									statecolor = getResources().getColor(R.color.text_gray);
									statebg = R.drawable.state_gray;
								}
							}
							
							// Only a non-empty code replaces the stored valve state, so setViews
							// may reuse the previous one.
							if (!TextUtils.isEmpty(mData.getOpen_state())) {
								open_state = mData.getOpen_state();
							}
							resp_devname = mData.getDev_name();
							// Triggers setViews on the main thread once all derived fields are
							// written.
							handler.sendEmptyMessage(SET_TABLE_STATISTIC_FLAG2);
						}
						else
						{
							handler.sendEmptyMessage(NETWORK_EXCEPTION);
						}
					}
					else
					{
						// Shown when the response is null or reports failure.
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
					}
				}
				catch (Exception e)
				{
					// Any exception thrown in the block, including parsing inside the request,
					// ends with the same toast.
					handler.sendEmptyMessage(NETWORK_EXCEPTION);
				}
			}
		}).start();
	}


	/**
	 * Message codes for the handler switch; END_LOADING_FLAG only dismisses the dialog.
	 */
	private final int SHOW_LOADING_FLAG = 0x123;
	private final int END_LOADING_FLAG = 0x124;
	private final int NETWORK_EXCEPTION = 0x126;
	private final int SET_TABLE_STATISTIC_FLAG2 = 0x128;
	/**
	 * Built during field initialisation on the main thread, so it binds to the main looper and
	 * runs messages from the worker on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what)
			{
			case SHOW_LOADING_FLAG:
				showRunDialog();
				// dialog is the inherited field that showRunDialog displays; the other cases
				// dismiss it only if it is showing.
				dialog.setTitle("数据加载中");
				break;
			case END_LOADING_FLAG:
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				break;
			case NETWORK_EXCEPTION:
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				ToastHelper.showTaost(mContext, "网络异常！");
				break;
			case SET_TABLE_STATISTIC_FLAG2:
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				// Reached only after a response whose state is true and whose data array is
				// non-null.
				setViews();
				break;
			}
		}
	};


	private double current_value;

	private double fvalue_up;

	private double fvalue_down;
	/**
	 * Draws one line from statistics on a Y axis fixed from 0 to current_max_value, with dashed
	 * limit lines at the lower and upper thresholds.
	 */
	private void setChart(LineChart mChart, float current_max_value,float fvalue_up,float fvalue_down,String funit_name) {
		float Max = fvalue_up;
		float Min = fvalue_down;
		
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
		// Clearing first keeps repeated refreshes from stacking duplicate limit lines.
		leftAxis.removeAllLimitLines(); // reset all limit lines
		leftAxis.addLimitLine(Maxline);
		leftAxis.addLimitLine(Minline);
		
		// Fixed range, e.g. a maximum of "5" gives an axis from 0 to 5 with labels in one decimal
		// such as "2.5".
		leftAxis.setAxisMaxValue(current_max_value);
		leftAxis.setAxisMinValue(0f);
		leftAxis.setStartAtZero(false);
		leftAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				DecimalFormat decimalFormat=new DecimalFormat("0.0");
				String p=decimalFormat.format(value);
				return p+"";
			}
		});
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		// Every record adds an x label, but only records with data add an entry at index i. Three
		// records whose middle value is empty give 3 labels and points at x 0 and 2, leaving a
		// gap.
		for (int i = 0; i < statistics.size(); i++) {
			if (!TextUtils.isEmpty(statistics.get(i).getHytime())) {
				String time = statistics.get(i).getHytime();
				xVals.add(time);
			} else {
				xVals.add("");
			}
			if (!TextUtils.isEmpty(statistics.get(i).getHyddata())) {
				// Points are only added for non-empty values, and each is parsed as a float.
				float yval = Float.parseFloat(statistics.get(i).getHyddata());
				yVals.add(new Entry(yval, i));
			}
		}
		// The legend label has the unit appended to the fixed caption.
		LineDataSet set1 = new LineDataSet(yVals, "（最近6小时监控数据）"+funit_name);
		set1.enableDashedLine(10f, 0f, 10f);
		set1.enableDashedHighlightLine(10f, 5f, 0f);
		set1.setColor(mContext.getResources().getColor(R.color.blue_back_color));
		set1.setCircleColor(mContext.getResources().getColor(R.color.blue_back_color));
		set1.setLineWidth(1f);
		set1.setCircleSize(3f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(155);
		set1.setFillColor(0xd1e8fc);
		set1.setDrawFilled(true);
		set1.setDrawCubic(true);
		set1.setDrawValues(false);
		set1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				return value + "";
			}
		});
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// set data
		mChart.setData(data);
		// Each load replaces the data and replays a three-second vertical animation.
		mChart.animateY(3000);
		mChart.setDrawGridBackground(true);
		mChart.setGridBackgroundColor(Color.WHITE);
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);

	}
}
