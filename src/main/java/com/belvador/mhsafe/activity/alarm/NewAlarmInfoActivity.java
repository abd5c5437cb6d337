/*
 * Shows one fire alarm passed in the intent under "AlarmMessageResp", loads its confirmation
 * record from the server, and lets the user either confirm the fire with a scene description or
 * report it as a false alarm. onCreate binds the views and fills in the alarm time and content.
 * Each onResume starts a worker thread that stores the first returned record in respmsg, and the
 * Handler then switches the layout on the main thread according to the message code. Both submit
 * paths first create an UploadLocation and send only from its callback, then post SUCCESS_FLAG
 * (toast and finish) or FAILED_FLAG.
 */
package com.belvador.mhsafe.activity.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.activity.guid.FireChooseAdapter;
import com.belvador.mhsafe.activity.guid.FireImgActivity;
import com.belvador.mhsafe.activity.guid.MsgCommandActivity;
import com.belvador.mhsafe.activity.rfid.MisdecAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.MisdicInFo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmMesgResp;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.FireParam;
import com.belvador.mhsafe.paramatable.FireSubmitParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.util.ChangeLocation;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.util.Utility;
import com.belvador.mhsafe.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class NewAlarmInfoActivity extends BaseActivity {  
	private final String TITLENAME="火警信息";
	public Activity _this;
	public FisApp fisApp;
	/**
	 * Static, so every instance shares them; here they are only read, and passed to each
	 * RecorderAdapter that setAttachment creates.
	 */
	public static View viewanim;
    public static View viewbg;
    /**
     * Kept because InitView takes no arguments but must hand the saved state to mMapView.onCreate.
     */
    private Bundle savedInstanceState;
    //用于确认信息的地图视图
    private MapView mMapView;
	//地图对象
	private AMap mBaiduMap;
	//语音显示界面
	private ListView ll_voice;
	private RecorderAdapter voiceadapter;
	//选择弹出框
	private AlertDialog selectorDialog;
	/**
	 * The alarm from the launching intent; supplies fire_uuid, bus type, time and content.
	 * InitView, setView and the worker threads all read it, so the intent extra must be present.
	 */
	private AlarmMessageResp resp;
	/**
	 * First record returned by operateFunction. It is written on the worker thread before any view
	 * message is posted, and the handler cases, setViews and setVoice read it afterwards.
	 */
	private AlarmMesgResp respmsg;
	EditText editText;
	Button sure,cancel;
	private TextView tv_time_text,container_message,title_str_tv,title_message;
	private TextView info_surename,info_suretime,info_faduit_desc;
	private Button chenk;
	private Button cancel_nofire;
	//选择弹出框的数据
	private ArrayList<MisdicInFo> data_list=new ArrayList<MisdicInFo>();
	private UploadLocation uploadLocation;
	//上报位置的结果
	private UploadLocationResp uploadRep=new UploadLocationResp();
	
	/**
	 * Message codes for the handler. Worker threads post these codes so that every view change
	 * runs on the main thread; each value must stay distinct for the switch below.
	 */
	private final int SUCCESS_FLAG = 0x10;
	private final int FAILED_FLAG = 0x11;
	/**
	 * When true, the SUCCESS_FLAG and FAILED_FLAG cases show their text as a toast.
	 */
	private boolean flag = true;
	private View info_topic;
	private final int SET_VIEW_FLAG=0x1001;//设置火警被确认和未被确认情况下的信息，
	private final int CHENK_VIEW_FLAG=0x1002;//设置指挥员的信息
	private final int SHOW_VOICE_FLAG=0x15;
	private final int SET_VOICE_FLAG=0x16;
	private final int SET_POP_LISTVIEW=0x14;
	private final int SET_NONE_LISTVIEW=0x13;
	private final int TOAST_ERROR_MESSAGE=0x02;//提示错误信息
	private final int SET_FIRE_SHOW_MODE=0x17;
	/**
	 * Created without a Looper argument during construction, so it binds to the main thread's
	 * Looper and runs every case there.
	 */
	Handler handler = new Handler() {   
		public void handleMessage(Message msg) {
			int manager_type = SharedConfiger.getIntValue(_this, "manager_type",0);
			switch (msg.what) {
			// Successful submission: shows the server's key text and closes the screen.
			case SUCCESS_FLAG:
				String strmsg = (String) msg.obj;
				if(flag)
				ToastHelper.showTaost(_this, strmsg);
				finish();
				break;
			// Failure: closes the progress dialog and shows the server text. sendEmptyMessage
			// leaves obj null, so exception paths fall back to the fixed network-error text.
			case FAILED_FLAG:
				if(dialog != null && dialog.isShowing()){  
					dialog.dismiss();
				}
				if(flag){
					if(!TextUtils.isEmpty((String)msg.obj)){
						ToastHelper.showTaost(_this, (String)msg.obj);
					}else{
						ToastHelper.showTaost(_this,  "网络异常！");
					}
				}
				break;
			// Unconfirmed alarm: hides the audit block and shows the drill row and the two action
			// buttons. The listeners are set again on every reload from onResume. "sure" opens the
			// scene chooser with respmsg's scene list, while "cancel" first fetches the
			// false-alarm types from the server.
			case SET_VIEW_FLAG:
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				
				findViewById(R.id.ll_mid).setVisibility(View.GONE);
				setVoice();
				
				findViewById(R.id.yanlian_rl).setVisibility(View.VISIBLE);
				 rl_btn.setVisibility(View.VISIBLE);
                 sure.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showFireDialog(respmsg.getFfire_scenelist());
					}
				});
			        cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						queryAuitors();
					}
				});
				break;
			// Confirmed alarm: fills the audit block, then branches on the state code. setViews
			// hides ll_faduit_desc, and the "02" branch makes it visible again, so setViews must
			// run first. A state of "03" shows a button that opens MsgCommandActivity with the
			// fire content and uuid. Any other state shows only the audit information.
			case CHENK_VIEW_FLAG:
				findViewById(R.id.ll_mid).setVisibility(View.VISIBLE);
				setViews();
				setVoice();
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}	
				if(respmsg.getFstate().equals("03")){
					chenk.setVisibility(View.VISIBLE);
					chenk.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(_this,MsgCommandActivity.class);
							intent.putExtra("fire_message", resp.getFire_content());
							intent.putExtra("fire_uuid", resp.getFire_uuid());
							startActivity(intent);
						}
					});
				}else if (respmsg.getFstate().equals("02")) {
					title_str_tv.setText("误报");
					findViewById(R.id.ll_mid).setVisibility(View.VISIBLE);
					rl_btn_nofire.setVisibility(View.VISIBLE);
					findViewById(R.id.ll_faduit_desc).setVisibility(View.VISIBLE);
					cancel_nofire.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showFireDialog(respmsg.getFfire_scenelist());
						}
					});
				}
				break;
			// No usable record: only the audit block is hidden, and the alarm time and content
			// stay visible.
			case SET_NONE_LISTVIEW:
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				findViewById(R.id.ll_mid).setVisibility(View.GONE);
				
				break;
			// obj is the ArrayList built in queryAuitors. Its contents are copied into data_list
			// so the dialog's adapter works on the field.
			case SET_POP_LISTVIEW:
				data_list.clear();
				data_list.addAll((List<MisdicInFo>) msg.obj);
				showDevSelectorDialog(data_list);
				break;
			// Posted by setVoice once an attachment URL has been queued.
			case SHOW_VOICE_FLAG:
				setAttachment();
				break;
			// Posted from the thread started in setAttachment, so it runs in a later main-thread
			// pass after the adapter has been installed.
			case SET_VOICE_FLAG:
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(ll_voice);
				break;
			// Syncs the switch to isdrill. This undoes a toggle when the user backs out of the
			// drill dialog.
			case SET_FIRE_SHOW_MODE:
				if(!isdrill){
					tlb_yanlian.setChecked(false);
				}else{
					tlb_yanlian.setChecked(true);
				}
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// resp must be read before InitView, which reads its bus type, and InitView must run
		// before setView, which writes into the views InitView binds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_info_new);
		fisApp=(FisApp)getApplication();
		_this=this;
		this.savedInstanceState = savedInstanceState;
		resp = (AlarmMessageResp) getIntent().
				getSerializableExtra("AlarmMessageResp");
		InitView(); 
		setView();
	}
	@Override
	protected void onResume() {
		// The reload runs on every resume, so coming back from another screen refreshes the
		// confirmation state. The progress dialog opened here is closed by the handler cases.
		super.onResume();
		// 在activity执行onResume时必须调用mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
		showRunDialog();
		dialog.setTitle("数据加载中");
		operateFunction();
	}
	
	/****
	 * 查询火警信息的
	 */
	private void operateFunction() {
		// The server call blocks, so it runs off the main thread and reports back only through
		// handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FireParam lParam = new FireParam();
					lParam.setFire_uuid(resp.getFire_uuid());
					Resp<AlarmMesgResp[]> data = fisApp.qxtExchange.alarmMessageHasConfirmd(TransConf.TRANS_ALARM_MESSAGE_HAS_CONFIRMED.path, lParam,1);

						if(data.getState()){
							AlarmMesgResp[] alaresp = data.getData();
							// An empty array hides the audit block. A null first element posts no
							// message.
							if (alaresp.length > 0) {
								AlarmMesgResp resp = alaresp[0];
								if (resp != null) {
									respmsg = resp;
									// A Hasconfirmed of "0" shows the confirm and false-alarm
									// buttons, and "1" shows the audit result. Any other value
									// hides the audit block, and a failed state posts FAILED_FLAG.
									// respmsg is set before posting so the handler can read it.
									if(resp.getHasconfirmed().equals("0")){//没有确认
										handler.sendEmptyMessage(SET_VIEW_FLAG);
	
									}else if(resp.getHasconfirmed().equals("1")) {//被确认
										handler.sendEmptyMessage(CHENK_VIEW_FLAG);
									}else{
										handler.sendEmptyMessage(SET_NONE_LISTVIEW);
									}
								} 
							} else {
								handler.sendEmptyMessage(SET_NONE_LISTVIEW);
							}
					} else {
						Message msg = new Message();
						msg.what = FAILED_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					// Posted without obj, so the handler shows the generic network-error text.
					handler.sendEmptyMessage(FAILED_FLAG);
				}
			}
		}).start();
	}
	// 提交火情确认
		public void sureSubmit(final List<MisdicInFo> selectedMap,final String faudit_desc) {
			showRunDialog();
			dialog.setTitle("数据提交中");
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						FireSubmitParam lParam = new FireSubmitParam();
						if (isdrill) {
							lParam.setFisfireshow("1");// 是演练
						} else {
							lParam.setFisfireshow("0");// 不是演练
						}
						lParam.setUuid(resp.getFire_uuid());
						lParam.setSubtype("03");
						lParam.setPush_type(resp.getFbus_type());
						lParam.setPersonname(SharedConfiger.getString(_this, "user_name"));
						//如果上报位置回传的经纬度有值
						if(uploadRep.getLongitude()!=null&&!(""+uploadRep.getLongitude()).equals("4.9E-324")){
							lParam.setLongitude(uploadRep.getLongitude());
						}else{
							//先看一下位置管家是否已经上传了位置
							if(fisApp.longitude!=null&&!((""+fisApp.longitude).equals("4.9E-324"))){
								lParam.setLongitude(fisApp.longitude);
							}else{
								lParam.setLongitude(0.0);//不传位置
							}
						}
						//如果上报位置回传的经纬度有值
						if(uploadRep.getLatitude()!=null&&!(""+uploadRep.getLatitude()).equals("4.9E-324")){
							lParam.setLatitude(uploadRep.getLatitude());
						}else{
							//先看一下位置管家是否已经上传了位置
							if(fisApp.latitude!=null&&!((""+fisApp.latitude).equals("4.9E-324"))){
								lParam.setLatitude(fisApp.latitude);
							}else{
								lParam.setLatitude(0.0);//不传位置
							}
						}
						// Joins the chosen scene names and the note with ";". For example, chosen
						// "A" and "C" with note "x" give "A;C;x", no choice with note "x" gives
						// "x", and nothing at all gives "".
						String ffire_scene = "";
						for (int i = 0; i < selectedMap.size(); i++) {
							MisdicInFo info = selectedMap.get(i);
							if (info.ischoose()) {
								if (!TextUtils.isEmpty(ffire_scene)) {
									ffire_scene += ";";
								}
								ffire_scene += info.getFdic_name();
							}
						}
						if (!TextUtils.isEmpty(faudit_desc)) {
							if (!TextUtils.isEmpty(ffire_scene)) {
								ffire_scene += ";";
							}
							ffire_scene += faudit_desc;
						}
						lParam.setFfire_scene(ffire_scene);
						//定位任务还在时关闭
						if(uploadLocation!=null){
							uploadLocation.closeLocationTask();
						}

						Resp<RespondParam> data =  fisApp.qxtExchange.SubFireInfo(TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path,lParam,1);
							if(data.getState()){
								RespondParam info = data.getData();
								// Issuccess "1" counts as success. In both branches the key text
								// becomes the message shown to the user.
								if (info.getIssuccess().equals("1")) {
									Message msg = new Message();
									msg.what = SUCCESS_FLAG;
									msg.obj = info.getKey();
									handler.sendMessage(msg);
								} else {
									Message msg = new Message();
									msg.what = FAILED_FLAG;
									msg.obj = info.getKey();
									handler.sendMessage(msg);
								}
							}else{
								Message msg = new Message();
								msg.what = FAILED_FLAG;
								msg.obj = data.getErrorMessage();
								handler.sendMessage(msg);
							}
				
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(FAILED_FLAG);
					}finally{
						// Runs whether the call returned or threw, so the progress dialog does not
						// stay up after the worker ends.
						if(dialog != null && dialog.isShowing()){
							dialog.dismiss();
						}
					}
				}
			}).start();

		}
		
	/**
	 * Opens the false-alarm type chooser with a free-text note. A new dialog replaces any chooser
	 * still showing. The custom layout is set on the window after show(), so it replaces the
	 * builder's default content.
	 */
	public void showDevSelectorDialog(List<MisdicInFo> mlist) {
		if (selectorDialog != null && selectorDialog.isShowing()) {
			selectorDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		selectorDialog = builder.create();
		selectorDialog.show();
		Window window = selectorDialog.getWindow();
		window.setContentView(R.layout.list_pop);
		TextView tvtitle=(TextView) window.findViewById(R.id.tv_title);
		tvtitle.setText("请选择误报类型");
		window.findViewById(R.id.ll_msg).setVisibility(View.VISIBLE);
		// editText is a shared field that both dialogs overwrite, so the submit click reads
		// whichever dialog opened last.
		editText=(EditText) window.findViewById(R.id.fault);
		ListView listview = (ListView) window.findViewById(R.id.listview1);
		final MisdecAdapter  sysAdapter = new MisdecAdapter(mlist, _this);
		listview.setAdapter(sysAdapter);
		Button bbt = (Button) window.findViewById(R.id.bt_submit);
		Button bt_cancel=(Button) window.findViewById(R.id.bt_cancel);
		//EditText的点击事件，获得焦点
		editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               v.requestFocus();
            }
        });
		bbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<MisdicInFo> selectedMap = sysAdapter.getSelectedMap();
				//选中的拿出来进行上传更新
				if (selectedMap != null && selectedMap.size() > 0) {
					final String faudit_desc = editText.getText().toString();
					// Only the first selected item's code is sent, even when several are ticked.
					MisdicInFo info = selectedMap.get(0);
					final String fdic_code = info.getFdic_code();
				
					selectorDialog.dismiss();
					if(uploadLocation!=null){
						uploadLocation.closeLocationTask();
					}
					// The submit is not started here. cancelSubmit runs from the location callback
					// once a position result arrives, and any earlier location task is closed
					// first.
					uploadLocation =  new UploadLocation(_this,new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							uploadRep = (UploadLocationResp) obj;
							cancelSubmit(fdic_code,faudit_desc);
						}
					});
				}
				else{
					ToastHelper.showTaost(_this, "没有选中任何项!");
				}
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectorDialog.dismiss();
			}
		});
		
		// Clearing these flags lets the dialog's EditText take focus and the soft keyboard. The
		// soft-input mode then shows the keyboard when the dialog opens.
		selectorDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
		        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		selectorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
	}
	
	/**
	 * Opens the fire-scene chooser used for confirmation. Unlike the false-alarm dialog it accepts
	 * an empty selection, and sureSubmit then sends only the note.
	 */
	public void showFireDialog(List<MisdicInFo> mlist) {
		if (selectorDialog != null && selectorDialog.isShowing()) {
			selectorDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		selectorDialog = builder.create();
		selectorDialog.show();
		Window window = selectorDialog.getWindow();
		window.setContentView(R.layout.list_pop_fire);
		TextView tvtitle=(TextView) window.findViewById(R.id.tv_title);
		tvtitle.setText("请选择火情场景描述");
		
		window.findViewById(R.id.ll_msg).setVisibility(View.VISIBLE);
		editText=(EditText) window.findViewById(R.id.fault);
		editText.setHint("请输入备注信息");
		ListView listview = (ListView) window.findViewById(R.id.listview1);
		final FireChooseAdapter  sysAdapter = new FireChooseAdapter(mlist, _this) ;
		listview.setAdapter(sysAdapter);
		Button bbt = (Button) window.findViewById(R.id.bt_submit);
		Button bt_cancel=(Button) window.findViewById(R.id.bt_cancel);
		bbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final List<MisdicInFo> selectedMap = sysAdapter.getSelectedMap();
				final String faudit_desc = editText.getText().toString();
				selectorDialog.dismiss();
				if(uploadLocation!=null){
					uploadLocation.closeLocationTask();
				}
				uploadLocation =  new UploadLocation(_this,new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						uploadRep = (UploadLocationResp) obj;
						sureSubmit(selectedMap,faudit_desc);
					}
				});
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectorDialog.dismiss();
			}
		});
		selectorDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
		        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		selectorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
	}
	
	/***
	 * 查询待选的误报信息
	 */
	private void queryAuitors() {
		// The list is cleared and refilled on the UI thread from the worker's result.
		data_list.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					try {
						 BaseParam param = new BaseParam();
						Resp<MisdicInFo[]> rdata = fisApp.qxtExchange.getMisdecData(TransConf.TRANS_GET_WUBAO_DATA.path, param,1);
						// On success an empty result still opens the chooser with no rows. A
						// failed state with empty error text posts nothing, so no dialog appears.
						if(rdata.getState()){
							MisdicInFo[] ResultList = rdata.getData();
							ArrayList<MisdicInFo> list = new ArrayList<MisdicInFo>();
							if (ResultList != null && ResultList.length > 0) {
								for (int i = 0; i < ResultList.length; i++) {
									list.add(ResultList[i]);
								}
							}
							Message popmsg = new Message();
							popmsg.what = SET_POP_LISTVIEW;
							popmsg.obj = list;
							handler.sendMessage(popmsg);
						}else{
							if(!TextUtils.isEmpty(rdata.getErrorMessage())){
								Message msg = new Message();
								msg.what = FAILED_FLAG;
								msg.obj =rdata.getErrorMessage();
								handler.sendMessage(msg);
								Log.e("返回数据：", ""+rdata.getErrorMessage());
							}
						}
					} catch (Exception e) {
						// Exceptions are written to the file log and then reported with the
						// generic failure message.
						FileLog.flog("!---getListDataAsy----:"+e.getMessage());
						handler.sendEmptyMessage(FAILED_FLAG);
					}
				} finally {
				}
			}
		}).start();
	
		
	}
	
	// 提交误报
	public void cancelSubmit(final String fdic_Code,final String faudit_desc) {
		showRunDialog();
		dialog.setTitle("数据提交中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FireSubmitParam lParam = new FireSubmitParam();
					if (isdrill) {
						lParam.setFisfireshow("1");// 是正在演练的
					} else {
						lParam.setFisfireshow("0");// 不演练的
					}
					lParam.setUuid(resp.getFire_uuid());
					lParam.setSubtype("02");
					lParam.setPush_type(resp.getFbus_type());
					lParam.setFaudit_desc(faudit_desc);//备注信息
					lParam.setFdic_code(fdic_Code);// 选择的误报类型
					lParam.setPersonname(SharedConfiger.getString(_this, "user_name"));
					//如果上报位置回传的经纬度有值
					if(uploadRep.getLongitude()!=null&&!(""+uploadRep.getLongitude()).equals("4.9E-324")){
						lParam.setLongitude(uploadRep.getLongitude());
					}else{
						//先看一下位置管家是否已经上传了位置
						if(fisApp.longitude!=null&&!((""+fisApp.longitude).equals("4.9E-324"))){
							lParam.setLongitude(fisApp.longitude);
						}else{
							lParam.setLongitude(0.0);//不传位置
						}
					}
					//如果上报位置回传的经纬度有值
					if(uploadRep.getLatitude()!=null&&!(""+uploadRep.getLatitude()).equals("4.9E-324")){
						lParam.setLatitude(uploadRep.getLatitude());
					}else{
						//先看一下位置管家是否已经上传了位置
						if(fisApp.latitude!=null&&!((""+fisApp.latitude).equals("4.9E-324"))){
							lParam.setLatitude(fisApp.latitude);
						}else{
							lParam.setLatitude(0.0);//不传位置
						}
					}
					
					//定位任务还在时关闭
					if(uploadLocation!=null){
						uploadLocation.closeLocationTask();
					}
					
					Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path,
							lParam,1);
					if(data.getState()){
						RespondParam info = data.getData();
						if (info.getIssuccess().equals("1")) {
							Message msg = new Message();
						msg.what = SUCCESS_FLAG;
						msg.obj = info.getKey();
						handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = FAILED_FLAG;
							msg.obj = info.getKey();
							handler.sendMessage(msg);
						}
					}else{
						Message msg = new Message();
						msg.what = FAILED_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
			
				
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
				}finally{
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			}
		}).start();
	}
	
	//是否处于演练模式
	private boolean isdrill=false;
	private TextView fdescription;
	private RelativeLayout rl_btn;
	private RelativeLayout rl_btn_nofire;
	private View ll_voice_line;
    /**
     * Attachment URLs for RecorderAdapter. setVoice clears it and then adds at most one entry.
     */
    private List<String> pathmovList=new ArrayList<String>();
    private SwitchButton tlb_yanlian;
	/***
	 * 初始化所有的控件
	 */
	private void InitView() {
		title_str_tv=(TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		tlb_yanlian=(SwitchButton) findViewById(R.id.tlb_yanlian);
		tlb_yanlian.setChecked(false);
		tlb_yanlian.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
				// Returning when the state already matches isdrill stops a programmatic setChecked
				// from reopening the dialog. For example, the cancel callback calls
				// setChecked(false) while isdrill is false, so the listener returns at once.
				if(isChecked){
					if(isdrill){
						return;
					}
					
					showNotifyDialog("开启演练模式后，火情报警信息将只会在参加演练的人员客户端弹出，非演练人员只能收到消息提醒，同时非演练人员将不会接收电话语音通知，为确保您的消防安全，请谨慎使用，您确定要开启吗？", new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							tlb_yanlian.setChecked(false);
						}
					}, new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							isdrill=true;
							handler.sendEmptyMessage(SET_FIRE_SHOW_MODE);
						}
					});
					
				}else{
					if(!isdrill){
						return;
					}
					showNotifyDialog("是否关闭演练模式？", new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							tlb_yanlian.setChecked(true);
						}
					}, new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							isdrill=false;
							handler.sendEmptyMessage(SET_FIRE_SHOW_MODE);
						}
					});
					
				}
				 // The back key closes the notify dialog and re-syncs the switch to isdrill, so a
				 // backed-out toggle is undone. It returns false, so the key event is not
				 // consumed. Both early returns skip this step, so alertDialog2 is only touched
				 // after showNotifyDialog.
				 alertDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {  
	                    @Override  
	                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
	                        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	                         if(alertDialog2!=null&&alertDialog2.isShowing()){
	                        	 alertDialog2.dismiss();
	                         }
	                         handler.sendEmptyMessage(SET_FIRE_SHOW_MODE);
	                        } 
							return false;
	                    }  
	                });      
			}

		});
		ImageView back_btn=(ImageView) findViewById(R.id.back_btn);
		chenk=(Button) findViewById(R.id.chenk);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rl_btn=(RelativeLayout) findViewById(R.id.rl_btn);
		tv_time_text=(TextView) findViewById(R.id.tv_time_text);
		container_message=(TextView) findViewById(R.id.container_message);
		fdescription=(TextView) findViewById(R.id.fdescription);
		title_message=(TextView) findViewById(R.id.title_message);
		ll_voice_line=findViewById(R.id.ll_voice_line);
		ll_voice=(ListView) findViewById(R.id.lv_voice);
		sure=(Button) findViewById(R.id.sure);
		// Bus type "50" only changes the label of the confirm button.
		if("50".equals(resp.getFbus_type())){
			sure.setText("核实");
		}else {
			sure.setText("确认");
		}
		cancel=(Button) findViewById(R.id.cancel);
		
		
		rl_btn_nofire=(RelativeLayout) findViewById(R.id.rl_btn_nofire);
		cancel_nofire=(Button) findViewById(R.id.cancel_nofire);
		
		info_surename=(TextView) findViewById(R.id.info_surename);
		info_suretime=(TextView) findViewById(R.id.info_suretime);
		info_faduit_desc=(TextView) findViewById(R.id.info_faduit_desc);
		mMapView = (MapView) findViewById(R.id.info_suremap);
		// The map must receive the saved state before use. This call pairs with the onResume,
		// onPause and onDestroy calls below.
		mMapView.onCreate(savedInstanceState);
		info_topic=findViewById(R.id.info_topic);
		info_topic.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Stops the app's ring before opening the fire image screen for this uuid.
				fisApp.ring.cancell();
				Intent intent=new Intent(_this,FireImgActivity.class);
				intent.putExtra("fire_uuid", resp.getFire_uuid());
				startActivity(intent);
			}
		});
	}
	
	/*设置显示**/
	private void setView() {
		if(resp!=null) {
			if(!TextUtils.isEmpty(resp.getFire_time())){
				// A 14-character time is reformatted through DateUtils. Any other non-empty value
				// is shown as received.
				if(resp.getFire_time().length()==14){
					tv_time_text.setText(""+ DateUtils.strDateToMdshsString(resp.getFire_time()));
				}else{
					tv_time_text.setText(resp.getFire_time());
				}
			}
			if(!TextUtils.isEmpty(resp.getFire_content())){
				container_message.setText(""+resp.getFire_content());
			}
			title_message.setText("警报信息");
	     }
	}
	
	/**
	 * 设置已经被确认和未被确认的显示的信息
	 */
	private void setViews() {
		// Fills the audit block and, when both coordinates are present, places a fixed marker map.
		// Without both coordinates the map row is hidden.
		if(respmsg!=null){
				if(!TextUtils.isEmpty(respmsg.getFaudit_datetime())){
					info_suretime.setText(""+DateUtils.strDateToMdshsString(respmsg.getFaudit_datetime()));
				}
				if(!TextUtils.isEmpty(respmsg.getFaudit_name())){
					info_surename.setText(""+respmsg.getFaudit_name());
				}
				findViewById(R.id.ll_faduit_desc).setVisibility(View.GONE);
				if(!TextUtils.isEmpty(respmsg.getFaduit_desc())){
					info_faduit_desc.setText(""+respmsg.getFaduit_desc());
				}
			
				if(!TextUtils.isEmpty(respmsg.getLatitude())&&!TextUtils.isEmpty(respmsg.getLongitude())){
				Double lat = Double.valueOf(respmsg.getLatitude());
				Double lon = Double.valueOf(respmsg.getLongitude());
				LatLng latLng = new ChangeLocation().BDdecrypt(lat, lon);
				// A latitude above 90 cannot be valid, so the two fields are taken as swapped and
				// passed in the opposite order. If neither value exceeds 90, they are taken in the
				// given order. If both exceed 90, the second check wins.
				if (lat > 90){
					//只接受百度地图坐标系
					latLng = new ChangeLocation().BDdecrypt(lon, lat);
				}
				if (lon > 90){
					//只接受百度地图坐标系
					latLng = new ChangeLocation().BDdecrypt(lat, lon);
				}
				mBaiduMap = mMapView.getMap();
				//实例化UiSettings类对象
                UiSettings mapCon = mBaiduMap.getUiSettings();
				//显示比例尺
				mapCon.setScaleControlsEnabled(true);
				//缩放组件
				mapCon.setZoomControlsEnabled(true);
				//指南针
				mapCon.setCompassEnabled(false);
				//是否显示定位按钮
				mapCon.setMyLocationButtonEnabled(false);
				//是否允许拖拽手势
				mapCon.setScrollGesturesEnabled(false);
				//是否允许缩放手势
				mapCon.setZoomGesturesEnabled(false);
				// 自定义标注点
				Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),R.drawable.fire_alarm);
				// The icon is scaled to 60 by 60 pixels before it becomes a marker descriptor.
				Bitmap mBitmap = Bitmap.createScaledBitmap(bitmapOrg, 60, 60, true);
				BitmapDescriptor icon=BitmapDescriptorFactory.fromBitmap(mBitmap) ;
				MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(icon).zIndex(1);
				Marker marker = mBaiduMap.addMarker(overlayOptions);
				Bundle bundle = new Bundle();
				marker.setObject(bundle);
				// The camera is centred on the marker first and then zoomed to 16. With scroll and
				// zoom gestures disabled, the view stays there.
				CameraUpdate msu = CameraUpdateFactory.newLatLng(latLng);
				mBaiduMap.moveCamera(msu);
				CameraUpdate msuzoom = CameraUpdateFactory.zoomTo(16.0f);
				mBaiduMap.moveCamera(msuzoom);
				}else{
					findViewById(R.id.ll_map).setVisibility(View.GONE);
				}
			}
}

	
	@Override
	protected void onPause() {
		// 在activity执行onPause时必须调用mMapView. onPause ()，实现地图生命周期管理
		
		mMapView.onPause();
		super.onPause();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any location task still running, then clears the map and releases the MapView.
		if(uploadLocation!=null){
			uploadLocation.closeLocationTask();
		}
		if(null != mBaiduMap){
			mBaiduMap.clear();
			mBaiduMap.setMyLocationEnabled(false);
		}
		if(mMapView!=null){
			mMapView.onDestroy();
			mMapView = null;
		}
	}
    
	/**
	 * Builds the scene text and attachment list from respmsg. The description and the scene string
	 * go on separate lines, so description "smoke" with scene "A;B" shows "smoke\nA;B". The
	 * attachment URL is the inherited ImgUrlHead plus the file name.
	 */
	private void setVoice() {
		fdescription.setText("");
		//特定传输编号时隐藏现场图片入口
		if("999999999".equals(respmsg.getFtransmission_id())){
			info_topic.setVisibility(View.GONE);
		}else{
			info_topic.setVisibility(View.VISIBLE);
		}
		//火警现场描述和附件
		pathmovList.clear();
		if(!TextUtils.isEmpty(respmsg.getFdescription())){
			fdescription.setVisibility(View.VISIBLE);
			fdescription.setText(respmsg.getFdescription());
		}
		if(!TextUtils.isEmpty(respmsg.getFfire_scene())){
			fdescription.setVisibility(View.VISIBLE);
			String description=fdescription.getText().toString();
			if(!TextUtils.isEmpty(description)){
				description+="\n";
			}
			fdescription.setText(description+respmsg.getFfire_scene());
		}
		
		if(!TextUtils.isEmpty(respmsg.getFattach_name())){
			pathmovList.add(ImgUrlHead+respmsg.getFattach_name());
			// Posted instead of calling setAttachment directly. This method runs inside a handler
			// case, so setAttachment happens after that case completes.
			Message msg = new Message();
			msg.what = SHOW_VOICE_FLAG;
			handler.sendMessage(msg);
		}
		
	}
	//设置附件的显示
	private void setAttachment() {
		//有附件时显示附件列表
		if(pathmovList.size()>0){
			ll_voice_line.setVisibility(View.VISIBLE);
			voiceadapter = new RecorderAdapter(_this,pathmovList,
				viewanim, viewbg);
			ll_voice.setAdapter(voiceadapter);
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(SET_VOICE_FLAG);
				}
			}).start();
		}else {
			ll_voice_line.setVisibility(View.GONE);
		}
	}
	
	
	
}
