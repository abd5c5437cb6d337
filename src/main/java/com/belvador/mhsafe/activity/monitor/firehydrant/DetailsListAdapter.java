/*
 * Binds a list of device monitor records to list rows, each showing a collection time, an online
 * badge, a type icon, a name, the current reading with its unit, and a line chart of the record's
 * history. getView reuses recycled row views through a ViewHolder kept in the view's tag, then
 * rebinds every widget so no text or chart is left over from a previous row. Numeric fields arrive
 * as strings and are parsed into the shared per-row fields, which decide the reading's colour and
 * the chart's limits. getView sets the statistics field before it calls setChart, which reads it,
 * so setChart depends on that order.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.belvador.mhsafe.paramatable.DeviceMonitorInforResp;
import com.belvador.mhsafe.paramatable.HydraulicDevInfoResp;
import com.belvador.mhsafe.paramatable.HydraulicStatisticResp;
import com.belvador.mhsafe.util.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//适配器

public class DetailsListAdapter extends BaseAdapter {
	
	/**
	 * Backing data read directly by getCount, getItem and getView; the adapter keeps the caller's
	 * list reference as given.
	 */
	private List<DeviceMonitorInforResp> mList;
	private Context context;
    private HydraulicDevInfoResp resp;
    /**
     * History of the row currently being bound; getView assigns it and the loop in setChart reads
     * it, so it is only meaningful during a getView call.
     */
    private List<HydraulicStatisticResp> statistics = null;
    /**
     * These three hold the numbers parsed for the row being bound and are reset to 0 at the start
     * of each getView call. A row whose field is empty is compared and charted with 0.
     */
    private double current_value;
    private double fvalue_up;
    private double fvalue_down;
   

    /**
     * Stores the list, context and device info by reference; the context is used to inflate rows
     * and to look up colours.
     */
    public DetailsListAdapter(List<DeviceMonitorInforResp> DetailsListItem, Context context, HydraulicDevInfoResp resp) {
        super();
        this.mList = DetailsListItem;
        this.context = context;
        this.resp = resp;
    }

    public List<DeviceMonitorInforResp> getmList() {
        return mList;
    }

    /**
     * Only swaps the reference; it does not call notifyDataSetChanged, so the caller must do that
     * for the list to redraw.
     */
    public void setmList(List<DeviceMonitorInforResp> mList) {
        this.mList = mList;
    }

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
        
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }
   

    //绘制Item的布局
    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call but is replaced by the tagged one whenever a
        // recycled view is passed in.
        ViewHolder Holder = new ViewHolder();
        DeviceMonitorInforResp bean = mList.get(position);
        current_value = 0;
        fvalue_up = 0;
        fvalue_down = 0;
        // Must run before setChart, whose loop reads this field instead of taking the history as a
        // parameter.
        statistics = bean.getHistory();
        
        // Views are looked up only when a row is first inflated; the holder is then saved as the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_firehydrant_details, null);
            //设备单个监控的各个变量
            Holder.time = (TextView) convertView.findViewById(R.id.time);
            Holder.tv_online = (TextView) convertView.findViewById(R.id.tv_online);
            Holder.image_state = (ImageView) convertView.findViewById(R.id.image_state);
            Holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            Holder.num_now = (TextView) convertView.findViewById(R.id.num_now);
            Holder.num_unit = (TextView) convertView.findViewById(R.id.num_unit);
            //统计报表
            Holder.mChart = (LineChart) convertView.findViewById(R.id.chart1);
            
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        //统计报表
        Holder.mChart.setDescription("");// 数据描述
        Holder.mChart.setDescriptionColor(Color.RED);
        Holder.mChart.setDescriptionTextSize(12);
        // 如果没有数据的时候，会显示这个，类似ListView的EmptyView
        Holder.mChart.setNoDataTextDescription("暂无统计数据");
        // 是否可以触摸
        Holder.mChart.setTouchEnabled(true);
        // 是否可以拖拽
        Holder.mChart.setDragEnabled(true);
        // 是否可以缩放
        Holder.mChart.setScaleEnabled(true);
        // 集双指缩放
        Holder.mChart.setPinchZoom(true);
      
        
        // The time line is hidden when the record has no time, so a recycled row does not show an
        // earlier row's time.
        if (!TextUtils.isEmpty(bean.getLasttime())) {
        	Holder.time.setVisibility(View.VISIBLE);
            Holder.time.setText("采集时间 "+ DateUtils.strDateToMdshString(bean.getLasttime()));

        } else {
        	Holder.time.setVisibility(View.GONE);

        }
        // Status "01" shows a green online badge, "02" a grey offline badge, and any other value
        // or an empty field makes the badge INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(bean.getFstatus())) {
        	 if (bean.getFstatus().equals("01")){
        		 Holder.tv_online.setVisibility(View.VISIBLE);
        		 Holder.tv_online.setText("在线");
        		 Holder.tv_online.setBackgroundResource(R.drawable.shap_home_menu_bg_greenlr_nomal);
        	}else if(bean.getFstatus().equals("02")){
        		Holder.tv_online.setVisibility(View.VISIBLE);
       		    Holder.tv_online.setText("离线");
       		Holder.tv_online.setBackgroundResource(R.drawable.shap_home_menu_bg_gray_nomal);
        	} else{
        		Holder.tv_online.setVisibility(View.INVISIBLE);
        	}
        }else{
        	Holder.tv_online.setVisibility(View.INVISIBLE);
        }
        
    	// Monitor types "01", "02" and "03" each get their own icon; any other type hides the icon
    	// but keeps its space.
    	if ("01".equals(bean.getMonitor_type())) {
    		Holder.image_state.setVisibility(View.VISIBLE);
			Holder.image_state.setBackgroundResource(R.drawable.wat_pro);

		} else if ("02".equals(bean.getMonitor_type())) {
			Holder.image_state.setVisibility(View.VISIBLE);
			Holder.image_state.setBackgroundResource(R.drawable.wat_lev);

		} else if ("03".equals(bean.getMonitor_type())) {
			Holder.image_state.setVisibility(View.VISIBLE);
			Holder.image_state.setBackgroundResource(R.drawable.wat_leve);

		} else{
			Holder.image_state.setVisibility(View.INVISIBLE);
		}
        
        // Text is cleared when the field is empty, so a recycled row does not keep the text of the
        // row it showed before.
        if (!TextUtils.isEmpty(bean.getMonitor_name())) {
            Holder.tv_state.setText(bean.getMonitor_name());
        } else {
            Holder.tv_state.setText("");
        } 
        
        // The reading is shown with exactly two decimals, for example "5" becomes "5.00" and
        // "3.456" becomes "3.46", and the same string is parsed again for the range check below.
        if (!TextUtils.isEmpty(bean.getCurrent_value())) {
        	DecimalFormat df = new DecimalFormat("###0.00");
	        Holder.num_now.setText(df.format(Double.parseDouble(bean.getCurrent_value())));
	        current_value = Double.parseDouble(bean.getCurrent_value());
        } else {
            Holder.num_now.setText("");

        } 
        
        if (!TextUtils.isEmpty(bean.getFunit_name())) {
            Holder.num_unit.setText(bean.getFunit_name());
        } else {
            Holder.num_unit.setText("");
        } 
        
        // Upper bound of the chart's y axis; when the field is empty it falls back to 3.0.
        float current_max_value;
        if (!TextUtils.isEmpty(bean.getCurrent_max_value())) {
        	current_max_value = Float.parseFloat(bean.getCurrent_max_value())*1.0f;
        } else{
        	current_max_value = 3.0f;
        } 
       

        if (!TextUtils.isEmpty(bean.getFvalue_up())) {
        	 fvalue_up = Double.parseDouble(bean.getFvalue_up());
        } 

        if (!TextUtils.isEmpty(bean.getFvalue_down())) {
        	fvalue_down = Double.parseDouble(bean.getFvalue_down());
        } 
        
        // The range check is inclusive at both ends. With down 0.1 and up 0.6, a reading of 0.35
        // or 0.6 is yellow and 0.7 is red. When all three fields are empty, every value is 0, so
        // the check passes and the reading is yellow.
        if (current_value >= fvalue_down && current_value <=fvalue_up){
        	Holder.num_now.setTextColor(context.getResources().getColor(
					 R.color.text_yellow));
        }else{
        	Holder.num_now.setTextColor(context.getResources().getColor(
					 R.color.text_red));
        }
        // Rows with history get a new chart. Otherwise the chart is cleared so a recycled row does
        // not keep the previous row's curve, and its settings are applied again.
        if (bean.getHistory().size()>0){
        	setChart(Holder.mChart,resp,current_max_value,(float)fvalue_up,(float)fvalue_down,bean.getFunit_name());
        }else{
        	Holder.mChart.clear();
        	Holder.mChart.setDescription("");// 数据描述
            Holder.mChart.setDescriptionColor(Color.RED);
            Holder.mChart.setDescriptionTextSize(12);
            // 如果没有数据的时候，会显示这个，类似ListView的EmptyView
            Holder.mChart.setNoDataTextDescription("暂无统计数据");
            // 是否可以触摸
            Holder.mChart.setTouchEnabled(true);
            // 是否可以拖拽
            Holder.mChart.setDragEnabled(true);
            // 是否可以缩放
            Holder.mChart.setScaleEnabled(true);
            // 集双指缩放
            Holder.mChart.setPinchZoom(true);
        }
        return convertView;
    }
    /**
     * 统计报表
     * @param mChart
     * @param item
     */
    private void setChart(LineChart mChart,HydraulicDevInfoResp item, float current_max_value, float fvalue_up, float fvalue_down,String funit_name) {
		 	// The upper and lower thresholds are drawn as dashed red limit lines, labelled at the
		 	// right top and right bottom of the chart.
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

		    //设置左侧数据值
		    YAxis leftAxis = mChart.getAxisLeft();
		    leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
		    leftAxis.addLimitLine(Maxline);
		    leftAxis.addLimitLine(Minline);
		    // The axis is fixed to run from 0 to current_max_value, for example 0 to 3.0 when the
		    // record gives no maximum, instead of scaling to the data.
		    leftAxis.setAxisMaxValue(current_max_value);
		    leftAxis.setAxisMinValue(0f);
		    leftAxis.setStartAtZero(false);
		    // Axis labels use one decimal place, so 1.27 is shown as "1.3" and 2 as "2.0".
		    leftAxis.setValueFormatter(new YAxisValueFormatter() {
		      @Override
		      public String getFormattedValue(float value, YAxis yAxis) {
		    	  DecimalFormat decimalFormat = new DecimalFormat("0.0");
		    	  String p = decimalFormat.format(value);
		        return "" + p;
		      }
		    });
		    leftAxis.enableGridDashedLine(10f, 10f, 0f);
		    leftAxis.setDrawLimitLinesBehindData(true);
		    //设置右侧是否显示刻度
		    YAxis rightAxis = mChart.getAxisRight();
		    rightAxis.setEnabled(false);
		    ArrayList<String> xVals = new ArrayList<String>();
		    ArrayList<Entry> yVals = new ArrayList<Entry>();
		    // An x label is added for every history entry, an empty string when its time is
		    // missing, so labels stay aligned with indices. A y entry is added only when the entry
		    // has data and is placed at index i. For example, with three records where the middle
		    // one lacks data, there are three labels and points at x 0 and 2 only.
		    for (int i = 0; i < statistics.size(); i++) {
		    	if (!TextUtils.isEmpty(statistics.get(i).getHytime())){
			    	String time = statistics.get(i).getHytime();
			    	xVals.add(time);
		    	} else {
			    	xVals.add("");
		    	}
			      	if (!TextUtils.isEmpty(statistics.get(i).getHyddata())){
			    	float yval =Float.parseFloat(statistics.get(i).getHyddata());
			    	yVals.add(new Entry(yval,i));
			      	}
			    }

		    // create a dataset and give it a type
		    LineDataSet set1 = new LineDataSet(yVals,"（最近6小时监控数据）" +funit_name);
		    //设置曲线虚线样式
		    set1.enableDashedLine(10f, 0f, 10f);
		    set1.enableDashedHighlightLine(10f, 5f, 0f);
		    set1.setColor(context.getResources().getColor(R.color.blue_back_color));
		    set1.setCircleColor(context.getResources().getColor(R.color.blue_back_color));

		    set1.setLineWidth(1f);
		    set1.setCircleSize(3f);
		    set1.setDrawCircleHole(false);
		    set1.setValueTextSize(9f);
		    //填充透明度
		    set1.setFillAlpha(155);
		    //填充颜色
		    set1.setFillColor(0xd1e8fc);
		    set1.setDrawFilled(true);
		    //设置曲线
		    set1.setDrawCubic(true);
		    //设置是否显示坐标点的数据
		    set1.setDrawValues(false);
		    // Returns the raw float as text; with setDrawValues(false) above, point values are not
		    // drawn unless that setting changes.
		    set1.setValueFormatter(new ValueFormatter() {
		    	@Override
		    	public String getFormattedValue(float value, Entry entry,
		    			int dataSetIndex, ViewPortHandler viewPortHandler) {
		    		  return ""+value;
		    	}
		    });

		    // The single data set is wrapped in a list because LineData takes the x labels
		    // together with a list of sets.
		    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		    dataSets.add(set1); // add the datasets

		    // create a data object with the datasets
		    LineData data = new LineData(xVals, dataSets);
		    // set data
		    mChart.setData(data);
		    //设置曲线动画
		    mChart.animateY(3000);
		    // The three-second y animation above runs again every time a row with history is
		    // bound, including when a recycled row is rebound while scrolling.
		    mChart.setDrawGridBackground(true);
		    //设置表格背景颜色 
		    mChart.setGridBackgroundColor(Color.WHITE);
		    // The legend draws its one entry, the history set with its unit, as a line sample.
		    Legend l = mChart.getLegend();
		    l.setForm(Legend.LegendForm.LINE);
	}
	/**
	 * Typeface passed to both limit line labels in setChart.
	 */
	private Typeface tf;
    /**
     * Holds the widgets of one inflated row; getView stores it as the row's tag on first inflate
     * and reads it back when the row is reused.
     */
    public static class ViewHolder {
    	//设备单个监控的各个变量
    	public TextView time;
    	public TextView tv_online;
    	public ImageView image_state;
    	public TextView tv_state;
    	public TextView num_now;
    	public TextView num_unit;
        //统计报表
        public LineChart mChart;
    }
}
