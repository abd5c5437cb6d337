/*
 * Exercises the admin home screen under Robolectric after logging in as g0601. It covers the top
 * and middle menu grids and the screens their items start, the bottom tabs and their fragments,
 * and a stored push target. It also covers signing in again when the saved session is off, and
 * signing out when the server rejects the token. Each test builds its own home activity and reads
 * or writes preferences through SharedConfiger on the application captured in setUp. Menus load
 * asynchronously, so menu waits until a grid position holds the expected code before any click.
 * The menu loop and tab clear ClickUtil's time before each tap.
 */
package com.belvador.mhsafe.home;

import com.belvador.mhsafe.activity.performance.PerformanceAppraisalActivity;
import com.belvador.mhsafe.activity.detection.DetectionMainActivity;
import com.belvador.mhsafe.activity.guid.FireConfiremedActivity;
import com.belvador.mhsafe.activity.guid.ShowFireInfoActivity;
import com.belvador.mhsafe.activity.exception.NewFaultHistorys1Activity;
import com.belvador.mhsafe.activity.exception.ReportActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.DailyManagementActivity;
import com.belvador.mhsafe.activity.assets.AssetsInStorageActivity;
import com.belvador.mhsafe.activity.news.NewsListActivity;
import com.belvador.mhsafe.activity.check.SuperviseActivity;
import com.belvador.mhsafe.activity.monitor.MonitoringFragmentActivity;
import com.belvador.mhsafe.activity.rfid.SelectRealationTypeActivity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ManageFaultReportActivity;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.home.DevInfoActivity;
import com.belvador.mhsafe.activity.home.detail.SysPatrolDayActivity;
import com.belvador.mhsafe.activity.home.onekeyalarm.MainOneKeyAlarmActivity;
import com.belvador.mhsafe.activity.home.weather.ChooseCityActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.DevSysInfo;
import com.belvador.mhsafe.paramatable.MenuPermissionsResp;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the role's menus and where they lead, the tabs, a stored push, silent re-login, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The same Application the activities run under, so preferences saved by a test are the ones
	 * the screens read.
	 */
	private FisApp app;

	@Before
	public void setUp() throws Exception {
		app = (FisApp) RuntimeEnvironment.getApplication();
		login("g0601");
	}

	/**
	 * Each call builds a new activity and runs it through setup, so a test that calls it twice
	 * gets two separate screens.
	 */
	private AdminHomeFragementActivity home() {
		return Robolectric.buildActivity(AdminHomeFragementActivity.class).setup().get();
	}

	/** Waits until the grid's menu at pos has this code and, when given, a procedure uuid. */
	private MenuPermissionsResp menu(final GridView grid, final int pos, final String code, final boolean procedure) {
		// Polls for up to 10 s. A missing adapter, or one with pos or fewer items, counts as not
		// ready. When procedure is true, the menu's procedure config uuid must also be set. After
		// the wait, the item is read from the adapter again and returned.
		assertTrue(UiWait.until(10000, () -> {
			ListAdapter a = grid.getAdapter();
			if (a == null || a.getCount() <= pos) {
				return false;
			}
			MenuPermissionsResp m = (MenuPermissionsResp) a.getItem(pos);
			return code.equals(m.getMenucode()) && (!procedure || m.getFprocedure_config_uuid() != null);
		}));
		return (MenuPermissionsResp) grid.getAdapter().getItem(pos);
	}

	@Test
	public void menusOfTheRoleOpenTheirScreens() {
		AdminHomeFragementActivity h = home();
		GridView top = (GridView) h.findViewById(R.id.gridViewtop);
		assertEquals("日常巡查", menu(top, 0, "MENU_1001", false).getMenuname());
		// A null view with id 0 is enough here, because performItemClick hands only the position
		// to the grid's item click listener.
		top.performItemClick(null, 0, 0);
		Intent patrol = started(SysPatrolDayActivity.class);
		assertEquals("01", patrol.getStringExtra("reqtype"));
		assertEquals("日常巡查", patrol.getStringExtra("TileName"));

		GridView mid = (GridView) h.findViewById(R.id.gridViewmid);
		// Waiting for the procedure uuid matters, because the fault screen receives both it and
		// the procedure code as extras when the item is clicked.
		menu(mid, 0, "MENU_1010", true);
		mid.performItemClick(null, 0, 0);
		Intent fault = started(ManageFaultReportActivity.class);
		assertEquals("PC0001", fault.getStringExtra("fprocedure_config_uuid"));
		assertEquals("G6601", fault.getStringExtra("fprocedure_code"));
		// 29 menus, padded to a multiple of 4
		assertEquals(32, mid.getAdapter().getCount());
		assertEquals("滨江物业管理处", ((TextView) h.findViewById(R.id.title_str_tv)).getText().toString());
	}

	@Test
	public void menusOfScreensNothingElseStartsOpenThem() {
		AdminHomeFragementActivity h = home();
		GridView mid = (GridView) h.findViewById(R.id.gridViewmid);
		// codes and screens are parallel arrays of 11 entries each: codes[i] sits at grid position
		// 18 + i, positions 18 to 28, and must start screens[i], so the two arrays must always
		// change together.
		String[] codes = {"MENU_1032", "MENU_1033", "MENU_1034", "MENU_1035", "MENU_1036", "MENU_1037", "MENU_1038",
				"app2015", "MENU_1039", "MENU_1040", "app2013"};
		Class<?>[] screens = {PerformanceAppraisalActivity.class, PerformanceAppraisalActivity.class,
				DetectionMainActivity.class, FireConfiremedActivity.class, ShowFireInfoActivity.class,
				NewFaultHistorys1Activity.class, DailyManagementActivity.class, AssetsInStorageActivity.class,
				NewsListActivity.class, SuperviseActivity.class, MonitoringFragmentActivity.class};
		for (int i = 0; i < codes.length; i++) {
			menu(mid, 18 + i, codes[i], false);
			// Cleared before each tap so that ClickUtil's time check lets every tap in this quick
			// loop through.
			ClickUtil.clearTime();
			mid.performItemClick(null, 18 + i, 0);
			Intent started = started(screens[i]);
			assertNotNull(codes[i], started);
			// The first two codes open the same appraisal screen and differ only in the type
			// extra: 00 for position 18 and 01 for position 19.
			if (i < 2) {
				assertEquals(i == 0 ? "00" : "01", started.getStringExtra("type"));
			}
		}
	}

	@Test
	public void reportingRoleReachesTheFaultReportFromItsRecords() throws Exception {
		// The server login is switched to g0603 before home is built, so home loads that role's
		// menus; for this role the records menu sits at position 9.
		TestServer.loginAs("g0603");
		GridView mid = (GridView) home().findViewById(R.id.gridViewmid);
		menu(mid, 9, "MENU_1037", false);
		mid.performItemClick(null, 9, 0);
		// The records screen is built from the Intent the menu click started, so it receives the
		// same extras the real navigation passes.
		NewFaultHistorys1Activity records = Robolectric
				.buildActivity(NewFaultHistorys1Activity.class, started(NewFaultHistorys1Activity.class)).setup().get();
		TextView report = (TextView) records.findViewById(R.id.tv_right_btn);
		// For this role, the records screen's right button is visible as the 上报 button, and
		// tapping it starts the report screen.
		assertEquals(View.VISIBLE, report.getVisibility());
		assertEquals("上报", report.getText().toString());
		report.performClick();
		started(ReportActivity.class);
	}

	@Test
	public void tagRelationMenuOpensTheRelationTypes() throws Exception {
		TestServer.loginAs("g0603");
		GridView mid = (GridView) home().findViewById(R.id.gridViewmid);
		menu(mid, 5, "MENU_1017", false);
		mid.performItemClick(null, 5, 0);
		started(SelectRealationTypeActivity.class);
	}

	@Test
	public void homeButtonsOpenAlarmAndCity() {
		AdminHomeFragementActivity h = home();
		h.findViewById(R.id.img_alarm).performClick();
		started(MainOneKeyAlarmActivity.class);
		h.findViewById(R.id.weather_city_ll).performClick();
		started(ChooseCityActivity.class);
	}

	@Test
	public void notLoggedInHomeLogsInAgainWithSavedAccount() {
		// Clearing isLogin and emptying the token makes home sign in again with the saved account;
		// once the menus appear, both preferences must be set again.
		SharedConfiger.saveBoolean(app, "isLogin", false);
		SharedConfiger.saveString(app, "ftoken", "");
		AdminHomeFragementActivity h = home();
		menu((GridView) h.findViewById(R.id.gridViewtop), 0, "MENU_1001", false);
		assertTrue(SharedConfiger.getBoolean(app, "isLogin"));
		assertFalse(SharedConfiger.getString(app, "ftoken").isEmpty());
	}

	@Test
	public void notLoggedInHomeWithOptionalUpdateLoadsItsMenus() {
		// Sets the first app_version row's version to 218; going by the test name this is an
		// optional update, and home must still load its menus while not logged in.
		TestServer.rows("app_version").get(0).put("fversion_id", "218");
		SharedConfiger.saveBoolean(app, "isLogin", false);
		menu((GridView) home().findViewById(R.id.gridViewtop), 0, "MENU_1001", false);
	}

	@Test
	public void storedPushOpensItsScreen() {
		// A push saved in preferences with bus type 27 and an object uuid is acted on when home
		// starts; the check list screen must be opened for that object.
		SharedConfiger.saveString(app, "fbus_type", "27");
		SharedConfiger.saveString(app, "fobject_uuid", "CHK0001");
		home();
		assertEquals("CHK0001", started(NewCheckListActivity.class).getStringExtra("fobject_uuid"));
	}

	@Test
	public void tabsShowMonitorMessagesAndMine() {
		AdminHomeFragementActivity h = home();
		tab(h, R.id.rbMonitor);
		assertTrue(visible(h, "MonitoringFragment"));
		assertFalse(visible(h, "homeFragment"));
		// the system description opens the system's detail
		h.getSupportFragmentManager().findFragmentByTag("MonitoringFragment").getView().findViewById(R.id.text).performClick();
		Intent detail = started(DevInfoActivity.class);
		// The extra carries the DevSysInfo object of the tapped monitor entry, and its system uuid
		// must match the seeded system.
		assertEquals("15D7971B88CE425CAE5AD9E08B2E0875", ((DevSysInfo) detail.getSerializableExtra("DevSysInfo")).getSystem_uuid());

		tab(h, R.id.rbMy);
		assertTrue(visible(h, "MySettingFragment"));
		assertFalse(visible(h, "MonitoringFragment"));
		View my = h.getSupportFragmentManager().findFragmentByTag("MySettingFragment").getView();
		assertEquals("张经理", ((TextView) my.findViewById(R.id.tv_user_name)).getText().toString());

		tab(h, R.id.rbMessage);
		assertTrue(visible(h, "MessageFragment"));
		tab(h, R.id.rbHome);
		assertTrue(visible(h, "homeFragment"));
	}

	/** A user's tap on a tab, some time after the last one. */
	private void tab(AdminHomeFragementActivity h, int id) {
		// Afterwards UiWait.idle(200) runs, so callers check the fragments only after the tap has
		// been processed.
		ClickUtil.clearTime();
		h.findViewById(id).performClick();
		UiWait.idle(200);
	}

	/**
	 * A fragment never added under tag counts as not visible instead of causing a null
	 * dereference.
	 */
	private boolean visible(AdminHomeFragementActivity h, String tag) {
		Fragment f = h.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isVisible();
	}

	@Test
	public void rejectedTokenLogsOut() {
		// A token the server rejects must send home back to the guide screen and clear isSave and
		// user_uuid. The flag is polled for up to 5 s because the logout follows the failed
		// request.
		SharedConfiger.saveString(app, "ftoken", "EXPIRED");
		home();
		started(GuidHomeAcitvity.class);
		assertTrue(UiWait.until(5000, () -> !SharedConfiger.getBoolean(app, "isSave")));
		assertEquals("", SharedConfiger.getString(app, "user_uuid"));
	}

	@Test
	public void chosenCityIsKeptForTheWeather() {
		// The city saved under city is shown as the located city, while the city typed and
		// confirmed is stored under a different key, fcity, and the screen then finishes.
		SharedConfiger.saveString(app, "city", "杭州市");
		ChooseCityActivity c = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		assertEquals("杭州市", ((TextView) c.findViewById(R.id.tv_location_city)).getText().toString());
		((EditText) c.findViewById(R.id.et_city)).setText("贵阳");
		c.findViewById(R.id.btn_sure).performClick();
		assertEquals("贵阳", SharedConfiger.getString(app, "fcity"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void systemDetailShowsTheServersPage() {
		DevSysInfo info = new DevSysInfo();
		info.setSystem_uuid("15D7971B88CE425CAE5AD9E08B2E0875");
		info.setSystem_name("火灾系统自动报警系统");
		// The detail screen is built directly with a DevSysInfo extra, without going through the
		// monitor tab.
		DevInfoActivity d = Robolectric.buildActivity(DevInfoActivity.class, new Intent().putExtra("DevSysInfo", info))
				.setup().get();
		final WebView web = (WebView) d.findViewById(R.id.tv_content);
		// The page comes from the server, so the WebView's last loadData call is polled for up to
		// 10 s. The page text 火灾自动报警系统 differs from the name in the extra, so a match shows the
		// page came from the server; the title uses the extra's name.
		assertTrue(UiWait.until(10000, () -> shadowOf(web).getLastLoadData() != null
				&& shadowOf(web).getLastLoadData().data.contains("火灾自动报警系统")));
		assertEquals("火灾系统自动报警系统", ((TextView) d.findViewById(R.id.title_str_tv)).getText().toString());
	}
}
