/*
 * Robolectric tests that drive the alarm screens through the AppSteps helpers. They check what the
 * screens show, which screens they start and what the test server's alarms table holds afterwards.
 * Detail screens get an AlarmMessageResp built by alarm from a stored alarm row, and statistic
 * screens get an intent from statistic. The list cases add rows to the alarms table to check
 * filtering by device and the pull-down refresh.
 */
package com.belvador.mhsafe.alarm;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.AlarmActivity;
import com.belvador.mhsafe.activity.alarm.AlarmInfoActivity;
import com.belvador.mhsafe.activity.alarm.AlarmStatisticListActivity;
import com.belvador.mhsafe.activity.alarm.AlarmStatisticsActivity;
import com.belvador.mhsafe.activity.alarm.AlarmStatisticsDetailActivity;
import com.belvador.mhsafe.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhsafe.activity.guid.MsgCommandActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantDetailsActivity;
import com.belvador.mhsafe.activity.shopcommon.ShopCommonFragementActivity;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.support.TestServer;
import com.cjj.MaterialRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Alarm list, fire alarm detail and handling, the older detail, alarm statistics and their drill-down. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

	@Before
	public void setUp() throws Exception {
		// JUnit runs this before each test, so every case starts from login("g0601"); a case that
		// needs another account calls login again first.
		login("g0601");
	}

	/** The alarm as AlarmActivity passes it to the detail screens. */
	static Intent alarm(Class<?> screen, String uuid, String fstate) {
		// Content, time and monitor type come from the stored alarm with this uuid, while fstate
		// comes from the caller, so one alarm can be opened as unhandled or as handled.
		// String.valueOf turns a missing column into the text "null".
		Map<String, Object> row = row("alarms", "fire_uuid", uuid);
		AlarmMessageResp resp = new AlarmMessageResp();
		resp.setFire_uuid(uuid);
		resp.setFire_content(String.valueOf(row.get("fire_content")));
		resp.setFire_time(String.valueOf(row.get("fire_time")));
		resp.setFmonitor_type(String.valueOf(row.get("fmonitor_type")));
		resp.setFstate(fstate);
		return new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)
				.putExtra("AlarmMessageResp", resp);
	}

	@Test
	public void shopAlarmButtonListsTheProjectsAlarmsAndOpensFireAndWaterDetails() throws Exception {
		login("shop");
		ShopCommonFragementActivity shell = open(ShopCommonFragementActivity.class, new Intent());
		shell.findViewById(R.id.rl_supervise).performClick();
		AlarmActivity a = open(AlarmActivity.class, started(AlarmActivity.class));
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.ref_lv), 3);
		assertEquals("警报", text(row(list, 0), R.id.message_title));
		assertEquals("水压警报", text(row(list, 1), R.id.message_title));

		// Row 1 is the water-pressure alarm and opens the hydrant detail with its system; row 0 is
		// the fire and opens the new alarm detail with its uuid.
		click(list, 1);
		MyDevSysInfo info = (MyDevSysInfo) started(FireHydrantDetailsActivity.class).getSerializableExtra("myMonitor");
		assertEquals("1号楼喷淋系统末端压力", info.getSystem_name());
		click(list, 0);
		AlarmMessageResp resp = (AlarmMessageResp) started(NewAlarmInfoActivity.class)
				.getSerializableExtra("AlarmMessageResp");
		assertEquals("FIRE0001", resp.getFire_uuid());
	}

	@Test
	public void unconfirmedFireIsConfirmedWithItsSceneAfterALocationFix() {
		NewAlarmInfoActivity a = open(NewAlarmInfoActivity.class, alarm(NewAlarmInfoActivity.class, "FIRE0001", "01"));
		assertEquals("05-01 10:00:00", ((TextView) a.findViewById(R.id.tv_time_text)).getText().toString());
		// The handling buttons are waited for until visible instead of being clicked at once.
		waitFor(() -> a.findViewById(R.id.rl_btn).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.sure).performClick();
		ListView scenes = (ListView) inDialog(R.id.listview1);
		// Picks scene row 1 and types an extra place; the stored scene is expected to be that
		// row's text and the typed text joined by a semicolon.
		row(scenes, 1).findViewById(R.id.img_right).performClick();
		((EditText) dialog().getWindow().findViewById(R.id.fault)).setText("3层东侧");
		dialog().getWindow().findViewById(R.id.bt_submit).performClick();

		toasted("提交成功");
		assertTrue(a.isFinishing());
		Map<String, Object> fire = row("alarms", "fire_uuid", "FIRE0001");
		assertEquals("03", fire.get("fstate"));
		assertEquals("有烟雾;3层东侧", fire.get("ffire_scene"));
		// Besides the state change, the confirm also stores the scene and sets fisfireshow to "0".
		assertEquals("0", fire.get("fisfireshow"));
		// opened again it shows the confirm time (MM-dd HH:mm:ss)
		NewAlarmInfoActivity done = open(NewAlarmInfoActivity.class, alarm(NewAlarmInfoActivity.class, "FIRE0001", "03"));
		shows((TextView) done.findViewById(R.id.info_surename), "张经理");
		// faudit_datetime is a yyyyMMddHHmmss string, so characters 4 to 13 are MMddHHmmss, the
		// same ten digits the screen shows as MM-dd HH:mm:ss once every non-digit is stripped.
		assertEquals(String.valueOf(fire.get("faudit_datetime")).substring(4, 14),
				((TextView) done.findViewById(R.id.info_suretime)).getText().toString().replaceAll("\\D", ""));
	}

	@Test
	public void falseAlarmIsReportedWithItsType() {
		NewAlarmInfoActivity a = open(NewAlarmInfoActivity.class, alarm(NewAlarmInfoActivity.class, "FIRE0001", "01"));
		waitFor(() -> a.findViewById(R.id.rl_btn).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.cancel).performClick();
		TextView title = (TextView) inDialog(R.id.tv_title);
		assertEquals("请选择误报类型", title.getText().toString());
		ListView types = (ListView) dialog().getWindow().findViewById(R.id.listview1);
		// Type row 1 is expected to be stored as fdic_code WB02, and the typed text as
		// faudit_desc.
		row(types, 1).findViewById(R.id.img_right).performClick();
		((EditText) dialog().getWindow().findViewById(R.id.fault)).setText("保洁误触");
		dialog().getWindow().findViewById(R.id.bt_submit).performClick();

		toasted("提交成功");
		Map<String, Object> fire = row("alarms", "fire_uuid", "FIRE0001");
		assertEquals("02", fire.get("fstate"));
		assertEquals("WB02", fire.get("fdic_code"));
		assertEquals("保洁误触", fire.get("faudit_desc"));
	}

	@Test
	public void confirmedFireShowsWhoHandledItAndOpensTheCommand() {
		Map<String, Object> fire = row("alarms", "fire_uuid", "FIRE0002");
		// The stored row is edited before the screen opens, and the screen is expected to show
		// that handler and the time reformatted as MM-dd HH:mm:ss.
		fire.put("faudit_name", "王主管");
		fire.put("faudit_datetime", "20240420154000");
		NewAlarmInfoActivity a = open(NewAlarmInfoActivity.class, alarm(NewAlarmInfoActivity.class, "FIRE0002", "03"));
		shows((TextView) a.findViewById(R.id.info_surename), "王主管");
		assertEquals("04-20 15:40:00", ((TextView) a.findViewById(R.id.info_suretime)).getText().toString());
		// A handled alarm hides the handling buttons, and the command button passes the alarm's
		// uuid on.
		assertEquals(View.GONE, a.findViewById(R.id.rl_btn).getVisibility());
		a.findViewById(R.id.chenk).performClick();
		assertEquals("FIRE0002", started(MsgCommandActivity.class).getStringExtra("fire_uuid"));
	}

	@Test
	public void olderAlarmDetailConfirmsTheFire() {
		AlarmInfoActivity a = open(AlarmInfoActivity.class, alarm(AlarmInfoActivity.class, "FIRE0001", "01"));
		shows((TextView) a.findViewById(R.id.title_message), "警报信息");
		waitFor(() -> a.findViewById(R.id.rl_btn).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.sure).performClick();
		assertEquals("您确定火警属实？", ((TextView) inDialog(R.id.tv_dialog_notify_content)).getText().toString());
		dialog().getWindow().findViewById(R.id.sure_notify).performClick();

		// Unlike the new detail, this screen asks a yes/no question, and the test waits for it to
		// finish before reading the stored state.
		waitFor(a::isFinishing);
		assertEquals("03", row("alarms", "fire_uuid", "FIRE0001").get("fstate"));
	}

	@Test
	public void statisticsOfAChosenDayCountTheAlarmsAndOpenTheFireDevices() {
		AlarmStatisticsActivity a = open(AlarmStatisticsActivity.class, new Intent());
		a.findViewById(R.id.choose_date).performClick();
		AlertDialog picker = dialog();
		waitFor(picker::isShowing);
		// The day is set on the dialog's wheels directly and then confirmed with the positive
		// button.
		pick(picker, 2024, 5, 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		shows((TextView) a.findViewById(R.id.fire_total_num), "1");
		assertEquals("1", ((TextView) a.findViewById(R.id.fire_notprocessed_num)).getText().toString());
		assertEquals("0", ((TextView) a.findViewById(R.id.fire_confirm_num)).getText().toString());
		assertEquals("1", ((TextView) a.findViewById(R.id.water_error_num)).getText().toString());
		a.findViewById(R.id.fire_total_num_ll).performClick();
		Intent detail = started(AlarmStatisticsDetailActivity.class);
		assertEquals("2", detail.getStringExtra("flag"));
		assertEquals("00", detail.getStringExtra("fstate"));
		// The drill-down intent carries the chosen day as yyyyMMdd, together with the flag and
		// state of the tapped count.
		assertEquals("20240501", detail.getStringExtra("fdateymd"));
	}

	/**
	 * Finds the first NumberPicker in the dialog and takes its parent, expecting the year, month
	 * and day wheels as its first three children in that order; setValue sets them without any
	 * scrolling.
	 */
	private static void pick(AlertDialog d, int year, int month, int day) {
		android.view.ViewGroup wheels = (android.view.ViewGroup) ((NumberPicker) findPicker(d.getWindow().getDecorView())).getParent();
		((NumberPicker) wheels.getChildAt(0)).setValue(year);
		((NumberPicker) wheels.getChildAt(1)).setValue(month);
		((NumberPicker) wheels.getChildAt(2)).setValue(day);
	}

	/**
	 * Depth-first search in child order; returns the first NumberPicker met, or null when the tree
	 * has none.
	 */
	private static View findPicker(View v) {
		if (v instanceof NumberPicker) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = findPicker(((android.view.ViewGroup) v).getChildAt(i));
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Intent for the statistic screens with the given flag, type and state, an empty falarm_type
	 * and a fixed day in yyyyMMdd.
	 */
	static Intent statistic(Class<?> screen, String flag, String type, String fstate) {
		return new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)
				.putExtra("flag", flag).putExtra("type", type).putExtra("fstate", fstate).putExtra("falarm_type", "")
				.putExtra("fdateymd", "20240501");
	}

	@Test
	public void alarmingDevicesOfAStatisticOpenTheRecordsOfOneDevice() {
		AlarmStatisticsDetailActivity a = open(AlarmStatisticsDetailActivity.class,
				statistic(AlarmStatisticsDetailActivity.class, "2", "", "00"));
		RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		// A RecyclerView creates its rows only when laid out, so the test measures it and lays it
		// out at 480 by 800 itself before reading row 0.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals("1号楼3层办公室 点型感烟探测器", text(row, R.id.tv_name));
		row.findViewById(R.id.app_root).performClick();
		Intent records = started(AlarmStatisticListActivity.class);
		assertEquals("DEV0002", records.getStringExtra("fdevice_uuid"));
		assertEquals("2", records.getStringExtra("flag"));
	}

	@Test
	public void recordsOfOneDeviceOpenTheFireDetail() {
		for (int i = 10; i < 30; i++) { // a page (20) of later fires of another device that day
			// Each copy starts from the stored fire so the seed row stays unchanged, then gets its
			// own uuid, device and a time that differs only in its last two digits, 10 to 29.
			Map<String, Object> other = new LinkedHashMap<String, Object>(row("alarms", "fire_uuid", "FIRE0001"));
			other.put("fire_uuid", "FIRE01" + i);
			other.put("fdevice_uuid", "DEV0001");
			other.put("fire_time", "202405011100" + i);
			TestServer.rows("alarms").add(other);
		}
		AlarmStatisticListActivity a = open(AlarmStatisticListActivity.class,
				statistic(AlarmStatisticListActivity.class, "2", "", "00").putExtra("fdevice_uuid", "DEV0002"));
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.ref_lv), 1);
		// Exactly one row shows the list keeps only DEV0002's fire even with twenty rows of
		// another device added.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("1号楼3层办公室 点型感烟探测器 火警", text(row(list, 0), R.id.message_contain));
		click(list, 0);
		AlarmMessageResp resp = (AlarmMessageResp) started(NewAlarmInfoActivity.class)
				.getSerializableExtra("AlarmMessageResp");
		assertEquals("FIRE0001", resp.getFire_uuid());
	}

	@Test
	public void aNewFireOfTheDeviceShowsOnPullDown() throws Exception {
		AlarmStatisticListActivity a = open(AlarmStatisticListActivity.class,
				statistic(AlarmStatisticListActivity.class, "2", "", "00").putExtra("fdevice_uuid", "DEV0002"));
		ListView list = rowsExactly((ListView) a.findViewById(R.id.ref_lv), 1);
		// A copy of the stored fire with a new uuid, so the device gains a second record that only
		// the refresh can show.
		Map<String, Object> later = new LinkedHashMap<String, Object>(row("alarms", "fire_uuid", "FIRE0001"));
		later.put("fire_uuid", "FIRE0199");
		TestServer.rows("alarms").add(later);
		MaterialRefreshLayout pull = (MaterialRefreshLayout) a.findViewById(R.id.listview_comm);
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
		// A down at y 0 and an up at y 800, 100 ms later, make the drag that starts the refresh
		// layout's reload.
		pull.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 800, 0));
		// the list is laid out while the load's result waits for the main thread
		Handler ui = ReflectionHelpers.getField(a, "UIhandler");
		// Polls up to 500 times at 20 ms, about ten seconds, until message 1 is queued on the
		// screen's handler.
		for (int i = 0; i < 500 && !ui.hasMessages(1); i++) {
			Thread.sleep(20);
		}
		list.layout(0, 0, 480, 800);
		rowsExactly(list, 2);
	}
}
