/*
 * Identifies a facility by scan, shows its number, name and location, and passes it to the next
 * screen. A scan can come from three sources: the camera scanner's result, a listed hardware key
 * that triggers a UHF RFID read, or a broadcast with action "120" that carries a UID. Each source
 * calls query, which runs on a worker thread, stores the first matching record in info and posts a
 * message to mHandler. On the main thread, mHandler fills the form through setDevice. Submit needs
 * a non-null info. The broadcast receiver is registered in onResume and unregistered in onPause,
 * so broadcasts only arrive while the screen is in the foreground.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.ToastHelper;
import com.zbar.lib.CaptureActivity;

/**
 * 消火栓 设备安排添加
 * 
 * @ClassName:AddFireExtinguisherBoxActivity
 */
public class AddFireExtinguisherBoxActivity extends RFIDCommActivity implements View.OnClickListener {
	private ImageView back_btn;
	private Button submit;
	private TextView title_str_tv;
	private final String TITLENAME = "设备新增";
	public FisApp fisApp;
	private Activity _this;
	private View parentView;


	private TextView sb_num, sb_name, sb_place;
	private static final int FAST_CLICK_SEND_MESSAGE = 0;
	private static final int FIRST_SCAN = 1;
	protected static final int SUCCESS_SEND_MESSAGE = 0;
	public static final int REQUSET = 12;
	/**
	 * Read from the launching intent and passed on unchanged to AddManageEquipmentActivity on
	 * submit; either may be null if the caller left it out.
	 */
	private String fprocedure_config_uuid, fprocedure_name;
	private ImageView img_scan;

	/**
	 * Written by the query worker thread and read on the main thread; null means no scan yet or
	 * the last record was rejected, which blocks submit.
	 */
	private RFIDDetailResp info;// 返回信息
	private ScanInfoResp scaninforesp;

	// 资料上传类
	UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
	private final int TOAST_ERROR_MESSAGE = 2;
	/**
	 * "02" is set for camera-scanner results and "01" for RFID key reads and broadcasts; it
	 * becomes the scan type in ScanParam.
	 */
	private String scantype = "";

	/**
	 * Shows user notices on the main thread, so worker threads post messages here instead of
	 * touching views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case FAST_CLICK_SEND_MESSAGE:
				// 避免用户误操作
				showNotifyDialog("请不要重复操作！");
				break;

			case FIRST_SCAN:

				showNotifyDialog("请先扫描芯片！");
				break;

			case TOAST_ERROR_MESSAGE:
				// The "" + concatenation turns a null error into the text "null" rather than
				// passing null to the toast helper.
				String request = (String) message.obj;
				ToastHelper.showTaost(_this, "" + request);
				break;
			}
		}
	};
	private final int FAILED_FLAG = 4;
	private final int FAULT_MESSAGE = 0x101;
	private final int SCAN_SUCCESS = 0x102;
	private final int SCAN_NULL = 0x103;
	/**
	 * Receives the outcome of query; SCAN_SUCCESS re-reads info, which the worker set before
	 * sending the message.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case FAULT_MESSAGE:
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case SCAN_SUCCESS:
				if (info != null) {
					// Only object type "01" fills the form; any other type shows a notice and
					// clears info, so submit keeps asking for a scan.
					if (info.getFobject_type().equals("01")) {
						setDevice();
					} else {
						showNotifyDialog("提示：您当前扫描的为点位标签，不能进行设施变更操作。");
						info = null;
					}
				}
				break;
			case SCAN_NULL:
				showNotifyDialog("没有记录！");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		parentView = getLayoutInflater().inflate(R.layout.activity_add_fire_extinguisher_box, null);
		setContentView(parentView);
		fisApp = (FisApp) getApplication();
		_this = this;
		fprocedure_config_uuid = getIntent().getStringExtra("fprocedure_config_uuid");
		fprocedure_name = getIntent().getStringExtra("fprocedure_name");
		initView();
	}

	public void initView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		title_str_tv.setText(TITLENAME);
		submit = (Button) findViewById(R.id.submit);
		img_scan = (ImageView) findViewById(R.id.img_scan);

		sb_num = (TextView) findViewById(R.id.sb_num);
		sb_name = (TextView) findViewById(R.id.sb_name);
		sb_place = (TextView) findViewById(R.id.sb_place);

		back_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
		img_scan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_scan://扫码
			// Opens the scanner with extra "erweima" = "04"; its result returns to
			// onActivityResult under REQUSET.
			Intent intent = new Intent();
			intent.putExtra("erweima", "04");
			intent.setClass(_this, CaptureActivity.class);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.submit:

			if (info != null) {
				Intent addintent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("RFIDDetailResp", info);
				addintent.putExtras(mBundle);
				addintent.putExtra("fprocedure_config_uuid", fprocedure_config_uuid);
				addintent.putExtra("fprocedure_name", fprocedure_name);
				addintent.setClass(_this, AddManageEquipmentActivity.class);
				startActivity(addintent);
				// This activity is not finished after starting the next screen; it is handed to
				// ActivityManager.add instead.
				ActivityManager.add(_this);
			} else {
				handler.sendEmptyMessage(FIRST_SCAN);
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";
		} else {
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return path;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Builds a location prefix from the non-empty parts, e.g. build "3", floor "2", area "A" gives
	 * "3幢2层A区". With uselocation "Lobby" the place field reads "3幢2层A区Lobby". If uselocation is
	 * empty the field stays blank even when the prefix parts are set.
	 */
	protected void setDevice() {
		String where = "";
		if (!TextUtils.isEmpty(info.getFbuild())) {
			where = where + info.getFbuild() + "幢";
		}
		if (!TextUtils.isEmpty(info.getFfloor())) {
			where = where + info.getFfloor() + "层";
		}
		if (!TextUtils.isEmpty(info.getFalare())) {
			where = where + info.getFalare() + "区";
		}
		// 设施编号
		if (!TextUtils.isEmpty(info.getFdevicecode())) {
			sb_num.setText(info.getFdevicecode());
		} else {
			sb_num.setText("");
		}
		// 设施名称
		if (!TextUtils.isEmpty(info.getFobject_name())) {
			sb_name.setText(info.getFobject_name());
		} else {
			sb_name.setText("");
		}
		// 位置
		if (!TextUtils.isEmpty(info.getUselocation())) {
			sb_place.setText(where + info.getUselocation());
		} else {
			sb_place.setText("");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a completed scanner result is queried; a cancelled scan, or another request code,
		// is ignored.
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			String str = data.getStringExtra("rfid_number");
			scantype = "02";
			query(str, scantype);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// 扫描硬件按键
		if (keyCode == 134 || keyCode == 139 || keyCode == 220 || keyCode == 221
				|| keyCode == 135) {
			// A repeated press within ClickUtil's interval is consumed without scanning.
			if (ClickUtil.isFastestClick()) {
				System.err.println("!-----超时----");
				return flag;
			}
			fisApp.ring.play(666, 0);
			if (iuhfService != null) {
				StartRFID();
			}
			// The RFID read and the query it starts both run off the main thread; a failed read
			// reaches the user as a toast through handler.
			new Thread() {
				public void run() {
					RfidResp resp = UHFREeaderResult();
					if (resp.getScanSuccess()) {
						String str = resp.getResult();
						scantype = "01";
						query(str, scantype);// 调用网络接口
					} else {
						Message message = new Message();
						message.obj = resp.getError();
						message.what = TOAST_ERROR_MESSAGE;
						handler.sendMessage(message);
					}
				}
			}.start();

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// 调用查询网络接口
	public void query(final String code, final String scanType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ScanParam param = new ScanParam();
					param.setScan_type(scanType);// 扫描方式
					param.setFqr_code(code);// 芯片编号
					Resp<RFIDDetailResp[]> list = fisApp.qxtExchange.query(TransConf.TRANS_QUERY_RFID.path,
							param, 1);
					if (list.getState()) {
						RFIDDetailResp[] ResultList = list.getData();
						if (ResultList.length == 0) {
							Message msg = new Message();
							msg.what = SCAN_NULL;
							mHandler.sendMessage(msg);
						} else {
							// Any further records are ignored.
							info = ResultList[0];
							Message msg = new Message();
							msg.what = SCAN_SUCCESS;
							mHandler.sendMessage(msg);
						}
					} else if (!TextUtils.isEmpty(list.getErrorMessage())) {
						Log.e("返回数据：", list.getErrorMessage());
						mHandler.sendEmptyMessage(FAULT_MESSAGE);
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(FAULT_MESSAGE);
				}

			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so the receiver is never registered twice.
		registerRecevier();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver();
	}

	private void registerRecevier() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("120");
		// On API 33 and above the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(NFC_ISCHOOSE_Receiver, filter);
		}
	}

	private void unregisterReceiver() {
		unregisterReceiver(NFC_ISCHOOSE_Receiver);
	}

	/**
	 * Handles action "120" by querying its "UID" extra as scan type "01"; an intent with no action
	 * is ignored.
	 */
	private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("120")) {
					String str = intent.getStringExtra("UID");
					scantype = "01";
					query(str, scantype);// 调用网络接口
				}
			}
		}
	};

}
