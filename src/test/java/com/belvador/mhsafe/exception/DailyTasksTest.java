/*
 * Drives the daily-management screens end to end under Robolectric against the test server. Each
 * test logs in as an account, opens an activity with an Intent, and waits with waitFor for loads
 * that finish later. It then clicks views and checks either the Intent the screen started or the
 * server rows it changed. tapFirstTask opens the single task of a list screen, and task() builds
 * the parameter naming TASK0001 and its step STEP0002 so a detail screen can be reopened. The
 * three list screens pass STYLE "0", "1" and "2" into the same detail screen.
 */
package com.belvador.mhsafe.exception;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.dailymanagement.CopytoMyStartedActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.DailyManagementActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.EquipmentScrapActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ExamineVerifyActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ManageShopFaultReportActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.MyStartedActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.UntreatedActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.paramatable.GetDetailsParam;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.util.ClickUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily management: the hub, the three task lists, a task's detail and acting on it. */
@RunWith(RobolectricTestRunner.class)
public class DailyTasksTest {

	/** Waits for the task list of a screen and taps its first row; answers the screen it opens. */
	private static Intent tapFirstTask(Activity screen) {
		// All three task-list screens used here keep their rows in the ref_lv list.
		final ListView list = (ListView) screen.findViewById(R.id.ref_lv);
		// The list fills later, and the condition never holds unless the account sees exactly one
		// task, so the wait also checks the fixture.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		// getNextStartedActivity removes the recorded Intent, so another call returns the next
		// started activity, or null if there is none.
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * The ids match the fixture task that the account g0601 has waiting, and tests use them to
	 * reopen that task's detail.
	 */
	static MyStartedParam task() {
		MyStartedParam p = new MyStartedParam();
		p.setFdevice_maint_uuid("TASK0001");
		p.setFdevice_maintdtl_uuid("STEP0002");
		return p;
	}

	@Test
	public void hubOpensAProcedureWithItsConfig() throws Exception {
		login("g0601");
		final DailyManagementActivity screen = open(DailyManagementActivity.class, new Intent());
		final GridView grid = (GridView) screen.findViewById(R.id.GridView1);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		// badges: one task waits for 张经理 (TASK0001), none started by him
		assertTrue(visible(screen, R.id.tv_untreated_num));
		assertEquals("1", ((TextView) screen.findViewById(R.id.tv_untreated_num)).getText().toString());
		assertFalse(visible(screen, R.id.tv_initiated_num));

		// Cell 3 opens scrapping, and its extras carry config PC0004 and code G6604, the same
		// values DevicesTest passes in by hand.
		grid.performItemClick(null, 3, 3);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(EquipmentScrapActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("PC0004", next.getStringExtra("fprocedure_config_uuid"));
		assertEquals("G6604", next.getStringExtra("fprocedure_code"));
		// Cell 4 opens the shop fault report; only the target class is checked.
		grid.performItemClick(null, 4, 4);
		assertEquals(ManageShopFaultReportActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.rl_untreated).performClick();
		assertEquals(UntreatedActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hubLeftWithNoProceduresShowsNoBadges() throws Exception {
		login("g0601");
		ActivityController<DailyManagementActivity> hub = Robolectric.buildActivity(DailyManagementActivity.class, new Intent()).setup();
		final DailyManagementActivity screen = hub.get();
		// The test waits until the first load has shown the badge, so the clearing below only
		// affects the reload.
		waitFor(() -> visible(screen, R.id.tv_untreated_num));
		TestServer.rows("procedures").clear();
		// Pausing and resuming the hub makes it load again, this time from the empty table.
		hub.pause().resume();
		// img_bg appearing is the sign that the empty reload has finished.
		waitFor(() -> visible(screen, R.id.img_bg));
		assertFalse(visible(screen, R.id.tv_untreated_num));
		assertEquals(0, ((GridView) screen.findViewById(R.id.GridView1)).getAdapter().getCount());
	}

	@Test
	public void startedTasksOpenTheirDetail() throws Exception {
		login("g0603");
		Intent next = tapFirstTask(open(MyStartedActivity.class, new Intent()));
		assertEquals(ViewDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("STYLE"));
		assertEquals("TASK0001", ((MyStartedParam) next.getSerializableExtra("MyStartedParam")).getFdevice_maint_uuid());
	}

	@Test
	public void pendingTasksOpenTheirDetail() throws Exception {
		login("g0601");
		Intent next = tapFirstTask(open(UntreatedActivity.class, new Intent()));
		assertEquals("1", next.getStringExtra("STYLE"));
		assertEquals("STEP0002", ((MyStartedParam) next.getSerializableExtra("MyStartedParam")).getFdevice_maintdtl_uuid());
	}

	@Test
	public void copiedTasksOpenTheirDetail() throws Exception {
		login("g0602");
		Intent next = tapFirstTask(open(CopytoMyStartedActivity.class, new Intent()));
		assertEquals("2", next.getStringExtra("STYLE"));
		assertEquals("STEP0003", ((MyStartedParam) next.getSerializableExtra("MyStartedParam")).getFdevice_maintdtl_uuid());
	}

	@Test
	public void detailShowsTheTimelineAndLetsTheAuditorAgree() throws Exception {
		login("g0601");
		final ViewDetailsActivity screen = open(ViewDetailsActivity.class,
				new Intent().putExtra("STYLE", "1").putExtra("MyStartedParam", task()));
		final ListView steps = (ListView) screen.findViewById(R.id.lv_msg);
		// The detail is ready once the timeline has two entries and the ll_bt button row is shown.
		waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2 && visible(screen, R.id.ll_bt));
		assertEquals(1, ((GridView) screen.findViewById(R.id.person_gridView)).getAdapter().getCount());

		screen.findViewById(R.id.pass).performClick();
		// The pass button starts ExamineVerifyActivity for a result, so the Intent is read from
		// the for-result record.
		Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ExamineVerifyActivity.class.getName(), next.getComponent().getClassName());
		// process "1" tells the verify screen that this is an agreement, and the GetDetailsParam
		// carries the step being decided.
		assertEquals("1", next.getStringExtra("process"));
		assertEquals("STEP0002", ((GetDetailsParam) next.getSerializableExtra("getDetails")).getFdevice_maintdtl_uuid());
	}

	@Test
	public void agreeingEndsTheTaskWithTheNote() throws Exception {
		login("g0601");
		GetDetailsParam details = new GetDetailsParam();
		details.setFdevice_maint_uuid("TASK0001");
		details.setFdevice_maintdtl_uuid("STEP0002");
		details.setFprocedure_code("G6601");
		final ExamineVerifyActivity screen = open(ExamineVerifyActivity.class,
				new Intent().putExtra("getDetails", details).putExtra("process", "1"));
		((EditText) screen.findViewById(R.id.fault)).setText("同意更换");
		screen.findViewById(R.id.btn_submit).performClick();
		// sure() confirms the dialog that submitting opens; without it nothing is sent.
		sure();

		// The screen finishes only after the server has answered, so the row checks come after
		// this wait.
		waitFor(() -> screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("03", row("task_steps", "fdevice_maintdtl_uuid", "STEP0002").get("fopt_state"));
		assertEquals("同意更换", row("task_steps", "fdevice_maintdtl_uuid", "STEP0002").get("fattach_marker"));
		assertEquals("01", row("tasks", "fdevice_maint_uuid", "TASK0001").get("fopt_type"));
		assertTrue(screen.isFinishing());
		// the timeline shows when my step ended
		final ListView steps = (ListView) open(ViewDetailsActivity.class,
				new Intent().putExtra("STYLE", "1").putExtra("MyStartedParam", task())).findViewById(R.id.lv_msg);
		waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2);
		// The time shown, with every non-digit removed, must equal the first 12 characters of the
		// stored fend_time.
		assertEquals(String.valueOf(row("task_steps", "fdevice_maintdtl_uuid", "STEP0002").get("fend_time")).substring(0, 12),
				((TextView) steps.getAdapter().getView(1, null, steps).findViewById(R.id.item_msg_time)).getText().toString()
						.replaceAll("\\D", ""));
	}

	@Test
	public void forwardedTaskStaysToBeAgreedAndIsCopiedToThePerson() throws Exception {
		login("g0601");
		// 张经理 started TASK0001 and decides it: his 待处理 detail offers 转发
		row("tasks", "fdevice_maint_uuid", "TASK0001").put("fopt_person_uuid", "PS0601");
		// The Intent from tapping the first pending task is used to open the real detail screen.
		final ViewDetailsActivity start = open(ViewDetailsActivity.class, tapFirstTask(open(UntreatedActivity.class, new Intent())));
		waitFor(() -> visible(start, R.id.copy));
		start.findViewById(R.id.copy).performClick();
		AuditorInFo to = new AuditorInFo();
		to.setFsocperson_uuid("PS0604");
		// The copy button opens a person picker for a result, and the test hands back a result as
		// if PS0604 had been chosen.
		shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("auditorInFo", to));
		// After receiving the chosen person, the detail starts the verify screen for a result, and
		// this opens it with that Intent.
		final ExamineVerifyActivity forward = open(ExamineVerifyActivity.class,
				shadowOf(start).getNextStartedActivityForResult().intent);
		((EditText) forward.findViewById(R.id.fault)).setText("请阅");
		forward.findViewById(R.id.btn_submit).performClick();
		sure();
		waitFor(() -> forward.isFinishing());
		// The finished screen is not destroyed in the test, so the step its onDestroy would run is
		// done by hand before the next clicks.
		ClickUtil.clearTime(); // as the forward screen's onDestroy does

		// still waiting in 张经理's 待处理: he agrees it there, and the task ends
		final ViewDetailsActivity detail = open(ViewDetailsActivity.class, tapFirstTask(open(UntreatedActivity.class, new Intent())));
		waitFor(() -> visible(detail, R.id.ll_bt));
		detail.findViewById(R.id.pass).performClick();
		final ExamineVerifyActivity agree = open(ExamineVerifyActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent);
		// The agreement is submitted without a note, so the note is not required here.
		agree.findViewById(R.id.btn_submit).performClick();
		sure();
		waitFor(() -> agree.isFinishing());
		assertEquals("01", row("tasks", "fdevice_maint_uuid", "TASK0001").get("fopt_type"));
		// the timeline: 发起申请, 已转发, 已同意
		final ListView steps = (ListView) open(ViewDetailsActivity.class,
				new Intent().putExtra("STYLE", "1").putExtra("MyStartedParam", task())).findViewById(R.id.lv_msg);
		waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 3);
		assertEquals("已转发", text(steps.getAdapter().getView(1, null, steps), R.id.item_msg_state));
		assertEquals("已同意", text(steps.getAdapter().getView(2, null, steps), R.id.item_msg_state));

		// Switches the login to the account the task was forwarded to.
		TestServer.loginAs("g0604");
		Intent next = tapFirstTask(open(CopytoMyStartedActivity.class, new Intent()));
		assertEquals("TASK0001", ((MyStartedParam) next.getSerializableExtra("MyStartedParam")).getFdevice_maint_uuid());
	}
}
