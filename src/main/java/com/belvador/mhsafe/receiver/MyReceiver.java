/*
 * Tracks this app's network bytes in segments split by network type. On each connectivity change
 * it reads the app's cumulative TrafficStats counters, subtracts the totals already stored with
 * flag "n" through DataSupport, and stores the difference under rx/tx or rxg/txg, chosen from the
 * previous and the new network type. FisApp.netType is the state shared between broadcasts: it
 * holds the type seen last time, the transition is judged from it, and then it is overwritten. On
 * shutdown the open segment is closed the same way, combined with sums of rows between startdate
 * and overdate, and written with flag "d". Rows are written only when the package name matches the
 * "pkName" value in SharedConfiger.
 */
package com.belvador.mhsafe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.util.Log;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.DataSupport;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.NetUtil;
import com.belvador.mhsafe.util.SharedConfiger;

public class MyReceiver extends BroadcastReceiver {
	private static String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	private static String ACTION_SHUTDOWN = "android.intent.action.ACTION_SHUTDOWN";

	/**
	 * The two action checks are independent, so an intent matching neither action is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(NET_CHANGE_ACTION)) {
			method(context);
		}
		if (intent.getAction().equals(ACTION_SHUTDOWN)) {
			methodShutDown(context);
		}
	}

	public void method(Context context) {
		DataSupport helper = new DataSupport(context);
		ConnectivityManager cmConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		NetworkInfo mNetworkInfo = cmConnectivityManager.getActiveNetworkInfo();
		// A state of 0 skips mNetworkInfo.getType() and reuses the type recorded at the previous
		// broadcast, so the transition checks below see no change of type.
		int state = NetUtil.getNetworkState(context);
		int netType = 0;
		if (state == 0) {
			netType = FisApp.netType;
		} else {
			netType = mNetworkInfo.getType();
		}
		// Each cursor's "liuliang" column is summed into one total per label, and all four totals
		// together are what the counters have already been charged with.
		Cursor cursorrxg = helper.selectbetweenday("3g\u4e0b\u8f7d\u6d41\u91cf", "n");
		Cursor cursortxg = helper.selectbetweenday("3g\u4e0a\u4f20\u6d41\u91cf", "n");
		Cursor cursorrx = helper.selectbetweenday("rx", "n");
		Cursor cursortx = helper.selectbetweenday("tx", "n");
		long rxg = 0;
		long txg = 0;
		long rx = 0;
		long tx = 0;
		while (cursorrxg.moveToNext()) {
			int index = cursorrxg.getColumnIndex("liuliang");
			rxg = rxg + cursorrxg.getLong(index);
		}
		while (cursortxg.moveToNext()) {
			int index = cursortxg.getColumnIndex("liuliang");
			txg = txg + cursortxg.getLong(index);
		}
		while (cursorrx.moveToNext()) {
			int index = cursorrx.getColumnIndex("liuliang");
			rx = rx + cursorrx.getLong(index);
		}
		while (cursortx.moveToNext()) {
			int index = cursortx.getColumnIndex("liuliang");
			tx = tx + cursortx.getLong(index);
		}
		cursorrxg.close();
		cursortxg.close();
		cursorrx.close();
		cursortx.close();
		// netType cannot be both MOBILE and WIFI, so at most one of the four insert pairs below
		// runs per broadcast. A type that is neither records nothing but is still saved at the
		// end.
		if (netType == ConnectivityManager.TYPE_MOBILE && FisApp.netType == ConnectivityManager.TYPE_WIFI) {// 从wifi向数据流量切换
			String packname = applicationInfo.packageName;
			if (packname.equals(SharedConfiger.getString(context, "pkName")) || packname ==SharedConfiger.getString(context, "pkName") ) {
				int uid = applicationInfo.uid;
				long mrdown_total = TrafficStats.getUidRxBytes(uid);
				long mtup_total = TrafficStats.getUidTxBytes(uid);
				// Received bytes are compared with rxg + rx, both network types together, so
				// stored segments add up to the cumulative counter. Example: counter 5000, rxg
				// 1200, rx 800 gives a stored segment of 3000. If the counter is 1500, below the
				// 2000 already stored, the raw 1500 is stored unchanged.
				if (mrdown_total > rxg + rx) {
					mrdown_total = mrdown_total - rxg - rx;
				}
				if (mtup_total > txg + tx) {
					mtup_total = mtup_total - txg - tx;
				}
				helper.insertNow(mrdown_total, "rx", "\u4e0b\u8f7d\u603b\u6d41\u91cf","n");
				helper.insertNow(mtup_total, "tx", "\u4e0a\u4f20\u603b\u6d41\u91cf","n");
			}
		} else {
			// This branch also runs when the previous type was neither Wi-Fi nor mobile, and it
			// charges the segment to the mobile labels.
			if (netType == ConnectivityManager.TYPE_MOBILE && FisApp.netType != ConnectivityManager.TYPE_WIFI) {

				String packname = applicationInfo.packageName;
				if (packname.equals(SharedConfiger.getString(context, "pkName")) || packname ==SharedConfiger.getString(context, "pkName") ) {
					int uid = applicationInfo.uid;
					long rxg_down_total = TrafficStats.getUidRxBytes(uid);
					long txg_up_total = TrafficStats.getUidTxBytes(uid);
					if (rxg_down_total > rxg + rx) {
						rxg_down_total = rxg_down_total - rxg - rx;
					}
					if (txg_up_total > txg + tx) {
						txg_up_total = txg_up_total - txg - tx;
					}
					helper.insertNow(rxg_down_total, "rxg", "3g\u4e0b\u8f7d\u6d41\u91cf","n");
					helper.insertNow(txg_up_total, "txg", "3g\u4e0a\u4f20\u6d41\u91cf","n");
				}
			}
		}
		// Leaving mobile data closes a mobile segment, so it is stored under rxg/txg with the same
		// subtraction as above.
		if (netType == ConnectivityManager.TYPE_WIFI && FisApp.netType == ConnectivityManager.TYPE_MOBILE) {// 从数据流量向wifi切换
			String packname =applicationInfo.packageName;
			if (packname.equals(SharedConfiger.getString(context, "pkName")) || packname ==SharedConfiger.getString(context, "pkName") ) {
				int uid = applicationInfo.uid;
				long rxg_down_total = TrafficStats.getUidRxBytes(uid);
				long txg_up_total = TrafficStats.getUidTxBytes(uid);
				if (rxg_down_total > rxg + rx) {
					rxg_down_total = rxg_down_total - rxg - rx;
				}
				if (txg_up_total > txg + tx) {
					txg_up_total = txg_up_total - txg - tx;
				}
				helper.insertNow(rxg_down_total, "rxg", "3g\u4e0b\u8f7d\u6d41\u91cf","n");
				helper.insertNow(txg_up_total, "txg", "3g\u4e0a\u4f20\u6d41\u91cf","n");
			}
		} else {
			// This branch also covers a previous type of Wi-Fi or of an unknown type. Either way
			// the segment is charged to rx/tx.
			if (netType == ConnectivityManager.TYPE_WIFI && FisApp.netType != ConnectivityManager.TYPE_MOBILE) {
				String packname = applicationInfo.packageName;
				if (packname.equals(SharedConfiger.getString(context, "pkName")) || packname == SharedConfiger.getString(context, "pkName")) {
					int uid = applicationInfo.uid;
					long mrdown_total = TrafficStats.getUidRxBytes(uid);
					long mtup_total = TrafficStats.getUidTxBytes(uid);
					if (mrdown_total > rxg + rx) {
						mrdown_total = mrdown_total - rxg - rx;
					}
					if (mtup_total > txg + tx) {
						mtup_total = mtup_total - txg - tx;
					}
					helper.insertNow(mrdown_total, "rx", "\u4e0b\u8f7d\u603b\u6d41\u91cf","n");
					helper.insertNow(mtup_total, "tx", "\u4e0a\u4f20\u603b\u6d41\u91cf","n");

				}

			}
		}
		// This must stay last: every transition check above relies on FisApp.netType still holding
		// the type from the previous broadcast.
		FisApp.netType = netType;

	}

	/**
	 * Runs in two passes. First it closes the open segment, using the "n" totals as in method.
	 * Then it re-sums rows in the date range and writes the results with flag "d".
	 */
	public void methodShutDown(Context context) {// 关机时，如果时3g网络需要把之前的部分算入当前流量
	
		
		// These bounds are used only by the four-argument selectbetweenday calls in the second
		// pass.
		String startdate=DateUtils.toFirstMonthDateString();
		String overdate=DateUtils.getTomorrowDateymd();
		
		DataSupport helper = new DataSupport(context);
		ConnectivityManager cmConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		NetworkInfo mNetworkInfo = cmConnectivityManager.getActiveNetworkInfo();
		int state = NetUtil.getNetworkState(context);
		// This refreshes the shared type only when the state is nonzero. Otherwise the last type
		// recorded by method decides which branch closes the segment.
		if (state != 0) {
			FisApp.netType = mNetworkInfo.getType();
		}
		Cursor cursorrxg = helper.selectbetweenday("3g\u4e0b\u8f7d\u6d41\u91cf", "n");
		Cursor cursortxg = helper.selectbetweenday("3g\u4e0a\u4f20\u6d41\u91cf", "n");
		Cursor cursorrx = helper.selectbetweenday("rx", "n");
		Cursor cursortx = helper.selectbetweenday("tx", "n");
		long rxg = 0;
		long txg = 0;
		long rx = 0;
		long tx = 0;
		while (cursorrxg.moveToNext()) {
			int index = cursorrxg.getColumnIndex("liuliang");
			rxg = rxg + cursorrxg.getLong(index);
		}
		while (cursortxg.moveToNext()) {
			int index = cursortxg.getColumnIndex("liuliang");
			txg = txg + cursortxg.getLong(index);
		}
		while (cursorrx.moveToNext()) {
			int index = cursorrx.getColumnIndex("liuliang");
			rx = rx + cursorrx.getLong(index);
		}
		while (cursortx.moveToNext()) {
			int index = cursortx.getColumnIndex("liuliang");
			tx = tx + cursortx.getLong(index);
		}
		cursorrxg.close();
		cursortxg.close();
		cursorrx.close();
		cursortx.close();
		// FisApp.netType cannot equal both MOBILE and WIFI, so at most one of the two branches
		// below runs.
		if (FisApp.netType == ConnectivityManager.TYPE_MOBILE) {
				String packname = applicationInfo.packageName;
				if (packname.equals(SharedConfiger.getString(context, "pkName")) || packname ==SharedConfiger.getString(context, "pkName") ) {
					int uid = applicationInfo.uid;
					long rxg_down_total = TrafficStats.getUidRxBytes(uid);
					long txg_up_total = TrafficStats.getUidTxBytes(uid);
					if (rxg_down_total > rxg + rx) {
						rxg_down_total = rxg_down_total - rxg - rx;
					}
					if (txg_up_total > txg + tx) {
						txg_up_total = txg_up_total - txg - tx;
					}
					
					// The totals are reset here because they are reused to hold sums over the date
					// range, which replace the "n" totals used for the subtraction.
					rxg=0;
					txg=0;
					rx=0;
					tx=0;
					Cursor cursor = helper.selectbetweenday("3g\u4e0b\u8f7d\u6d41\u91cf", "n", startdate, overdate);
					Cursor cursor1 = helper.selectbetweenday("3g\u4e0a\u4f20\u6d41\u91cf", "n", startdate, overdate);
					Cursor cursor2 = helper.selectbetweenday("rx", "n", startdate, overdate);
					Cursor cursor3 = helper.selectbetweenday("tx", "n", startdate, overdate);
					while (cursor.moveToNext()) {
						int index = cursor.getColumnIndex("liuliang");
						rxg = rxg + cursor.getLong(index);
					}
					while (cursor1.moveToNext()) {
						int index = cursor1.getColumnIndex("liuliang");
						txg = txg + cursor1.getLong(index);
					}
					while (cursor2.moveToNext()) {
						int index = cursor2.getColumnIndex("liuliang");
						rx = rx + cursor2.getLong(index);
					}
					while (cursor3.moveToNext()) {
						int index = cursor3.getColumnIndex("liuliang");
						tx = tx + cursor3.getLong(index);
					}
					
					
					
					cursor.close();
					cursor1.close();
					cursor2.close();
					cursor3.close();
					// Only the mobile totals get the open segment added, since it was mobile
					// traffic. The rx/tx range sums are stored as they are.
					rxg_down_total += rxg;
					txg_up_total += txg;
					helper.insertNow(rxg_down_total, "rxg", "3g\u4e0b\u8f7d\u6d41\u91cf","d");
					helper.insertNow(txg_up_total, "txg", "3g\u4e0a\u4f20\u6d41\u91cf","d");
					helper.insertNow(rx, "rx", "\u4e0b\u8f7d\u603b\u6d41\u91cf","d");
					helper.insertNow(tx, "tx", "\u4e0a\u4f20\u603b\u6d41\u91cf","d");
				}
			
		}
		// This mirrors the mobile branch. The segment is computed against the "n" totals before
		// they are reset, then added to the range's rx/tx sums.
		if (FisApp.netType == ConnectivityManager.TYPE_WIFI) {
			String packname = applicationInfo.packageName;
			if (packname.equals(SharedConfiger.getString(context, "pkName")) || packname ==SharedConfiger.getString(context, "pkName") ) {
				int uid = applicationInfo.uid;
				long mrdown_total = TrafficStats.getUidRxBytes(uid);
				long mtup_total = TrafficStats.getUidTxBytes(uid);
				// As in method, the subtraction applies only when the counter exceeds the stored
				// totals; otherwise the raw counter value is kept.
				if (mrdown_total > rxg + rx) {
					mrdown_total = mrdown_total - rxg - rx;
				}
				if (mtup_total > txg + tx) {
					mtup_total = mtup_total - txg - tx;
				}
				
				
				rxg=0;
				txg=0;
				rx=0;
				tx=0;
				Cursor cursor = helper.selectbetweenday("3g\u4e0b\u8f7d\u6d41\u91cf", "n", startdate, overdate);
				Cursor cursor1 = helper.selectbetweenday("3g\u4e0a\u4f20\u6d41\u91cf", "n", startdate, overdate);
				Cursor cursor2 = helper.selectbetweenday("rx", "n", startdate, overdate);
				Cursor cursor3 = helper.selectbetweenday("tx", "n", startdate, overdate);
				
				
				
				
				while (cursor.moveToNext()) {
					int index = cursor.getColumnIndex("liuliang");
					rxg = rxg + cursor.getLong(index);
				}
				while (cursor1.moveToNext()) {
					int index = cursor1.getColumnIndex("liuliang");
					txg = txg + cursor1.getLong(index);
				}
				while (cursor2.moveToNext()) {
					int index = cursor2.getColumnIndex("liuliang");
					rx = rx + cursor2.getLong(index);
				}
				while (cursor3.moveToNext()) {
					int index = cursor3.getColumnIndex("liuliang");
					tx = tx + cursor3.getLong(index);
				}
				
			
				
				
				cursor.close();
				cursor1.close();
				cursor2.close();
				cursor3.close();
				// The final segment is increased by the month's rx/tx sums before being stored
				// under rx/tx.
				mrdown_total += rx;
				mtup_total += tx;
				helper.insertNow(mrdown_total, "rx", "\u4e0b\u8f7d\u603b\u6d41\u91cf","d");
				helper.insertNow(mtup_total, "tx", "\u4e0a\u4f20\u603b\u6d41\u91cf","d");

				// The mobile range sums are stored without change, since no mobile segment was
				// open at shutdown.
				helper.insertNow(rxg, "rxg", "3g\u4e0b\u8f7d\u6d41\u91cf","d");
				helper.insertNow(txg, "txg", "3g\u4e0a\u4f20\u6d41\u91cf","d");
				// When FisApp.isLog is set, the four values written above are logged under the
				// "liuliang" tag.
				if(FisApp.isLog){
					Log.i("liuliang",mrdown_total+".............");
					Log.i("liuliang",mtup_total+".............");
					Log.i("liuliang",rxg+".............");
					Log.i("liuliang",txg+".............");
					
				}
				
			}
		}

		// This runs whatever the network type was at shutdown. Its cursor is closed right away
		// without being read.
		helper.selectbetweenday("n").close();
	}

}
