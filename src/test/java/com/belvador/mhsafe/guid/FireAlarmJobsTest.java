/*
 * Drives the alarm screens under Robolectric as user g0601. A push broadcast or a direct intent
 * opens the fire, repeat-fire or SOS screen. The test waits for the place text to appear, then
 * clicks through the confirm or false-alarm dialogs and checks the stored alarm row. The
 * unknown-fire case shows the screen staying open when its details fail to load. The map and
 * floor-plan cases follow the started intent into the next screen and check what it receives.
 */
package com.belvador.mhsafe.guid;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.guid.FireImgActivity;
import com.belvador.mhsafe.activity.guid.FireMapActivity;
import com.belvador.mhsafe.activity.guid.ReFireAlarmActivity;
import com.belvador.mhsafe.activity.guid.SOSAlarmActivity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Fire, repeat-fire and SOS alarms pushed to the phone: confirm, false alarm, map and floor plan. */
@RunWith(RobolectricTestRunner.class)
public class FireAlarmJobsTest {

	@Before
	public void setUp() throws Exception {
		// Every test starts logged in as this account, before any screen is built.
		login("g0601");
	}

	/** Home open, then the push of a fire (bus type 13) or an SOS (45) reaches JGReceiver. */
	private Intent push(String busType, String uuid, Class<?> screen) {
		// Home is opened and its pending work drained first, so the push arrives while the app is
		// already in its logged-in home state.
		Robolectric.buildActivity(AdminHomeFragementActivity.class).setup();
		drain();
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
		// The extra is the push's JSON payload. The message id is built from the bus type, so 13
		// gives MSG13. fbus_type selects fire or SOS, and fobject_uuid is the alarm the opened
		// screen must carry as fire_uuid.
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"fmessage_uuid\":\"MSG" + busType + "\",\"fbus_type\":\"" + busType
				+ "\",\"fobject_uuid\":\"" + uuid + "\"}");
		intent.putExtra(JPushInterface.EXTRA_ALERT, "1号楼3层办公室 火警");
		// The category is set to the package name before sending. The asserts below require that
		// the receiver answered by starting the expected screen with the same alarm id.
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		Intent started = started(screen);
		assertNotNull(started);
		assertEquals(uuid, started.getStringExtra("fire_uuid"));
		return started;
	}

	/**
	 * Blocks until the loaded alarm's place text is shown, so that later taps act on a screen
	 * whose details have arrived.
	 */
	private static void waitPlace(android.app.Activity a) {
		shows((TextView) a.findViewById(R.id.messagespace), "1号楼3层办公室");
	}

	@Test
	public void pushedFireIsConfirmedWithItsSceneAndShowsAsConfirmed() {
		FireAlarmActivity a = Robolectric.buildActivity(FireAlarmActivity.class, push("13", "FIRE0001",
				FireAlarmActivity.class)).setup().get();
		waitPlace(a);
		// Confirm opens a dialog for picking a scene. Row 0 is chosen and a free-text note is
		// typed, and the stored scene must join the two with a semicolon.
		a.findViewById(R.id.sure).performClick();
		AlertDialog d = dialog();
		assertEquals("请选择火情场景描述", ((TextView) d.getWindow().findViewById(R.id.tv_title)).getText().toString());
		ListView scenes = (ListView) d.getWindow().findViewById(R.id.listview1);
		row(scenes, 0).findViewById(R.id.img_right).performClick();
		((EditText) d.getWindow().findViewById(R.id.fault)).setText("东侧楼梯");
		d.getWindow().findViewById(R.id.bt_submit).performClick();

		toasted("提交成功");
		// A successful confirm finishes the screen and writes state 03, the auditor name and
		// fisfireshow 0. RulesTest expects 1 in that field for a drill confirm.
		assertTrue(a.isFinishing());
		Map<String, Object> fire = row("alarms", "fire_uuid", "FIRE0001");
		assertEquals("03", fire.get("fstate"));
		assertEquals("有明火;东侧楼梯", fire.get("ffire_scene"));
		assertEquals("张经理", fire.get("faudit_name"));
		assertEquals("0", fire.get("fisfireshow"));

		// opened again, the repeat-alarm page shows who confirmed it and when (the time as the app parses it)
		Intent again = new Intent(RuntimeEnvironment.getApplication(), ReFireAlarmActivity.class);
		again.putExtra("fire_uuid", "FIRE0001");
		ReFireAlarmActivity re = Robolectric.buildActivity(ReFireAlarmActivity.class, again).setup().get();
		shows((TextView) re.findViewById(R.id.sure_name), "张经理");
		// Only the first 12 characters of the stored audit time are compared. They are checked
		// against the shown time with every non-digit removed, so separators may differ but the
		// digits must match in stored order up to that length.
		assertEquals(String.valueOf(fire.get("faudit_datetime")).substring(0, 12),
				((TextView) re.findViewById(R.id.sure_time)).getText().toString().replaceAll("\\D", ""));
	}

	@Test
	public void fireIsReportedAsFalseAlarmWithItsType() {
		// Opened straight by intent, without a push, for an alarm the test server already holds.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FireAlarmActivity.class);
		i.putExtra("fire_uuid", "FIRE0001");
		FireAlarmActivity a = Robolectric.buildActivity(FireAlarmActivity.class, i).setup().get();
		waitPlace(a);
		a.findViewById(R.id.cancel).performClick();
		dialogShows(R.id.tv_title, "请选择误报类型");
		ListView types = (ListView) dialog().getWindow().findViewById(R.id.listview1);
		// Row 1 of the false-alarm types is chosen. It must be stored as code WB02, with the typed
		// text as the audit description and state 02.
		row(types, 1).findViewById(R.id.img_right).performClick();
		((EditText) dialog().getWindow().findViewById(R.id.fault)).setText("保洁误触");
		clickInDialog(R.id.bt_submit);

		toasted("提交成功");
		Map<String, Object> fire = row("alarms", "fire_uuid", "FIRE0001");
		assertEquals("02", fire.get("fstate"));
		assertEquals("WB02", fire.get("fdic_code"));
		assertEquals("保洁误触", fire.get("faudit_desc"));
	}

	@Test
	public void fireTheBackendNoLongerHasClosesTheLoadingAndIgnoresTaps() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FireAlarmActivity.class);
		// FIRE9999 is not among the test server's alarms, so loading its details fails.
		i.putExtra("fire_uuid", "FIRE9999");
		FireAlarmActivity a = Robolectric.buildActivity(FireAlarmActivity.class, i).setup().get();
		toasted("网络异常！");
		// The loading dialog must be closed after the failure. Tapping confirm or check afterwards
		// must not finish the screen.
		assertFalse(a.dialog.isShowing());
		a.findViewById(R.id.sure).performClick();
		a.findViewById(R.id.check).performClick();
		assertFalse(a.isFinishing());
	}

	@Test
	public void repeatFireIsConfirmed() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ReFireAlarmActivity.class);
		i.putExtra("fire_uuid", "FIRE0001");
		ReFireAlarmActivity a = Robolectric.buildActivity(ReFireAlarmActivity.class, i).setup().get();
		waitPlace(a);
		a.findViewById(R.id.sure).performClick();
		clickInDialog(R.id.bt_submit);
		toasted("提交成功");
		assertEquals("03", row("alarms", "fire_uuid", "FIRE0001").get("fstate"));
	}

	@Test
	public void pushedSosShowsItsPlaceOnTheMapAndIsClosedAsFalseAlarm() {
		// The SOS row is added to the server with coordinates before the push, because the map
		// step is expected to pass them on as extras.
		Map<String, Object> sos = new java.util.LinkedHashMap<String, Object>();
		sos.put("fire_uuid", "SOS0001");
		sos.put("fproject_uuid", "PRJ0001");
		sos.put("fdevice_uuid", "DEV0002");
		sos.put("fire_content", "3楼有人受困");
		sos.put("fstate", "01");
		sos.put("fire_time", "2024-05-03 11:00:00");
		sos.put("latitude", "30.2085");
		sos.put("longitude", "120.2119");
		TestServer.rows("alarms").add(sos);
		SOSAlarmActivity a = Robolectric.buildActivity(SOSAlarmActivity.class, push("45", "SOS0001",
				SOSAlarmActivity.class)).setup().get();
		waitPlace(a);

		// Check on an SOS opens the map, with the coordinates passed as strings unchanged from the
		// row.
		a.findViewById(R.id.check).performClick();
		Intent map = started(FireMapActivity.class);
		assertEquals("30.2085", map.getStringExtra("fire_lat"));
		assertEquals("120.2119", map.getStringExtra("fire_lon"));
		FireMapActivity m = Robolectric.buildActivity(FireMapActivity.class, map).setup().get();
		assertNotNull(m.findViewById(R.id.info_suremap));

		// The same SOS screen is then closed as a false alarm with type row 0, which gives state
		// 02 as for a fire.
		a.findViewById(R.id.cancel).performClick();
		dialogShows(R.id.tv_title, "请选择误报类型");
		ListView types = (ListView) dialog().getWindow().findViewById(R.id.listview1);
		row(types, 0).findViewById(R.id.img_right).performClick();
		clickInDialog(R.id.bt_submit);
		toasted("提交成功");
		assertEquals("02", row("alarms", "fire_uuid", "SOS0001").get("fstate"));
	}

	@Test
	public void floorPlanOfTheFireIsLoaded() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FireAlarmActivity.class);
		i.putExtra("fire_uuid", "FIRE0001");
		FireAlarmActivity a = Robolectric.buildActivity(FireAlarmActivity.class, i).setup().get();
		waitPlace(a);
		// On a fire, check opens the floor plan rather than the map and passes the alarm id on.
		a.findViewById(R.id.check).performClick();
		Intent plan = started(FireImgActivity.class);
		assertEquals("FIRE0001", plan.getStringExtra("fire_uuid"));
		final FireImgActivity img = Robolectric.buildActivity(FireImgActivity.class, plan).setup().get();
		// the plan's file (rundraw/PRJ0001-1-3F.jpg, a 16 x 10 placeholder) is shown turned by 90 degrees
		final ImageView view = (ImageView) img.findViewById(R.id.run_img);
		// The image arrives asynchronously, so the test polls for up to 10000 ms for a bitmap
		// before reading it.
		assertTrue(UiWait.until(10000, () -> view.getDrawable() instanceof BitmapDrawable));
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// A picture 16 wide by 10 high turned a quarter turn becomes 10 wide by 16 high, which
		// these two asserts check.
		assertEquals(10, shown.getWidth());
		assertEquals(16, shown.getHeight());
	}
}
