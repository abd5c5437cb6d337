/*
 * Checks the validation and branching the other job tests depend on, with each case logging in as
 * the role it needs. The false-alarm cases check that a type is required and that a drill confirm
 * is marked. Other cases cover closing an alarm screen when a broadcast names the same fire, a
 * person outside every emergency group, and the clerk form's checks in order. The rest cover the
 * ranking date filter, the host check, the self-check result texts and the help questions page
 * without its category.
 */
package com.belvador.mhsafe.guid;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.CommandActivity;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.guid.TestDetailsAcitvity;
import com.belvador.mhsafe.activity.help.HelpSecondActivity;
import com.belvador.mhsafe.activity.performance.PerformanceRankingActivity;
import com.belvador.mhsafe.activity.personmanagement.AddMerchantPersonActivity;
import com.belvador.mhsafe.activity.workcheck.WorkCheckActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.widget.SwitchButton;
import com.belvador.mhsafe.widget.tagview.WorkCheckTagListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks and branches the guid jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Opens FIRE0001 and waits for its place text, so that later taps act on a loaded alarm.
	 */
	private static FireAlarmActivity fire() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FireAlarmActivity.class);
		i.putExtra("fire_uuid", "FIRE0001");
		FireAlarmActivity a = Robolectric.buildActivity(FireAlarmActivity.class, i).setup().get();
		shows((TextView) a.findViewById(R.id.messagespace), "1号楼3层办公室");
		return a;
	}

	@Test
	public void falseAlarmNeedsATypeAndADrillConfirmIsMarkedAsDrill() throws Exception {
		login("g0601");
		FireAlarmActivity a = fire();
		a.findViewById(R.id.cancel).performClick();
		dialogShows(R.id.tv_title, "请选择误报类型");
		// Submitting with no type selected must show the none-selected toast and leave the alarm
		// at state 01. The dialog is then cancelled.
		clickInDialog(R.id.bt_submit);
		toasted("没有选中任何项!");
		assertEquals("01", row("alarms", "fire_uuid", "FIRE0001").get("fstate"));
		clickInDialog(R.id.bt_cancel);

		// Turning the drill switch on raises a dialog that is confirmed. After that, a plain
		// confirm must store fisfireshow 1 rather than the 0 a normal confirm stores.
		a.findViewById(R.id.tlb_yanlian).performClick();
		assertTrue(((SwitchButton) a.findViewById(R.id.tlb_yanlian)).isChecked());
		clickInDialog(R.id.sure_notify);
		a.findViewById(R.id.sure).performClick();
		clickInDialog(R.id.bt_submit);
		toasted("提交成功");
		assertEquals("1", row("alarms", "fire_uuid", "FIRE0001").get("fisfireshow"));
	}

	@Test
	public void alarmScreenClosesWhenTheSameFireIsHandledElsewhere() throws Exception {
		login("g0601");
		FireAlarmActivity a = fire();
		// Action 101 carries a fire id in loginManner. A different id must leave the screen open
		// after a 200 ms idle, while the same id must close it within 5000 ms.
		Intent other = new Intent("101");
		other.putExtra("loginManner", "FIRE0002");
		RuntimeEnvironment.getApplication().sendBroadcast(other);
		UiWait.idle(200);
		assertFalse(a.isFinishing());
		Intent same = new Intent("101");
		same.putExtra("loginManner", "FIRE0001");
		same.putExtra("fire_message", "火警已被确认");
		RuntimeEnvironment.getApplication().sendBroadcast(same);
		assertTrue(UiWait.until(5000, a::isFinishing));
	}

	@Test
	public void personInNoEmergencyGroupGetsNoDuty() throws Exception {
		// For g0605 the duty row must stay hidden and the duty text empty. Tapping bt2 must leave
		// the button enabled and exactly one emergency record on the server.
		login("g0605");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommandActivity.class);
		i.putExtra("fire_uuid", "FIRE0002");
		CommandActivity a = Robolectric.buildActivity(CommandActivity.class, i).setup().get();
		UiWait.idle(1500);
		assertEquals(View.GONE, a.findViewById(R.id.ll_003).getVisibility());
		assertEquals("", ((TextView) a.findViewById(R.id.tv_002)).getText().toString());
		a.findViewById(R.id.bt2).performClick();
		UiWait.idle(1000);
		assertTrue(a.findViewById(R.id.bt2).isEnabled());
		assertEquals(1, TestServer.rows("emergency_recs").size());
	}

	@Test
	public void newClerkIsCheckedBeforeSending() throws Exception {
		login("shopmgr");
		AddMerchantPersonActivity a = Robolectric.buildActivity(AddMerchantPersonActivity.class).setup().get();
		((EditText) a.findViewById(R.id.tv_name)).setText("吴店员");
		((EditText) a.findViewById(R.id.tv_phone)).setText("1380000");
		// The checks fire one per save, in order: an 11-digit phone, equal passwords, a birth
		// date, then a 15- or 18-character ID. The 14-digit card typed here fails that last check.
		a.findViewById(R.id.tv_save).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "请输入11位手机号码");
		((EditText) a.findViewById(R.id.tv_phone)).setText("13800000999");
		((EditText) a.findViewById(R.id.tv_password)).setText("abc123");
		((EditText) a.findViewById(R.id.tv_repassword)).setText("abc124");
		a.findViewById(R.id.tv_save).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "密码与密码确认不一致!");
		((EditText) a.findViewById(R.id.tv_repassword)).setText("abc123");
		a.findViewById(R.id.tv_save).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "请选择出生日期!");
		((TextView) a.findViewById(R.id.tv_num_selected_day)).setText("1995-05-05");
		((EditText) a.findViewById(R.id.tv_card)).setText("33010619950505");
		a.findViewById(R.id.tv_save).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "请输入15位或18位身份证号");
		// With every save rejected, the merchant person count must still be 2.
		assertEquals(2, TestServer.rows("merchant_persons").size());
	}

	@Test
	public void rankingFilterRejectsDatesAfterToday() throws Exception {
		login("g0601");
		PerformanceRankingActivity a = Robolectric.buildActivity(PerformanceRankingActivity.class).setup().get();
		rowsAtLeast((ListView) a.findViewById(R.id.ref_lv), 1);
		// The filter opens as a popup window, taken from Robolectric's record of the latest one.
		a.findViewById(R.id.tv_right_btn).performClick();
		PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = pop.getContentView();
		assertEquals("日常巡检", ((TextView) v.findViewById(R.id.patrol_type_str)).getText().toString());
		((TextView) v.findViewById(R.id.tv_selected_start_day)).setText("2099-01-01");
		// A start far in the future must trip the after-today check. Next, a start one day after
		// the end must trip the order check.
		v.findViewById(R.id.filter_submit).performClick();
		toasted("开始时间不得超过当前时间");
		((TextView) v.findViewById(R.id.tv_selected_start_day)).setText("2024-05-02");
		((TextView) v.findViewById(R.id.tv_selected_end_day)).setText("2024-05-01");
		v.findViewById(R.id.filter_submit).performClick();
		toasted("开始时间不得超过结束时间");
	}

	@Test
	public void hostCheckNeedsAHost() throws Exception {
		login("g0601");
		WorkCheckActivity a = Robolectric.buildActivity(WorkCheckActivity.class).setup().get();
		final WorkCheckTagListView hosts = (WorkCheckTagListView) a.findViewById(R.id.tagview);
		// Waits up to 10000 ms for both host tags, then checks without choosing one. The
		// work-check count must stay at 1.
		assertTrue(UiWait.until(10000, () -> hosts.getChildCount() == 2));
		a.findViewById(R.id.bt_check).performClick();
		toasted("请选择主机!");
		assertEquals(1, TestServer.rows("work_checks").size());
	}

	@Test
	public void selfCheckResultShowsFaultsAndHidesAnUnusedPushRow() throws Exception {
		login("g0603");
		FisApp app = (FisApp) RuntimeEnvironment.getApplication();
		// The app's self-check fields are set before the page opens. A push value of -1 must hide
		// the push row, network 0 must give the connection-failure text, and 0 unsent must show as
		// a zero count.
		app.test.setJpush("-1");
		app.test.setNetwork_connections("0");
		app.test.setNot_uploaded("0");
		TestDetailsAcitvity a = Robolectric.buildActivity(TestDetailsAcitvity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.ll_jpush).getVisibility());
		assertEquals("读写模块初始化失败", ((TextView) a.findViewById(R.id.tv_rfid)).getText().toString());
		assertEquals("网络连接异常", ((TextView) a.findViewById(R.id.tv_network_connections)).getText().toString());
		assertEquals("0条（点击查看）", ((TextView) a.findViewById(R.id.tv_not_uploaded)).getText().toString());
	}

	@Test
	public void helpQuestionsNeedACategory() throws Exception {
		login("g0603");
		// Opened without the category id extra, the page must toast that the parameter is missing.
		Robolectric.buildActivity(HelpSecondActivity.class).setup();
		toasted("缺少参数fhelpinfoclass_uuid");
	}
}
