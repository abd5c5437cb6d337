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
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The rules and error paths the jobs of area G rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void setUp() throws Exception {
		G.login("g0601");
	}

	@Test
	public void falseAlarmNeedsATypeAndDrillModeMarksTheConfirmation() {
		NewAlarmInfoActivity a = G.open(NewAlarmInfoActivity.class,
				AlarmJobsTest.alarm(NewAlarmInfoActivity.class, "FIRE0001", "01"));
		G.waitFor(() -> a.findViewById(R.id.rl_btn).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.cancel).performClick();
		G.inDialog(R.id.bt_submit).performClick();
		G.toasted("没有选中任何项!");
		G.dialog().dismiss();

		((SwitchButton) a.findViewById(R.id.tlb_yanlian)).setChecked(true);
		G.inDialog(R.id.sure_notify).performClick();
		a.findViewById(R.id.sure).performClick();
		G.inDialog(R.id.bt_submit).performClick();
		G.toasted("提交成功");
		assertEquals("1", G.server("alarms", "fire_uuid", "FIRE0001").get("fisfireshow"));
	}

	@Test
	public void uncheckedStandardsAreConfirmedByNumberAndStayUnfinished() {
		CheckListActivity a = G.open(CheckListActivity.class, new Intent().putExtra("f_type", "01"));
		ListView list = G.rows(a, R.id.list, 3);
		G.row(list, 0).findViewById(R.id.isCheakBox).performClick();
		G.row(list, 2).findViewById(R.id.isCheakBox).performClick();
		assertEquals("1项", ((TextView) a.findViewById(R.id.tv_pitch)).getText().toString());
		a.findViewById(R.id.sub).performClick();
		assertEquals("您确定第 02 项不满足此次巡查标准吗？",
				((TextView) G.inDialog(R.id.tv_dialog_notify_content)).getText().toString());
		G.dialog().getWindow().findViewById(R.id.sure_notify).performClick();
		G.toasted("提交成功");

		CheckListActivity again = G.open(CheckListActivity.class, new Intent().putExtra("f_type", "01"));
		ListView left = G.rows(again, R.id.list, 1);
		assertEquals(1, left.getAdapter().getCount());
		assertEquals("灭火器在有效期内、压力正常", G.text(G.row(left, 0), R.id.dailyName));
	}

	@Test
	public void cardNeedsAChosenPersonBindsAFreeOneAtOnceAndTheToggleShowsTheBoundOnes() {
		G.server("users", "person_uuid", "PS0603").put("frfid", "");
		CardMainActivity a = G.open(CardMainActivity.class, new Intent());
		ListView list = G.rows(a, R.id.listview_AuditorInFo, 6);
		CardCheckJobsTest.nfc("04B20001");
		G.toasted("请选择关联项！");

		G.click(list, CardCheckJobsTest.person(list, "李巡查"));
		CardCheckJobsTest.nfc("04B20001");
		G.toasted("关联成功！");
		assertEquals("04B20001", G.server("users", "person_uuid", "PS0603").get("frfid"));
		// the binding reloads the list; the toggle's load must not run beside that one
		G.waitFor(() -> "04B20001".equals(((AuditorInFo) list.getAdapter().getItem(CardCheckJobsTest.person(list, "李巡查"))).getFRFID()));

		G.server("users", "person_uuid", "PS0602").put("frfid", "");
		((ToggleButton) a.findViewById(R.id.tglSound)).setChecked(true);
		G.waitFor(() -> list.getAdapter().getCount() == 5);
	}

	@Test
	public void schemeStandardsWithoutAnExtraComeFromTheSavedPush() {
		SharedConfiger.saveString(RuntimeEnvironment.getApplication(), "fobject_uuid", "SCH0001");
		NewCheckListActivity a = G.open(NewCheckListActivity.class, new Intent());
		ListView list = G.rows(a, R.id.list, 2);
		assertEquals("火灾报警控制器运行正常", G.text(G.row(list, 1), R.id.dailyName));
	}

	@Test
	public void waterAlarmDevicesShowTheirValuesAndOpenThePointMarkingTheAlarmRead() {
		AlarmStatisticsDetailActivity a = G.open(AlarmStatisticsDetailActivity.class,
				AlarmJobsTest.statistic(AlarmStatisticsDetailActivity.class, "3", "G4401", "01"));
		RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
		G.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals("1.60", G.text(row, R.id.current_value_unit));
		assertEquals("压力超上限", G.text(row, R.id.tv_sate));
		row.findViewById(R.id.app_root).performClick();
		assertEquals("WSYS0001", G.started(FireHydrantOneDetailsActivity.class).getSerializableExtra("dev_uuid"));
		G.waitFor(() -> G.server("message_reads", "object_uuid", "WSYS0001") != null);
		assertEquals("02", G.server("message_reads", "object_uuid", "WSYS0001").get("fread_type"));
	}

	@Test
	public void confirmedMaintenanceRecordOffersNoConfirmation() {
		G.server("maintain_records", "f_bs_maintainrecord_uuid", "MREC0001").put("fstate", "02");
		MaintainRecordDetailActivity a = G.open(MaintainRecordDetailActivity.class,
				new Intent().putExtra("f_bs_maintainrecord_uuid", "MREC0001"));
		G.shows((TextView) a.findViewById(R.id.tv_state), "已确认");
		assertEquals(View.GONE, a.findViewById(R.id.bottom_bt).getVisibility());
	}
}
