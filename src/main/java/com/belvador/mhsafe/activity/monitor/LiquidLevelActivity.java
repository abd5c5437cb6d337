/*
 * Shows the liquid level devices of the project stored under "fproject_uuid" and charts the
 * readings of the selected device against its high and low levels. Network calls run on new
 * threads through fisApp.qxtExchange and report back to the main thread through handler by message
 * code. The device list leads to setAdapter, which selects the first device and loads its
 * statistics, and a row click loads another device. Each statistics load shows the loading dialog,
 * hands the device and its readings together to setChart, and then closes the dialog.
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
import android.widget.Toast;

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

/**
 * 液位传感器
 */
@SuppressLint("ResourceAsColor")
public class LiquidLevelActivity extends BaseActivity {
	private Context mContext;
	private TextView tv_current_devname;
	private ListView mlistview;
    private LineChart mChart;
    private Typeface tf;
	private List<HydraulicDevInfoResp> mData;
	/**
	 * Built by the worker thread in getDevStatistic and assigned on the main thread together with
	 * its device just before setChart reads it, so readings and limits belong to the same device.
	 */
	List<HydraulicStatisticResp> statistics = null;
    private FisApp fisApp;
    
    /**
     * Message codes that the worker threads send to handler; handleMessage has a case for each of
     * them except NETWORK_EXCEPTION.
     */
    private final int SHOW_LOADING_FLAG = 0x123;
    private final int END_LOADING_FLAG = 0x124;
    private final int SET_ADAPTER_FLAG = 0x125;
    private final int NETWORK_EXCEPTION = 0x126;
    private final int SET_TABLE_STATISTIC_FLAG = 0x127;
	/**
	 * Created as a field while the activity is built on the main thread, so its messages and posts
	 * run where views and the dialog may be touched.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_LOADING_FLAG:
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			case END_LOADING_FLAG:
				// Both checks let an end message arrive when no dialog is shown without doing
				// anything.
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				break;
			case SET_ADAPTER_FLAG:
				setAdapter();
				break;
			case SET_TABLE_STATISTIC_FLAG:
				// msg.obj carries the device whose statistics were just loaded and their list; its
				// limits and unit drive the chart.
				Object[] pair = (Object[]) msg.obj;
				HydraulicDevInfoResp item = (HydraulicDevInfoResp) pair[0];
				statistics = (List<HydraulicStatisticResp>) pair[1];
				setChart(item);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liquid_level_activity);
		mContext =this;
		fisApp = (FisApp) getApplicationContext();
		// Views and chart are set up before the request starts, so they exist when the worker's
		// SET_ADAPTER_FLAG reaches setAdapter.
		InitView();
        InitChart();
		getHydraulicDeviceList();
	}
	
    /**
     * Sets only interaction and the empty-chart text; axes, limit lines and data are set for each
     * device in setChart.
     */
    private void InitChart() {
        mChart = (LineChart) findViewById(R.id.chart1);
        mChart.setDescription("");
        mChart.setDescriptionColor(Color.RED);
        mChart.setDescriptionTextSize(12f);
        mChart.setNoDataTextDescription("暂无统计数据");

        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
    }
	
	/**
	 * Requests page 0 with size 1000 of type "2" devices for the stored project on a new thread,
	 * copies them into a fresh mData and posts SET_ADAPTER_FLAG. A failed response or an empty
	 * array posts NETWORK_EXCEPTION instead.
	 */
	private void getHydraulicDeviceList() {
		new Thread(new Runnable() {
			public void run() {
				try{
					// mData is replaced on the worker before the request; setAdapter reads it only
					// after the message arrives, when the copy loop has finished.
					mData = new ArrayList<HydraulicDevInfoResp>();
					HydraulicParama param = new HydraulicParama();
					param.setBtype("2");
					param.setFproject_uuid( SharedConfiger.getString(mContext, "fproject_uuid"));
					param.setPagenow(0);
					param.setPagesize(1000);
					Resp<HydraulicDevInfoResp[]> rdata = fisApp.qxtExchange
							.getHydraulicDeviceList(TransConf.TRANS_GET_HYDRAULIC_DEVICE_LIST.path,
									param,1);
					//检查数据可用性
					if(rdata!=null&&rdata.getState()){
						HydraulicDevInfoResp inforesp[]=rdata.getData();
							if(inforesp!=null&&inforesp.length>0){
								for(int i=0;i<inforesp.length;i++){
									mData.add(inforesp[i]);
								}
								handler.sendEmptyMessage(SET_ADAPTER_FLAG);
							}
						else{
							handler.sendEmptyMessage(NETWORK_EXCEPTION);
						}
					}
					else{
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
					}
				}catch(Exception e){
					// Printed and reported with a toast; the list stays blank.
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(mContext, "设备列表加载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
				
			}
		}).start();
	}
	
	/**
	 * Binds the device list, wires row clicks and then selects the first device, so a chart loads
	 * without a click; null or empty mData changes nothing.
	 */
	public void setAdapter() {
		if (mData != null) {
			if (mData.size() > 0) {
				HyDevListAdapter mAdapter = new HyDevListAdapter(mData, mContext);
				mlistview.setAdapter(mAdapter);
				mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// position indexes mData directly because the adapter was built from the
						// same list.
						HydraulicDevInfoResp resp = mData.get(position);
						if (resp != null) {
							getDevStatistic(resp);
							tv_current_devname.setText(""+ resp.getHydevname());
							tv_current_devname.setTextColor(Color.RED);
						}
					}
				});
				// The first device is shown and loaded at once; with three devices, index 0 is
				// named in red and its statistics are requested.
				HydraulicDevInfoResp item = mData.get(0);
				tv_current_devname.setText("" + item.getHydevname());
				tv_current_devname.setTextColor(Color.RED);
				getDevStatistic(item);
			}
		}
	}
	
	/**
	 * Loads the readings of one device on a new thread, with SHOW_LOADING_FLAG first and
	 * END_LOADING_FLAG last. Because the device travels with its list, setChart draws the limits
	 * and unit of the device the readings belong to, even when two loads overlap.
	 */
	protected void getDevStatistic(final HydraulicDevInfoResp item) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(SHOW_LOADING_FLAG);
				// Built before the request and handed over with the chart message; an empty result
				// sends no chart message, so the previous chart stays.
				List<HydraulicStatisticResp> list = new ArrayList<HydraulicStatisticResp>();
				try {
					HydraulicParama param = new HydraulicParama();
					param.setBtype("2");
					param.setFproject_uuid(SharedConfiger.getString(mContext, "fproject_uuid"));
					// The device uuid selects whose statistics the request returns.
					param.setUuid(item.getUuid());
					
					Resp<HydraulicStatisticResp[]> rdata = fisApp.qxtExchange.getDevStatistic(TransConf.TRANS_GET_HYDRAULIC_STATISTIC.path, param, 1);
					// 检查数据可用性
					if (rdata != null && rdata.getState()) {
						HydraulicStatisticResp inforesp[] = rdata.getData();
						if (inforesp != null && inforesp.length > 0) {
							for (int i = 0; i < inforesp.length; i++) {
								list.add(inforesp[i]);
							}
							Message msg = new Message();
							msg.what = SET_TABLE_STATISTIC_FLAG;
							msg.obj = new Object[]{item, list};
							handler.sendMessage(msg);
						}
						else {
							handler.sendEmptyMessage(NETWORK_EXCEPTION);
						}
					} else {
						handler.sendEmptyMessage(NETWORK_EXCEPTION);
					}
				} catch (Exception e) {
				}
				// Reached after success, an empty or failed response and a caught exception alike,
				// so the dialog closes in each case.
				handler.sendEmptyMessage(END_LOADING_FLAG);
			}
		}).start();
	}

	/**
	 * Finds the two views used later by setAdapter, sets the title and makes the back button
	 * finish the screen.
	 */
	private void InitView() {
		tv_current_devname = (TextView) findViewById(R.id.tv_current_devname);
		mlistview = (ListView) findViewById(R.id.mlistview);
		TextView titie_tv = (TextView) findViewById(R.id.title_str_tv);
		titie_tv.setText("液位监控");
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Rebuilds the chart from statistics, which must be set first, as the handler does. The
	 * device's high and low levels become dashed red limit lines, and each reading with non-empty
	 * hyddata becomes a point. Both level values must be non-null, because floatValue is called on
	 * them.
	 */
	private void setChart(HydraulicDevInfoResp item){
       float Max= item.getHlivelvalue().floatValue();
      float  Min=   item.getLlevelvalue().floatValue();
		   
		   mChart.removeAllViewsInLayout();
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
		// Removes the previous device's limit lines; without this each selection would add two
		// more.
		leftAxis.removeAllLimitLines();
		leftAxis.addLimitLine(Maxline);
		leftAxis.addLimitLine(Minline);
        // The top is the high level plus 0.5, e.g. 3.2 gives 3.7, so the max line and its label
        // sit below the top edge; the bottom is fixed at 0.
        leftAxis.setAxisMaxValue((float) (Max + 0.5));
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        // Formats each axis label with one decimal and the charted device's unit, e.g. 1.26
        // becomes "1.3" followed by getUnit().
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				 DecimalFormat decimalFormat=new DecimalFormat("0.0");
				 String p =decimalFormat.format(value);
				return p+item.getUnit();
			}
		});
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);
		
		 YAxis rightAxis = mChart.getAxisRight();
		 // Only the left axis, with the limit lines and unit labels, is drawn.
		 rightAxis.setEnabled(false);
		 
		 ArrayList<String> xVals = new ArrayList<String>();
	      ArrayList<Entry> yVals = new ArrayList<Entry>();
		// Entries use the record index i as their x index, and a record with an empty time gets an
		// empty label, so labels line up with points.
		// Non-numeric hyddata makes parseFloat throw NumberFormatException here on the main
		// thread.
		for (int i = 0; i < statistics.size(); i++) {
				if(!TextUtils.isEmpty(statistics.get(i).getHytime())){
					String time = statistics.get(i).getHytime();
					xVals.add(time);
				}else{
					xVals.add("");
				}
				// An empty reading adds no entry while its label stays, so records 0 to 2 with
				// record 1 empty give points at x 0 and 2 with a gap between them.
				if(!TextUtils.isEmpty(statistics.get(i).getHyddata())){
					float yval = Float.parseFloat(statistics.get(i).getHyddata());
					yVals.add(new Entry(yval, i));
				}
			}

        LineDataSet set1;

        // create a dataset and give it a type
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
        // Point values are hidden, so the formatter below only shows if drawing values is turned
        // back on.
        set1.setDrawValues(false);
        set1.setValueFormatter(new ValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				// Prints the float as Java does, e.g. 1.5f gives "1.5".
				return value+"";
			}
		});

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        mChart.setData(data);
        // The 3000 ms rise animation replays each time a device is charted.
        mChart.animateY(3000);
        Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
        
	}
}
