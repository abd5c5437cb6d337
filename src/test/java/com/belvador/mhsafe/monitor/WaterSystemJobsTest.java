/*
 * Robolectric tests for the water-system screens, each run after logging in as g0601. They cover
 * choosing a system, the spray, hydrant and living-water diagrams, device and point details, and
 * the water alarm. The SPRAY, HYDRANT and LIVING ids select a system both in extras and in the
 * fixtures, and MonitorRulesTest reuses them. Some tests switch the current project in
 * SharedConfiger or edit monitor_devices rows before a screen loads. Others use an
 * ActivityController to reload the same instance after the data changes.
 */
package com.belvador.mhsafe.monitor;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.dailymanagement.ManageFaultReportActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantDetailsActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantMessageActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantSystemActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantWaveActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.LivingWaterTankActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.NewSpraySystemActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.util.SharedConfiger;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The water-system jobs: system choice, the spray / hydrant / living-water diagrams, device details, the water alarm. */
@RunWith(RobolectricTestRunner.class)
public class WaterSystemJobsTest {

	@Before
	public void setUp() throws Exception {
		login("g0601");
	}

	/**
	 * These ids are package-private so MonitorRulesTest can open the same systems.
	 */
	static final String SPRAY = "49BEC2378FD04EE698BC99A7DE8A7CEA";
	static final String HYDRANT = "93DA131064FB4A9B899D3A8AC7F1089E";
	static final String LIVING = "9cfe0459294311e682ccac853d9f5466";

	@Test
	public void systemChoiceOpensTheHydrantDiagramOfThePickedSystem() {
		SystemChooseActivity a = open(SystemChooseActivity.class, extras("system_who", "02", "fsystem_uuid", HYDRANT));
		ListView list = (ListView) a.findViewById(R.id.system_listview);
		waitFor(() -> count(list) == 1);
		assertTrue(rowText(list, 0).contains("1号楼消火栓系统"));
		click(list, 0);
		Intent i = started(FireHydrantSystemActivity.class);
		assertEquals(HYDRANT, i.getStringExtra("fsystem_uuid"));
		assertEquals("SYS0002", i.getStringExtra("system_uuid"));
		// Picking a system must also store its project, PRJ0001, in SharedConfiger, which is
		// shared state other screens read.
		assertEquals("PRJ0001", SharedConfiger.getString(a, "fproject_uuid"));
	}

	@Test
	public void sprayDiagramDrawsFloorsTankPoolsAndMeters() {
		NewSpraySystemActivity a = open(NewSpraySystemActivity.class, extras("fsystem_uuid", SPRAY, "system_uuid", "SYS0001"));
		GridView floors = (GridView) a.findViewById(R.id.house_gridview);
		// One floor, one boom and one meter must all be drawn before the tank name and the click
		// below are checked.
		waitFor(() -> count(floors) == 1 && "1".equals(text(a, R.id.numboom)) && "1".equals(text(a, R.id.nummeter)));
		assertEquals("屋顶消防水箱", text(a, R.id.tv_pool1_name));
		a.findViewById(R.id.wavetop).performClick();
		// The top wave opens the details screen for MP0103, carried as a full parameter object.
		HydraulicPressureParam p = (HydraulicPressureParam) started(FireHydrantDetailsActivity.class)
				.getSerializableExtra("fire_hydrant_wave");
		assertEquals("MP0103", p.getDev_uuid());
	}

	@Test
	public void hydrantDiagramShowsEachHydrantsPressureState() {
		FireHydrantSystemActivity a = open(FireHydrantSystemActivity.class, extras("fsystem_uuid", HYDRANT, "system_uuid", "SYS0002"));
		GridView houses = (GridView) a.findViewById(R.id.house_gridview);
		// The fixture has two hydrants. MonitorRulesTest adds a third to get three tiles.
		waitFor(() -> count(houses) == 2);
		assertTrue(rowText(houses, 0).contains("水压正常"));
		assertTrue(rowText(houses, 1).contains("水压偏低"));
		// The pool name is awaited on its own, since it is filled separately from the grid.
		waitFor(() -> "1号楼屋顶水箱".equals(text(a, R.id.tv_pool1_name)));
		click(houses, 1);
		assertEquals("MP0002", ((HydraulicPressureParam) started(FireHydrantDetailsActivity.class)
				.getSerializableExtra("fire_hydrant_wave")).getDev_uuid());
	}

	@Test
	public void livingWaterShowsBuildingsAndTanks() {
		// The living-water fixtures belong to PRJ0002, so the project is switched before the
		// screen opens.
		SharedConfiger.saveString(app(), "fproject_uuid", "PRJ0002");
		LivingWaterTankActivity a = open(LivingWaterTankActivity.class, extras("fsystem_uuid", LIVING, "system_uuid", "SYS0003"));
		// Two middle tanks, one top tank and one bottom tank are expected.
		waitFor(() -> "2".equals(text(a, R.id.nummid)) && "1".equals(text(a, R.id.numtop))
				&& "1".equals(text(a, R.id.numbottom)));
		GridView buildings = (GridView) a.findViewById(R.id.house_gridview);
		assertTrue(rowText(buildings, 0).contains("主楼"));
	}

	@Test
	public void livingWaterShowsATankThatHasNoMaximum() {
		SharedConfiger.saveString(app(), "fproject_uuid", "PRJ0002");
		// Both maximum fields of MP0303 are blanked. The tank must still be listed rather than
		// dropped for lacking a maximum.
		row("monitor_devices", "dev_uuid", "MP0303").put("current_max_value", "");
		row("monitor_devices", "dev_uuid", "MP0303").put("max_value", "");
		LivingWaterTankActivity a = open(LivingWaterTankActivity.class, extras("fsystem_uuid", LIVING, "system_uuid", "SYS0003"));
		waitFor(() -> "1".equals(text(a, R.id.numtop)));
		// idle lets the remaining queued work run after the top count appears, so the grid is read
		// only after its adapter has been filled.
		idle();
		assertTrue(rowText((GridView) a.findViewById(R.id.sx_gridview), 0).contains("主楼屋顶生活水箱"));
	}

	@Test
	public void hydrantDiagramHidesThePoolsThatAReloadNoLongerHas() {
		// A controller is used so the same activity can be reloaded with pause().resume() after
		// the pool device is removed.
		ActivityController<FireHydrantSystemActivity> c = Robolectric.buildActivity(FireHydrantSystemActivity.class,
				extras("fsystem_uuid", HYDRANT, "system_uuid", "SYS0002")).setup();
		FireHydrantSystemActivity a = c.get();
		waitFor(() -> "1".equals(text(a, R.id.numboom)) && visible(a, R.id.my_pools));
		// row returns the fixture map itself, so removing that object from rows drops MP0202 from
		// the data the reload reads.
		rows("monitor_devices").remove(row("monitor_devices", "dev_uuid", "MP0202"));
		c.pause().resume();
		// After the reload, the pools section must be hidden rather than left showing what the
		// earlier load drew.
		waitFor(() -> !visible(a, R.id.my_pools));
	}

	@Test
	public void deviceDetailListsEveryMonitorPointOfTheTank() {
		HydraulicPressureParam p = new HydraulicPressureParam();
		p.setDev_uuid("MP0103");
		p.setDev_name("屋顶消防水箱");
		p.setCurrent_value("3.20");
		p.setMax_value("4.00");
		p.setMin_value("1.00");
		FireHydrantDetailsActivity a = open(FireHydrantDetailsActivity.class, extras("fire_hydrant_wave", p));
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// MP0103 has two monitor points, listed in the order level then temperature.
		waitFor(() -> count(list) == 2);
		assertTrue(rowText(list, 0).contains("液位"));
		assertTrue(rowText(list, 1).contains("水温"));
		// the name comes with the state, on a request of its own beside that of the list
		waitFor(() -> "屋顶消防水箱".equals(text(a, R.id.dev_name)));
	}

	@Test
	public void singlePointShowsValueStateAndChart() {
		FireHydrantOneDetailsActivity a = open(FireHydrantOneDetailsActivity.class, extras("dev_uuid", "MP0001"));
		waitFor(() -> "1号楼1层消火栓".equals(text(a, R.id.dev_name)));
		assertEquals("0.35", text(a, R.id.num_now));
		assertEquals("在线", text(a, R.id.tv_online));
		// A non-null chart data set shows that the point's history was loaded and plotted.
		assertTrue(((LineChart) a.findViewById(R.id.chart1)).getData() != null);
	}

	@Test
	public void singlePointTheServerNoLongerHasSaysSo() {
		// MP0999 is absent from the fixtures, so the load fails with the network-error toast.
		open(FireHydrantOneDetailsActivity.class, extras("dev_uuid", "MP0999"));
		toasted("网络异常！");
		// The loading dialog must be closed after the failure and not left on screen.
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pressureAndLevelPagesShowTheLatestReading() {
		MonitiPatrolRec rec = new MonitiPatrolRec();
		rec.setUuid("MP0001");
		rec.setHydevname("1号楼1层消火栓");
		rec.setMin_value("0.20");
		rec.setMax_value("0.80");
		// The passed reading is 0.30, but the page must show 0.35, so the loaded latest value
		// replaces the one in the extra.
		rec.setCurrent_value("0.30");
		FireHydrantMessageActivity m = open(FireHydrantMessageActivity.class, extras("AdminMonitor", rec));
		waitFor(() -> "0.35".equals(text(m, R.id.tv_now_value))
				&& ((LineChart) m.findViewById(R.id.chart1)).getData() != null);
		// The same record object is reused for the level page, with its id and range changed, and
		// 3.20 is expected from the load.
		rec.setUuid("MP0103");
		rec.setMin_value("1.00");
		rec.setMax_value("4.00");
		FireHydrantWaveActivity w = open(FireHydrantWaveActivity.class, extras("AdminMonitor", rec));
		waitFor(() -> "3.20".equals(text(w, R.id.tv_now_value))
				&& ((LineChart) w.findViewById(R.id.chart1)).getData() != null);
	}

	@Test
	public void waterAlarmShowsThePointAndLeadsToDetailAndFaultReport() {
		WaterHydraulicActivity a = open(WaterHydraulicActivity.class, extras("fwater_uuid", "WEXC0001"));
		waitFor(() -> "1号楼喷淋系统末端压力".equals(text(a, R.id.tv_monitorpositon_name)));
		// startsWith allows text, such as a unit, to follow the reading.
		assertTrue(text(a, R.id.tv_current_value).startsWith("1.60"));
		a.findViewById(R.id.check).performClick();
		// The check button opens the single-point screen for the alarm's point, WSYS0001.
		assertEquals("WSYS0001", started(FireHydrantOneDetailsActivity.class).getStringExtra("dev_uuid"));
		a.findViewById(R.id.faultReport).performClick();
		Intent i = started(ManageFaultReportActivity.class);
		assertEquals("670384fe588c11e682ccac853d9f5466", i.getStringExtra("fprocedure_config_uuid"));
		// The fault report must receive the alarm id itself as its object, along with the
		// procedure config id given exactly as written.
		assertEquals("WEXC0001", i.getStringExtra("fobject_uuid"));
	}
}
