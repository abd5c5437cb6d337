/*
 * Checks business rules the start and home screens follow, running each activity under Robolectric
 * against the local TestServer backend. Most tests first edit the backend's table rows, then act
 * through the UI and assert on the activity that was started, a dialog, a view's text or a stored
 * preference. The private login helper and StartLoginTest.open point the login screen at the
 * backend before submitting. setUp runs before every test so that no static state carries over
 * between tests.
 */
package com.belvador.mhsafe.home;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.home.weather.ChooseCityActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.login.UpdateDownloadActivity;
import com.belvador.mhsafe.activity.setting.DisturbingActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules the home jobs rest on: version check, login history, restored settings, the weather city. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private FisApp app;

	@Before
	public void setUp() {
		app = (FisApp) RuntimeEnvironment.getApplication();
		// ActivityManager and ClickUtil are reset through static calls, so they are shared by
		// every test in the process and must be cleared before the backend is started.
		ActivityManager.getActivities().clear();
		ClickUtil.clearTime();
		TestServer.start();
	}

	/**
	 * Fills in the account with the fixed password 123456 and submits. The activity is returned so
	 * callers can check whether the login screen finished.
	 */
	private NewPhoneLoginActivity login(String account) {
		NewPhoneLoginActivity a = StartLoginTest.open();
		((EditText) a.findViewById(R.id.account_name)).setText(account);
		((EditText) a.findViewById(R.id.account_pwd)).setText("123456");
		a.findViewById(R.id.login_btn_submit).performClick();
		return a;
	}

	@Test
	public void newerForcedVersionSendsToUpdate() {
		// The first app_version row is edited before logging in, so the version check made during
		// login reads these values. StartLoginTest expects the installed versionCode to be "217",
		// so 218 counts as newer, and the "1" flag makes the update forced.
		Map<String, Object> v = TestServer.rows("app_version").get(0);
		v.put("fversion_id", "218");
		v.put("fversion_name", "2.1.8");
		v.put("fisforced_update", "1");
		v.put("fversione_description", "修复巡查问题");
		NewPhoneLoginActivity a = login("g0601");
		started(UpdateDownloadActivity.class);
		// A forced update hands off to the update screen and closes the login screen.
		assertTrue(a.isFinishing());
		UpdateDownloadActivity u = Robolectric.buildActivity(UpdateDownloadActivity.class).setup().get();
		assertEquals("发现新版本：2.1.8", ((TextView) u.findViewById(R.id.tv_version_name)).getText().toString());
		assertEquals("修复巡查问题", ((TextView) u.findViewById(R.id.tv_description)).getText().toString());
	}

	@Test
	public void newerOptionalVersionStillLogsIn() {
		// Only the version id changes and the seeded forced flag is left alone, so a newer
		// optional version does not block the way to home.
		TestServer.rows("app_version").get(0).put("fversion_id", "218");
		login("g0601");
		started(AdminHomeFragementActivity.class);
	}

	@Test
	public void loginWithoutVersionInfoIsRefused() {
		// An empty version id makes login stop with a notice dialog, and the home screen must
		// never start.
		TestServer.rows("app_version").get(0).put("fversion_id", "");
		login("g0601");
		dialogShows(R.id.tv_dialog_notify_content, "无版本信息");
		assertNull(startedOrNull(AdminHomeFragementActivity.class, null));
	}

	@Test
	public void loggedInNamesAreOfferedByTheirStart() {
		// Logs in once so that g0601 is recorded. The idle pause gives the save time to finish
		// before a fresh login screen reads the history.
		login("g0601");
		started(AdminHomeFragementActivity.class);
		UiWait.idle(300);
		NewPhoneLoginActivity a = StartLoginTest.open();
		final AutoCompleteTextView name = (AutoCompleteTextView) a.findViewById(R.id.account_name);
		assertTrue(UiWait.until(5000, () -> name.getAdapter() != null));
		ListAdapter names = name.getAdapter();
		((Filterable) names).getFilter().filter("g06");
		assertTrue(UiWait.until(5000, () -> names.getCount() == 1 && "g0601".equals(names.getItem(0))));
		((Filterable) names).getFilter().filter("shop");
		assertTrue(UiWait.until(5000, () -> names.getCount() == 0));
	}

	@Test
	public void savedDoNotDisturbIsShownWithoutAsking() throws Exception {
		// Adds a saved AvoidTime row for U0602 with times in HHmmss form. The screen must show the
		// end time 060000 as "06:00" and check the second toggle. No alert dialog may appear,
		// which shows the saved state was applied without asking.
		TestServer.loginAs("g0602");
		Map<String, Object> saved = new HashMap<String, Object>();
		saved.put("user_uuid", "U0602");
		saved.put("fpara_code", "AvoidTime");
		saved.put("fstatus", "1");
		saved.put("favoid_begin", "230000");
		saved.put("favoid_end", "060000");
		TestServer.rows("disturb_settings").add(saved);
		DisturbingActivity a = Robolectric.buildActivity(DisturbingActivity.class).setup().get();
		final TextView to = (TextView) a.findViewById(R.id.tv_time2);
		assertTrue(UiWait.until(10000, () -> "06:00".equals(to.getText().toString())));
		assertTrue(((ToggleButton) a.findViewById(R.id.two)).isChecked());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void locatedCityReplacesTheChosenOne() {
		// After tapping the located-city view, the saved city is overwritten with an empty string
		// and the picker closes.
		SharedConfiger.saveString(app, "fcity", "贵阳");
		ChooseCityActivity c = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		assertEquals("贵阳", ((EditText) c.findViewById(R.id.et_city)).getText().toString());
		c.findViewById(R.id.tv_location_city).performClick();
		assertEquals("", SharedConfiger.getString(app, "fcity"));
		assertTrue(c.isFinishing());
	}
}
