/*
 * Each case opens one screen through the AppSteps helpers, acts on it, and checks the shown text,
 * the intent of any screen it starts and the rows TestServer holds afterwards. Lists are first
 * waited on with rowsAtLeast. Rows are found by position or, for people, by name through person.
 */
package com.belvador.mhsafe.alarm;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.assets.AddDetailActivity;
import com.belvador.mhsafe.activity.assets.AssetsInStorageActivity;
import com.belvador.mhsafe.activity.card.CardMainActivity;
import com.belvador.mhsafe.activity.check.CardActivity;
import com.belvador.mhsafe.activity.check.CheckListActivity;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.check.SuperviseActivity;
import com.belvador.mhsafe.activity.maintain.MaintainRecordDetailActivity;
import com.belvador.mhsafe.activity.shopmanage.ShopHomeFragementActivity;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.support.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Asset forms, binding a card to a person, self-checks, patrol-scheme standards, supervise, maintenance records. */
@RunWith(RobolectricTestRunner.class)
public class CardCheckJobsTest {

	@Before
	public void setUp() throws Exception {
		// Every case starts after login("g0601"); the shop-manager case calls login again with its
		// own account first.
		login("g0601");
	}

	/** The row of the person list showing this name. */
	static int person(ListView list, String name) {
		// Linear scan of the adapter, so each item must be an AuditorInFo; the first match wins,
		// and a missing name fails the test with that name as the message.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((AuditorInFo) list.getAdapter().getItem(i)).getFperson_name())) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void assetWarehousingShowsItsRowsAndAddsADetail() {
		AssetsInStorageActivity a = open(AssetsInStorageActivity.class, new Intent());
		assertEquals("资产入库", ((TextView) a.findViewById(R.id.title_str_tv)).getText().toString());
		// The warehousing list is expected to hold four rows as soon as the screen opens, with no
		// waiting.
		assertEquals(4, ((ListView) a.findViewById(R.id.list_view)).getAdapter().getCount());
		a.findViewById(R.id.add).performClick();
		AddDetailActivity d = open(AddDetailActivity.class, started(AddDetailActivity.class));
		assertEquals("明细添加", ((TextView) d.findViewById(R.id.title_str_tv)).getText().toString());
		d.findViewById(R.id.back_btn).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void cardIsBoundToTheChosenPersonAfterConfirmingTheRebind() {
		CardMainActivity a = open(CardMainActivity.class, new Intent());
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.listview_AuditorInFo), 6);
		// The person is chosen first and the card read afterwards; card 04B20001 is already bound,
		// so a relink question comes up.
		click(list, person(list, "李巡查"));
		tag("04B20001");
		assertEquals("该设施已关联，确定需要重新关联吗?",
				((TextView) inDialog(R.id.tv_dialog_notify_content)).getText().toString());
		dialog().getWindow().findViewById(R.id.sure_notify).performClick();

		toasted("关联成功！");
		// After confirming, the card number sits on the chosen person's users row.
		assertEquals("04B20001", row("users", "person_uuid", "PS0603").get("frfid"));
	}

	@Test
	public void selfCheckCountsOpenTheStandardsAndTheSubmittedOnesAreFinished() {
		CardActivity a = open(CardActivity.class, new Intent());
		shows((TextView) a.findViewById(R.id.tv_check_num), "3");
		shows((TextView) a.findViewById(R.id.tv_check_num_over), "0");
		// The submit tile starts the check list; the test opens it with that intent and ticks the
		// first three standards.
		a.findViewById(R.id.rl_submit).performClick();
		CheckListActivity c = open(CheckListActivity.class, started(CheckListActivity.class));
		ListView list = rowsAtLeast((ListView) c.findViewById(R.id.list), 3);
		assertEquals("疏散通道、安全出口畅通无堵塞", text(row(list, 0), R.id.dailyName));
		for (int i = 0; i < 3; i++) {
			row(list, i).findViewById(R.id.isCheakBox).performClick();
		}
		c.findViewById(R.id.sub).performClick();

		toasted("提交成功");
		assertTrue(c.isFinishing());
		// One self_checks row per ticked standard.
		assertEquals(3, TestServer.rows("self_checks").size());
		CardActivity again = open(CardActivity.class, new Intent());
		// A fresh screen must show the finished count as 3, so the count comes from the server
		// again and is not kept on the first screen.
		shows((TextView) again.findViewById(R.id.tv_check_num_over), "3");
	}

	@Test
	public void selfCheckTabOfTheShopManagerShowsTheCounts() throws Exception {
		login("shopmgr");
		ShopHomeFragementActivity shell = open(ShopHomeFragementActivity.class, new Intent());
		shell.findViewById(R.id.rbMonitor).performClick();
		// The tab's view exists only after the click, so the test waits until tv_check_num can be
		// found.
		waitFor(() -> shell.findViewById(R.id.tv_check_num) != null);
		shows((TextView) shell.findViewById(R.id.tv_check_num), "3");
		shell.findViewById(R.id.rl_submit_over).performClick();
		// The finished tile of the shop-manager tab starts the check list with f_type "02".
		assertEquals("02", started(CheckListActivity.class).getStringExtra("f_type"));
	}

	@Test
	public void patrolSchemeStandardsAreSubmittedWithTheirResults() {
		NewCheckListActivity a = open(NewCheckListActivity.class, new Intent().putExtra("fobject_uuid", "SCH0001"));
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.list), 2);
		assertEquals("消防控制室值班人员在岗", text(row(list, 0), R.id.dailyName));
		// Row 1 starts ticked and only row 0 is clicked, yet both standards are expected to store
		// the same result code.
		assertTrue(((android.widget.CheckBox) row(list, 1).findViewById(R.id.isCheakBox)).isChecked());
		row(list, 0).findViewById(R.id.isCheakBox).performClick();
		a.findViewById(R.id.sub).performClick();

		toasted("提交成功");
		assertEquals("G5501", row("scheme_standards", "standard_uuid", "SS0001").get("fpatrol_result"));
		assertEquals("G5501", row("scheme_standards", "standard_uuid", "SS0002").get("fpatrol_result"));
	}

	@Test
	public void superviseShowsItsTitle() {
		SuperviseActivity a = open(SuperviseActivity.class, new Intent());
		assertEquals("监督", ((TextView) a.findViewById(R.id.title_str_tv)).getText().toString());
		a.findViewById(R.id.back_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void maintenanceRecordIsConfirmed() {
		MaintainRecordDetailActivity a = open(MaintainRecordDetailActivity.class,
				new Intent().putExtra("f_bs_maintainrecord_uuid", "MREC0001"));
		shows((TextView) a.findViewById(R.id.tv_project_name), "滨江商业中心");
		assertEquals("更换1号楼3层感烟探测器", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("待确认", ((TextView) a.findViewById(R.id.tv_state)).getText().toString());
		// The pass/reject bar shows for a record still waiting for confirmation; passing and
		// confirming the dialog moves fstate to "02".
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bt).getVisibility());
		a.findViewById(R.id.pass).performClick();
		inDialog(R.id.sure_notify).performClick();

		toasted("提交成功！");
		Map<String, Object> rec = row("maintain_records", "f_bs_maintainrecord_uuid", "MREC0001");
		assertEquals("02", rec.get("fstate"));
	}
}
