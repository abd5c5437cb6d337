/*
 * Shows the patrol start screen for one patrol scheme taken from the intent, and turns a tag read
 * into navigation to a checking screen. The start button opens the CaptureActivity scanner with
 * the scheme. A reader key press runs a UHF read on a worker thread, and a broadcast with action
 * "120" carries a UID; both of these call getDevOrLocationInfo. That method queries the server on
 * its own thread and opens EquipmentStandActivity or PatrolStandardActivity by the returned type.
 * Failures reach scanHandler as toasts on the main thread, and the broadcast receiver is
 * registered only between onResume and onPause.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.DirsUtil;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.zbar.lib.CaptureActivity;
import com.zzp.floatvideoutil.MyWindowManager;

import java.io.File;

/**
 * 开始巡查
 *
 */

public class StartPatrolActivity extends RFIDCommActivity {
	private final String TITLENAME="开始巡查";//页面名字
	private ImageView back_btn,img_right_btn2;
	private TextView title_str_tv,start;
	public FisApp fisApp;
	private Activity _this;
	/**
	 * The empty instance is replaced in onCreate by the intent extra, which is null when the extra
	 * is absent; startRecord and getDevOrLocationInfo read its uuids.
	 */
	PatrolSchemeResp patrolSchemeResp=new PatrolSchemeResp();
	public ScanInfoResp uploadExceptionResp;
	/**
	 * FAILED_TO_GETSCANINFO carries the server's error text and is skipped when empty;
	 * TOAST_ERROR_MESSAGE is always shown.
	 */
	private final int FAILED_TO_GETSCANINFO=0x100;
	private final int TOAST_ERROR_MESSAGE=0x101;
	private static final int RFIDREADER_INPUT_CODE = 0x8b;
	
	
	
	private static final int scaleSize = 3;  //悬浮窗口缩放比例 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_patrol);
		fisApp=(FisApp) getApplication();
		_this=this;
		patrolSchemeResp=(PatrolSchemeResp) getIntent().getSerializableExtra("patrolSchemeResp");
		uploadExceptionResp=(ScanInfoResp) getIntent().getSerializableExtra("uploadExceptionResp");
		initView();
	}
	
	
	private void initView() {
		img_right_btn2=(ImageView)findViewById(R.id.img_right_btn2);
		img_right_btn2.setBackgroundResource(R.drawable.video_icon);
		// Hidden at start; when shown, a tap records only if a front-facing camera exists.
		img_right_btn2.setVisibility(View.GONE);
		img_right_btn2.setOnClickListener(new View.OnClickListener() {//视频巡查
			@Override
			public void onClick(View v) {
				if(hasFrontFacingCamera()){
					startRecord();
				}
				
			}
		});
		
		title_str_tv=(TextView)findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		start =(TextView)findViewById(R.id.start);
	    
		
		start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("patrolSchemeResp", patrolSchemeResp);
				intent.setClass(StartPatrolActivity.this,
						CaptureActivity.class);
				// The scanner gets the value "02" and the scheme; this path does not pass through
				// getDevOrLocationInfo.
				intent.putExtra("erweima", "02");
				intent.putExtras(mBundle);
				StartPatrolActivity.this.startActivity(intent);
			}
		});
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Because NetWorkIsAvaliable returns false, the confirmation appears whenever the
				// stored "isofflinetype" flag is "1"; the first callback does nothing and keeps
				// the screen, the second finishes it.
				if(SharedConfiger.getString(_this, "isofflinetype").equals("1")&&!NetWorkIsAvaliable()){
					showNotifyDialog("当前处于离线模式，退出后需在网络良好的位置才能重新进入，是否确定退出?", new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							
						}
					},new InterfaceCallBack() {
						@Override
						public void CallBack(Object obj) {
							finish();
						}
					});
				}else{
					finish();
				}
			}
		});
	}
	
	// 判断是否含有摄像头
	public static boolean hasBackFacingCamera() {
		return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	public static boolean hasFrontFacingCamera() {
		return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	/**
	 * Below Gingerbread, Camera.getNumberOfCameras is unavailable, so the check answers false;
	 * otherwise it stops at the first index whose facing matches, e.g. cameras [back, front] give
	 * true for front at index 1.
	 */
	private static boolean checkCameraFacing(final int facing) {
		if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
			return false;
		}
		final int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, info);
			if (facing == info.facing) {
				return true;
			}
		}
		return false;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	// 打开悬浮窗
	public void startRecord() {
		// mkdirs also creates missing parent folders, so the video window has a folder to write
		// into.
		String filePath = DirsUtil.getSD_DIRS(true) + "/Video";
		File path = new File(filePath);
		if (!path.exists()) {
			path.mkdirs();
		}
		// The file name is the scheme uuid joined with the value of DateUtils.getDateforint().
		MyWindowManager.OpenFloatVideo(this.getApplicationContext(),
				filePath, patrolSchemeResp.getFpatrolscheme_uuid()+DateUtils.getDateforint(), scaleSize);// 用来启动悬浮窗口视频
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Any of these five key codes starts a tag read.
		if (keyCode == KeyEvent.KEYCODE_F4||keyCode == KeyEvent.KEYCODE_F5||
				keyCode == KeyEvent.KEYCODE_BRIGHTNESS_DOWN || keyCode == KeyEvent.KEYCODE_BRIGHTNESS_UP||
				keyCode==RFIDREADER_INPUT_CODE) {// 读卡按键
			// A press too close to the previous one is consumed without reading, so repeated
			// presses do not start overlapping reads.
			if (ClickUtil.isFastestClick()) {
				System.err.println("!-----超时----");
				return true;
			} else {
				fisApp.ring.play(666, 0);
				// StartRFID runs only when the UHF service exists, but the worker still calls
				// UHFREeaderResult, and its RfidResp decides between lookup and error toast.
				if (iuhfService != null) {
					 StartRFID();
				}
				// Reading and lookup stay off the main thread; errors reach the UI only through
				// scanHandler.
				new Thread() {
					@Override
					public void run() {
						RfidResp resp = UHFREeaderResult();
						if (resp.getScanSuccess()) {
							getDevOrLocationInfo(resp.getResult());
						} else {
							Message msg = new Message();
							msg.obj = resp.getError();
							msg.what = TOAST_ERROR_MESSAGE;
							scanHandler.sendMessage(msg);
						}
					}
				}.start();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same offline confirmation as the back button; here a positive answer finishes the
			// screen and otherwise the key is consumed.
			if(SharedConfiger.getString(_this, "isofflinetype").equals("1")&&!NetWorkIsAvaliable()){
				showNotifyDialog("退出后需在网络良好的位置才能重新进入，是否确定退出?", new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						
					}
				},new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						finish();
					}
				});
			}else{
				// Default handling of the back key finishes the activity.
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public static final boolean NetWorkIsAvaliable() {
		return false;
	}
	
	/**
	 * Created on the main thread, so messages from worker threads are handled there and can show
	 * toasts.
	 */
	Handler scanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAILED_TO_GETSCANINFO://扫描失败
				String toastStr=(String) msg.obj;
				if(!TextUtils.isEmpty(toastStr)){
					ToastHelper.showTaost(_this, ""+toastStr);
				}
				break;
			case TOAST_ERROR_MESSAGE:
				String request=(String) msg.obj;
				// A null error turns into the text "null" through string concatenation.
				ToastHelper.showTaost(_this, ""+request);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 获取设备巡查点信息
	 * @param strUII//RFID UUID
	 */
	public void getDevOrLocationInfo(final String strUII) {
		// The server call blocks, so it runs on its own thread for both the key and broadcast
		// routes.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					ScanParam param = new ScanParam();
					param.setScan_type("01");
					param.setFrfid(strUII);
					Resp<ScanInfoResp[]> rdata = fisApp.qxtExchange.getDevinfoByScanForMobile(
								TransConf.TRANS_GET_DEVINFO_BY_SCAN.path, param,1);
					
					
					if(rdata.getState()){
						ScanInfoResp[] ResultList = rdata.getData();
						// Only the first record is used; an empty array throws here and ends in
						// the generic failure toast below.
						ScanInfoResp info = ResultList[0];// 扫描成功后的结果
						// The record is tagged with the tag code and both uuids of the current
						// scheme before it is passed to the next screen.
						info.setRfid_code(strUII);
						info.setFpatrolbus_uuid(patrolSchemeResp.getFpatrolbus_uuid());
						info.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
						Intent intent = new Intent();
						// Type "01" passes only the record; "02" also passes the scheme; any other
						// type opens nothing and shows no message.
						if (info.getType().equalsIgnoreCase("01")) {						
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("ScanInfoResp", info);
							intent.putExtras(mBundle);
							intent.setClass(_this, EquipmentStandActivity.class);
							_this.startActivity(intent);
						} else if (info.getType().equalsIgnoreCase("02")) {
							Bundle mBundle = new Bundle();
							Bundle mBundle2 = new Bundle();
							mBundle.putSerializable("ScanInfoResp", info);
							mBundle2.putSerializable("patrolSchemeResp",patrolSchemeResp);
							intent.putExtras(mBundle);
							intent.putExtras(mBundle2);
							intent.setClass(_this, PatrolStandardActivity.class);
							_this.startActivity(intent);
						}						
					}else{
						Message msg = new Message();
						msg.what = FAILED_TO_GETSCANINFO;
						msg.obj = ""+rdata.getErrorMessage();
						scanHandler.sendMessage(msg);
					}				
					
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = "获取扫描信息失败";
					scanHandler.sendMessage(msg);
				}
			}
		});
		t.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so registrations stay paired and broadcasts
		// arrive only while the screen is in front.
		registerRecevier();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver();
	}

	// 注册广播接受器，获取刷卡传回的值
	private void registerRecevier() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("120");// 读卡器刷卡广播
		// From API 33, RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(NFC_ISCHOOSE_Receiver, filter);
		}
	}

	private void unregisterReceiver() {
		this.unregisterReceiver(NFC_ISCHOOSE_Receiver);
	}

	private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("120")) {// 读卡器刷卡
					// The UID is passed on unchanged, including null when the extra is absent.
					String str = intent.getStringExtra("UID");// 获取卡号传回的值
					getDevOrLocationInfo(str);
				}
			}
		}
	};

	
}
