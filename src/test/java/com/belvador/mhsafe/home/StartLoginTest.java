/*
 * Walks the start path under Robolectric: splash, first-run guide, password login, card-tag login,
 * region and hidden test-host choices, and the self-test screen. The login screen sets its own
 * LoginHostUrl when it is created, so open() overwrites that host afterwards with the TestServer
 * URL; RulesTest relies on open() as well. Results are read from the started intents, dialogs,
 * toasts and the SharedConfiger preferences.
 */
package com.belvador.mhsafe.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.activity.guid.TestDetailsAcitvity;
import com.belvador.mhsafe.activity.guid.TestStartAcitvity;
import com.belvador.mhsafe.activity.guid.WelcomeActivity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start path: splash, first-run guide, login (password, card, region), then home. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	private FisApp app;

	@Before
	public void setUp() {
		app = (FisApp) RuntimeEnvironment.getApplication();
		// Static activity and click state are cleared before the backend is started, so each test
		// begins with no leftover activities.
		ActivityManager.getActivities().clear();
		ClickUtil.clearTime();
		TestServer.start();
	}

	/** The login screen, its host moved to the backend's port when another test process holds the configured one. */
	static NewPhoneLoginActivity open() {
		NewPhoneLoginActivity a = Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get();
		// This write must come after setup(), because setup stores the region's default host,
		// which passwordLoginOpensHome expects to be the HANGZHOU_SERVERURL string.
		SharedConfiger.saveString(a, "LoginHostUrl", TestServer.url());
		return a;
	}

	/**
	 * Submits the given account and password on a screen already pointed at the backend. The
	 * caller asserts the outcome.
	 */
	private NewPhoneLoginActivity login(String account, String password) {
		NewPhoneLoginActivity a = open();
		((EditText) a.findViewById(R.id.account_name)).setText(account);
		((EditText) a.findViewById(R.id.account_pwd)).setText(password);
		a.findViewById(R.id.login_btn_submit).performClick();
		return a;
	}

	@Test
	public void firstStartShowsGuideOnceThenLogin() {
		// On a first start the splash opens the guide. The start button there leads to login and
		// stores the first-run flag and versionCode "217". A second splash then goes straight to
		// login.
		Robolectric.buildActivity(GuidHomeAcitvity.class).setup();
		Intent guide = started(WelcomeActivity.class);
		assertNotNull(guide);
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
		w.findViewById(R.id.btn_start).performClick();
		started(NewPhoneLoginActivity.class);
		assertTrue(SharedConfiger.getBoolean(app, "First"));
		assertEquals("217", SharedConfiger.getString(app, "versionCode"));

		Robolectric.buildActivity(GuidHomeAcitvity.class).setup();
		started(NewPhoneLoginActivity.class);
	}

	@Test
	public void savedLoginStartsAtHome() throws Exception {
		// With a saved login, the first-run flag set and a matching versionCode, the splash skips
		// both the guide and the login screen.
		TestServer.loginAs("g0601");
		SharedConfiger.saveBoolean(app, "First", true);
		SharedConfiger.saveString(app, "versionCode", "217");
		Robolectric.buildActivity(GuidHomeAcitvity.class).setup();
		started(AdminHomeFragementActivity.class);
		// home then logs in again by itself with the saved account
		assertFalse(SharedConfiger.getBoolean(app, "isLogin"));
	}

	@Test
	public void passwordLoginOpensHome() {
		// A freshly built login screen, before open() overrides it, stores the Hangzhou server
		// string as its login host.
		assertEquals(app.getString(R.string.HANGZHOU_SERVERURL),
				SharedConfiger.getString(Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get(), "LoginHostUrl"));
		login("g0601", "123456");
		started(AdminHomeFragementActivity.class);
		// A successful login stores the user, the project, the backend URL as HostUrl, a non-empty
		// token and the saved-login flag.
		assertEquals("U0601", SharedConfiger.getString(app, "user_uuid"));
		assertEquals("PRJ0001", SharedConfiger.getString(app, "fproject_uuid"));
		assertEquals(TestServer.url(), SharedConfiger.getString(app, "HostUrl"));
		assertFalse(SharedConfiger.getString(app, "ftoken").isEmpty());
		assertTrue(SharedConfiger.getBoolean(app, "isSave"));
	}

	@Test
	public void wrongPasswordShowsTheServersError() {
		login("g0601", "000000");
		// The error text comes from the backend's reply, and home must not start.
		dialogShows(R.id.tv_dialog_notify_content, "用户名或密码错误");
		assertNull(startedOrNull(AdminHomeFragementActivity.class, null));
	}

	@Test
	public void emptyPasswordIsNotSent() {
		// An empty password only produces a toast.
		login("g0601", "");
		toasted("请输入正确的密码!");
	}

	@Test
	public void cardTagLogsInAfterConfirm() {
		NewPhoneLoginActivity a = open();
		// The card UID arrives as a broadcast with action "120" and a UID extra. The backend maps
		// it to a user, whose name and unit are shown in alertDialog2 for confirmation.
		app.sendBroadcast(new Intent("120").putExtra("UID", "04A10602"));
		dialogShows(R.id.et_code, "王主管");
		assertEquals("滨江物业管理处", ((TextView) a.alertDialog2.getWindow().findViewById(R.id.et_dlat)).getText().toString());
		a.alertDialog2.getWindow().findViewById(R.id.sure_notify).performClick();
		// After confirming, home opens logged in as U0602, the card's user.
		started(AdminHomeFragementActivity.class);
		assertEquals("U0602", SharedConfiger.getString(app, "user_uuid"));
	}

	@Test
	public void unknownCardIsRefused() {
		open();
		// A UID that no user is linked to is turned away with a toast.
		app.sendBroadcast(new Intent("120").putExtra("UID", "FFFFFFFF"));
		toasted("该芯片还未关联");
	}

	@Test
	public void scanKeyWithoutReaderSaysSo() {
		NewPhoneLoginActivity a = Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get();
		// Pressing F4 on a device without the reader module shows a toast saying none was found.
		a.onKeyDown(KeyEvent.KEYCODE_F4, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F4));
		toasted("未检测到超高频读卡模块");
	}

	@Test
	public void regionChoiceSetsTheLoginHost() {
		NewPhoneLoginActivity a = Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get();
		a.findViewById(R.id.login_choose).performClick();
		// The region popup is read through the static mPop field. Choosing Guizhou stores that
		// region's server string as the login host.
		NewPhoneLoginActivity.mPop.getContentView().findViewById(R.id.province_guizhou).performClick();
		assertEquals(a.getString(R.string.GUIZHOU_SERVERURL), SharedConfiger.getString(app, "LoginHostUrl"));
	}

	@Test
	public void hiddenTestServerAddress() {
		NewPhoneLoginActivity a = Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get();
		// The four views are tapped in this order. The latest alert dialog after that sequence is
		// then taken as the test-address dialog.
		for (int id : new int[] { R.id.tv_one, R.id.tv_four, R.id.tv_three, R.id.tv_two }) {
			a.findViewById(id).performClick();
		}
		AlertDialog cs = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) cs.findViewById(R.id.ed_ceshi_address)).setText(TestServer.url() + "/test");
		cs.findViewById(R.id.btn_yes).performClick();
		// The typed address is stored exactly as entered as the login host.
		assertEquals(TestServer.url() + "/test", SharedConfiger.getString(app, "LoginHostUrl"));
	}

	@Test
	public void selfTestLinkOpensTheTestScreenWhoseCheckReachesTheServerBeforeLogin() {
		NewPhoneLoginActivity a = Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get();
		a.findViewById(R.id.tv_test).performClick();
		Intent test = started(TestStartAcitvity.class);
		assertNotNull(test);
		// The splash that would set HostUrl is not run in this test, so it is set by hand before
		// the self-test's server check.
		SharedConfiger.saveString(app, "HostUrl", TestServer.url()); // as the splash sets it
		Robolectric.buildActivity(TestStartAcitvity.class, test).setup().get().findViewById(R.id.start).performClick();
		TestDetailsAcitvity d = Robolectric.buildActivity(TestDetailsAcitvity.class, started(TestDetailsAcitvity.class))
				.setup().get();
		// The details screen must report that the server connection works.
		assertEquals("服务器连接正常", ((TextView) d.findViewById(R.id.tv_server_connection)).getText().toString());
	}
}
