/*
 * Robolectric tests for the role home shells: which shell a login opens, what each home page
 * starts, and how push data stored in SharedConfiger is handled. loginOpens goes through the real
 * login screen, while the other tests call login and open a shell directly. shows() decides
 * whether a tagged fragment is both present and visible, and the tab and back-key tests rely on
 * it. The last test repeats one tab-and-back sequence for four accounts and their shells, which
 * are held in parallel arrays.
 */
package com.belvador.mhsafe.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.serviceagencies.DailyMaintenanceActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceFragmentActivity;
import com.belvador.mhsafe.activity.shopcommon.RunDrawingInfoActivity;
import com.belvador.mhsafe.activity.shopcommon.ShopCommonFragementActivity;
import com.belvador.mhsafe.activity.shopmanage.ShopHomeFragementActivity;
import com.belvador.mhsafe.activity.zonemanage.MessageStatisticalActivity;
import com.belvador.mhsafe.activity.zonemanage.ShopZoneFaultHistorys1Activity;
import com.belvador.mhsafe.activity.zonemanage.ShopZoneFragementActivity;
import com.belvador.mhsafe.activity.personmanagement.PersonManagementMainActivity;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four role home shells and their home pages. */
@RunWith(RobolectricTestRunner.class)
public class ShellsTest {

	/**
	 * A fragment that was never added gives null, so shows() is false both when the tag is missing
	 * and when the fragment is hidden.
	 */
	private static boolean shows(FragmentActivity shell, String tag) {
		return shell.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& shell.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
	}

	/** Logs in through the login screen and returns the screen it opened next. */
	private static Intent loginOpens(String account) {
		// The server is started again on every call, so the five logins in one test each begin
		// from a fresh start.
		TestServer.start();
		// The stored click time is cleared before the submit click, as it is before each tab click
		// in the last test.
		com.belvador.mhsafe.util.ClickUtil.clearTime();
		NewPhoneLoginActivity login = open(NewPhoneLoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.account_name)).setText(account);
		((EditText) login.findViewById(R.id.account_pwd)).setText(TestServer.PASSWORD);
		login.findViewById(R.id.login_btn_submit).performClick();
		waitFor(() -> login.isFinishing());
		// The login screen must finish; the Intent it started names the home shell for the role.
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void loginOpensTheHomeOfTheRole() throws Exception {
		assertEquals(MaintenanceFragmentActivity.class.getName(), loginOpens("g0605").getComponent().getClassName());
		assertEquals(ShopCommonFragementActivity.class.getName(), loginOpens("shop").getComponent().getClassName());
		assertEquals(ShopHomeFragementActivity.class.getName(), loginOpens("shopmgr").getComponent().getClassName());
		assertEquals(ShopZoneFragementActivity.class.getName(), loginOpens("zonemgr").getComponent().getClassName());
		assertEquals(com.belvador.mhsafe.activity.home.AdminHomeFragementActivity.class.getName(),
				loginOpens("g0601").getComponent().getClassName());
	}

	@Test
	public void contractorHomeOpensDailyMaintenanceAndTheMyTab() throws Exception {
		login("g0605");
		MaintenanceFragmentActivity shell = open(MaintenanceFragmentActivity.class, new Intent());
		// The contractor's display name is expected on the home header.
		assertEquals("钱服务商", ((TextView) shell.findViewById(R.id.user_name_tv)).getText().toString());
		shell.findViewById(R.id.rl_maintenance).performClick();
		next(shell, DailyMaintenanceActivity.class);

		shell.findViewById(R.id.rbMy).performClick();
		// The My tab must show MySettingFragment and hide homeFragment at the same time.
		waitFor(() -> shows(shell, "MySettingFragment") && !shows(shell, "homeFragment"));
	}

	@Test
	public void storedPushOpensItsScreenWithTheObject() throws Exception {
		login("g0605");
		Context app = RuntimeEnvironment.getApplication();
		// A stored fbus_type "27" with an object uuid makes the shell open NewCheckListActivity
		// for that object as soon as it starts.
		SharedConfiger.saveString(app, "fbus_type", "27");
		SharedConfiger.saveString(app, "fobject_uuid", "PAT0001");
		MaintenanceFragmentActivity shell = open(MaintenanceFragmentActivity.class, new Intent());
		assertEquals("PAT0001", next(shell, NewCheckListActivity.class).getStringExtra("fobject_uuid"));
	}

	@Test
	public void storedFireAlarmIsConfirmedBeforeItsScreenOpens() throws Exception {
		login("g0605");
		Context app = RuntimeEnvironment.getApplication();
		SharedConfiger.saveString(app, "fbus_type", "13");
		SharedConfiger.saveString(app, "fobject_uuid", "FIRE0001");
		SharedConfiger.saveString(app, "fire_uuid", "FIRE0001");
		MaintenanceFragmentActivity shell = open(MaintenanceFragmentActivity.class, new Intent());
		// Unlike type "27", the fire alarm screen does not start at once, so the test waits for it
		// before reading the Intent.
		waitFor(() -> shadowOf(shell).peekNextStartedActivity() != null);
		assertEquals("FIRE0001", next(shell, FireAlarmActivity.class).getStringExtra("fire_uuid"));
	}

	@Test
	public void shopUserHomeShowsNewsAndOpensReportsAndDrawing() throws Exception {
		login("shop");
		ShopCommonFragementActivity shell = open(ShopCommonFragementActivity.class, new Intent());
		ListView news = rowsExactly((ListView) shell.findViewById(R.id.ref_lv), 2);
		assertEquals("商户消防安全十条", text(row(news, 0), R.id.tv_title));
		shell.findViewById(R.id.rl_check).performClick();
		// From the shop user's home, the check entry opens the history screen with no Menucode.
		assertNull(next(shell, ShopZoneFaultHistorys1Activity.class).getStringExtra("Menucode"));
		shell.findViewById(R.id.rl_fault).performClick();
		next(shell, RunDrawingInfoActivity.class);
	}

	@Test
	public void shopManagerHomeOpensStaffManagement() throws Exception {
		login("shopmgr");
		ShopHomeFragementActivity shell = open(ShopHomeFragementActivity.class, new Intent());
		shell.findViewById(R.id.rl_fault).performClick();
		// The staff management screen receives its title through the titlename extra.
		assertEquals("人员管理", next(shell, PersonManagementMainActivity.class).getStringExtra("titlename"));
	}

	@Test
	public void zoneManagerHomeOpensStatisticsAndTheAudit() throws Exception {
		login("zonemgr");
		ShopZoneFragementActivity shell = open(ShopZoneFragementActivity.class, new Intent());
		shell.findViewById(R.id.rl_check).performClick();
		next(shell, MessageStatisticalActivity.class);
		shell.findViewById(R.id.rl_supervise).performClick();
		// From the zone manager's home, the supervise entry opens the same history screen with
		// Menucode app2103.
		assertEquals("app2103", next(shell, ShopZoneFaultHistorys1Activity.class).getStringExtra("Menucode"));
		assertTrue(shell.findViewById(R.id.rbMonitor) != null);
	}

	@Test
	public void backFromAnotherTabShowsHomeWithoutTheMyPage() throws Exception {
		// accounts and shells are parallel: index i pairs each login with the shell it opens.
		String[] accounts = {"shop", "shopmgr", "zonemgr", "g0605"};
		List<Class<? extends FragmentActivity>> shells = Arrays.asList(ShopCommonFragementActivity.class,
				ShopHomeFragementActivity.class, ShopZoneFragementActivity.class, MaintenanceFragmentActivity.class);
		for (int i = 0; i < accounts.length; i++) {
			login(accounts[i]);
			FragmentActivity shell = open(shells.get(i), new Intent());
			// Each shell is taken through My, Home and Message before back is pressed, with the
			// click time cleared and the looper idled after every tab.
			for (int tab : new int[] {R.id.rbMy, R.id.rbHome, R.id.rbMessage}) {
				com.belvador.mhsafe.util.ClickUtil.clearTime();
				shell.findViewById(tab).performClick();
				idle();
			}
			shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle();
			// The account is used as the failure message, so a failing role can be identified.
			assertTrue(accounts[i], shows(shell, "homeFragment"));
			assertFalse(accounts[i], shows(shell, "MySettingFragment"));
		}
	}
}
