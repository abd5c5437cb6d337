/*
 * Shows a monitoring screen for one system, built from two server queries that run one after the
 * other on background threads. onResume shows a loading dialog, reads the display metrics into dm
 * and asks for the floor list. The handler then starts the liquid-reading query, and after that
 * calls setViews. setViews sorts the readings into one top tank, a pool strip and a meter strip,
 * then sizes rlayout for the floor count and tallest floor. The drawing itself waits for one-shot
 * pre-draw listeners, because it needs measured view sizes; the last of these calls drawline,
 * which builds the floor grid and closes the dialog.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.view.Drawl;
import com.belvador.mhsafe.activity.monitor.view.MyGridView;
import com.belvador.mhsafe.activity.monitor.view.WaveView;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.FloorParam;
import com.belvador.mhsafe.paramatable.HydrantMonitorParam;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.paramatable.HydraulicPressureSprayParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.UiUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewSpraySystemActivity extends BaseActivity implements View.OnClickListener {
	private final String TITLENAME = "喷淋系统监控";
	
	private FisApp fisApp;
	private ImageView wavetop_bg;
	/**
	 * Static, so one value is shared by every instance of this screen; the only write shown here
	 * is the reset to 0 in onDestroy.
	 */
	public static int page = 0;
	private String uuid;

	private String system_uuid;
	private String fproject_uuid;
	private Context _this;
	private MyGridView vphorizon_listview;
	private NewListVpAdapter mvpAdapter;
	private HorizontalScrollView horizon_listview;
	private ScrollView scroll;
	private WaveView wavetop;
	private TextView tv_wavetop;
	private DisplayMetrics dm;
	private TextView nummeter;
	private ImageView pool_down;
	private HorizontalScrollView my_scroll;
	private HorizontalScrollView my_meters;
	private HorizontalScrollView my_pools;
	private TextView tv_pool1_name;
	
	
	private boolean restart=false;
	private RelativeLayout rlayout;
	/**
	 * Pixel height given to rlayout; setViews recomputes it on each load, as 480 for no floors or
	 * at most three rows, otherwise 420 plus 60 per row.
	 */
	private int maxhigh = 420;
	private int numwidth = 0;
    private List<FloorParam> floors = new ArrayList<FloorParam>();
	private ArrayList<HydraulicPressureParam> data_list = new ArrayList<HydraulicPressureParam>();

	
	/**
	 * Starts at 480 and is replaced by wavetop's measured width inside its pre-draw listener; half
	 * of it is taken off rlayout's width to place the vertical axis and size the floor columns.
	 */
	private int rightwidth = 480;
	private Drawl bDrawl;
	private int mwidth = 80;
	/**
	 * Row threshold per floor: each row above 3 adds one to numwidth, and drawline widens the
	 * floor grid by 80 px for each of those.
	 */
	private int widthnum = 3;
	/**
	 * Holds the last reading of type G0001. setViews replaces it only when such a reading arrives,
	 * so on a reload without one, the earlier reading stays and still drives the tank and its
	 * click.
	 */
	HydraulicPressureParam water1 = new HydraulicPressureParam();
	
	
	
	private ArrayList<HydraulicPressureParam> meter_list = new ArrayList<HydraulicPressureParam>();
	private ArrayList<HydraulicPressureParam> pool_list = new ArrayList<HydraulicPressureParam>();
	private MyGridView meter_gridview;
	private MyGridView pool_gridview;
	private TextView numboom;
	private boolean firstdown = true;
	private int totalMove = 0;
	private int  twidth = 0;
	/**
	 * Message codes read by handler: SET_LISTVIEW1 starts the liquid query, SET_LISTVIEW2 lays out
	 * the views, and END_LOADING_FLAG closes the dialog.
	 */
	private final int SET_LISTVIEW = 17;
	private final int SET_LISTVIEW1 = 18;
	private final int SET_LISTVIEW2 = 19;
	private final int END_LOADING_FLAG = 292;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spray_system_new);
		_this = this;
		fisApp=(FisApp)getApplication();
        TextView texttitle = (TextView) findViewById(R.id.title_str_tv);
        texttitle.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The system id comes from the launching intent; a built-in id is used when the extra is
		// missing or empty.
		uuid = getIntent().getStringExtra("fsystem_uuid");
		system_uuid = getIntent().getStringExtra("system_uuid");
		if (TextUtils.isEmpty(uuid)) {
			uuid = "49BEC2378FD04EE698BC99A7DE8A7CEA";
		}
		// The project id comes from shared preferences, not the intent, so it is the same for
		// every system opened from this app state.
		fproject_uuid=SharedConfiger.getString(this, "fproject_uuid");
		
		if (TextUtils.isEmpty(uuid)) {
			uuid = "C7D2687D520D492A849C7A13C5DBB463";
		}
		

		tv_pool1_name=(TextView)findViewById(R.id.tv_pool1_name);
		rlayout=(RelativeLayout)findViewById(R.id.rlayout);
		scroll=(ScrollView)findViewById(R.id.scroll);
		my_scroll=(HorizontalScrollView)findViewById(R.id.my_scroll);
		vphorizon_listview = (MyGridView) findViewById(R.id.house_gridview);
		horizon_listview = (HorizontalScrollView) findViewById(R.id.horizon_listview);
		horizon_listview.setVisibility(View.GONE);
		
		wavetop = (WaveView) findViewById(R.id.wavetop);
		tv_wavetop=(TextView)findViewById(R.id.tv_wavetop);
		wavetop_bg=(ImageView)findViewById(R.id.wavetop_bg);
		
		my_meters=(HorizontalScrollView)findViewById(R.id.my_meters);
		my_pools=(HorizontalScrollView)findViewById(R.id.my_pools);
		
	
		pool_down=(ImageView)findViewById(R.id.pool_down);
		meter_gridview=(MyGridView)findViewById(R.id.meter_gridview);
		pool_gridview=(MyGridView)findViewById(R.id.pool_gridview);
		nummeter=(TextView)findViewById(R.id.nummeter);
		numboom=(TextView)findViewById(R.id.numboom);
		// Only the tank view is wired to this activity's onClick; the pool and meter grids get
		// their own item listeners in initPools and initMeters.
		wavetop.setOnClickListener(this);
		
		
		
	}

	/**
	 * Fills dm with the current display metrics. initPools, initMeters and drawline all divide
	 * dm.widthPixels, so this must run before setViews; onResume calls it before starting the
	 * load.
	 */
	private void getScreenDen() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.width = UiUtils.dipToPx(_this, 125);
		lp1.height = UiUtils.dipToPx(_this, 80);

	}

	/**
	 * Turns the fetched data into views. It must run on the UI thread after floors and data_list
	 * are set, which the handler ensures. The final layout work is deferred to pre-draw listeners,
	 * so the measured sizes they read reflect the new layout params.
	 */
	@SuppressWarnings("deprecation")
	private void setViews() {
		pool_list.clear();
		meter_list.clear();
		// An alias of data_list, not a copy, so the loop reads whatever list the last liquid query
		// handed over.
		ArrayList<HydraulicPressureParam> newlist_data = data_list;
		for (int j = 0; j < newlist_data.size(); j++) {
			HydraulicPressureParam param=new HydraulicPressureParam();
			param=newlist_data.get(j);
			// Readings are routed by device type: G0001 to water1, G0002 to the pool strip and
			// G0006 to the meter strip. Any other type is ignored, and with several G0001 readings
			// the last one wins.
			if ("G0001".equals(param.getDev_type())) {
				water1=param;
			}else if("G0002".equals(param.getDev_type())){
				pool_list.add(param);
			}else if("G0006".equals(param.getDev_type())){
				meter_list.add(param);
			}
		}
		initPools();
		initMeters();

		// With no floors the tank is hidden and rlayout keeps a fixed 480 px height; only the axes
		// are drawn, because drawline skips the grid when floors is empty.
		if (floors.size()==0) {
			maxhigh = 480;
			
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlayout.getLayoutParams();
			linearParams.height = maxhigh;
			rlayout.setLayoutParams(linearParams);
			final ViewTreeObserver vto1 = wavetop.getViewTreeObserver();
			vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// Each listener removes itself first, so it runs once per setViews call and
					// not on every frame.
					wavetop.getViewTreeObserver().removeOnPreDrawListener(this);
					int height = wavetop.getMeasuredHeight();
					int width = wavetop.getMeasuredWidth();
					rightwidth = width;
					wavetop.setmViewHeight(height);
					wavetop.setmViewWidth(width);
					float p = 0;
					// With p = 0 the level line sits at height * (1 - 0), the bottom edge, so the
					// hidden tank shows as empty.
					wavetop.setmLevelLine(height*(float)(1f-p),"");
					wavetop.setVisibility(View.GONE);
					tv_wavetop.setText("");
					tv_wavetop.setVisibility(View.GONE);
					return true;
				}
			});
			final ViewTreeObserver vtodraw1 = rlayout.getViewTreeObserver();
			vtodraw1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					rlayout.getViewTreeObserver().removeOnPreDrawListener(this);
					int height = rlayout.getMeasuredHeight();
					int width = rlayout.getMeasuredWidth();
					if (restart) {
						width=width/floors.size()+rightwidth/2;
					}
					restart=false;
					// The old Drawl is removed and released before a new one is added, so reloads
					// from onResume don't stack overlays inside rlayout.
					if (bDrawl != null) { rlayout.removeView(bDrawl); bDrawl.deinit(); }
					bDrawl = new Drawl(_this, width, height);
					rlayout.addView(bDrawl);
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlayout.getLayoutParams();
					linearParams.width = (width-rightwidth/2)*floors.size();// rlayout的宽度

					rlayout.setLayoutParams(linearParams);
					mwidth = width / 6;
					drawline(width,height);
	
					return true;
				}
			});

		}else{
			// For each floor, devices with devtype "1" go in one column and all others in a
			// second; the floor's row count is the larger of the two. For example, floors with 2,
			// 5 and 4 rows give maxhighnum 5 and numwidth 0 + 2 + 1 = 3.
			int maxhighnum = 0;
			numwidth = 0;
			// maxhigh and numwidth are reset here, so repeated reloads recompute from scratch
			// instead of adding to the previous values.
			maxhigh = 420;
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int widthPixels = metric.widthPixels; // 屏幕宽度（像素）
			int heightPixels = metric.heightPixels; // 屏幕高度（像素）
			float density = metric.density; // 屏幕密度
			int densityDpi = metric.densityDpi; // 屏幕密度DPI
			for (int i = 0; i < floors.size(); i++) {
				FloorParam floor=new FloorParam();
				floor=floors.get(i);
				List<HydraulicPressureSprayParam> devlists=new ArrayList<HydraulicPressureSprayParam>();
				List<HydraulicPressureSprayParam> nettypelists=new ArrayList<HydraulicPressureSprayParam>();
				List<HydraulicPressureSprayParam> devtypelists=new ArrayList<HydraulicPressureSprayParam>();
				devlists=floor.devlist;
				for (int j = 0; j < floor.devlist.size(); j++) {
					HydraulicPressureSprayParam devlist=new HydraulicPressureSprayParam();
					devlist=devlists.get(j);
					if ("1".equals(devlist.getDevtype())) {
						nettypelists.add(devlist);
					}else{
						devtypelists.add(devlist);
					}
				}
				int num=0;
				if (nettypelists.size()>devtypelists.size()) {
					num=nettypelists.size();
				}else{
					num=devtypelists.size();
				}
				if (maxhighnum<=num) {
					maxhighnum = num;
				}
				if (num>widthnum) {
					numwidth=numwidth+(num-widthnum);
				}
			}
			
			
			// Example: a tallest floor of 5 rows gives 5 * 60 + 420 = 720 px, while 3 or fewer
			// rows use 480 px.
			if(maxhighnum>3){
				maxhigh=maxhighnum*60+maxhigh;
			}else{
				maxhigh=480;
			}
			
			// The tank is shown only when water1 has a current value. The background depends on
			// isexception, with "0" picking one selector and any other value the other.
			if (water1.getCurrent_value()!=null) {
				wavetop.setVisibility(View.VISIBLE);
				tv_wavetop.setVisibility(View.VISIBLE);
				if ("0".equals(water1.getIsexception())) {
					wavetop_bg.setBackgroundResource(R.drawable.cen_water_pool1_selector);
				}else{
					wavetop_bg.setBackgroundResource(R.drawable.cen_water_pool1w_selector);
				}
				
				
				// A final copy lets the listener capture it; it refers to the same object as
				// water1 at this moment.
				final HydraulicPressureParam watertop = water1;
				final ViewTreeObserver vto1 = wavetop.getViewTreeObserver();
				vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						wavetop.getViewTreeObserver().removeOnPreDrawListener(this);
						int height = wavetop.getMeasuredHeight();
						int width = wavetop.getMeasuredWidth();
						rightwidth = width;
						wavetop.setmViewHeight(height);
						wavetop.setmViewWidth(width);
						float p=0;
						// The fill ratio divides the current value by current_max_value, falling
						// back to max_value; when both are empty, p stays 0. Example: 2.5 over 5
						// gives p = 0.5, so the line is drawn at half height, since y counts down
						// from the top.
						if (!TextUtils.isEmpty(watertop.getCurrent_max_value())) {
							p = (float) (Double.parseDouble(watertop.getCurrent_value())/Double.parseDouble(watertop.getCurrent_max_value()));
						}else if (!TextUtils.isEmpty(watertop.getMax_value())) {
							p = (float) (Double.parseDouble(watertop.getCurrent_value())/Double.parseDouble(watertop.getMax_value()));
						}
						// The label is the current value with two decimals plus the unit, for
						// example "2.50" followed by the unit text.
						DecimalFormat df = new DecimalFormat("###0.00");
						wavetop.setmLevelLine(height*(1f-p),df.format(Double.parseDouble(watertop.getCurrent_value()))+watertop.getUnit());
						return true;
					}
				});
				tv_wavetop.setText(watertop.getTemperature());
			}else{
				final ViewTreeObserver vto1 = wavetop.getViewTreeObserver();
				vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						wavetop.getViewTreeObserver().removeOnPreDrawListener(this);
						int height = wavetop.getMeasuredHeight();
						int width = wavetop.getMeasuredWidth();
						rightwidth = width;
						wavetop.setmViewHeight(height);
						wavetop.setmViewWidth(width);
						float p = 0;
						wavetop.setmLevelLine(height*(float)(1f-p),"");
						wavetop.setVisibility(View.GONE);
						tv_wavetop.setText("");
						tv_wavetop.setVisibility(View.GONE);
						return true;
					}
				});
			}
			
			tv_pool1_name.setText(water1.getDev_name());
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlayout.getLayoutParams();
			linearParams.height = maxhigh;
			// Width is set back to MATCH_PARENT before measuring, so the listener below reads the
			// full available width and not the narrowed width from an earlier load.
			linearParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
			rlayout.setLayoutParams(linearParams);

			final ViewTreeObserver vtodraw = rlayout
					.getViewTreeObserver();
			vtodraw.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					rlayout.getViewTreeObserver()
							.removeOnPreDrawListener(this);
					int height = rlayout.getMeasuredHeight();
					int width = rlayout.getMeasuredWidth();
					LinearLayout.LayoutParams  linearParams =(LinearLayout.LayoutParams) rlayout.getLayoutParams();
					linearParams.height = maxhigh;
					// rlayout is narrowed while Drawl still gets the full measured width. Example:
					// 1080 wide with rightwidth 480 gives 1080 - 240 + 20 = 860 px.
					linearParams.width = width-rightwidth/2+20;

					rlayout.setLayoutParams(linearParams);



					
					if (restart) {
						width=width/floors.size()+rightwidth/2;
					}
					restart=false;
					if (bDrawl != null) { rlayout.removeView(bDrawl); bDrawl.deinit(); }
					bDrawl = new Drawl(_this, width, height);
					rlayout.addView(bDrawl);
					// A sixth of the measured width, for example 1080 / 6 = 180.
					mwidth = width / 6;
					drawline(width,height);

				
					return true;
				}
			});
		
			
		}
		
	
	}


	private void drawline(int width,int height) {
		bDrawl.online( width-rightwidth/2+16, height, width-rightwidth/2+16, 0);
		bDrawl.online(width-rightwidth/2+16,height-4,0,height-4);
		
		if (floors.size()>0) {
			vphorizon_listview.setVisibility(View.VISIBLE);
			vphorizon_listview.setColumnWidth(dm.widthPixels / 3);
			// One grid column per floor, each a third of the screen wide; the width set below
			// makes the grid scroll sideways inside its HorizontalScrollView.
			vphorizon_listview.setNumColumns(floors.size());
			ViewGroup.LayoutParams  linearParams = vphorizon_listview.getLayoutParams();
			linearParams.height = height;
			// Example: width 1080, rightwidth 480, 3 floors and numwidth 3 give 860 * 3 + 240 - 20
			// = 2800 px.
			linearParams.width = (width-rightwidth/2+20)*floors.size()+numwidth*80-20;
	
			vphorizon_listview.setLayoutParams(linearParams);
			// twidth is the per-floor width passed to the adapter, 840 in the example above.
			twidth=width-rightwidth/2;
			mvpAdapter = new NewListVpAdapter(floors,twidth,height, _this);
			
			vphorizon_listview.setAdapter(mvpAdapter);
		}

		
		
		// The loading dialog closes only here, after the axes and grid are built in the rlayout
		// pre-draw pass.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	
		
		
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		showRunDialog();
		dialog.setTitle("数据加载中");
		getScreenDen();
		getFireHydrantMessage(0);
	}

	/**
	 * On a failed response or an exception, the liquid query is skipped and setViews runs with the
	 * current data_list. floors keeps its previous contents, because it is cleared only on
	 * success.
	 */
	private void getFireHydrantMessage(int num) {
		// floors is refilled back on the UI thread and the attached adapter is told. data_list is
		// filled on the worker and handed over on the UI thread. setViews reads them only after a
		// handler message, so it sees each list once it is fully written.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HydrantMonitorParam param = new HydrantMonitorParam();
					param.setFsystem_uuid(uuid);
					param.setFproject_uuid(fproject_uuid);
					param.setSystem_uuid(system_uuid);
					Resp<FloorParam[]> rdata = fisApp.qxtExchange.getFloorSystem(TransConf.TRANS_GET_HYDRANTMESSAGE.path,param,1);
					if(rdata.getState()){
						final FloorParam[] ResultList = rdata.getData();
						handler.post(new Runnable() {
							@Override
							public void run() {
								floors.clear();
								// A null or empty result leaves floors empty, which sends setViews
								// into its no-floor branch.
								if(ResultList!=null && ResultList.length>0){
									for (int i = 0; i < ResultList.length; i++) {
										floors.add(ResultList[i]);
									}
								}
								if (mvpAdapter != null) {
									mvpAdapter.notifyDataSetChanged();
								}
								// Sent from the UI thread after the refill, so the liquid query
								// starts only once floors is complete.
								handler.sendEmptyMessage(SET_LISTVIEW1);
							}
						});
					}else{
						if(!TextUtils.isEmpty(rdata.getErrorMessage()))
						Log.e("返回数据：",""+rdata.getErrorMessage());
						handler.sendEmptyMessage(SET_LISTVIEW2);
					}
					
					
					
				} catch (Exception e) {
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					handler.sendEmptyMessage(SET_LISTVIEW2);
				}
			}
		}).start();

	}
	
	private void getMonitorForLiquidMessage() {
		// Runs on the UI thread, since it is called from the handler. If the query then fails,
		// setViews sees an empty reading list, although water1 still holds any earlier tank
		// reading.
		data_list.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HydrantMonitorParam param = new HydrantMonitorParam();
					param.setFsystem_uuid(uuid);
					param.setFproject_uuid(fproject_uuid);
					param.setSystem_uuid(system_uuid);
					Resp<HydraulicPressureParam[]> rdata = fisApp.qxtExchange.getMonitorForLiquid(TransConf.TRANS_GET_MONITORFORLIQUID.path,param,1);
					if(rdata.getState()){
						HydraulicPressureParam[] ResultList = rdata.getData();
						final ArrayList<HydraulicPressureParam> list = new ArrayList<HydraulicPressureParam>();
						if(ResultList!=null && ResultList.length>0){
							for (int i = 0; i < ResultList.length; i++) {
								list.add(ResultList[i]);
							}
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								data_list = list;
							}
						});
						// The post above and this message go to the same handler queue in that
						// order, so the data_list swap runs before setViews.
						handler.sendEmptyMessage(SET_LISTVIEW2);
					}else{
						if(!TextUtils.isEmpty(rdata.getErrorMessage()))
						Log.e("返回数据：",""+rdata.getErrorMessage());
						handler.sendEmptyMessage(SET_LISTVIEW2);
					}
					
					
					
				} catch (Exception e) {
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					handler.sendEmptyMessage(SET_LISTVIEW2);
				}
			}
		}).start();

	}
	class ListItemView {
		public TextView systemName;
		private ImageView img_first, img_last;
		public TextView tv_error;
		private RelativeLayout relative_xit;
	}

	/**
	 * Opens the details screen for the tank only when it has a current value. The reading goes
	 * under the same "fire_hydrant_wave" key the pool and meter grids use, so the details screen
	 * gets all three kinds the same way.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wavetop:
			if (water1.getCurrent_value()!=null) {
				Intent intent = new Intent(_this, FireHydrantDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("fire_hydrant_wave", water1);
				intent.putExtras(mBundle);
				startActivity(intent);	
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to a
		// destroyed activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		this.page = 0;
		floors.clear();
		data_list.clear();
		// Shuts down the drawing overlay, the tank view and the pool adapter; the lists are
		// cleared so no data is held after the screen closes.
		if (bDrawl != null) {
			bDrawl.deinit();
		}
		wavetop.stop();
		if (poolAdapter != null) {
			poolAdapter.clear();
		}
		super.onDestroy();
	}
	private MeterListAdapter meterAdapter;
	/**
	 * Sizes the meter grid so three columns fit across the screen and the rest scroll. Example:
	 * 1080 px and 5 meters give a 1800 px grid with 360 px columns. With no meters, INVISIBLE
	 * keeps the strip's space in the layout.
	 */
	protected void initMeters() {
		if (meter_list.size() > 0) {
			my_meters.setVisibility(View.VISIBLE);
			
			int house_count = meter_list.size();
			android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					(dm.widthPixels * house_count) / 3,
					LinearLayout.LayoutParams.MATCH_PARENT);
			meter_gridview.setLayoutParams(params1);
			meter_gridview.setColumnWidth(dm.widthPixels / 3);
			meter_gridview.setNumColumns(meter_list.size());
			meterAdapter = new MeterListAdapter(meter_list, this);
			meter_gridview.setAdapter(meterAdapter);

			meter_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(_this,
									FireHydrantDetailsActivity.class);
							Bundle mBundle = new Bundle();
							// position indexes meter_list directly, and the adapter was built on
							// that same list.
							mBundle.putSerializable("fire_hydrant_wave",
									meter_list.get(
											position));
							intent.putExtras(mBundle);
							startActivity(intent);
						}
					});
			
			nummeter.setVisibility(View.VISIBLE);
			nummeter.setText("" + meter_list.size());

		} else {
			nummeter.setVisibility(View.INVISIBLE);
			my_meters.setVisibility(View.INVISIBLE);
		}
		

	}
	private PoolListAdapter poolAdapter;
	/**
	 * Builds the pool strip, or shows pool_down in its place when there are none. The grid width
	 * uses half the screen per pool while each column is a third. Example: 1080 px and 4 pools
	 * give a 2160 px grid with 360 px columns.
	 */
	protected void initPools() {
		if (pool_list.size() > 0) {
			my_pools.setVisibility(View.VISIBLE);
			pool_down.setVisibility(View.INVISIBLE);
			int house_count = pool_list.size();
			android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					(dm.widthPixels * house_count) / 2,
					LinearLayout.LayoutParams.MATCH_PARENT);
			pool_gridview.setLayoutParams(params1);
			pool_gridview.setColumnWidth(dm.widthPixels / 3);
			pool_gridview.setNumColumns(pool_list.size());
			poolAdapter = new PoolListAdapter(pool_list, this);
			pool_gridview.setAdapter(poolAdapter);

			pool_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(_this,
									FireHydrantDetailsActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("fire_hydrant_wave",
									pool_list.get(
											position));
							intent.putExtras(mBundle);
							startActivity(intent);
						}
					});
			
			
			numboom.setVisibility(View.VISIBLE);
			numboom.setText("" + pool_list.size());

			
		} else {
			numboom.setVisibility(View.INVISIBLE);
			my_pools.setVisibility(View.INVISIBLE);
			pool_down.setVisibility(View.VISIBLE);
		}
		
	}

	// Chains the loads: floors first, then liquid monitor data, then the layout
	Handler handler = new Handler() {
		// The no-argument Handler is created while the activity is being constructed on the main
		// thread, so these cases run on the UI thread. Each floor query ends in exactly one
		// SET_LISTVIEW2, either directly on failure or through the liquid query.
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case END_LOADING_FLAG:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				break;
				
				
			case SET_LISTVIEW:
				getFireHydrantMessage(0);
				break;
			case SET_LISTVIEW1:
				getMonitorForLiquidMessage();
				break;
			case SET_LISTVIEW2:
				setViews();
				break;
					
			}
			super.handleMessage(msg);
		}
	};
	

	
   
}
