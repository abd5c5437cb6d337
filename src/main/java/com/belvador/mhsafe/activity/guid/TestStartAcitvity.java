/*
 * Runs a device check screen. Tapping start records the network state into the shared fisApp.test
 * object and starts an InspectionService thread that calls the server inspection endpoint. Its
 * message on mHandler then runs search_result, which builds month traffic totals from live
 * TrafficStats counters and stored DataSupport rows, and setPhoneModel, which loads the task list
 * on another thread. That thread's SUCCESS_GETTASKINFO message fills memory, storage and CPU
 * fields and calls test(), which reads upload counts and opens TestDetailsAcitvity. The steps must
 * keep this order, since each stage is started by the one before it and every result is written
 * into fisApp.test.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.DataSupport;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmMessageParam;
import com.belvador.mhsafe.paramatable.DataBaseCout;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.TaskInfo;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.NetUtil;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.TaskUtils;
import com.belvador.mhsafe.util.TextFormat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class TestStartAcitvity extends BaseActivity {
	private final String TITLENAME = "检测";
	public FisApp fisApp;
	private Activity _this;
	private View view;
	private TextView start;
	private ImageView cicle_img;
	private ImageView back_btn;
	private TextView title_str_tv;
	private RotateAnimation mAnim;
	/**
	 * Posted once the task list is in taskInfos; the handler then fills memory and CPU fields and
	 * calls test(), the final step.
	 */
	protected static final int SUCCESS_GETTASKINFO = 0;
	/**
	 * Posted by InspectionService whether the server answered ok or not, so the check goes on to
	 * the traffic and phone steps either way.
	 */
	protected static final int GUIZHOU_SUCCESSE = 2;
	/**
	 * Written by the background thread in setPhoneModel and read only in the SUCCESS_GETTASKINFO
	 * branch, which runs after that thread has assigned it.
	 */
	private List<TaskInfo> taskInfos;
	/**
	 * True from the start tap until test() succeeds; it blocks a second start and makes back ask
	 * for confirmation instead of closing at once.
	 */
	private boolean isstart = false;
	/**
	 * Read from the "HostUrl" setting in onCreate and written back unchanged in test() and
	 * onDestroy; nothing here modifies it.
	 */
	private String url = "";
	/**
	 * Hold the ids of the first start row and first stop row read in search_result, so a pair that
	 * is the same row is not subtracted from itself.
	 */
	private int id_number_r = 0;
	private int id_number_t = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		view = View.inflate(this, R.layout.activity_test_start, null);
		setContentView(view);

		_this = this;
		url = SharedConfiger.getString(_this, "HostUrl");
		// Must run before setViews, because the start listener passes mAnim to startAnimation.
		initAnim();
		setViews();
	}

	/**
	 * 页面View的声明
	 */
	private void setViews() {
		// 标题
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);

		// 返回键
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While a check runs, back asks first through exit(); otherwise the screen simply
				// closes.
				if (isstart) {
					exit();
				} else {
					finish();
				}
			}
		});

		// 旋转的图片
		cicle_img = (ImageView) findViewById(R.id.cicle_img);
		// 点击开始检测
		start = (TextView) findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps while a check is running, so only one InspectionService thread is
				// started per run.
				if (!isstart) {
					isstart = true;
					cicle_img.startAnimation(mAnim);
					// Must run before the server call, because search_result later reads the
					// connection flag this stores.
					setNetworkState();
					// Cleared because InspectionService appends its status text to the current
					// value rather than replacing it.
					fisApp.test.setServer_connection("");
					fisApp.test.setIs_server_connection(true);
					new Thread(new InspectionService(true)).start();
				}
			}
		});
	}

	// 退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes back so the dialog stays up; when idle, finish() runs and
			// the key still reaches super.
			if (isstart) {
				exit();
				return true;
			} else {
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 退出系统提示框
	public void exit() {
		// Confirming finishes the activity; messages that arrive later are dropped by the
		// isFinishing check in mHandler.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("正在进行扫描,确定要退出吗?");
		builder.setTitle("提示");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		builder.create().show();
	}

	// 统计本应用消耗的网络流量
	private void setNetwork() {
		// 所消耗的流量
		int uid = getPackageUid();
		long TotalRx = TrafficStats.getUidRxBytes(uid);
		long TotalTx = TrafficStats.getUidTxBytes(uid);
		long Total = TotalTx + TotalRx;
		if (Total == 0 || TrafficStats.getUidRxBytes(uid) == -1 && TrafficStats.getUidTxBytes(uid) == -1) {
			Total = getTotalBytesManual(uid);
		}
		fisApp.test.setNetwork_flow(TextFormat.formatByte(Total).getNum());// 网络流量
		fisApp.test.setNetwork_flow_unit(TextFormat.formatByte(Total).getUnit());// 网络流量单位
	}

	/**
	 * Walks the installed applications and returns the uid of the one whose package name equals
	 * the "pkName" setting; uid is overwritten on each pass, but only a match returns it, and no
	 * match gives -1.
	 */
	private int getPackageUid() {
		int uid = -1;
		List<ApplicationInfo> installedApplications = getPackageManager().getInstalledApplications(0);
		for (ApplicationInfo applicationInfo : installedApplications) {
			uid = applicationInfo.uid;
			if (applicationInfo.packageName.equals(SharedConfiger.getString(_this, "pkName"))) {
				Log.i("liuliang", "***************\n" + uid + applicationInfo.packageName);
				return uid;
			}
		}
		return -1;
	}

	/**
	 * Reads the first line of tcp_rcv and tcp_snd under /proc/uid_stat/<uid> and adds them. For
	 * example "1200" and "300" give 1500. A uid with no entry there gives 0.
	 */
	private Long getTotalBytesManual(int localUid) {
		Long resb;
		File dir = new File("/proc/uid_stat/");
		String[] children = dir.list();
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < children.length; i++) {
			stringBuffer.append(children[i]);
			stringBuffer.append("   ");
		}
		// Checks for the uid's entry before opening any file, so an absent uid returns 0 instead
		// of failing on a missing file.
		if (!Arrays.asList(children).contains(String.valueOf(localUid))) {
			resb = 0L;
		} else {

			File uidFileDir = new File("/proc/uid_stat/" + String.valueOf(localUid));
			File uidActualFileReceived = new File(uidFileDir, "tcp_rcv");
			File uidActualFileSent = new File(uidFileDir, "tcp_snd");
			// Both default to "0", so an empty file or a failed read adds nothing to the sum.
			String textReceived = "0";
			String textSent = "0";
			try {
				BufferedReader brReceived = new BufferedReader(new FileReader(uidActualFileReceived));
				BufferedReader brSent = new BufferedReader(new FileReader(uidActualFileSent));
				String receivedLine;
				String sentLine;
				if ((receivedLine = brReceived.readLine()) != null) {
					textReceived = receivedLine;
				}
				if ((sentLine = brSent.readLine()) != null) {
					textSent = sentLine;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			resb = Long.valueOf(textReceived) + Long.valueOf(textSent);
		}
		return resb;

	}

	// 手机型号
	private void setPhoneModel() {
		// Brand and model are joined with one space, for example "X Y".
		fisApp.test.setPhone_model(Build.BRAND + " " + Build.MODEL);
		fisApp.test.setSystem_version(TextFormat.getRomType().toString());
		fisApp.test.setAndroid_system("Android " + Build.VERSION.RELEASE);
		// The task list is loaded off the main thread, and the result is handed back through
		// mHandler so the UI fields are set on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				taskInfos = TaskUtils.getTaskInfos(_this);
				Message msg1 = new Message();
				msg1.what = SUCCESS_GETTASKINFO;
				mHandler.sendMessage(msg1);
			}
		}).start();

	}

	// 初始化旋转动画
	private void initAnim() {
		// Spins about the image's centre, 0 to 360 degrees every 2000 ms, without end until test()
		// cancels it.
		mAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mAnim.setDuration(2000);
		mAnim.setRepeatCount(-1);// 设置动画执行的次数,-1代表不断执行
		mAnim.setRepeatMode(Animation.RESTART);// 每次重复都从头开始
		mAnim.setStartTime(-1);// 控件显示的时候才旋转
	}

	// 网络状态
	private void setNetworkState() {
		// Any code not listed leaves both network fields as they were. Every connected case stores
		// "1" and no network stores "0"; search_result uses that flag to decide whether to read
		// the active network type.
		int NetState = NetUtil.getNetworkState(_this);// 调用getNetworkState的方法;断网则是0
		switch (NetState) {
		case 5:
			// 其他移动网络
			fisApp.test.setNetwork_state("当前状态手机网络数据连接");// 网络状态
			fisApp.test.setNetwork_connections("1");
			break;
		// ConnectivityManager.TYPE_WIFI has the value 1, so this case handles the code 1.
		case ConnectivityManager.TYPE_WIFI:
			// WIFI网络
			fisApp.test.setNetwork_state("当前状态WIFI连接");// 网络状态
			fisApp.test.setNetwork_connections("1");
			break;
		case 2:
			// 2G网络
			fisApp.test.setNetwork_state("当前状态手机2G网络数据连接");// 网络状态
			fisApp.test.setNetwork_connections("1");
			break;
		case 3:
			// 3G网络
			fisApp.test.setNetwork_state("当前状态手机3G网络数据连接");// 网络状态
			fisApp.test.setNetwork_connections("1");
			break;
		case 4:
			// 4G网络
			fisApp.test.setNetwork_state("当前状态手机4G网络数据连接");// 网络状态
			fisApp.test.setNetwork_connections("1");
			break;

		case 0:
			// 无网络
			fisApp.test.setNetwork_state("当前状态无网络连接");// 网络状态
			fisApp.test.setNetwork_connections("0");
			break;
		default:
			break;
		}
	}

	/**
	 * Final step of a run. On success it stores the counts of data and images not yet uploaded,
	 * stops the spin, clears isstart and opens the details screen. On ApplicationException it only
	 * stops the spin, so isstart stays true: back still asks first and start taps are ignored.
	 */
	private void test() {
		DataBaseCout cou = new DataBaseCout();
		try {
			cou = fisApp.qxtExchange.getDataBaseData();
			fisApp.test.setNot_uploaded(cou.getDatecout());
			fisApp.test.setNo_pictures_uploaded(cou.getImgcout());
			mAnim.cancel();
			isstart = false;
			SharedConfiger.saveString(_this, "HostUrl", url);
			startActivity(new Intent(_this, TestDetailsAcitvity.class));
		} catch (ApplicationException e1) {
			e1.printStackTrace();
			mAnim.cancel();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedConfiger.saveString(_this, "HostUrl", url);
	}

	/**
	 * Builds month traffic totals. For the current network type, it takes the live uid counters,
	 * subtracts every stored "n" row of types rx, tx, rxg and txg when the counter is larger, then
	 * adds back the "n" rows inside the date range. It then adds "d" rows per type: stop minus
	 * start, plus each ranged row. The results go to mobile, WIFI and total flow.
	 */
	private void search_result() {
		// These two strings bound every ranged query below; only the first pass of each network
		// branch ignores them.
		String startdate = DateUtils.toFirstMonthDateString();
		String overdate = DateUtils.getTomorrowDateymd();
		long g3down = 0;
		long g3up = 0;
		long g3total = 0;
		long rxdown = 0;
		long txup = 0;
		long alltotal = 0;
		DataSupport minsert = new DataSupport(_this);
		ConnectivityManager connectMgr = (ConnectivityManager) _this.getSystemService(Context.CONNECTIVITY_SERVICE);
		ApplicationInfo info = _this.getApplicationInfo();
		int uid = info.uid;
		NetworkInfo netinfo = connectMgr.getActiveNetworkInfo();

		// Skipped when setNetworkState stored "0", so netType keeps its earlier value; this also
		// avoids calling getType on the null that getActiveNetworkInfo returns with no active
		// network.
		if (!"0".equals(fisApp.test.getNetwork_connections())) {
			fisApp.netType = netinfo.getType();
		}

		if (FisApp.isLog)
			Log.i("liuliang", "========================");
		// At most one of the two branches runs. Any other network type skips both, leaving g3total
		// and alltotal at 0 before the "d" sums are added.
		if (FisApp.netType == ConnectivityManager.TYPE_MOBILE) {
			if (FisApp.isLog)
				Log.i("liuliang", info.packageName);
			String name = info.packageName;
			// Only the app whose package name matches the "pkName" setting is counted; a mismatch
			// leaves the branch totals at 0.
			if (name.equals(SharedConfiger.getString(_this, "pkName")) || name == SharedConfiger.getString(_this, "pkName")) {
				if (FisApp.isLog)
					Log.i("liuliang", uid + ".............");
				if (FisApp.isLog)
					Log.i("liuliang", "所消耗2G/3G流量" + TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid));
				long g3_down_total = TrafficStats.getUidRxBytes(uid);
				long g3_up_total = TrafficStats.getUidTxBytes(uid);
				Cursor r3gshutdowndate = minsert.selectbetweenday("rxg", "n");
				Cursor t3gshutdowndate = minsert.selectbetweenday("txg", "n");
				Cursor rshutdowndate = minsert.selectbetweenday("rx", "n");
				Cursor tshutdowndate = minsert.selectbetweenday("tx", "n");
				int number2;
				while (r3gshutdowndate.moveToNext()) {
					number2 = r3gshutdowndate.getColumnIndex("liuliang");
					g3down = g3down + r3gshutdowndate.getLong(number2);
				}
				while (t3gshutdowndate.moveToNext()) {
					number2 = t3gshutdowndate.getColumnIndex("liuliang");
					g3up = g3up + t3gshutdowndate.getLong(number2);
				}
				while (rshutdowndate.moveToNext()) {
					int number8 = rshutdowndate.getColumnIndex("liuliang");
					rxdown = rxdown + rshutdowndate.getLong(number8);
				}
				while (tshutdowndate.moveToNext()) {
					int number11 = tshutdowndate.getColumnIndex("liuliang");
					txup = txup + tshutdowndate.getLong(number11);
				}
				// The stored amounts are subtracted only while the live counter is larger, so the
				// mobile figure never goes negative here. The WIFI branch below does the same.
				if (g3_down_total > rxdown + g3down) {
					g3_down_total = g3_down_total - rxdown - g3down;
				}
				if (g3_up_total > txup + g3up) {
					g3_up_total = g3_up_total - txup - g3up;
				}
				// The accumulators are reset so the same variables can be reused for the ranged
				// pass.
				g3down = 0;
				g3up = 0;
				rxdown = 0;
				txup = 0;

				r3gshutdowndate = minsert.selectbetweenday("rxg", "n", startdate, overdate);
				t3gshutdowndate = minsert.selectbetweenday("txg", "n", startdate, overdate);
				rshutdowndate = minsert.selectbetweenday("rx", "n", startdate, overdate);
				tshutdowndate = minsert.selectbetweenday("tx", "n", startdate, overdate);

				while (r3gshutdowndate.moveToNext()) {
					number2 = r3gshutdowndate.getColumnIndex("liuliang");
					g3down = g3down + r3gshutdowndate.getLong(number2);
				}
				while (t3gshutdowndate.moveToNext()) {
					number2 = t3gshutdowndate.getColumnIndex("liuliang");
					g3up = g3up + t3gshutdowndate.getLong(number2);
				}
				while (rshutdowndate.moveToNext()) {
					int number8 = rshutdowndate.getColumnIndex("liuliang");
					rxdown = rxdown + rshutdowndate.getLong(number8);
				}
				while (tshutdowndate.moveToNext()) {
					int number11 = tshutdowndate.getColumnIndex("liuliang");
					txup = txup + tshutdowndate.getLong(number11);
				}

				// Mobile total is the adjusted live counters plus the ranged rxg and txg rows,
				// while alltotal gets only the ranged rx and tx rows. For example, live rx 5000,
				// all "n" rx 1000 and rxg 2000 leave 2000; ranged rxg 500 then makes 2500.
				g3_down_total = g3_down_total + g3down;
				g3total = g3_up_total + g3up + g3_down_total;
				alltotal = rxdown + txup;
				g3down = 0;
				g3up = 0;
				rxdown = 0;
				txup = 0;

			}
		}
		if (FisApp.netType == ConnectivityManager.TYPE_WIFI) {
			if (FisApp.isLog)
				Log.i("liuliang", info.packageName);
			String name = info.packageName;
			if (name.equals(SharedConfiger.getString(_this, "pkName")) || name == SharedConfiger.getString(_this, "pkName")) {
				if (FisApp.isLog)
					Log.i("liuliang", uid + ".............");

				if (FisApp.isLog)
					Log.i("liuliang", TrafficStats.getUidRxBytes(uid) + "");
				if (FisApp.isLog)
					Log.i("liuliang", TrafficStats.getUidTxBytes(uid) + "");
				if (FisApp.isLog)
					Log.i("liuliang", "所消耗的流量=" + ((int) TrafficStats.getUidRxBytes(uid) + (int) TrafficStats.getUidTxBytes(uid)));
				long mrdown_total = TrafficStats.getUidRxBytes(uid);
				long mtup_total = TrafficStats.getUidTxBytes(uid);
				Cursor r3gshutdowndate = minsert.selectbetweenday("rxg", "n");
				Cursor t3gshutdowndate = minsert.selectbetweenday("txg", "n");
				Cursor rshutdowndate = minsert.selectbetweenday("rx", "n");
				Cursor tshutdowndate = minsert.selectbetweenday("tx", "n");
				int number2;
				while (r3gshutdowndate.moveToNext()) {
					number2 = r3gshutdowndate.getColumnIndex("liuliang");
					g3down = g3down + r3gshutdowndate.getLong(number2);
				}
				while (t3gshutdowndate.moveToNext()) {
					number2 = t3gshutdowndate.getColumnIndex("liuliang");
					g3up = g3up + t3gshutdowndate.getLong(number2);
				}
				while (rshutdowndate.moveToNext()) {
					int number8 = rshutdowndate.getColumnIndex("liuliang");
					rxdown = rxdown + rshutdowndate.getLong(number8);
				}
				while (tshutdowndate.moveToNext()) {
					int number11 = tshutdowndate.getColumnIndex("liuliang");
					txup = txup + tshutdowndate.getLong(number11);
				}
				if (mrdown_total > rxdown + g3down) {
					mrdown_total = mrdown_total - rxdown - g3down;
				}
				if (mtup_total > txup + g3up) {
					mtup_total = mtup_total - txup - g3up;
				}
				// Reset again so that the "d" section after both branches starts from 0.
				g3down = 0;
				g3up = 0;
				rxdown = 0;
				txup = 0;

				r3gshutdowndate = minsert.selectbetweenday("rxg", "n", startdate, overdate);
				t3gshutdowndate = minsert.selectbetweenday("txg", "n", startdate, overdate);
				rshutdowndate = minsert.selectbetweenday("rx", "n", startdate, overdate);
				tshutdowndate = minsert.selectbetweenday("tx", "n", startdate, overdate);

				while (r3gshutdowndate.moveToNext()) {
					number2 = r3gshutdowndate.getColumnIndex("liuliang");
					g3down = g3down + r3gshutdowndate.getLong(number2);
				}
				while (t3gshutdowndate.moveToNext()) {
					number2 = t3gshutdowndate.getColumnIndex("liuliang");
					g3up = g3up + t3gshutdowndate.getLong(number2);
				}
				while (rshutdowndate.moveToNext()) {
					int number8 = rshutdowndate.getColumnIndex("liuliang");
					rxdown = rxdown + rshutdowndate.getLong(number8);
				}
				while (tshutdowndate.moveToNext()) {
					int number11 = tshutdowndate.getColumnIndex("liuliang");
					txup = txup + tshutdowndate.getLong(number11);
				}
				// On WIFI the split is the reverse: the ranged rxg and txg rows form the mobile
				// total, and the adjusted live counters plus the ranged rx and tx rows form
				// alltotal.
				g3total = g3down + g3up;
				mrdown_total = mrdown_total + rxdown;
				mtup_total = mtup_total + txup;
				alltotal = mrdown_total + mtup_total;
				g3down = 0;
				g3up = 0;
				rxdown = 0;
				txup = 0;
			}
		}
		// Only the first row of each start and stop cursor is read. Types with no start row add
		// nothing, because their accumulator was reset to 0 earlier.
		Cursor r3gst = minsert.selectBettweenstart(startdate, overdate, "rxg", "d");
		Cursor r3gov = minsert.selectBettweenstop(startdate, overdate, "rxg", "d");
		Cursor t3gst = minsert.selectBettweenstart(startdate, overdate, "txg", "d");
		Cursor t3gov = minsert.selectBettweenstop(startdate, overdate, "txg", "d");
		Cursor r3gshutdown = minsert.selectbetweenday("rxg", "d", startdate, overdate);
		Cursor t3gshutdown = minsert.selectbetweenday("txg", "d", startdate, overdate);
		int number;
		if (r3gst.moveToNext()) {
			number = r3gst.getColumnIndex("liuliang");
			g3down = r3gst.getLong(number);
			int number_id_r3s = r3gst.getColumnIndex("id");
			id_number_r = r3gst.getInt(number_id_r3s);

			if (FisApp.isLog)
				Log.i("liuliang", "rxsearch_result_start_between_rXG>>>" + g3down + ">>>>>>>" + "uppstart");
			if (r3gov.moveToNext()) {
				int number_id_r3o = r3gov.getColumnIndex("id");
				id_number_t = r3gov.getInt(number_id_r3o);
				// The same id means one row serves as both start and stop, so its value is kept as
				// is. For example, a start of 100 with id 7 and a stop of 400 with id 9 give 300,
				// before the ranged rows are added.
				if (id_number_r == id_number_t) {

				} else {
					number = r3gov.getColumnIndex("liuliang");
					g3down = r3gov.getLong(number) - g3down;
				}
			}

			while (r3gshutdown.moveToNext()) {
				number = r3gshutdown.getColumnIndex("liuliang");
				g3down = g3down + r3gshutdown.getLong(number);
			}
		}

		if (t3gst.moveToNext()) {
			number = t3gst.getColumnIndex("liuliang");
			g3up = t3gst.getLong(number);
			int number_id_t3s = t3gst.getColumnIndex("id");
			id_number_r = t3gst.getInt(number_id_t3s);
			if (t3gov.moveToNext()) {
				int number_id_t3o = t3gov.getColumnIndex("id");
				id_number_t = t3gov.getInt(number_id_t3o);
				if (id_number_r == id_number_t) {

				} else {
					number = t3gov.getColumnIndex("liuliang");
					g3up = t3gov.getLong(number) - g3up;
				}
			}

			while (t3gshutdown.moveToNext()) {
				number = t3gshutdown.getColumnIndex("liuliang");
				g3up = g3up + t3gshutdown.getLong(number);
			}
		}
		// Adds the "d" mobile amounts to whatever the network branch put in g3total.
		g3total = g3total + g3down + g3up;
		fisApp.test.setMobile_flow("移动数据" + TextFormat.formatByte(g3total).getNum() + " " + TextFormat.formatByte(g3total).getUnit());
		Cursor rst = minsert.selectBettweenstart(startdate, overdate, "rx", "d");
		Cursor rov = minsert.selectBettweenstop(startdate, overdate, "rx", "d");
		Cursor tst = minsert.selectBettweenstart(startdate, overdate, "tx", "d");
		Cursor tov = minsert.selectBettweenstop(startdate, overdate, "tx", "d");
		Cursor rshutdown = minsert.selectbetweenday("rx", "d", startdate, overdate);
		Cursor tshutdown = minsert.selectbetweenday("tx", "d", startdate, overdate);
		// Works the same way as the rxg block above, but its result goes into the WIFI sum.
		if (rst.moveToNext()) {
			int number6 = rst.getColumnIndex("liuliang");
			rxdown = rst.getLong(number6);
			int number_id_rs = rst.getColumnIndex("id");
			id_number_r = rst.getInt(number_id_rs);
			if (FisApp.isLog)
				Log.i("liuliang", "rxsearch_result_start_rxrx>>>" + rxdown + ">>>>>>>" + "uppstart");
			if (rov.moveToNext()) {
				int number_id_ro = rov.getColumnIndex("id");
				id_number_t = rov.getInt(number_id_ro);
				if (id_number_r == id_number_t) {

				} else {
					int number7 = rov.getColumnIndex("liuliang");
					rxdown = rov.getLong(number7) - rxdown;
					if (FisApp.isLog)
						Log.i("liuliang", "rxsearch_result_rx_stop_ssss>>>>" + rxdown + ">>>>>>" + "uppstart");
					if (FisApp.isLog)
						Log.i("liuliang", "rxsearch_result_rx_stop_ssss_resa>>>>" + rov.getLong(number7) + ">>>>>>" + "uppstart");
				}
			}
			while (rshutdown.moveToNext()) {
				int number8 = rshutdown.getColumnIndex("liuliang");
				rxdown = rxdown + rshutdown.getLong(number8);
			}
		}
		if (tst.moveToNext()) {
			int number9 = tst.getColumnIndex("liuliang");
			txup = tst.getLong(number9);
			int number_id_ts = tst.getColumnIndex("id");
			id_number_r = tst.getInt(number_id_ts);
			if (tov.moveToNext()) {
				int number_id_to = tov.getColumnIndex("id");
				id_number_t = tov.getInt(number_id_to);
				if (id_number_r == id_number_t) {

				} else {
					int number10 = tov.getColumnIndex("liuliang");
					txup = tov.getLong(number10) - txup;
				}
			}

			while (tshutdown.moveToNext()) {
				int number11 = tshutdown.getColumnIndex("liuliang");
				txup = txup + tshutdown.getLong(number11);
			}
		}

		// The overall figure is mobile plus WIFI, so setNetwork_flow here holds both kinds of
		// traffic combined.
		alltotal = alltotal + rxdown + txup;
		fisApp.test.setWifi_flow("WIFI使用" + TextFormat.formatByte(alltotal).getNum() + " " + TextFormat.formatByte(alltotal).getUnit());
		long Total = g3total + alltotal;
		fisApp.test.setNetwork_flow(TextFormat.formatByte(Total).getNum());
		fisApp.test.setNetwork_flow_unit(TextFormat.formatByte(Total).getUnit());
	}

	/**
	 * Created on the main thread when the field is initialised, so the no-argument Handler runs
	 * handleMessage there; UI-touching steps are dispatched through it from both worker threads.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Once the user has confirmed leaving during a scan, the check's later messages are dropped.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case SUCCESS_GETTASKINFO:
				// Total memory is the available memory plus each task's getTask_memory value times
				// 1024. For example, 1,000,000 available with tasks of 200 and 300 gives
				// 1,512,000.
				long total = TaskUtils.getAvailMem(_this);
				for (TaskInfo taskInfo : taskInfos) {
					total += (taskInfo.getTask_memory() * 1024L);
				}
				String availMemStr = TextFormat.formatByte(TaskUtils.getAvailMem(_this)).getNum() + TextFormat.formatByte(TaskUtils.getAvailMem(_this)).getUnit();
				String totalMemStr = TextFormat.formatByte(total).getNum() + TextFormat.formatByte(total).getUnit();

				fisApp.test.setInternal_storage("总计" + totalMemStr + "，可用" + availMemStr);
				fisApp.test.setStorage("本机容量:" + TaskUtils.phoneCapacity() + "\nsdcard容量信息:" + TaskUtils.sdcardCapacity());
				fisApp.test.setCpu_info(TaskUtils.getCpuName());// 显示cpu信息
				fisApp.test.setCpu_digit(TaskUtils.getArchType(_this) + "位");
				// Called last so the details screen opens only after every field of this run has
				// been set.
				test();
				break;
			case GUIZHOU_SUCCESSE:
				// search_result goes first; setPhoneModel then starts the thread whose message
				// leads to test().
				search_result();
				setPhoneModel();

				break;

			default:
				break;
			}
		};
	};

	/**
	 * Runs off the main thread. On either server outcome it appends a status text and posts
	 * GUIZHOU_SUCCESSE. An exception is only logged and posts nothing, so the run stops there with
	 * the spin going and isstart still true.
	 */
	class InspectionService implements Runnable {

		private boolean isRefresh = false;

		public InspectionService(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				AlarmMessageParam param = new AlarmMessageParam();
				// 调用巡检服务接口,检测服务器连接状态
				Resp<RespondParam> rdata = fisApp.qxtExchange.uploadExceptionNew(TransConf.TRANS_INSPECTIONSERVICE.path, param, 1);
				// Both outcomes continue the check; only the text appended to the server
				// connection field differs.
				if (rdata.getState()) {
					fisApp.test.setServer_connection(fisApp.test.getServer_connection() + "服务器连接正常");
					mHandler.sendEmptyMessage(GUIZHOU_SUCCESSE);
				} else {
					fisApp.test.setServer_connection(fisApp.test.getServer_connection() + "服务器连接异常");
					mHandler.sendEmptyMessage(GUIZHOU_SUCCESSE);
				}
			} catch (Exception e) {
				FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
			}
		}
	}
}
