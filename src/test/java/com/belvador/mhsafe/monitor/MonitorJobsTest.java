/*
 * Covers the monitoring screens, each opened through the AppSteps open helper after a g0601 login.
 * Tests may add or edit backend rows with rows and map before a screen loads. Because loading is
 * asynchronous, waitFor polls each list or chart until it reaches the expected state, and only
 * then do taps happen. Taps check the extras of the started intents, so each test follows one path
 * from a list or panel to the screen it opens.
 */
package com.belvador.mhsafe.monitor;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.HydraulicPressureActivity;
import com.belvador.mhsafe.activity.monitor.LiquidLevelActivity;
import com.belvador.mhsafe.activity.monitor.MainControlActivity;
import com.belvador.mhsafe.activity.monitor.MainControlDetailActivity;
import com.belvador.mhsafe.activity.monitor.MonitorSystemActivity;
import com.belvador.mhsafe.activity.monitor.MonitoringFragmentActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhsafe.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhsafe.activity.monitor.mainframe.MonitorMainDetailActivity;
import com.belvador.mhsafe.activity.monitor.mainframe.MonitorMainHistoryDetailActivity;
import com.belvador.mhsafe.activity.monitor.mymonitor.AddMyMonitorActivity;
import com.belvador.mhsafe.activity.monitor.mymonitor.EditMyMonitorActivity;
import com.belvador.mhsafe.activity.monitor.mymonitor.MyMonitorActivity;
import com.belvador.mhsafe.paramatable.MonitorMainDetailResp;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The monitoring jobs: the tile menu, my monitored points, the fire-alarm host and the device lists. */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest {

	@Before
	public void setUp() throws Exception {
		// Every test runs as g0601, so lists are scoped to that user and project PRJ0001.
		login("g0601");
	}

	/**
	 * Formats the current time with the given pattern in the default time zone. "yyyyMMdd" gives
	 * eight digits, and appending "080000" makes a yyyyMMddHHmmss time that falls on the day the
	 * screens query.
	 */
	private static String today(String fmt) {
		return new SimpleDateFormat(fmt).format(new Date());
	}

	@Test
	public void tileOpensSystemChoiceOfTheHydrantSystem() {
		MonitoringFragmentActivity a = open(MonitoringFragmentActivity.class, null);
		GridView grid = (GridView) a.findViewById(R.id.GridView);
		// The grid must hold seven tiles before any index is used. Tile 3 is the hydrant system,
		// and its intent carries system_who "02" plus that system's uuid.
		waitFor(() -> count(grid) == 7);
		assertTrue(rowText(grid, 3).contains("消火栓系统"));
		click(grid, 3);
		Intent i = started(SystemChooseActivity.class);
		assertEquals("02", i.getStringExtra("system_who"));
		assertEquals("93DA131064FB4A9B899D3A8AC7F1089E", i.getStringExtra("fsystem_uuid"));
	}

	@Test
	public void myMonitorListsTheUsersPointsAndOpensOne() {
		// The third seeded point is copied twenty times with uuids "MP090" to "MP0919" (i = 5
		// gives "MP095"). Each copy is inserted at index 0, so all of them come before the user's
		// own point. The list must still show only one row.
		Map<String, Object> tank = rows("my_monitor_items").get(2);
		for (int i = 0; i < 20; i++) { // a page of points not yet mine ahead of mine
			Map<String, Object> p = new java.util.HashMap<String, Object>(tank);
			p.put("system_uuid", "MP09" + i);
			rows("my_monitor_items").add(0, p);
		}
		MyMonitorActivity a = open(MyMonitorActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 1);
		assertTrue(rowText(list, 0).contains("1号楼1层消火栓"));
		click(list, 0);
		// Tapping the user's point opens the hydrant details for MP0001, and the right button
		// opens the edit screen.
		assertEquals("MP0001", started(FireHydrantOneDetailsActivity.class).getStringExtra("dev_uuid"));
		a.findViewById(R.id.img_right_btn5).performClick();
		started(EditMyMonitorActivity.class);
	}

	@Test
	public void editMyMonitorDeletesTheTickedPoint() {
		EditMyMonitorActivity a = open(EditMyMonitorActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 1);
		((CheckBox) a.findViewById(R.id.all_check_btn)).setChecked(true);
		a.findViewById(R.id.tv_delete).performClick();
		waitFor(() -> rows("my_monitors").isEmpty() && count(list) == 0);
	}

	@Test
	public void addMyMonitorAddsTheTickedPointsAndCloses() {
		AddMyMonitorActivity a = open(AddMyMonitorActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// The add screen offers two points. Adding both with the same tv_delete button brings
		// my_monitors to three rows and closes the screen.
		waitFor(() -> count(list) == 2);
		((CheckBox) a.findViewById(R.id.all_check_btn)).setChecked(true);
		a.findViewById(R.id.tv_delete).performClick();
		waitFor(() -> rows("my_monitors").size() == 3 && a.isFinishing());
	}

	@Test
	public void hostPanelShowsTheFirstHostAndOpensADeviceType() {
		MonitorMainActivity a = open(MonitorMainActivity.class, null);
		// The host name is loaded first. The tap waits until rl_002 is clickable, because it can
		// be tapped only after loading.
		waitFor(() -> text(a, R.id.tv_01).equals("1号楼消防主机"));
		waitFor(() -> a.findViewById(R.id.rl_002).isClickable());
		a.findViewById(R.id.rl_002).performClick();
		Intent i = started(MonitorMainDetailActivity.class);
		// The device-type panel passes its type code and the first host's uuid to the detail list.
		assertEquals("SBTYPE21", i.getStringExtra("reqtype"));
		assertEquals("HOST0001", i.getStringExtra("devUuid"));
		a.findViewById(R.id.tv_right_btn).performClick();
		started(MainControlActivity.class);
	}

	@Test
	public void hostDeviceLogListsUnhandledEntriesAndOpensOne() {
		MonitorMainDetailActivity a = open(MonitorMainDetailActivity.class,
				extras("reqtype", "SBTYPE21", "devUuid", "HOST0001"));
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 1);
		// Only the one unhandled entry is listed. Tapping it passes the whole entry as a
		// serializable MonitorMainDetailResp, and the right button opens that host's history.
		assertTrue(rowText(list, 0).contains("1号楼3层办公室烟感火警"));
		click(list, 0);
		Intent i = started(MainControlDetailActivity.class);
		assertEquals("1号楼3层办公室烟感火警",
				((MonitorMainDetailResp) i.getSerializableExtra("MonitorMainDetailResp")).getException_content());
		a.findViewById(R.id.tv_right_btn).performClick();
		assertEquals("HOST0001", started(MonitorMainHistoryDetailActivity.class).getStringExtra("devUuid"));
	}

	@Test
	public void hostLogHistoryShowsTheDayAndFiltersToUnhandled() {
		// A handled entry dated today is added. The history opens on today's entries and shows
		// only this one until the filter picks the unhandled state, which swaps in the other
		// entry.
		rows("host_logs").add(map("monitor_uuid", "HOST0001", "fproject_uuid", "PRJ0001", "reqtype", "SBTYPE21",
				"type", "02", "exception_time", today("yyyyMMdd") + "080000", "exception_content", "今日已处理火警"));
		MonitorMainHistoryDetailActivity a = open(MonitorMainHistoryDetailActivity.class,
				extras("reqtype", "SBTYPE21", "devUuid", "HOST0001"));
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 1 && rowText(list, 0).contains("今日已处理火警"));
		a.findViewById(R.id.tv_right_btn).performClick();
		android.widget.PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		((android.widget.RadioButton) pop.getContentView().findViewById(R.id.rb_err)).setChecked(true);
		pop.getContentView().findViewById(R.id.filter_submit).performClick();
		waitFor(() -> count(list) == 1 && rowText(list, 0).contains("1号楼3层办公室烟感火警"));
	}

	@Test
	public void hostLogHistoryFiltersToAnotherHost() {
		// A today entry for a second host, HOST0002, is added.
		rows("host_logs").add(map("monitor_uuid", "HOST0002", "fproject_uuid", "PRJ0001", "reqtype", "SBTYPE21",
				"type", "02", "exception_time", today("yyyyMMdd") + "090000", "exception_content", "2号楼今日火警"));
		MonitorMainHistoryDetailActivity a = open(MonitorMainHistoryDetailActivity.class,
				extras("reqtype", "SBTYPE21", "devUuid", "HOST0001"));
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		a.findViewById(R.id.tv_right_btn).performClick();
		android.view.View filter = shadowOf(app()).getLatestPopupWindow().getContentView();
		// The host-name picker opens only once the host list has loaded. The tap is therefore
		// repeated until a new popup replaces the filter popup.
		waitFor(() -> {
			filter.findViewById(R.id.rl_select_name).performClick();
			return shadowOf(app()).getLatestPopupWindow().getContentView() != filter;
		});
		android.view.View pick = shadowOf(app()).getLatestPopupWindow().getContentView();
		((com.belvador.mhsafe.widget.JWheelView) pick.findViewById(R.id.filter_item_wheelview)).setSeletion(1);
		pick.findViewById(R.id.build_select_num_submit).performClick();
		filter.findViewById(R.id.filter_submit).performClick();
		waitFor(() -> count(list) == 1 && rowText(list, 0).contains("2号楼今日火警"));
	}

	@Test
	public void logDetailShowsContentAndTime() {
		MonitorMainDetailResp r = new MonitorMainDetailResp();
		r.setException_content("1号楼3层办公室烟感火警");
		// A 14-digit yyyyMMddHHmmss time must be shown as yyyy-MM-dd HH:mm, with the seconds
		// dropped.
		r.setException_time("20240501100000");
		MainControlDetailActivity a = open(MainControlDetailActivity.class, extras("MonitorMainDetailResp", r));
		assertEquals("1号楼3层办公室烟感火警", text(a, R.id.tv_detail));
		assertEquals("2024-05-01 10:00", text(a, R.id.tv_time));
	}

	@Test
	public void hostEventLogListsTodayAndOpensAnEntry() {
		// Adds an event of type G4403 dated today. The list holds one row both before and after
		// the query button reloads it.
		rows("host_diary").add(map("fproject_uuid", "PRJ0001", "type", "G4403", "diarytime",
				today("yyyyMMdd") + "083000", "diarycontent", "今日火警 1号楼大堂"));
		MainControlActivity a = open(MainControlActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 1);
		a.findViewById(R.id.bt_query).performClick();
		waitFor(() -> count(list) == 1);
		// The tap lands on the rl_control child inside a row view built from the adapter, not on a
		// list item click. It passes the diary text as exception content.
		android.view.View v = list.getAdapter().getView(0, null, list);
		v.findViewById(R.id.rl_control).performClick();
		Intent i = started(MainControlDetailActivity.class);
		assertEquals("今日火警 1号楼大堂",
				((MonitorMainDetailResp) i.getSerializableExtra("MonitorMainDetailResp")).getException_content());
	}

	@Test
	public void monitorSystemFiltersOfflineAndOpensAPoint() {
		MonitorSystemActivity a = open(MonitorSystemActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// Three points load. The offline filter leaves only MP0002, which a tap opens.
		waitFor(() -> count(list) == 3);
		a.findViewById(R.id.tv_state).performClick();
		android.widget.PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_off).performClick();
		waitFor(() -> count(list) == 1 && rowText(list, 0).contains("1号楼5层消火栓"));
		click(list, 0);
		assertEquals("MP0002", started(FireHydrantOneDetailsActivity.class).getStringExtra("dev_uuid"));
	}

	@Test
	public void waterPressureTrendChartsTheFirstDeviceThenTheTapped() {
		HydraulicPressureActivity a = open(HydraulicPressureActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.mlistview);
		LineChart chart = (LineChart) a.findViewById(R.id.chart1);
		// Once two devices and chart data have loaded, the first device is the one charted.
		// Tapping row 1 switches the chart to the second device.
		waitFor(() -> count(list) == 2 && chart.getData() != null);
		assertEquals("1号楼1层消火栓", text(a, R.id.tv_current_devname));
		click(list, 1);
		waitFor(() -> text(a, R.id.tv_current_devname).equals("1号楼5层消火栓"));
	}

	@Test
	public void waterPressureDeviceWithoutLimitsIsChartedToo() {
		// The added device row carries no limit fields. Its one 08:00 reading must still chart as
		// a single x value after the third row is tapped.
		rows("hy_devices").add(map("uuid", "MP0003", "fproject_uuid", "PRJ0001", "btype", "1", "hydevname", "1号楼9层消火栓"));
		rows("hy_statistics").add(map("uuid", "MP0003", "hytime", "08:00", "hyddata", "0.40"));
		HydraulicPressureActivity a = open(HydraulicPressureActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.mlistview);
		LineChart chart = (LineChart) a.findViewById(R.id.chart1);
		waitFor(() -> count(list) == 3 && chart.getData() != null);
		click(list, 2);
		waitFor(() -> chart.getData().getXVals().size() == 1);
	}

	@Test
	public void liquidLevelTrendChartsTheTank() {
		LiquidLevelActivity a = open(LiquidLevelActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.mlistview);
		LineChart chart = (LineChart) a.findViewById(R.id.chart1);
		// Only the one tank is listed, and it is charted by default.
		waitFor(() -> count(list) == 1 && chart.getData() != null);
		assertEquals("屋顶消防水箱", text(a, R.id.tv_current_devname));
	}

}
