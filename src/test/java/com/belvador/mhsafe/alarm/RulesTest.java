/*
 * Robolectric tests that sign in, open the alarm, self-check, card binding, scheme, water-alarm
 * and maintenance screens with prepared intents, and drive them by clicks. Each test then checks
 * toasts, dialog text, list rows and the stored rows looked up by table and key through the
 * AppSteps helpers. Several tests save a loopback HostUrl that cannot be reached, so the request
 * fails. Those tests then check the screen's error toast and that its loading dialog is closed
 * again. The alarm intents come from AlarmJobsTest, and person rows are found by name through
 * CardCheckJobsTest.
 */
package com.belvador.mhsafe.alarm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.AlarmStatisticsDetailActivity;
import com.belvador.mhsafe.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhsafe.activity.card.CardMainActivity;
import com.belvador.mhsafe.activity.check.CheckListActivity;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.maintain.MaintainRecordDetailActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules and error paths the alarm jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each one starts signed in as this account; tests that break
		// HostUrl do so only after this login has succeeded.
		login("g0601");
	}

	@Test
	public void falseAlarmNeedsATypeAndDrillModeMarksTheConfirmation() {
		NewAlarmInfoActivity a = open(NewAlarmInfoActivity.class,
				AlarmJobsTest.alarm(NewAlarmInfoActivity.class, "FIRE0001", "01"));
		// The action buttons turn visible only after the alarm detail has loaded, so clicking
		// before this would act on hidden views.
		waitFor(() -> a.findViewById(R.id.rl_btn).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.cancel).performClick();
		// Submitting with no type chosen must be refused; the dialog is dismissed afterwards so
		// the next submit opens a fresh one.
		inDialog(R.id.bt_submit).performClick();
		toasted("没有选中任何项!");
		dialog().dismiss();

		((SwitchButton) a.findViewById(R.id.tlb_yanlian)).setChecked(true);
		// Switching on the drill toggle raises a notice that must be confirmed before the sure
		// button is pressed.
		inDialog(R.id.sure_notify).performClick();
		a.findViewById(R.id.sure).performClick();
		inDialog(R.id.bt_submit).performClick();
		toasted("提交成功");
		// The drill confirmation is recorded on the stored alarm row as "1" in fisfireshow.
		assertEquals("1", row("alarms", "fire_uuid", "FIRE0001").get("fisfireshow"));
	}

	@Test
	public void fireDetailThatCannotReachTheServerSaysSoAndClosesItsLoadingDialog() {
		// Saved before the screen opens, so the very first detail load already fails.
		SharedConfiger.saveString(RuntimeEnvironment.getApplication(), "HostUrl", "http://127.0.0.1:9/tolspp");
		NewAlarmInfoActivity a = open(NewAlarmInfoActivity.class,
				AlarmJobsTest.alarm(NewAlarmInfoActivity.class, "FIRE0001", "01"));
		toasted("网络不稳定，请在有网的环境下重试！");
		// The failure path must hide the activity's own dialog field, not just show the toast.
		assertFalse(a.dialog.isShowing());
	}

	@Test
	public void uncheckedStandardsAreConfirmedByNumberAndStayUnfinished() {
		CheckListActivity a = open(CheckListActivity.class, new Intent().putExtra("f_type", "01"));
		// Waits until at least three rows are bound, because rows 0 and 2 are indexed next.
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.list), 3);
		// Checking rows 0 and 2 leaves only row 1 unchecked, so the pitch counter reads "1项".
		row(list, 0).findViewById(R.id.isCheakBox).performClick();
		row(list, 2).findViewById(R.id.isCheakBox).performClick();
		assertEquals("1项", ((TextView) a.findViewById(R.id.tv_pitch)).getText().toString());
		a.findViewById(R.id.sub).performClick();
		// Row index 1 is named as item "02": the dialog numbers the unchecked rows from 1, with
		// two digits.
		assertEquals("您确定第 02 项不满足此次巡查标准吗？",
				((TextView) inDialog(R.id.tv_dialog_notify_content)).getText().toString());
		dialog().getWindow().findViewById(R.id.sure_notify).performClick();
		toasted("提交成功");

		// Reopening the same f_type shows only what is still unfinished: the one unchecked
		// standard.
		CheckListActivity again = open(CheckListActivity.class, new Intent().putExtra("f_type", "01"));
		ListView left = rowsAtLeast((ListView) again.findViewById(R.id.list), 1);
		assertEquals(1, left.getAdapter().getCount());
		assertEquals("灭火器在有效期内、压力正常", text(row(left, 0), R.id.dailyName));
	}

	@Test
	public void failedSelfCheckSubmitClosesItsProgressDialog() {
		CheckListActivity a = open(CheckListActivity.class, new Intent().putExtra("f_type", "01"));
		rowsAtLeast((ListView) a.findViewById(R.id.list), 3);
		// The host is broken only after the list has loaded, so only the submit request fails.
		SharedConfiger.saveString(RuntimeEnvironment.getApplication(), "HostUrl", "http://127.0.0.1:9/tolspp");
		a.findViewById(R.id.sub).performClick();
		dialog().getWindow().findViewById(R.id.sure_notify).performClick();
		toasted("网络不稳定，请在有网的环境下重试！");
		assertFalse(a.dialog.isShowing());
	}

	@Test
	public void cardNeedsAChosenPersonBindsAFreeOneAtOnceAndTheToggleShowsTheBoundOnes() {
		// Clearing this person's card id leaves them free to bind.
		row("users", "person_uuid", "PS0603").put("frfid", "");
		CardMainActivity a = open(CardMainActivity.class, new Intent());
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.listview_AuditorInFo), 6);
		// A tag read before any person is chosen is refused with a toast.
		tag("04B20001");
		toasted("请选择关联项！");

		click(list, CardCheckJobsTest.person(list, "李巡查"));
		tag("04B20001");
		toasted("关联成功！");
		assertEquals("04B20001", row("users", "person_uuid", "PS0603").get("frfid"));
		// the binding reloads the list; the toggle's load must not run beside that one
		waitFor(() -> "04B20001".equals(((AuditorInFo) list.getAdapter().getItem(CardCheckJobsTest.person(list, "李巡查"))).getFRFID()));

		row("users", "person_uuid", "PS0602").put("frfid", "");
		((ToggleButton) a.findViewById(R.id.tglSound)).setChecked(true);
		// PS0602's card was just cleared, so with the toggle on the bound list holds 5 rows; the
		// count is polled because the reload is asynchronous.
		waitFor(() -> list.getAdapter().getCount() == 5);
	}

	@Test
	public void failedCardBindingShowsWhy() {
		row("users", "person_uuid", "PS0603").put("frfid", "");
		CardMainActivity a = open(CardMainActivity.class, new Intent());
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.listview_AuditorInFo), 6);
		click(list, CardCheckJobsTest.person(list, "李巡查"));
		// The host breaks only after a person is chosen, so the binding request is the one that
		// fails.
		SharedConfiger.saveString(RuntimeEnvironment.getApplication(), "HostUrl", "http://127.0.0.1:9/tolspp");
		tag("04B20001");
		toasted("网络不稳定，请在有网的环境下重试！");
	}

	@Test
	public void schemeStandardsWithoutAnExtraComeFromTheSavedPush() {
		// The intent carries no extra, so the screen must take the scheme uuid from the saved
		// fobject_uuid.
		SharedConfiger.saveString(RuntimeEnvironment.getApplication(), "fobject_uuid", "SCH0001");
		NewCheckListActivity a = open(NewCheckListActivity.class, new Intent());
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.list), 2);
		assertEquals("火灾报警控制器运行正常", text(row(list, 1), R.id.dailyName));
	}

	@Test
	public void waterAlarmDevicesShowTheirValuesAndOpenThePointMarkingTheAlarmRead() {
		AlarmStatisticsDetailActivity a = open(AlarmStatisticsDetailActivity.class,
				AlarmJobsTest.statistic(AlarmStatisticsDetailActivity.class, "3", "G4401", "01"));
		RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
		// The adapter is attached asynchronously, so the test waits until it holds the single
		// expected device.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		// Robolectric gives the RecyclerView no layout pass by itself, and without one
		// getChildAt(0) would return no row.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals("1.60", text(row, R.id.current_value_unit));
		assertEquals("压力超上限", text(row, R.id.tv_sate));
		row.findViewById(R.id.app_root).performClick();
		// Clicking the row opens the monitor point detail with the device uuid as a serializable
		// extra.
		assertEquals("WSYS0001", started(FireHydrantOneDetailsActivity.class).getSerializableExtra("dev_uuid"));
		// The read mark is written asynchronously, so the row is polled before its fread_type is
		// compared.
		waitFor(() -> row("message_reads", "object_uuid", "WSYS0001") != null);
		assertEquals("02", row("message_reads", "object_uuid", "WSYS0001").get("fread_type"));
	}

	@Test
	public void confirmedMaintenanceRecordOffersNoConfirmation() {
		// State "02" makes the record confirmed, and the bottom confirm bar must then be gone.
		row("maintain_records", "f_bs_maintainrecord_uuid", "MREC0001").put("fstate", "02");
		MaintainRecordDetailActivity a = open(MaintainRecordDetailActivity.class,
				new Intent().putExtra("f_bs_maintainrecord_uuid", "MREC0001"));
		shows((TextView) a.findViewById(R.id.tv_state), "已确认");
		assertEquals(View.GONE, a.findViewById(R.id.bottom_bt).getVisibility());
	}

	@Test
	public void maintenanceRecordLeftWhileLoadingIsNotShownAnyMore() {
		row("maintain_records", "f_bs_maintainrecord_uuid", "MREC0001").put("fconfiremer_link", "/upload/wang.png");
		ActivityController<MaintainRecordDetailActivity> c = Robolectric.buildActivity(MaintainRecordDetailActivity.class,
				new Intent().putExtra("f_bs_maintainrecord_uuid", "MREC0001")).create().start();
		// back pressed before the record that onResume asks for has come
		c.get().findViewById(R.id.back_btn).performClick();
		// The lifecycle runs to destroy before the reply arrives; idling 2000 ms lets the reply
		// land, and the project name must stay empty.
		c.resume().pause().stop().destroy();
		UiWait.idle(2000);
		assertEquals("", text(c.get(), R.id.tv_project_name));
	}
}
