/*
 * Submits a device-scrap request to the approvers preset for the procedure. onCreate starts
 * loading those approvers on a worker thread. The device is found by a QR scan returned to
 * onActivityResult, by a hardware scan key through the UHF reader, or by an NFC UID broadcast.
 * Each of these calls query, which stores the first matching record in rfidResp. The handler then
 * shows it only if its object type is "01". Submit checks that a device and at least one approver
 * exist, then sends the request on another thread; success closes the screen.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AddExceptionPostParam;
import com.belvador.mhsafe.paramatable.AuditPersonPostParam;
import com.belvador.mhsafe.paramatable.PersonArray;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import ssp.slowlyfly.imageupload.adapter.CircleGridAdapter;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * 设备报废（流程 G6604）：扫描设备（RFID、NFC 或二维码），填写说明，提交给流程预设的审核人
 */
public class EquipmentScrapActivity extends RFIDCommActivity implements OnClickListener {
	private final String TITLENAME = "设备报废";
	/**
	 * Request code for the QR scanner; checked in onActivityResult.
	 */
	public static final int REQUSET = 12;
	private final int TOAST_ERROR_MESSAGE = 2;
	private final int SCAN_SUCCESS = 0x102;
	private final int SCAN_NULL = 0x103;
	private final int PERSON_SUCCESS = 274;
	private final int UPLOAD_SUCCESSE = 16;
	private final int UPLOAD_FAILE = 17;

	private FisApp fisApp;
	private Activity _this;
	private String fprocedure_config_uuid;
	private String fprocedure_name;
	/**
	 * Null until a scan finds a record; reset to null when the record is not a device, so submit
	 * refuses to proceed.
	 */
	private RFIDDetailResp rfidResp;
	/**
	 * Location text built by setDevice and sent as user_location in the request.
	 */
	private String where = "";
	private LinearLayout ll_device;
	private TextView sb_num, sb_name, sb_place;
	private EditText fault;
	/**
	 * Filled by the approver worker thread; the grid adapter holds this same list, so
	 * PERSON_SUCCESS only needs to redraw it.
	 */
	private ArrayList<AuditorInFo> mAuditPerson = new ArrayList<AuditorInFo>();
	private CircleGridAdapter mCircleAdapter;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj);
				break;
			case SCAN_SUCCESS:
				if ("01".equals(rfidResp.getFobject_type())) {
					setDevice();
				} else {
					// A record of another type must not be submitted, so the stored result is
					// dropped.
					rfidResp = null;
					showNotifyDialog("提示：您当前扫描的为点位标签，不能进行设施变更操作。");
				}
				break;
			case SCAN_NULL:
				showNotifyDialog("没有记录！");
				break;
			case PERSON_SUCCESS:
				mCircleAdapter.myNotifyDataSetChanged(mAuditPerson);
				break;
			case UPLOAD_SUCCESSE:
				// The progress dialog comes from showRunDialog in the submit branch and is closed
				// whether the upload succeeded or failed.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
				// The screen closes only after a successful upload; a failure keeps the entered
				// data for another try.
				finish();
				break;
			case UPLOAD_FAILE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_scrap);
		fisApp = (FisApp) getApplication();
		_this = this;
		fprocedure_config_uuid = getIntent().getStringExtra("fprocedure_config_uuid");
		fprocedure_name = getIntent().getStringExtra("fprocedure_name");
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		((ImageView) findViewById(R.id.back_btn)).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_scan)).setOnClickListener(this);
		((Button) findViewById(R.id.submit)).setOnClickListener(this);
		ll_device = (LinearLayout) findViewById(R.id.ll_device);
		sb_num = (TextView) findViewById(R.id.sb_num);
		sb_name = (TextView) findViewById(R.id.sb_name);
		sb_place = (TextView) findViewById(R.id.sb_place);
		fault = (EditText) findViewById(R.id.fault);
		mCircleAdapter = new CircleGridAdapter(_this, mAuditPerson);
		((ImgGridView) findViewById(R.id.person_gridView)).setAdapter(mCircleAdapter);
		getAuditPerson();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_scan:
			Intent intent = new Intent();
			intent.putExtra("erweima", "04");
			intent.setClass(_this, CaptureActivity.class);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.submit:
			// Checks run in order: device first, then approvers, so the user sees one message at a
			// time.
			if (rfidResp == null) {
				showNotifyDialog("请先扫描芯片！");
			} else if (mAuditPerson.size() == 0) {
				showNotifyDialog("请选择审核人！");
			} else {
				showRunDialog();
				// The description is read on the main thread and handed to the worker, which must
				// not touch views.
				new Thread(new scrapRunnable(fault.getText().toString())).start();
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	/**
	 * 流程预设的审核人
	 */
	private void getAuditPerson() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AuditPersonPostParam param = new AuditPersonPostParam();
					param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
					param.setFprocedure_config_uuid(fprocedure_config_uuid);
					Resp<AuditorInFo[]> data = fisApp.qxtExchange.getAuditPerson(TransConf.TRANS_GET_AUDIT_PERSON.path, param, 1);
					// Only a successful response with data fills the list; a false state shows no
					// message and leaves it empty, so submit later reports that an approver is
					// missing.
					if (data.getState() && data.getData() != null) {
						for (AuditorInFo info : data.getData()) {
							mAuditPerson.add(info);
						}
						handler.sendEmptyMessage(PERSON_SUCCESS);
					}
				} catch (Exception e) {
					FileLog.flog("!---设备报废审核人----:" + e.getMessage());
					handler.obtainMessage(TOAST_ERROR_MESSAGE, "获取审核人失败，请稍后重试").sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * scanType "02" is used for QR codes and "01" for RFID or NFC UIDs, as the call sites show;
	 * code is sent as fqr_code.
	 */
	public void query(final String code, final String scanType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ScanParam param = new ScanParam();
					param.setScan_type(scanType);
					param.setFqr_code(code);
					Resp<RFIDDetailResp[]> data = fisApp.qxtExchange.query(TransConf.TRANS_QUERY_RFID.path, param, 1);
					if (data.getState()) {
						RFIDDetailResp[] ResultList = data.getData();
						if (ResultList == null || ResultList.length == 0) {
							handler.sendEmptyMessage(SCAN_NULL);
						} else {
							// Only the first matching record is used when several come back.
							rfidResp = ResultList[0];
							handler.sendEmptyMessage(SCAN_SUCCESS);
						}
					} else {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					FileLog.flog("!---设备报废查询----:" + e.getMessage());
					handler.obtainMessage(TOAST_ERROR_MESSAGE, "查询失败，请重新扫描").sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Joins building, floor, area and location, skipping empty parts, so "3", "2", "A" and
	 * "stairwell" give "3幢2层A区stairwell".
	 */
	protected void setDevice() {
		ll_device.setVisibility(View.VISIBLE);
		where = "";
		if (!TextUtils.isEmpty(rfidResp.getFbuild())) {
			where = where + rfidResp.getFbuild() + "幢";
		}
		if (!TextUtils.isEmpty(rfidResp.getFfloor())) {
			where = where + rfidResp.getFfloor() + "层";
		}
		if (!TextUtils.isEmpty(rfidResp.getFalare())) {
			where = where + rfidResp.getFalare() + "区";
		}
		if (!TextUtils.isEmpty(rfidResp.getUselocation())) {
			where = where + rfidResp.getUselocation();
		}
		sb_num.setText(rfidResp.getFdevicecode());
		sb_name.setText(rfidResp.getFobject_name());
		sb_place.setText(where);
	}

	class scrapRunnable implements Runnable {
		private String str_fault;

		scrapRunnable(String str_fault) {
			this.str_fault = str_fault;
		}

		@Override
		public void run() {
			try {
				AddExceptionPostParam param = new AddExceptionPostParam();
				// The project id comes from the scanned record, not from the saved current project
				// used to load approvers.
				param.setFproject_uuid(rfidResp.getFproject_uuid());
				param.setFprocedure_config_uuid(fprocedure_config_uuid);
				param.setFobject_name(rfidResp.getFobject_name());
				param.setPerson_name(SharedConfiger.getString(_this, "user_name"));
				param.setFdevice_uuid(rfidResp.getFobject_uuid());
				param.setUser_location(where);
				param.setFopt_marker(str_fault);
				List<PersonArray> personarray = new ArrayList<PersonArray>();
				// Each preset approver becomes one entry with copy flag "0".
				for (AuditorInFo atInfo : mAuditPerson) {
					PersonArray personUUid = new PersonArray();
					personUUid.setFopt_person_uuid(atInfo.getFsocperson_uuid());
					personUUid.setFis_copy("0");
					personarray.add(personUUid);
				}
				param.setPersonarray(personarray);
				// Fixed operation type for a scrap request.
				param.setFopt_type("G6604");
				param.setFprocedure_name(fprocedure_name);
				Resp<RespondParam> rdata = fisApp.qxtExchange.addExceptionNew(TransConf.TRANS_NEW_UPLOAD_EXCEPTION.path, param, 1);
				handler.sendEmptyMessage(rdata.getState() ? UPLOAD_SUCCESSE : UPLOAD_FAILE);
			} catch (Exception e) {
				FileLog.flog("!---设备报废----:" + e.getMessage());
				handler.sendEmptyMessage(UPLOAD_FAILE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed scan is looked up; a cancelled scan changes nothing.
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			query(data.getStringExtra("rfid_number"), "02");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These five key codes start a scan; other keys get the default handling.
		if (keyCode == 134 || keyCode == 139 || keyCode == 220 || keyCode == 221 || keyCode == 135) {
			// Presses that ClickUtil.isFastestClick flags are ignored, but the key is still
			// consumed below.
			if (!ClickUtil.isFastestClick()) {
				fisApp.ring.play(666, 0);
				// With the RFIDCommActivity shown, iuhfService stays null and UHFREeaderResult
				// always reports failure, so this path ends in the error toast.
				if (iuhfService != null) {
					StartRFID();
				}
				new Thread() {
					@Override
					public void run() {
						// The reader is called off the main thread, and its result reaches the UI
						// only through handler.
						RfidResp resp = UHFREeaderResult();
						if (resp.getScanSuccess()) {
							query(resp.getResult(), "01");
						} else {
							Message msg = new Message();
							msg.obj = resp.getError();
							msg.what = TOAST_ERROR_MESSAGE;
							handler.sendMessage(msg);
						}
					}
				}.start();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// From API 33 the flag form is used to register the receiver as not exported.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(NFC_ISCHOOSE_Receiver, new IntentFilter("120"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(NFC_ISCHOOSE_Receiver, new IntentFilter("120"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with registration in onResume, so NFC UIDs are handled only while this screen is
		// in the foreground.
		unregisterReceiver(NFC_ISCHOOSE_Receiver);
	}

	private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("120".equals(intent.getAction())) {
				// NFC UIDs are looked up with the same "01" type as UHF card numbers.
				query(intent.getStringExtra("UID"), "01");
			}
		}
	};
}
