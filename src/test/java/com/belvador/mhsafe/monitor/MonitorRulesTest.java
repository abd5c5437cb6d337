/*
 * Robolectric tests for the rules, branches and error paths of the monitoring screens, each run
 * after logging in as g0601. Each test opens a screen, waits with waitFor until its asynchronous
 * load shows up in the views, then asserts on view state, toasts, started intents or the fixture
 * tables read through rows and row. Some tests change those tables before opening a screen, so the
 * first load already sees the change. Others build the activity through an ActivityController and
 * call pause().resume() to make the same instance reload. dialogText and collectTexts flatten a
 * dialog's view tree into one string for a contains check.
 */
package com.belvador.mhsafe.monitor;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.HydraulicPressureActivity;
import com.belvador.mhsafe.activity.monitor.MonitorSystemActivity;
import com.belvador.mhsafe.activity.monitor.MonitoringFragmentActivity;
import com.belvador.mhsafe.activity.monitor.electrical.ElectricPowerMonitoringActivity;
import com.belvador.mhsafe.activity.monitor.electrical.ElectricalListDetailActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantDetailsActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantSystemActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhsafe.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhsafe.activity.monitor.mymonitor.AddMyMonitorActivity;
import com.belvador.mhsafe.activity.monitor.mymonitor.EditMyMonitorActivity;
import com.belvador.mhsafe.activity.monitor.mymonitor.MyMonitorActivity;
import com.belvador.mhsafe.activity.monitor.video.VideoListActivity;
import com.belvador.mhsafe.paramatable.ElectricalListParam;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules, branches and error paths the monitoring jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MonitorRulesTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every case starts logged in as the same account; the tests
		// that add my_monitors rows use user_uuid U0601 for that account's list.
		login("g0601");
	}

	@Test
	public void eachTileOpensItsScreen() {
		MonitoringFragmentActivity a = open(MonitoringFragmentActivity.class, null);
		GridView grid = (GridView) a.findViewById(R.id.GridView);
		// The grid fills asynchronously, so clicking before all seven tiles exist would hit
		// positions that have no view yet.
		waitFor(() -> count(grid) == 7);
		// targets and who are parallel arrays indexed by tile position. Positions 2, 3 and 4 all
		// open SystemChooseActivity and differ only by the system_who extra ("01", "02", "03"). A
		// null in who means the intent must carry no system_who at all.
		Class<?>[] targets = { MyMonitorActivity.class, MonitorMainActivity.class, SystemChooseActivity.class,
				SystemChooseActivity.class, SystemChooseActivity.class, ElectricPowerMonitoringActivity.class,
				VideoListActivity.class };
		String[] who = { null, null, "01", "02", "03", null, null };
		for (int i = 0; i < targets.length; i++) {
			click(grid, i);
			// started is given the class the click must have launched, and the system_who of the
			// intent it returns is compared, so a wrong target or a wrong extra both fail here.
			assertEquals(who[i], started(targets[i]).getStringExtra("system_who"));
		}
	}

	@Test
	public void hostTilesFollowTheStateOfEachDeviceType() {
		MonitorMainActivity a = open(MonitorMainActivity.class, null);
		// Waiting until rl_004 becomes clickable confirms that the host's device states have been
		// applied before the background and the other tiles are checked.
		waitFor(() -> a.findViewById(R.id.rl_004).isClickable());
		// fault "03" blinks, a type the host does not report stays disabled
		waitFor(() -> a.findViewById(R.id.rl_004).getBackground() instanceof AnimationDrawable);
		assertFalse(a.findViewById(R.id.rl_006).isClickable());
		assertTrue(a.findViewById(R.id.rl_001).isClickable());
	}

	@Test
	public void switchingToAHostWithoutFaultsStopsTheFaultBlinking() {
		MonitorMainActivity a = open(MonitorMainActivity.class, null);
		waitFor(() -> a.findViewById(R.id.rl_004).getBackground() instanceof AnimationDrawable);
		// rl_01 opens the host picker as a popup window; the wheel selection and the submit button
		// are driven inside that popup's content view.
		a.findViewById(R.id.rl_01).performClick();
		View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
		((com.belvador.mhsafe.widget.JWheelView) pop.findViewById(R.id.filter_item_wheelview)).setSeletion(1);
		pop.findViewById(R.id.build_select_num_submit).performClick();
		// Both conditions are required: rl_005 turning on and rl_004 turning off together show
		// that the tiles were recomputed for the new host, not merged with the old host's set.
		waitFor(() -> a.findViewById(R.id.rl_005).isClickable() && !a.findViewById(R.id.rl_004).isClickable());
		// Disabling the tile is not enough on its own: the blinking AnimationDrawable background
		// must be replaced as well.
		assertFalse(a.findViewById(R.id.rl_004).getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void hostDeviceTypeWithoutAStateStillGetsItsTile() {
		// Adds device type 06 to the host with no matching state row. rl_006 stays disabled in
		// hostTilesFollowTheStateOfEachDeviceType, so after this change it must become clickable
		// from the type alone.
		rows("host_dev_types").add(map("monitor_uuid", "HOST0001", "fproject_uuid", "PRJ0001", "sys_dev_type", "06",
				"sys_dev_name", "模块"));
		MonitorMainActivity a = open(MonitorMainActivity.class, null);
		waitFor(() -> a.findViewById(R.id.rl_006).isClickable());
	}

	@Test
	public void addMyMonitorForgetsTicksOnReturning() {
		// Built through a controller rather than open so that the same instance can later be
		// paused and resumed, which triggers a reload.
		org.robolectric.android.controller.ActivityController<AddMyMonitorActivity> c = org.robolectric.Robolectric
				.buildActivity(AddMyMonitorActivity.class).setup();
		AddMyMonitorActivity a = c.get();
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// The loading dialog must also be hidden: two rows with the dialog still showing would
		// mean the load has not finished, and a tick made then could be overwritten.
		waitFor(() -> count(list) == 2 && !a.dialog.isShowing());
		// The tick is made on a view fetched through the adapter's getView, by clicking its
		// img_right image.
		list.getAdapter().getView(0, null, list).findViewById(R.id.img_right).performClick();
		// The pause/resume reload must clear the tick. Otherwise the delete below would act on the
		// stale tick instead of being refused.
		c.pause().resume();
		waitFor(() -> !a.dialog.isShowing());
		a.findViewById(R.id.tv_delete).performClick();
		assertEquals("没有选中任何项!", toast());
		// my_monitors still holds only its single fixture row, so the refused action wrote
		// nothing.
		assertEquals(1, rows("my_monitors").size());
	}

	@Test
	public void addMyMonitorTicksARowThatCameAfterAnEmptyLoad() {
		// With the one fixture row plus these two, my_monitors holds 3 rows. The first load
		// therefore offers nothing to add, and the list is empty.
		rows("my_monitors").add(map("user_uuid", "U0601", "system_uuid", "MP0002"));
		rows("my_monitors").add(map("user_uuid", "U0601", "system_uuid", "MP0103"));
		org.robolectric.android.controller.ActivityController<AddMyMonitorActivity> c = org.robolectric.Robolectric
				.buildActivity(AddMyMonitorActivity.class).setup();
		AddMyMonitorActivity a = c.get();
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> !a.dialog.isShowing());
		assertEquals(0, count(list));
		// Removing index 2 (MP0103) leaves 2 rows, so the reload must offer exactly one monitor.
		// Ticking it and confirming has to bring the table back to 3 rows and close the screen,
		// which shows the tick works on rows that arrive after an empty load.
		rows("my_monitors").remove(2);
		c.pause().resume();
		waitFor(() -> count(list) == 1 && !a.dialog.isShowing());
		list.getAdapter().getView(0, null, list).findViewById(R.id.img_right).performClick();
		a.findViewById(R.id.tv_delete).performClick();
		waitFor(() -> rows("my_monitors").size() == 3 && a.isFinishing());
	}

	@Test
	public void hostPanelWithoutHostsSaysSoOnPicking() {
		// With no hosts in the fixture, the label falls back to the all-hosts text, and picking
		// must show a dialog instead of the wheel popup.
		rows("fire_hosts").clear();
		MonitorMainActivity a = open(MonitorMainActivity.class, null);
		waitFor(() -> "全部主机".equals(text(a, R.id.tv_01)));
		a.findViewById(R.id.rl_01).performClick();
		// The message is found by walking the dialog's decor view, so the check does not depend on
		// which view in the dialog holds the text.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("没有获取到主机信息！"));
	}

	@Test
	public void deletingWithNothingTickedIsRefusedAndAddLinksToTheAddScreen() {
		// The edit screen lists the single fixture row of my_monitors.
		EditMyMonitorActivity a = open(EditMyMonitorActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 1);
		a.findViewById(R.id.tv_delete).performClick();
		assertEquals("没有选中任何项!", toast());
		assertEquals(1, rows("my_monitors").size());
		// tv_right_btn leaves this screen, which must finish, and starts the add screen in its
		// place.
		a.findViewById(R.id.tv_right_btn).performClick();
		assertTrue(a.isFinishing());
		started(AddMyMonitorActivity.class);
	}

	@Test
	public void systemWithExceptionsShowsTheirCount() {
		// Reuses the SPRAY system id from WaterSystemJobsTest with system_who "01". The single
		// listed system must show its exception count, "1", in the tv_error view, which must be
		// visible.
		SystemChooseActivity a = open(SystemChooseActivity.class,
				extras("system_who", "01", "fsystem_uuid", WaterSystemJobsTest.SPRAY));
		ListView list = (ListView) a.findViewById(R.id.system_listview);
		waitFor(() -> count(list) == 1);
		View r = list.getAdapter().getView(0, null, list);
		TextView err = (TextView) r.findViewById(R.id.tv_error);
		assertEquals(View.VISIBLE, err.getVisibility());
		assertEquals("1", err.getText().toString());
		a.finish();
	}

	@Test
	public void valuesOutsideTheRangeAreMarked() {
		MonitorSystemActivity a = open(MonitorSystemActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 3);
		int red = a.getResources().getColor(R.color.red);
		// pos holds two counters: pos[0] counts rows shown in red, and pos[1] counts the rest.
		int[] pos = new int[2];
		for (int i = 0; i < 3; i++) {
			View r = list.getAdapter().getView(i, null, list);
			TextView v = (TextView) r.findViewById(R.id.current_value);
			// Only the row whose value reads 0.12 must be red. Every other row must use a
			// different color, and exactly one of the three rows may match.
			if (v.getText().toString().equals("0.12")) {
				assertEquals(red, v.getCurrentTextColor());
				pos[0]++;
			} else {
				assertNotEquals(red, v.getCurrentTextColor());
				pos[1]++;
			}
		}
		assertEquals(1, pos[0]);
		HydraulicPressureActivity h = open(HydraulicPressureActivity.class, null);
		ListView devs = (ListView) h.findViewById(R.id.mlistview);
		waitFor(() -> count(devs) == 2);
		// On the pressure list, the second device row's value view must have a plain ColorDrawable
		// background set to Color.RED. The cast fails if any other drawable is used.
		TextView low = (TextView) devs.getAdapter().getView(1, null, devs).findViewById(R.id.tv_pressure_current_value);
		assertEquals(android.graphics.Color.RED, ((ColorDrawable) low.getBackground()).getColor());
	}

	@Test
	public void pointWithoutANumericReadingIsListed() {
		// Adds a fourth point whose reading is "--". The row must still be listed, at index 3
		// after the three fixture rows, with the text shown unchanged instead of being dropped by
		// numeric parsing.
		rows("hy_devices").add(map("uuid", "MP0004", "fproject_uuid", "PRJ0001", "btype", "1", "hydevname", "2号楼1层消火栓",
				"checkstate", "02", "current_value", "--", "max_value", "0.80", "min_value", "0.20"));
		MonitorSystemActivity a = open(MonitorSystemActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 4);
		assertEquals("--", text(list.getAdapter().getView(3, null, list), R.id.current_value));
	}

	@Test
	public void hydrantAboveItsMinimumWithAFaultReadsHigh() {
		// Adds a third hydrant whose 0.95 reading is above its 0.80 maximum and which is flagged
		// with isexception "1". Its tile, at grid position 2, must read as high pressure.
		rows("monitor_devices").add(map("dev_uuid", "MP0003", "fproject_uuid", "PRJ0001", "fsystem_uuid",
				WaterSystemJobsTest.HYDRANT, "system_uuid", "SYS0002", "part", "hydrant", "dev_type", "G0003", "dev_name",
				"1号楼9层消火栓", "current_value", "0.95", "max_value", "0.80", "min_value", "0.20", "unit", "Mpa",
				"isexception", "1", "exceptiondesc", ""));
		FireHydrantSystemActivity a = open(FireHydrantSystemActivity.class,
				extras("fsystem_uuid", WaterSystemJobsTest.HYDRANT, "system_uuid", "SYS0002"));
		GridView houses = (GridView) a.findViewById(R.id.house_gridview);
		waitFor(() -> count(houses) == 3);
		assertTrue(rowText(houses, 2).contains("水压偏高"));
	}

	@Test
	public void deviceStateCodesPickTheirLabelAndOfflinePointsSaySo() {
		HydraulicPressureParam p = new HydraulicPressureParam();
		p.setDev_uuid("MP0102");
		p.setDev_name("1层水流指示器");
		p.setCurrent_value("0.05");
		p.setMax_value("1.20");
		p.setMin_value("0.10");
		// The details screen takes the whole parameter object as the serializable extra
		// fire_hydrant_wave, not just a device id.
		FireHydrantDetailsActivity d = open(FireHydrantDetailsActivity.class, extras("fire_hydrant_wave", p));
		waitFor(() -> "停止开关量".equals(text(d, R.id.tv_state)));
		assertEquals(View.VISIBLE, d.findViewById(R.id.open_state).getVisibility());
		// The single-point screen gets only a dev_uuid and must label MP0002 as offline from the
		// data it loads itself.
		FireHydrantOneDetailsActivity o = open(FireHydrantOneDetailsActivity.class, extras("dev_uuid", "MP0002"));
		waitFor(() -> "离线".equals(text(o, R.id.tv_online)));
	}

	@Test
	public void stateNamedOnlyByTheServerIsReadable() {
		// row returns the fixture row for MP0002, which is changed in place before either screen
		// opens. Work state 07 carries its display name only in ws_name, and both screens must
		// show that name.
		row("monitor_devices", "dev_uuid", "MP0002").put("work_state", "07");
		row("monitor_devices", "dev_uuid", "MP0002").put("ws_name", "检修中");
		HydraulicPressureParam p = new HydraulicPressureParam();
		p.setDev_uuid("MP0002");
		p.setCurrent_value("0.12");
		p.setMax_value("0.80");
		p.setMin_value("0.20");
		FireHydrantDetailsActivity d = open(FireHydrantDetailsActivity.class, extras("fire_hydrant_wave", p));
		waitFor(() -> "检修中".equals(text(d, R.id.tv_state)));
		// A text color of 0 is fully transparent in ARGB, so a nonzero color shows the label is
		// actually painted and not invisible.
		assertNotEquals(0, ((TextView) d.findViewById(R.id.tv_state)).getCurrentTextColor());
		FireHydrantOneDetailsActivity o = open(FireHydrantOneDetailsActivity.class, extras("dev_uuid", "MP0002"));
		waitFor(() -> "检修中".equals(text(o, R.id.tv_state_top)));
		assertNotEquals(0, ((TextView) o.findViewById(R.id.tv_state_top)).getCurrentTextColor());
	}

	@Test
	public void waterAlarmFallsBackToTheSavedAlarmAndForgetsIt() {
		// No fwater_uuid extra is passed, so the screen must fall back to the id saved under this
		// key.
		SharedConfiger.saveString(app(), "fwater_uuid", "WEXC0001");
		org.robolectric.android.controller.ActivityController<WaterHydraulicActivity> c = org.robolectric.Robolectric
				.buildActivity(WaterHydraulicActivity.class).setup();
		waitFor(() -> "1号楼喷淋系统末端压力".equals(text(c.get(), R.id.tv_monitorpositon_name)));
		c.get().findViewById(R.id.close).performClick();
		// The full pause, stop and destroy sequence runs after close, and the saved id must then
		// have been reset to "".
		c.pause().stop().destroy();
		assertEquals("", SharedConfiger.getString(app(), "fwater_uuid"));
	}

	@Test
	public void remoteControlNeedsSixCharactersAndTheRightPassword() {
		ElectricalListParam p = new ElectricalListParam();
		p.setFpowerdev_uuid("PD0001");
		ElectricalListDetailActivity a = open(ElectricalListDetailActivity.class, extras("data", p));
		waitFor(() -> "860001".equals(text(a, R.id.item_electricallist_name)));
		a.findViewById(R.id.tv_restoration).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.getWindow().findViewById(R.id.password)).setText("123");
		d.getWindow().findViewById(R.id.bt_submit).performClick();
		assertEquals("请输入6位以上密码！", toast());
		((EditText) d.getWindow().findViewById(R.id.password)).setText("654321");
		d.getWindow().findViewById(R.id.bt_submit).performClick();
		waitFor(() -> "启动密码错误".equals(toast()));
		assertTrue(rows("power_controls").isEmpty());
	}

	@Test
	public void emptyProjectShowsNoDevicesAndNoChart() {
		// PRJ0002 is the project selected here, and the test expects it to have no pressure
		// devices.
		SharedConfiger.saveString(app(), "fproject_uuid", "PRJ0002");
		HydraulicPressureActivity a = open(HydraulicPressureActivity.class, null);
		// This is a fixed wait, not waitFor, because the assertions are about absence and no
		// condition would ever turn true to end a wait.
		UiWait.idle(1500);
		assertEquals(0, count((ListView) a.findViewById(R.id.mlistview)));
		// With no devices, the chart must never receive a data set, so getData stays null.
		assertEquals(null, ((com.github.mikephil.charting.charts.LineChart) a.findViewById(R.id.chart1)).getData());
	}

	/**
	 * Returns the concatenation of all TextView texts under v. With no separator between them, a
	 * contains check can also match across two adjacent views.
	 */
	private static String dialogText(View v) {
		StringBuilder b = new StringBuilder();
		collectTexts(v, b);
		return b.toString();
	}

	/**
	 * Depth-first walk that appends a view's own text before visiting its children. Buttons and
	 * EditTexts are TextViews, so their text is collected too. Non-text leaves add nothing.
	 */
	private static void collectTexts(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText());
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collectTexts(((android.view.ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
