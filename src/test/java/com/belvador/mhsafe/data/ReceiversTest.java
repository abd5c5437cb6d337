/*
 * Tests that send JPush broadcasts and check where the app's receivers route them. The routes
 * covered are the alarm, command, message, monitor point and login screens, and a role home
 * started in a new task. Other tests send a tap intent straight to SwitchReceiver, or connectivity
 * and shutdown broadcasts that write traffic rows through DataSupport. started() reads and
 * consumes the shared queue of started activities, so each test drains it before sending its own
 * broadcast. The ActivityManager list is cleared before each test, because the routing depends on
 * which screens are open.
 */
package com.belvador.mhsafe.data;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.belvador.mhsafe.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhsafe.activity.guid.CommandActivity;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.message.MessageInfoActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceFragmentActivity;
import com.belvador.mhsafe.activity.shopmanage.ShopHomeFragementActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.entity.DataSupport;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.receiver.SwitchReceiver;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes reaching JGReceiver, notification taps through SwitchReceiver, and MyReceiver's traffic count. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private FisApp app;

	@Before
	public void setUp() throws Exception {
		app = (FisApp) RuntimeEnvironment.getApplication();
		// Clearing this list matters because push routing depends on which screens it holds;
		// leftovers from an earlier test would change the route.
		ActivityManager.getActivities().clear();
		TestServer.start();
		TestServer.loginAs("g0601");
	}

	/**
	 * Sets up the admin home, then drains every activity it started so that later started() calls
	 * see only what the push caused.
	 */
	private void homeOpen() {
		Robolectric.buildActivity(AdminHomeFragementActivity.class).setup();
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	/**
	 * Builds a JPush-style broadcast; for busType "13" and objectUuid "FIRE0001" the extra is
	 * {"fmessage_uuid":"MSG13","fbus_type":"13","fobject_uuid":"FIRE0001"}.
	 */
	private void push(String action, String busType, String objectUuid) {
		Intent intent = new Intent(action);
		intent.addCategory(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"fmessage_uuid\":\"MSG" + busType + "\",\"fbus_type\":\"" + busType
				+ "\",\"fobject_uuid\":\"" + objectUuid + "\"}");
		intent.putExtra(JPushInterface.EXTRA_ALERT, "1号楼3层办公室 火警");
		app.sendBroadcast(intent);
	}

	/** Waits for the app to start cls and returns that intent (null when it did not). */
	private Intent started(final Class<?> cls) {
		final Intent[] found = new Intent[1];
		// Each poll drains the queue; intents for other classes are consumed and cannot be found
		// by a later call.
		UiWait.until(10000, () -> {
			Intent i;
			while ((i = shadowOf((Application) app).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	@Test
	public void fireAlarmPushWithHomeOpenIsConfirmedAndOpensTheAlarmPage() {
		homeOpen();
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "13", "FIRE0001");

		Intent alarm = started(FireAlarmActivity.class);
		assertNotNull(alarm);
		assertEquals("FIRE0001", alarm.getStringExtra("fire_uuid"));
		// The push is stored in F_BS_MessagePush, and its alert text is saved as alarm_msg.
		List<F_BS_MessagePush> saved = app.dbHelper.queryForList("F_BS_MessagePush", F_BS_MessagePush.class);
		assertEquals("13", saved.get(0).getFbus_type());
		assertEquals("1号楼3层办公室 火警", SharedConfiger.getString(app, "alarm_msg"));
	}

	@Test
	public void pushWithNoScreenOpenStartsTheRolesHomeInANewTask() throws Exception {
		// No screen is open under this login, so the home must carry FLAG_ACTIVITY_NEW_TASK to
		// start from a non-activity context.
		TestServer.loginAs("shopmgr");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "41", "INF0001");

		Intent home = started(ShopHomeFragementActivity.class);
		assertNotNull(home);
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The pushed object uuid travels in the home's "loginManner" extra.
		assertEquals("INF0001", home.getStringExtra("loginManner"));
	}

	@Test
	public void pushedItemOpensOnTheFirstHomeCreatedOnly() throws Exception {
		// Each account clears the open screens and logs in anew; homeActivity then picks that
		// account's home class.
		for (String account : new String[] { "g0601", "g0605" }) {
			ActivityManager.getActivities().clear();
			TestServer.loginAs(account);
			push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "41", "INF0001");
			Class<? extends Activity> homeClass = MaintenanceFragmentActivity.homeActivity(app).asSubclass(Activity.class);
			Intent home = started(homeClass);
			Robolectric.buildActivity(homeClass, home).setup();
			assertEquals("INF0001", started(InfraredAlarmActivity.class).getStringExtra("finfrared_uuid"));
			// Creating the home a second time with the same intent must not open the pushed item
			// again; the loop fails on any such start.
			Robolectric.buildActivity(homeClass, home).setup();
			Intent i;
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				assertFalse(i.getComponent() != null && InfraredAlarmActivity.class.getName().equals(i.getComponent().getClassName()));
			}
		}
	}

	@Test
	public void emergencyCommandPushOpensTheCommandOfItsAlarm() {
		homeOpen();
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "20", "FIRE0002");

		Intent command = started(CommandActivity.class);
		assertNotNull(command);
		assertEquals("FIRE0002", command.getStringExtra("fire_uuid"));
	}

	@Test
	public void tappedWaterPushOpensItsMonitorPointAndIsReportedRead() {
		homeOpen();
		// A tap rather than a receipt; the detail opens with the point's device uuid, not the
		// pushed object uuid.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "12", "WEXC0001");

		Intent detail = started(FireHydrantOneDetailsActivity.class);
		assertNotNull(detail);
		assertEquals("WSYS0001", detail.getStringExtra("dev_uuid"));
		assertTrue(UiWait.until(5000, () -> {
			for (Map<String, Object> r : TestServer.rows("message_reads")) {
				if ("WEXC0001".equals(r.get("object_uuid"))) {
					return true;
				}
			}
			return false;
		}));
	}

	@Test
	public void tappedPushWhileTheLoginScreenIsOpenBringsItForward() {
		// Created only, not resumed; the tap must still bring this login screen forward.
		Robolectric.buildActivity(NewPhoneLoginActivity.class).create();
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "06", "FAULT0001");

		assertNotNull(started(NewPhoneLoginActivity.class));
	}

	@Test
	public void pushWithoutBusTypeIsStoredAndItsTapOpensTheMessage() {
		homeOpen();
		for (String action : new String[] { JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED }) {
			Intent intent = new Intent(action);
			intent.addCategory(app.getPackageName());
			// Each action gets a different fmessage_uuid, so both pushes are stored as separate
			// rows.
			intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"fmessage_uuid\":\"" + action + "\",\"fobject_uuid\":\"OBJ0001\"}");
			intent.putExtra(JPushInterface.EXTRA_ALERT, "系统通知");
			app.sendBroadcast(intent);
		}

		assertNotNull(started(MessageInfoActivity.class));
		assertTrue(UiWait.until(5000, () -> app.dbHelper.queryForList("F_BS_MessagePush", F_BS_MessagePush.class).size() == 2));
		UiWait.idle(200);
	}

	@Test
	public void notificationTapIsRoutedToTheAlarmDetail() {
		homeOpen();
		AlarmMessageResp resp = new AlarmMessageResp();
		resp.setFire_uuid("FIRE0001");
		Intent tap = new Intent(app, SwitchReceiver.class);
		// Type 106 with a serialized alarm response is the tap form that routes to the alarm
		// detail.
		tap.putExtra("receiver_type", 106);
		tap.putExtra("AlarmMessageResp", resp);
		app.sendBroadcast(tap);

		Intent info = started(NewAlarmInfoActivity.class);
		assertNotNull(info);
		assertEquals("FIRE0001", ((AlarmMessageResp) info.getSerializableExtra("AlarmMessageResp")).getFire_uuid());
	}

	@Test
	public void switchFromWifiToMobileRecordsTheWifiSegment() {
		SharedConfiger.saveString(app, "pkName", app.getPackageName());
		// Preset to wifi so that the mobile connection reported next counts as a switch.
		FisApp.netType = ConnectivityManager.TYPE_WIFI;
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Idling the main looper runs the receiver before the rows are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		Cursor wifi = new DataSupport(app).selectbetweenday("rx", "n");
		// Exactly one wifi download segment ("rx", type "n") is recorded for the switch.
		assertEquals(1, wifi.getCount());
		assertEquals(ConnectivityManager.TYPE_MOBILE, FisApp.netType);
	}

	@Test
	public void shutdownOnWifiAddsTheMonthsWifiTrafficToTheWifiTotal() {
		SharedConfiger.saveString(app, "pkName", app.getPackageName());
		DataSupport helper = new DataSupport(app);
		// Earlier rows: 1000 bytes of total download and 300 of mobile download.
		helper.insertNow(1000, "rx", "下载总流量", "n");
		helper.insertNow(300, "rxg", "3g下载流量", "n");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent("android.intent.action.ACTION_SHUTDOWN"));
		shadowOf(android.os.Looper.getMainLooper()).idle();

		Cursor total = helper.selectbetweenday("rx", "d");
		assertTrue(total.moveToFirst());
		// The wifi total is the uid's current download count plus the 1000 already recorded, so a
		// count of 500 would give 1500.
		assertEquals(android.net.TrafficStats.getUidRxBytes(app.getApplicationInfo().uid) + 1000,
				total.getLong(total.getColumnIndex("liuliang")));
	}
}
