/*
 * Shows the live state of one fire-control host as a grid of nine device-type tiles, and lets the
 * user switch hosts and open details for a tile. On creation a background thread loads the host
 * list into DeviceType_data_list and the parallel name list dev_type_data, picks the first host as
 * the current one, and sends SUCCESS_FLAG_IMAGE. That handler case starts getMainframedData, whose
 * records fill mData and are drawn by the SUCCESS_FLAG case. Choosing another host in the wheel
 * popup replaces devName, devUuid and f_state and repeats the data load. onClick passes the shared
 * devUuid, with a type code per tile, to the detail screen.
 */
package com.belvador.mhsafe.activity.monitor.mainframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.MainControlActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.FireControlConsole;
import com.belvador.mhsafe.paramatable.MainframedParam;
import com.belvador.mhsafe.paramatable.MainframedResp;
import com.belvador.mhsafe.paramatable.MonitorPatrolParam;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.widget.JWheelView;
import com.belvador.mhsafe.widget.ShowNotifyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主机监控
 */

public class MonitorMainActivity extends BaseActivity implements OnClickListener{

	/**
	 * Activity reference used as the context inside the anonymous listeners, runnables and the
	 * handler, where this would name the inner object.
	 */
	public Activity _this;
	private ImageView img_001;
	private ImageView img_005,img_01,img_002,img_003,img_004;
	private ImageView img_006,img_007,img_008,img_009;
	
	private TextView text_001,text_002,text_003,text_004,text_005;
	private TextView text_006,text_007,text_008,text_009,tv_01;
	
	/**
	 * Nine device-type tiles; SUCCESS_FLAG makes a tile clickable only when mData reports its
	 * type, and a fault turns its background into a flashing animation.
	 */
	private RelativeLayout rl_001,rl_002,rl_003,rl_004,rl_005,rl_006,rl_007,rl_008,rl_009;
	
	/**
	 * Host selector row; tapping it opens the wheel popup over the loaded host names.
	 */
	private RelativeLayout rl_01;
	
	private TextView title_str_tv,tv_right_btn;
	
	private FisApp fisApp;
	private final String TITLENAME = "主机监控";
	/**
	 * Monitoring records of the current host; replaced only on the UI thread by a runnable posted
	 * from getMainframedData, and read by the SUCCESS_FLAG case.
	 */
	private List<MainframedResp> mData = new ArrayList<MainframedResp>();
	/**
	 * Message codes for handler: SUCCESS_FLAG_IMAGE follows the host-list load and SUCCESS_FLAG
	 * follows the data load.
	 */
	private final int SUCCESS_FLAG = 0x01;
	private final int FAILURE_FLAG = 0x02;
	private final int TOAST_ERROR_MESSAGE = 0x03;
	private final int SUCCESS_FLAG_IMAGE = 0x04;
	
	/**
	 * Handler code that shows the loading dialog again.
	 */
	private final int START_PROGRESS = 65554;
	
	/** 报警闪烁动画 */
	private AnimationDrawable mAnimation1,mAnimation2,
	mAnimation3,mAnimation4,mAnimation5,mAnimation6,mAnimation7,mAnimation8,mAnimation9;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_monitormain);
		_this = this;
		fisApp = (FisApp) getApplicationContext();
		
		// The loading dialog is shown before the views are bound, and the handler closes it once
		// the chained loads end or fail.
		showRunDialog();
		dialog.setTitle("数据加载中");
		InitView();
		// Starts the chain: host list, then SUCCESS_FLAG_IMAGE, then getMainframedData, then
		// SUCCESS_FLAG.
		getBuildingData();
	}

	/**
	 * Binds views and listeners; it must run before getBuildingData, because the handler writes
	 * that load's result into these views.
	 */
	private void InitView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		findViewById(R.id.back_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		tv_right_btn.setText("日志");
		tv_right_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the log screen without any host extra.
				startActivity(new Intent(_this, MainControlActivity.class));
			}
		});
		
		tv_01 = (TextView) findViewById(R.id.tv_01);
		
		text_001 = (TextView) findViewById(R.id.text_001);
		text_002 = (TextView) findViewById(R.id.text_002);
		text_003 = (TextView) findViewById(R.id.text_003);
		text_004 = (TextView) findViewById(R.id.text_004);
		text_005 = (TextView) findViewById(R.id.text_005);
		text_006 = (TextView) findViewById(R.id.text_006);
		text_007 = (TextView) findViewById(R.id.text_007);
		text_008 = (TextView) findViewById(R.id.text_008);
		text_009 = (TextView) findViewById(R.id.text_009);
		// Label under the bell tile; only its text color follows the host's f_state.
		img_005_tv = (TextView) findViewById(R.id.img_005_tv);
		
		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		rl_001 = (RelativeLayout) findViewById(R.id.rl_001);
		rl_002 = (RelativeLayout) findViewById(R.id.rl_002);
		rl_003 = (RelativeLayout) findViewById(R.id.rl_003);
		rl_004 = (RelativeLayout) findViewById(R.id.rl_004);
		rl_005 = (RelativeLayout) findViewById(R.id.rl_005);
		rl_006 = (RelativeLayout) findViewById(R.id.rl_006);
		rl_007 = (RelativeLayout) findViewById(R.id.rl_007);
		rl_008 = (RelativeLayout) findViewById(R.id.rl_008);
		rl_009 = (RelativeLayout) findViewById(R.id.rl_009);
		
		rl_01.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getBuildingData fills this list on a background thread. Before that load ends,
				// or when it returned no hosts, a tap only shows the no-host message.
				if(DeviceType_data_list.size() > 0){
					//选择主机
					showSelectDevPop(tv_01, new CopyOfInterfaceTwoCallBack() {
						
						@Override
						public void CallBack(Object obj, Object obj1) {
							
							// obj is the selected name and obj1 its wheel index. The index is used
							// on DeviceType_data_list because getBuildingData fills it and
							// dev_type_data in the same order, so wheel item 2 is list entry 2.
							tv_01.setText((String)obj);
							
							devName = (String)obj ;
							devUuid = DeviceType_data_list.get((Integer)obj1).getMonitor_uuid();
							f_state = DeviceType_data_list.get((Integer)obj1).getF_state();
							
							showRunDialog();
							dialog.setTitle("数据加载中");
							
							// f_state "01" gives the blue phone style; any other value, empty
							// included, gives the grey style. A later SUCCESS_FLAG resets this
							// image, while the text color stays.
							if("01".equals(f_state)){
								img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_pho));
								img_005_tv.setTextColor(getResources().getColor(R.color.blue_back_color));
							}else{
								img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_use));
								img_005_tv.setTextColor(getResources().getColor(R.color.text_gray_two));
							}
							
							// Reloads the tiles for the newly chosen devUuid; the dialog shown
							// above is closed when that load ends.
							getMainframedData();			
						}
					});
				}else{
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = "没有获取到主机信息！";
					handler.sendMessage(msg);
				}
				
			}
		});
		
		
		// All nine tiles share this activity's onClick, which maps the tile id to a request type.
		rl_001.setOnClickListener(this);
		rl_002.setOnClickListener(this);
		rl_003.setOnClickListener(this);
		rl_004.setOnClickListener(this);
		rl_005.setOnClickListener(this);
		rl_006.setOnClickListener(this);
		rl_007.setOnClickListener(this);
		rl_008.setOnClickListener(this);
		rl_009.setOnClickListener(this);
		
		
		// Field names and view ids do not line up one to one: img_01 is bound to R.id.img_001 and
		// img_001 to R.id.img_0011. Keep this mapping when editing the layout.
		img_01 = (ImageView) findViewById(R.id.img_001);//监控状态
		img_001 = (ImageView) findViewById(R.id.img_0011);//层显
		img_002 = (ImageView) findViewById(R.id.img_002);//烟感
		img_003 = (ImageView) findViewById(R.id.img_003);//手报
		img_004 = (ImageView) findViewById(R.id.img_0041);//消火栓
		img_005 = (ImageView) findViewById(R.id.img_0051);//警铃
		img_006 = (ImageView) findViewById(R.id.img_006);//模块
		img_007 = (ImageView) findViewById(R.id.img_007);//电话
		img_008 = (ImageView) findViewById(R.id.img_008);//广播
		img_009 = (ImageView) findViewById(R.id.img_009);//更多
	}

	 /** 查询所选主机的监控数据 */
	protected void getMainframedData() {
		// The request runs off the UI thread, and its results reach the views only through
		// handler.
		new Thread(new Runnable() {
			
			public void run() {
				try {
					MainframedParam lParam = new MainframedParam();
					lParam.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
					// Fixed system id, the same one getBuildingData sends.
					lParam.setFsystem_uuid("15D7971B88CE425CAE5AD9E08B2E0875");
					// devUuid is empty when no host was loaded, so the request then carries an
					// empty monitor id.
					lParam.setMonitor_uuid(devUuid);
					Resp<MainframedResp[]> data = fisApp.qxtExchange
							.getMainframedData(TransConf.TRANS_GET_MAINFRAMED_DATA.path, lParam,1);
					// A null data array would throw on length and end in the catch, which shows
					// the generic load-failure message.
					if (data.getState()) {
						final MainframedResp[] ResultList = data.getData();
						if (ResultList.length > 0) {
							// The copy into mData is posted before SUCCESS_FLAG is sent, and both
							// go in order to the same UI queue. The renderer therefore sees the
							// new records; sending first would draw the previous host's records.
							handler.post(new Runnable() {
								public void run() {
									mData.clear();
									for (int i = 0; i < ResultList.length; i++) {
										mData.add(ResultList[i]);
									}
								}
							});
							handler.sendEmptyMessage(SUCCESS_FLAG);
							Log.e("正常返回--", ResultList.toString());
						} else {
							// An empty result only closes the dialog; mData and the tiles keep
							// what the previous load drew.
							if(dialog != null && dialog.isShowing()){
								dialog.dismiss();
							}
						}
					} else {
						
						// A failed response closes the dialog and passes its message to
						// FAILURE_FLAG, which shows it only when it is not empty.
						if(dialog != null && dialog.isShowing()){
							dialog.dismiss();
						}
						
						Log.e("错误信息返回:", data.getErrorMessage());
						Message msg = new Message();
						msg.what = FAILURE_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Any exception, from the network or from parsing, ends here with a fixed
					// message.
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = "数据加载失败！";
					handler.sendMessage(msg);
				}
				}
		}).start();
		
	}	
		/**
		 * Created as a field while the activity is built on the main thread, so every case runs on
		 * the UI thread and may touch views.
		 */
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {

				case START_PROGRESS:
					showRunDialog();
					dialog.setTitle("数据加载中");

					break;
					
				case SUCCESS_FLAG:

					// Every icon is first set to its off image, every tile made unclickable and its
					// flashing fault background of the previous load cleared.
					// Types absent from mData stay disabled, so onClick only opens details for
					// types the host reports.
					img_001.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_cengxian_off));
					img_002.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_yangan_off));
					img_003.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_shoubao_off_tjy));
					img_004.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_xiaohuoshuan_off));
					img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_jingling_off));
					img_006.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mokuai_off));
					img_007.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_dianhua_off));
					img_008.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_guangbo_off));
					img_009.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_more_off));
					
					rl_001.setClickable(false);
					rl_002.setClickable(false);
					rl_003.setClickable(false);
					rl_004.setClickable(false);
					rl_005.setClickable(false);
					rl_006.setClickable(false);
					rl_007.setClickable(false);
					rl_008.setClickable(false);
					rl_009.setClickable(false);
					
					rl_001.setBackgroundResource(0);
					rl_002.setBackgroundResource(0);
					rl_003.setBackgroundResource(0);
					rl_004.setBackgroundResource(0);
					rl_005.setBackgroundResource(0);
					rl_006.setBackgroundResource(0);
					rl_007.setBackgroundResource(0);
					rl_008.setBackgroundResource(0);
					rl_009.setBackgroundResource(0);
					
					/**f_state：03故障，02报警
					 * 01层显
					 02烟感
					 03手报
					 04消火栓
					 05警灵
					 06模块
					 07电话
					 08广播
					 999 more
					 */
					
					for(int i=0;i<mData.size();i++){
						// Records with an empty type are skipped. Each other record goes through
						// one else-if chain that tests the fault state "03" first, then the alarm
						// state "02", then the plain icon by type. A record takes the first branch
						// that fits, and an unknown type changes nothing. Example: type "04" with
						// state "02" misses every "03" branch and lands on the xiaohuoshuan alarm
						// image, making rl_004 clickable.
						if(!TextUtils.isEmpty(mData.get(i).getSys_dev_type())){
							// A fault also starts the flashing background. Backgrounds are cleared
							// only before the loop, so a later record of the same type keeps that
							// flash while its own icon replaces the image.
							if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("01")){
								img_001.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_cengxian_fau));
								rl_001.setClickable(true);
								setAlarmIcon1();
							}else if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("02")){
								img_002.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_yangan_fau));
								rl_002.setClickable(true);
								setAlarmIcon2();
							}else if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("03")){
								img_003.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_shoubao_fau));
								rl_003.setClickable(true);
								setAlarmIcon3();
							}
							else if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("04")){
								img_004.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_xiaohuoshuan_fau));
								rl_004.setClickable(true);
								setAlarmIcon4();
							}else if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("05")){
								img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_jingling_fau));
								rl_005.setClickable(true);
								setAlarmIcon5();
							}else if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("06")){
								img_006.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mokuai_fau));
								rl_006.setClickable(true);
								setAlarmIcon6();
							}else if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("07")){
								img_007.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_dianhua_fau));
								rl_007.setClickable(true);
								setAlarmIcon7();
							}else if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("08")){
								img_008.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_guangbo_fau));
								rl_008.setClickable(true);
								setAlarmIcon8();
							}else if("03".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("999")){
								img_009.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_more_fau));
								rl_009.setClickable(true);
								setAlarmIcon9();
							}
							else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("01")){
								img_001.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_cengxian_ala_y));
								rl_001.setClickable(true);
							}else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("02")){
								img_002.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_yangan_ala_y));
								rl_002.setClickable(true);
							}else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("03")){
								img_003.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_shoubao_ala_y));
								rl_003.setClickable(true);
							}
							else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("04")){
								img_004.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_xiaohuoshuan_ala_y));
								rl_004.setClickable(true);
							}else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("05")){
								img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_jingling_ala_y));
								rl_005.setClickable(true);
							}else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("06")){
								img_006.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mokuai_ala_y));
								rl_006.setClickable(true);
							}else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("07")){
								img_007.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_dianhua_ala_y));
								rl_007.setClickable(true);
							}else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("08")){
								img_008.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_guangbo_ala_y));
								rl_008.setClickable(true);
							}else if(mData.get(i).getSys_dev_type().equals("08")){
								img_008.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_guangbo));
								rl_008.setClickable(true);
							}	
							else if("02".equals(mData.get(i).getF_state()) && !TextUtils.isEmpty(mData.get(i).getF_state()) && mData.get(i).getSys_dev_type().equals("999")){
								img_009.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_more_ala_y));
								rl_009.setClickable(true);
							}else if(mData.get(i).getSys_dev_type().equals("999")){
								img_009.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_more));
								rl_009.setClickable(true);
							}
							else if(mData.get(i).getSys_dev_type().equals("07")){
								img_007.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mk));
								rl_007.setClickable(true);
							}
							else if(mData.get(i).getSys_dev_type().equals("06")){
								img_006.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_mokuai));
								rl_006.setClickable(true);
							}
							else if(mData.get(i).getSys_dev_type().equals("05")){
								img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_jingling));
								rl_005.setClickable(true);
							}
							else if(mData.get(i).getSys_dev_type().equals("04")){
								img_004.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_xiaohuoshuan));
								rl_004.setClickable(true);
							}
							else if(mData.get(i).getSys_dev_type().equals("03")){
								img_003.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_shoubao));
								rl_003.setClickable(true);
							}
							else if(mData.get(i).getSys_dev_type().equals("02")){
								img_002.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_yangan));
								rl_002.setClickable(true);
							}
							else if(mData.get(i).getSys_dev_type().equals("01")){
								img_001.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_cengxian));
								rl_001.setClickable(true);
							}
						}
					}
					// Closes the dialog opened by onCreate or by the host selection, once all
					// tiles are drawn.
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					
					break;

				case FAILURE_FLAG:
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					if(msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())){
						ShowNotifyDialog.showNotifyDialog(msg.obj.toString(), _this);
					}
					break;
				case TOAST_ERROR_MESSAGE:
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					// Every sender of this code in the class sets msg.obj, so toString is called
					// without a null check.
					ShowNotifyDialog.showNotifyDialog(msg.obj.toString(), _this);
					
					break;
				case SUCCESS_FLAG_IMAGE:
					
					// Runs after the host-list load; devName is the first host, or "全部主机" when
					// none came back.
					tv_01.setText(devName);
					// img_01 shows the active monitoring icon only when at least one host was
					// loaded.
					if(DeviceType_data_list.size() > 0){
						img_01.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_alar_b));
					}else{
						img_01.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_alar_off));
					}
					// Bell tile: f_state "01" gives the blue phone style, any other value the
					// yellow one. The SUCCESS_FLAG that follows a good data load sets img_005 back
					// to its off image and leaves only the color.
					if("01".equals(f_state)){
						img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_pho));
						img_005_tv.setTextColor(getResources().getColor(R.color.blue_back_color));
					}else{
						img_005.setImageDrawable(getResources().getDrawable(R.drawable.cen_sig_use_y));
						img_005_tv.setTextColor(getResources().getColor(R.color.text_yellow));
					}
					
					// The data load starts only here, after the host fields are set, so the
					// request carries the chosen devUuid.
					getMainframedData();
					break;
				}
			}
		};
		
	//点击事件
	@Override
	public void onClick(View arg0) {
		// A tile reaches this only when the last data load reported its type. It passes a fixed
		// request type and the current devUuid to the detail screen.
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.rl_001:
			intent.putExtra("reqtype", "SBTYPE17");//层显
			break;
		case R.id.rl_002:
			intent.putExtra("reqtype", "SBTYPE21");//烟感
			break;
		case R.id.rl_003:
			intent.putExtra("reqtype", "SBTYPE05");//手报
			break;
		case R.id.rl_004:
			intent.putExtra("reqtype", "SBTYPE12");//消火栓
			break;
		case R.id.rl_005:
			intent.putExtra("reqtype", "SBTYPE25");//警铃
			break;
		case R.id.rl_006:
			intent.putExtra("reqtype", "SBTYPE31");//模块
			break;
		case R.id.rl_007:
			intent.putExtra("reqtype", "SBTYPE33");//电话
			break;
		case R.id.rl_008:
			intent.putExtra("reqtype", "SBTYPE32");//广播
			break;
		case R.id.rl_009:
			intent.putExtra("reqtype", "999");//更多
			break;
		}
		intent.putExtra("devUuid", devUuid);
		intent.setClass(_this, MonitorMainDetailActivity.class);
		startActivity(intent);
	}
	
	
	 /**设置报警 图标 */
	public void setAlarmIcon1() {
		// Replaces the tile background with the err_loading_frame animation and casts it to
		// AnimationDrawable, so that resource must be a frame animation. start() is posted through
		// a view so that it runs on a later turn of the UI queue, not inside the current handler
		// case.
		rl_001.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation1 = (AnimationDrawable) rl_001.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation1.start();
			}
		});
	}
	
	 /**设置报警 图标 */
	public void setAlarmIcon2() {
		// Same as setAlarmIcon1 for rl_002. Each tile keeps its own AnimationDrawable field, so
		// each posted runnable starts the drawable of its own tile.
		rl_002.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation2 = (AnimationDrawable) rl_002.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation2.start();
			}
		});
	}
	
	 /**设置报警 图标 */
	public void setAlarmIcon3() {
		rl_003.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation3 = (AnimationDrawable) rl_003.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation3.start();
			}
		});
	}
	
	 /**设置报警 图标 */
	public void setAlarmIcon4() {
		rl_004.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation4 = (AnimationDrawable) rl_004.getBackground();
		rl_004.post(new Runnable() {
			@Override
			public void run() {
				mAnimation4.start();
			}
		});
	}
	
	 /**设置报警 图标 */
	public void setAlarmIcon5() {
		rl_005.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation5 = (AnimationDrawable) rl_005.getBackground();
		rl_005.post(new Runnable() {
			@Override
			public void run() {
				mAnimation5.start();
			}
		});
	}
	
	 /**设置报警 图标 */
	public void setAlarmIcon6() {
		rl_006.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation6 = (AnimationDrawable) rl_006.getBackground();
		rl_006.post(new Runnable() {
			@Override
			public void run() {
				mAnimation6.start();
			}
		});
	}
	
	 /**设置报警 图标 */
	public void setAlarmIcon7() {
		rl_007.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation7 = (AnimationDrawable) rl_007.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation7.start();
			}
		});
	}
	
	 /**设置报警 图标 */
	public void setAlarmIcon8() {
		rl_008.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation8 = (AnimationDrawable) rl_008.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation8.start();
			}
		});
	}
	
	 /**设置报警 图标 */
	public void setAlarmIcon9() {
		rl_009.setBackgroundResource(R.anim.err_loading_frame);
		mAnimation9 = (AnimationDrawable) rl_009.getBackground();
		rl_002.post(new Runnable() {
			@Override
			public void run() {
				mAnimation9.start();
			}
		});
	}
	
	private TextView img_005_tv;
	/**
	 * Hosts from the last list load, in server order; dev_type_data holds their names at matching
	 * indexes for the wheel.
	 */
	private ArrayList<FireControlConsole> DeviceType_data_list = new ArrayList<FireControlConsole>();
	ArrayList<String> dev_type_data = new ArrayList<String>();
	/**
	 * Current host: devName is shown in tv_01, devUuid goes with every data request and detail
	 * intent, and f_state picks the bell-tile style.
	 */
	private String devName = null,devUuid = "",f_state = "";
	/**
	 * Loads the host list on a background thread and picks the current host. Both lists are
	 * cleared first, so a repeat call does not append duplicates.
	 */
	public void getBuildingData(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				if(DeviceType_data_list.size() > 0){
					DeviceType_data_list.clear();
				}
				if(dev_type_data.size() > 0){
					dev_type_data.clear();
				}
				try {
						// Stays null when the response fails; the check below treats that the same
						// as no hosts.
						FireControlConsole[] ResultList = null;
						
						MonitorPatrolParam param = new MonitorPatrolParam();
						param.setFsystem_uuid("15D7971B88CE425CAE5AD9E08B2E0875");
						Resp<FireControlConsole[]> rdata = fisApp.qxtExchange.getFireControlConsole(TransConf.TRANS_GET_FIRE_CONTROL_CONSOLE_LIST.path, param,1);
						if(rdata.getState()){
							ResultList = rdata.getData();
							Log.e("正常返回--", ResultList.toString());
						}else{
							// A failure with an empty message shows nothing, and the code below
							// still runs with a null ResultList.
							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								Message msg = new Message();
								msg.what = TOAST_ERROR_MESSAGE;
								msg.obj = rdata.getErrorMessage();
								handler.sendMessage(msg);
								Log.e("返回数据：", rdata.getErrorMessage());
							}
						}
						if(null != ResultList && ResultList.length > 0){
				        	for(int i=0;i<ResultList.length;i++){
				        		DeviceType_data_list.add(ResultList[i]);
				        		dev_type_data.add(ResultList[i].getMonitor_name());
				        	}
				        }
						
						// With no hosts the defaults apply: devName "全部主机", empty devUuid and
						// f_state, and the bell tile takes its non-"01" style.
						if(DeviceType_data_list.size() > 0){
							devName = DeviceType_data_list.get(0).getMonitor_name();
							devUuid = DeviceType_data_list.get(0).getMonitor_uuid();
							f_state = DeviceType_data_list.get(0).getF_state();
						}else{
							devName = "全部主机";
							devUuid = "";
							f_state = "";
						}
						
						// Sent both on success and on a failed response, so the chained data load
						// runs either way.
						Message msg = new Message();
						msg.what = SUCCESS_FLAG_IMAGE;
						handler.sendMessage(msg);
					
				} catch (Exception e) {
					// On an exception only an error message is posted, so SUCCESS_FLAG_IMAGE and
					// the chained data request never run.
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = "没有获取到主机信息！";
					handler.sendMessage(msg);
				}
				}
		}).start();
	}
	
	private PopupWindow mSelectedNamePop;
	/**
	 * Toggles the host wheel: a tap while it is showing only closes it. Otherwise the popup is
	 * built anew from dev_type_data, with the first host selected.
	 */
	protected void showSelectDevPop(TextView v,final CopyOfInterfaceTwoCallBack callback) {
		if (mSelectedNamePop != null && mSelectedNamePop.isShowing()) {
			mSelectedNamePop.dismiss();
			mSelectedNamePop = null;
		} else {
			View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
			mSelectedNamePop = new PopupWindow(sortView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// With a background drawable set and outside touch enabled, a tap outside the popup
			// closes it.
			mSelectedNamePop.setBackgroundDrawable(new BitmapDrawable());
			mSelectedNamePop.setAnimationStyle(android.R.style.Animation_Dialog);// 设置动画
			mSelectedNamePop.setOutsideTouchable(true);
			mSelectedNamePop.setTouchable(true);
			mSelectedNamePop.setFocusable(true);
			mSelectedNamePop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
			
			text_choose_floor.setText("请选择主机");
			Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
			final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			filter_wheelview.setLayoutParams(params);
			filter_wheelview.setOffset(2);
			filter_wheelview.setItems(dev_type_data);
			filter_wheelview.setSeletion(0);
			filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					super.onSelected(selectedIndex, item);

					StringBuffer sb = new StringBuffer();
					sb.append("您选择的是:");
					sb.append(filter_wheelview.getSeletedItem());
					text_choose_floor.setText(sb.toString());
				}
			});

			select_num_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();
					sb.append(filter_wheelview.getSeletedItem());
					// The callback receives the item text and its index, and runs before the popup
					// is dismissed.
					callback.CallBack(sb.toString(),filter_wheelview.getSeletedIndex());
					// Clearing the field lets the next tap on rl_01 build a new popup instead of
					// taking the dismiss branch.
					if (mSelectedNamePop != null && mSelectedNamePop.isShowing()) {
						mSelectedNamePop.dismiss();
						mSelectedNamePop = null;
					}
				}
			});
		}
	}		
	
}
