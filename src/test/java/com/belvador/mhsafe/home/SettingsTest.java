/*
 * Exercises the "my" tab and each settings screen it leads to, all logged in as g0601 through the
 * shared AppSteps login step. Tests drive the screens by clicks and read the results from two
 * places: the backend's rows (through the user helper) and the stored preferences. Some tests
 * switch the logged-in account with TestServer.loginAs to check what depends on the role.
 */
package com.belvador.mhsafe.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.login.UpdateDownloadActivity;
import com.belvador.mhsafe.activity.setting.AboutActivity;
import com.belvador.mhsafe.activity.setting.ChangePasswordActvity;
import com.belvador.mhsafe.activity.setting.ChangeRingTimeActvity;
import com.belvador.mhsafe.activity.setting.DisturbingActivity;
import com.belvador.mhsafe.activity.setting.ParameterActivity;
import com.belvador.mhsafe.activity.setting.ProjectSwitchActivity;
import com.belvador.mhsafe.activity.setting.SettingAcivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.nfc.NFCChooseActivity;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "my" tab and the settings it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private FisApp app;

	@Before
	public void setUp() throws Exception {
		app = (FisApp) RuntimeEnvironment.getApplication();
		// Every test starts logged in as g0601, so screens built afterwards load that user's data.
		login("g0601");
	}

	/**
	 * Taps the "my" radio button, idles 200 ms so the fragment can be attached, then fetches it by
	 * the tag MySettingFragment. If that tag changes, findFragmentByTag returns null and the test
	 * fails with a NullPointerException.
	 */
	private View myTab(AdminHomeFragementActivity h) {
		h.findViewById(R.id.rbMy).performClick();
		UiWait.idle(200);
		return h.getSupportFragmentManager().findFragmentByTag("MySettingFragment").getView();
	}

	/**
	 * Scans the backend's users rows for a matching user_uuid and returns null when none matches,
	 * so a wrong uuid fails the caller's get with a NullPointerException.
	 */
	private Map<String, Object> user(String uuid) {
		for (Map<String, Object> u : TestServer.rows("users")) {
			if (uuid.equals(u.get("user_uuid"))) {
				return u;
			}
		}
		return null;
	}

	@Test
	public void myTabLeadsToTheSettingScreens() {
		// Every click is made on the same tab view without going back. Each started call checks
		// the activity launched by the click just before it.
		View my = myTab(Robolectric.buildActivity(AdminHomeFragementActivity.class).setup().get());
		my.findViewById(R.id.rl_change_password).performClick();
		started(ChangePasswordActvity.class);
		my.findViewById(R.id.rl_ring_time).performClick();
		started(ChangeRingTimeActvity.class);
		my.findViewById(R.id.rl_nfc).performClick();
		started(NFCChooseActivity.class);
		my.findViewById(R.id.rl_setting).performClick();
		started(SettingAcivity.class);
	}

	@Test
	public void logoutFromMyTabReturnsToSplash() {
		myTab(Robolectric.buildActivity(AdminHomeFragementActivity.class).setup().get()).findViewById(R.id.btn_logout)
				.performClick();
		// Logging out only takes effect after the confirm button in the dialog.
		clickInDialog(R.id.sure_notify);
		started(GuidHomeAcitvity.class);
		// After logout the saved-login flag and token are cleared. The first-run flag and HostUrl
		// are kept, so the next start skips the guide and still reaches the same backend.
		assertFalse(SharedConfiger.getBoolean(app, "isSave"));
		assertEquals("", SharedConfiger.getString(app, "ftoken"));
		assertTrue(SharedConfiger.getBoolean(app, "First"));
		assertEquals(TestServer.url(), SharedConfiger.getString(app, "HostUrl"));
	}

	@Test
	public void changePasswordInTwoSteps() {
		ChangePasswordActvity a = Robolectric.buildActivity(ChangePasswordActvity.class).setup().get();
		((EditText) a.findViewById(R.id.et_pswd)).setText("123456");
		a.findViewById(R.id.bt_next).performClick();
		assertTrue(UiWait.until(10000, () -> a.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE));
		((EditText) a.findViewById(R.id.et_newpswd)).setText("654321");
		((EditText) a.findViewById(R.id.et_newpswd2)).setText("654321");
		a.findViewById(R.id.bt_ok).performClick();
		toasted("设置成功");
		assertTrue(a.isFinishing());
		// The new password must reach the backend's users row for U0601.
		assertEquals("654321", user("U0601").get("login_pwd"));
		// the saved password follows, so the next start still logs in by itself
		assertEquals("654321", SharedConfiger.getString(app, "pwd"));
	}

	@Test
	public void wrongOldPasswordStops() {
		ChangePasswordActvity a = Robolectric.buildActivity(ChangePasswordActvity.class).setup().get();
		((EditText) a.findViewById(R.id.et_pswd)).setText("000000");
		a.findViewById(R.id.bt_next).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "密码错误");
		assertEquals(View.GONE, a.findViewById(R.id.ll_new).getVisibility());
	}

	@Test
	public void differentNewPasswordsAreRefused() {
		// Skips step one and submits two new passwords that differ by their last digit, so the
		// backend row must keep 123456.
		ChangePasswordActvity a = Robolectric.buildActivity(ChangePasswordActvity.class).setup().get();
		((EditText) a.findViewById(R.id.et_newpswd)).setText("654321");
		((EditText) a.findViewById(R.id.et_newpswd2)).setText("654320");
		a.findViewById(R.id.bt_ok).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "两次密码不一样");
		assertEquals("123456", user("U0601").get("login_pwd"));
	}

	@Test
	public void ringTimesAreSaved() {
		ChangeRingTimeActvity a = Robolectric.buildActivity(ChangeRingTimeActvity.class).setup().get();
		// The current fire value is read before the plus button is tapped. The saved value is
		// expected to be one higher, so "10" would become "11". The infrared value is only checked
		// to be non-empty.
		String fire = ((EditText) a.findViewById(R.id.fire_editText_power)).getText().toString();
		a.findViewById(R.id.fire_button_plus).performClick();
		a.findViewById(R.id.btn_infrared_add).performClick();
		a.findViewById(R.id.button_save).performClick();
		assertEquals(String.valueOf(Integer.parseInt(fire) + 1), SharedConfiger.getString(app, "fire_time"));
		assertFalse(SharedConfiger.getString(app, "infrared_pawer_time").isEmpty());
		assertTrue(a.isFinishing());
	}

	@Test
	public void doNotDisturbIsSavedOnTheServer() {
		DisturbingActivity a = Robolectric.buildActivity(DisturbingActivity.class).setup().get();
		final TextView from = (TextView) a.findViewById(R.id.tv_time1);
		// Waits for the saved start time 22:00 to load before toggling, so the toggle acts on the
		// loaded state. The toggle asks for confirmation, and only then is the setting written.
		assertTrue(UiWait.until(10000, () -> "22:00".equals(from.getText().toString())));
		((ToggleButton) a.findViewById(R.id.one)).setChecked(true);
		clickInDialog(R.id.sure_notify);
		toasted("设置成功");
		// After confirming, the first disturb_settings row holds code IsAvoid with status "1".
		Map<String, Object> row = TestServer.rows("disturb_settings").get(0);
		assertEquals("IsAvoid", row.get("fpara_code"));
		assertEquals("1", row.get("fstatus"));
	}

	@Test
	public void switchProjectThenLogInAgain() {
		ProjectSwitchActivity a = Robolectric.buildActivity(ProjectSwitchActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// Waits for both projects to load. Position 1 is the second project, and its name appears
		// in the confirm text.
		assertTrue(UiWait.until(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		list.performItemClick(null, 1, 1);
		dialogShows(R.id.tv_dialog_notify_content, "您确定要切换到西湖颐养院项目？");
		clickInDialog(R.id.sure_notify);
		// Confirming the switch sends the user back to the login screen and stores PRJ0002 as
		// U0601's default project on the backend.
		started(NewPhoneLoginActivity.class);
		assertEquals("PRJ0002", user("U0601").get("fdefproject_uuid"));
	}

	@Test
	public void settingRowsFollowTheRole() throws Exception {
		SettingAcivity a = Robolectric.buildActivity(SettingAcivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_disturbing).getVisibility());
		a.findViewById(R.id.rl_no_disturbing).performClick();
		started(DisturbingActivity.class);
		a.findViewById(R.id.rl_switch_parameter).performClick();
		started(ParameterActivity.class);

		// Row visibility is checked on a newly built activity, because it is read when the screen
		// is created. For account g0605, the do-not-disturb and project-switch rows are hidden.
		TestServer.loginAs("g0605");
		a = Robolectric.buildActivity(SettingAcivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.rl_no_disturbing).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_switch_project).getVisibility());
	}

	@Test
	public void parameterSwitchSetsTheSubmitMode() {
		ParameterActivity a = Robolectric.buildActivity(ParameterActivity.class).setup().get();
		((ToggleButton) a.findViewById(R.id.tb_tijiao)).setChecked(true);
		assertEquals("1", SharedConfiger.getString(app, "istijiaotype"));
	}

	@Test
	public void aboutChecksForANewVersion() {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		a.findViewById(R.id.rl_update).performClick();
		// The intent that was started is passed to the update screen. Since the seeded version is
		// not newer, that screen shows the up-to-date text and hides the update button.
		Intent update = started(UpdateDownloadActivity.class);
		UpdateDownloadActivity u = Robolectric.buildActivity(UpdateDownloadActivity.class, update).setup().get();
		assertEquals("当前已是最新版本", ((TextView) u.findViewById(R.id.tv_version_name)).getText().toString());
		assertEquals(View.GONE, u.findViewById(R.id.btn_update).getVisibility());
	}
}
