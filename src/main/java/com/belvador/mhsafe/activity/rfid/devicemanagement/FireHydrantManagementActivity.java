/*
 * Shows the site details and attached extinguisher list for a scanned tag, and attaches new
 * extinguishers to it. A tag code arrives in one of three ways: a hardware trigger key starts a
 * UHF read on a worker thread, an in-app broadcast carries an NFC UID, or CaptureActivity returns
 * a result. Each way ends in queryExtinguisher or addExtinguisherItem. Both network calls run on
 * background threads and report back only through mHandler messages, so view updates happen in
 * handler cases on the main thread. The field go decides whether the next NFC or UHF code is
 * looked up or added, and fobject_uuid from the last lookup is the parent an added item is
 * attached to.
 */
package com.belvador.mhsafe.activity.rfid.devicemanagement;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AddExtinguisherParam;
import com.belvador.mhsafe.paramatable.ExtinguisherDetailResp;
import com.belvador.mhsafe.paramatable.ExtinguisherRespList;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ToastHelper;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.widge.ImgGridView;

public class FireHydrantManagementActivity extends RFIDCommActivity {
	private final String TITLENAME = "设备管理";
	private ImageView back_btn;
	/**
	 * Request code for both CaptureActivity launches; onActivityResult tells lookups from
	 * additions by result code, not by request code.
	 */
	public static final int REQUSET = 1;
	/**
	 * Result code the scanner returns when the scanned code should be added rather than looked up;
	 * RESULT_OK means look it up.
	 */
	public static final int RESULT_SUCCESS = 9;
	private static final int RESULT_SUCCESS2 = 16;
	private RelativeLayout rl_monitor;

	private ImgGridView return_gridView;
	/**
	 * Edit mode of the grid; tv_edit_dev reads 完成 while true and 编辑 while false, and each toggle
	 * keeps the flag, the text and the adapter in step.
	 */
	Boolean isdelete = false;
	private ImageView img_right_btn;
	private TextView device_name, fbuilding_name, ffloor_name, area_name, use_location,tv_edit_dev;
	private TextView title_str_tv;
	private AlertDialog ChooseDialog;
	FireHydrantManagmentAdapter mAdapter;
	private ACache mCache;

	/**
	 * scantype and fobject_number keep the last lookup so ADD_SUCCESS_FLAG can repeat it and
	 * refresh the list after an addition.
	 */
	private String scantype = "";
	/**
	 * Holds at most one detail record: SET_DATA clears it before adding, and setData reads only
	 * index 0.
	 */
	private ArrayList<ExtinguisherDetailResp> updaterfidmesgresp = new ArrayList<ExtinguisherDetailResp>();
	/**
	 * Backing list shared by the adapter and the grid click listener; it is cleared and refilled
	 * in place so both see the same contents.
	 */
	private ArrayList<ExtinguisherRespList> data_list = new ArrayList<ExtinguisherRespList>();
	/**
	 * fobject_uuid is overwritten only by a non-empty value in setData, so after a lookup with no
	 * uuid the previous parent stays in effect for additions.
	 */
	private String fobject_uuid = "", fobject_number = "";
	public Activity _this;
	public FisApp fisApp;
	/**
	 * "2" makes the next NFC or UHF code an addition under fobject_uuid, and any other value makes
	 * it a lookup; the 否 button of the choose dialog sets "2", and addExtinguisherItem resets it
	 * to "1" whatever its outcome.
	 */
	private String go="1";

	private final int ADD_SUCCESS_FLAG = 20;
	private final int UPLOAD_FAILE = 0x1;
	private final int SUCCESS_FLAG = 0x3;
	private final int FAILED_FLAG = 0x4;
	private final int SET_DATA = 0x111;
	private final int DEL_VIEW = 0x112;
	private final int FAST_CLICK_SEND_MESSAGE = 0x15;
	private final int SHOW_DIALOG_FLAG = 0x16;
	private final int FAULT_MESSAGE = 0x101;
	private final int FAULT_MESSAGE2 = 0x104;
	private final int TOAST_ERROR_MESSAGE = 0x102;
	private final int SHOW_DIALOG_MESSAGE = 0x103;
	private boolean flag = true;

	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so it is bound to the main looper and its cases may touch views; worker threads use it as
	 * their only way back.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Sent for a successful response whose data array is null; FAULT_MESSAGE below shows
			// the same notice for a failed response state.
			case FAULT_MESSAGE2:
				showNotifyDialog("提示：您当前扫描的为点位标签，不能进行设备管理！");
				break;

			// Shared end point of the UHF key read and the NFC broadcast; the progress dialog
			// opened here is dismissed by the worker's finally block.
			case SHOW_DIALOG_MESSAGE:
				String uid = (String) msg.obj;
				
				showRunDialog();
				dialog.setTitle("数据加载中");
				if(go.equals("2")){
					addExtinguisherItem(uid, "01");
				}else{
					scantype = "01";
					fobject_number = uid;
					queryExtinguisher(uid, scantype);
				}
				break;

			case FAULT_MESSAGE:
				showNotifyDialog("提示：您当前扫描的为点位标签，不能进行设备管理！");
				break;

			// Shows the error text of a failed UHF read.
			case TOAST_ERROR_MESSAGE:
				String request = (String) msg.obj;
				ToastHelper.showTaost(FireHydrantManagementActivity.this._this, ""
						+ request);
				break;

			case SUCCESS_FLAG:
				String strmsg = (String) msg.obj;
				if (flag)
					showNotifyDialog("" + strmsg);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
				break;

			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("请不要重复操作！");
				break;
				
			case FAILED_FLAG:
				String strmsg2 = (String) msg.obj;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Unlike SUCCESS_FLAG, this keeps the activity open so another scan can follow.
				if (flag)
					showNotifyDialog("" + strmsg2);
				break;

			case UPLOAD_FAILE:
				ToastHelper.showTaost(FireHydrantManagementActivity.this._this, ""
						+ getString(R.string.upload_faile_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;

			// After a successful addition, repeats the last lookup with the saved code and scan
			// type so the grid shows the new item.
			case ADD_SUCCESS_FLAG:
				ToastHelper.showTaost(FireHydrantManagementActivity.this._this, ""
						+ getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				queryExtinguisher(fobject_number, scantype);
				break;

			// Replaces the single stored record before setData reads it, so a record from an
			// earlier scan is not shown.
			case SET_DATA:
				updaterfidmesgresp.clear();
				updaterfidmesgresp.add((ExtinguisherDetailResp) msg.obj);
				setData();
				break;

			// An empty array from a successful lookup clears the fields and the grid, whereas a
			// null array is reported as a point tag.
			case DEL_VIEW:
				delView();
				break;
				
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				dialog.setTitle("正在提交");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fire_hydrant_management);
		_this = this;
		fisApp = (FisApp) getApplication();
		mCache = ACache.get(_this);
		// Must follow setContentView, because initView looks up its views in that layout.
		initView();
	}

	// ******************************UI初始化\注册**********************
	private void initView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		img_right_btn = (ImageView) findViewById(R.id.img_right_btn3);
		img_right_btn.setBackgroundResource(R.drawable.erweima_title);
		img_right_btn.setVisibility(View.VISIBLE);
		img_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 切换到扫描Activity中
				Intent intent = new Intent();
				// The scanner's RESULT_OK reply comes back to onActivityResult, which looks the
				// code up with scan type 02.
				intent.putExtra("erweima", "04");
				intent.setClass(FireHydrantManagementActivity.this, CaptureActivity.class);
				startActivityForResult(intent, REQUSET);
			}
		});

		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		rl_monitor = (RelativeLayout) findViewById(R.id.rl_monitor);
		device_name = (TextView) findViewById(R.id.device_name);
		fbuilding_name = (TextView) findViewById(R.id.fbuilding_name);
		ffloor_name = (TextView) findViewById(R.id.ffloor_name);
		area_name = (TextView) findViewById(R.id.area_name);
		use_location = (TextView) findViewById(R.id.use_location);
		tv_edit_dev = (TextView) findViewById(R.id.tv_edit_dev);
		return_gridView = (ImgGridView) findViewById(R.id.return_gridView);
		tv_edit_dev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle does nothing until a lookup has built the adapter, because mAdapter
				// is created only in setNewAdapter.
				if (mAdapter != null) {
					if(!isdelete){
						isdelete = true;
						mAdapter.editDataSetChanged(true);
						tv_edit_dev.setText("完成");
					}else{
						isdelete = false;
						mAdapter.editDataSetChanged(false);
						tv_edit_dev.setText("编辑");
					}
				}
			}
		});
	}

	// ****************************************************网络相关业务逻辑************************************
	/**
	 * 灭火器详情接口
	 */
	public void queryExtinguisher(final String code, final String scanType) {
		// Maps the response onto handler messages: a failed state sends FAULT_MESSAGE, a null data
		// array FAULT_MESSAGE2, an empty array DEL_VIEW, and otherwise only the first record goes
		// out as SET_DATA. An ApplicationException sends FAILED_FLAG with its message, or a
		// default text when the message is null.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Resp<ExtinguisherDetailResp[]> data;
				try {
					ScanParam params = new ScanParam();
					// 扫码类型01 NFC 02扫一扫
					params.setScan_type(scanType);
					params.setFqr_code(code);
					data = fisApp.qxtExchange.queryExtinguisher(
							TransConf.TRANS_DEVICE_DETAIL.path, params, 1);
					if (data.getState()) {
						ExtinguisherDetailResp[] useinfo = data.getData();
						if (useinfo != null) {
							if (useinfo.length == 0) {
								Message msg = new Message();
								msg.what = DEL_VIEW;
								mHandler.sendMessage(msg);
							} else if (useinfo.length > 0) {
								Message msg = new Message();
								msg.obj = useinfo[0];
								msg.what = SET_DATA;
								mHandler.sendMessage(msg);
							}
						} else {
							mHandler.sendEmptyMessage(FAULT_MESSAGE2);
						}
					} else {
						mHandler.sendEmptyMessage(FAULT_MESSAGE);
						if (!TextUtils.isEmpty(data.getErrorMessage())) {
							Log.e("返回数据：", data.getErrorMessage());
						}
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
					mHandler.sendMessage(mHandler.obtainMessage(FAILED_FLAG, e.getMessage() != null ? e.getMessage() : "数据加载失败"));
				} finally {
					// Runs on every outcome, so the loading dialog opened by SHOW_DIALOG_MESSAGE
					// closes even when the call throws.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		}).start();
	}

	/**
	 * 灭火器添加接口
	 */
	public void addExtinguisherItem(final String item, final String scanType) {
		// Sends the scanned code with the current fobject_uuid as parent. Success triggers
		// ADD_SUCCESS_FLAG and a refresh, while a failed state or any exception in the block, such
		// as toString on a null data object, ends in UPLOAD_FAILE.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Resp<RespondParam> result;
				try {
					AddExtinguisherParam params = new AddExtinguisherParam();
					// 扫码类型01是NFC扫码 02是二微码扫码
					params.setScan_type(scanType);
					params.setFqr_code(item);
					params.setFobject_uuid(fobject_uuid);
					result = fisApp.qxtExchange.addExtinguisherItem(
							TransConf.TRANS_ADD_DEVICE.path, params, 1);
					if (result.getState()) {
						RespondParam response = result.getData();
						Log.e("正常返回--", response.toString());
						mHandler.sendEmptyMessage(ADD_SUCCESS_FLAG);
					} else {
						Log.e("返回数据：", "" + result.getErrorMessage());
						mHandler.sendEmptyMessage(UPLOAD_FAILE);
					}
				} catch (Exception e) {
					FileLog.flog("!---添加消火栓下灭火器----:" + e.getMessage());
					mHandler.sendEmptyMessage(UPLOAD_FAILE);
				} finally {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// Resetting here limits the 否 choice to a single addition attempt.
					go = "1";
				}
			}

		}).start();
	}

	// ***************************************************键盘按下监听******************************
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This local shadows the field of the same name; it is the return value, true for the
		// trigger keys so they are consumed here.
		boolean flag = true;
		switch (keyCode) {
		// 扫描触发键
		case KeyEvent.KEYCODE_F4:
		case KeyEvent.KEYCODE_F5:
		case 139:
		case 220:
		case 221:
			// A trigger that follows the previous one too quickly is dropped and only logged.
			if (ClickUtil.isFastestClick()) {
				System.err.println("!-----超时----");
			} else {
				fisApp.ring.play(666, 0);
				// StartRFID is skipped when the reader service is absent, but the read thread
				// still runs and reports UHFREeaderResult's outcome.
				if (iuhfService != null) {
					StartRFID();
				}
				new Thread() {

					@Override
					public void run() {
						// The read blocks, so it runs off the main thread, and its outcome reaches
						// the UI only through mHandler.
						RfidResp resp = UHFREeaderResult();
						if (resp.getScanSuccess()) {
							Message msg = new Message();
							msg.obj = resp.getResult();
							msg.what = SHOW_DIALOG_MESSAGE;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.obj = resp.getError();
							msg.what = TOAST_ERROR_MESSAGE;
							mHandler.sendMessage(msg);
						}
					}
				}.start();
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			// 扫码成功后查询设备详情
			String rfidNumber = data.getStringExtra("rfid_number");
			scantype = "02";
			fobject_number = rfidNumber;
			queryExtinguisher(rfidNumber, scantype);
		} else if (requestCode == REQUSET && resultCode == RESULT_SUCCESS) {
			// 扫码成功后添加灭火器
			String item = data.getStringExtra("rfid_number");
			// Unlike the lookup branch, this leaves scantype and fobject_number untouched, so
			// ADD_SUCCESS_FLAG refreshes the record looked up before.
			addExtinguisherItem(item, "02");
		}
	}

	/**
	 * Clears the text fields and rebuilds the grid from the emptied list; rl_monitor visibility is
	 * left as it was.
	 */
	protected void delView() {
		device_name.setText("");
		fbuilding_name.setText("");
		ffloor_name.setText("");
		area_name.setText("");
		use_location.setText("");
		data_list.clear();
		 // 给数据源装数据
		setNewAdapter();
	}

	/**
	 * Each text field is set only when the new value is non-empty, so an empty value leaves the
	 * text of the previous record in place.
	 */
	protected void setData() {
		if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getFobject_name())) {
			device_name.setText(updaterfidmesgresp.get(0).getFobject_name());
		}
		if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getFbuild())) {
			fbuilding_name.setText(updaterfidmesgresp.get(0).getFbuild());
		}
		if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getFfloor())) {
			ffloor_name.setText(updaterfidmesgresp.get(0).getFfloor());
		}
		if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getFalare())) {
			area_name.setText(updaterfidmesgresp.get(0).getFalare());
		}
		if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getUselocation())) {
			use_location.setText(updaterfidmesgresp.get(0).getUselocation());
		}
		if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getFobject_uuid())) {
			fobject_uuid = updaterfidmesgresp.get(0).getFobject_uuid();
		}

		// rl_monitor is made visible only when devices exist and is never hidden here, so it stays
		// visible after a later record with none.
		data_list.clear();
		// 判断列表是否有数据，有数据则显示
		if (updaterfidmesgresp.get(0).getDevicelist() != null
				&& updaterfidmesgresp.get(0).getDevicelist().size() > 0) {
			for (ExtinguisherRespList info : updaterfidmesgresp.get(0).getDevicelist()) {
				data_list.add(info);
			}
			rl_monitor.setVisibility(View.VISIBLE);
		}
		setNewAdapter(); // 给数据源装数据
	}

	/**
	 * A new adapter is built on every refresh, and its callback reads mAdapter, which by then
	 * refers to this new instance.
	 */
	private void setNewAdapter() {
		mAdapter = new FireHydrantManagmentAdapter(_this, data_list, new InterfaceCallBack() {

			@Override
			public void CallBack(Object obj) {
				Boolean isedit = (Boolean) obj;
				// A true value toggles edit mode exactly as tv_edit_dev does and reveals that
				// button; false forces the adapter into edit mode without changing isdelete or the
				// button text.
				if (isedit) {
					tv_edit_dev.setVisibility(View.VISIBLE);
					if (!isdelete) {
						isdelete = true;
						mAdapter.editDataSetChanged(true);
						tv_edit_dev.setText("完成");
					} else {
						isdelete = false;
						mAdapter.editDataSetChanged(false);
						tv_edit_dev.setText("编辑");
					}
				} else {
					mAdapter.editDataSetChanged(true);
				}
			}
		});
		return_gridView.setAdapter(mAdapter);
		return_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// With an empty list any clicked cell opens the choose dialog; otherwise
						// only the cell at position data_list.size(), just past the last device,
						// does. Both paths also leave edit mode.
						if (data_list.size() == 0) {
							showChooseDialog();
							tv_edit_dev.setText("编辑");
							isdelete = false;
							mAdapter.editDataSetChanged(false);
						} else if (position == data_list.size()) {
							showChooseDialog();
							tv_edit_dev.setText("编辑");
							isdelete = false;
							mAdapter.editDataSetChanged(false);
						}

					}
				});
	}

	
	
	
	/**
	 * Replaces any open instance so only one choose dialog is shown; the custom layout is applied
	 * to the window after show().
	 */
	public void showChooseDialog(){
		if (ChooseDialog != null && ChooseDialog.isShowing()) {
			ChooseDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		ChooseDialog = builder.create();
		ChooseDialog.show();
		Window window = ChooseDialog.getWindow();
		window.setContentView(R.layout.choose_two_dialog);
		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView no_notify = (TextView) window.findViewById(R.id.no_notify);
		sure_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ChooseDialog != null && ChooseDialog.isShowing()) {
					ChooseDialog.dismiss();
				}
				// Launches the scanner with the current fobject_uuid as an extra; a RESULT_SUCCESS
				// reply is added under that parent through onActivityResult.
				Intent intent = new Intent();
				intent.putExtra("erweima", "06");
				intent.putExtra("fobject_uuid", fobject_uuid);
				intent.setClass(FireHydrantManagementActivity.this, CaptureActivity.class);
				startActivityForResult(intent, REQUSET);
				go="1";
			}
		});
		no_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ChooseDialog != null && ChooseDialog.isShowing()) {
					ChooseDialog.dismiss();
				}
				// No scanner is opened; instead the next NFC or UHF code is added under
				// fobject_uuid through SHOW_DIALOG_MESSAGE.
				go="2";
			}
		});
		
		
	}

	/**
     * 用于管理广播的注册和解注册
     */
    @Override
		protected void onResume() {
		// Registration here and removal in onPause stay paired, since unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		super.onResume();
		registerRecevier();
	}


    /**
     * 用于管理广播的注册和解注册
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    /**
     * 注册广播
     */
    private void registerRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("120");
        // The overload taking flags and RECEIVER_NOT_EXPORTED exist from API 33; not exporting
        // limits delivery to broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter);
        }
    }

    /**
     * 解除广播注册
     */
    private void unregisterReceiver() {
        unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }

    /**
     * NFC扫描广播接收器
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(!TextUtils.isEmpty(action)){
                if (action.equals("120")) {
                    // The UID extra is forwarded as is; SHOW_DIALOG_MESSAGE then adds it or looks
                    // it up depending on go.
                    String UID = intent.getStringExtra("UID");
                    Message msg=new Message();
                    msg.obj=UID;
                    msg.what=SHOW_DIALOG_MESSAGE;
                    mHandler.sendMessage(msg);
                }
            }
        }

    };

}
