/*
 * Robolectric tests for the contractor's daily maintenance, with every test logging in as g0605
 * itself. They cover the task list, adding a task on a chosen fire host, the running task MT0002
 * with its host events and records, finishing with a photo, deleting a record, and an empty
 * record. They also check the host event log, the reload after the screen returns, and one
 * evidence record. running() builds the same Intent the task list sends for MT0002, so several
 * tests start from an identical screen. By these tests, starting a task sets fstate "03",
 * finishing sets "04", and a newly added task has fstate "02".
 */
package com.belvador.mhsafe.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.serviceagencies.AddMaintenanceTaskActivity;
import com.belvador.mhsafe.activity.serviceagencies.AddRecordActivity;
import com.belvador.mhsafe.activity.serviceagencies.DailyMaintenanceActivity;
import com.belvador.mhsafe.activity.serviceagencies.DailymaintenancingActivity;
import com.belvador.mhsafe.activity.serviceagencies.DeviceMonitorRecordDeailActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceDetailsHistoryItemActivity;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily maintenance of the contractor: task list, adding one, maintenance in progress, host events. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

	/** The screen of the running task MT0002, as the task list opens it. */
	private static DailymaintenancingActivity running() {
		// Both monitor_positon_uuid and ftransmission_id are HOST0001; hostEventLogListsEveryEvent
		// and hostWithoutEventsOnReturnShowsNoEvents repeat these extras by hand.
		return open(DailymaintenancingActivity.class, new Intent().putExtra("fproject_uuid", "PRJ0001")
				.putExtra("monitor_positon_uuid", "HOST0001").putExtra("fmaint_plan_uuid", "MT0002")
				.putExtra("ftransmission_id", "HOST0001"));
	}

	@Test
	public void startingAPlannedTaskOpensItRunning() throws Exception {
		login("g0605");
		DailyMaintenanceActivity screen = open(DailyMaintenanceActivity.class, new Intent());
		// Row 0 is a planned task (开始维保) and row 1 one already under way (继续维保).
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 2);
		View row = row(list, 0);
		assertEquals("开始维保", text(row, R.id.tv_start_task));
		assertEquals("继续维保", text(row(list, 1), R.id.tv_start_task));

		row.findViewById(R.id.tv_start_task).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = next(screen, DailymaintenancingActivity.class);
		assertEquals("MT0001", next.getStringExtra("fmaint_plan_uuid"));
		// The started screen must receive the task's host as ftransmission_id.
		assertEquals("HOST0001", next.getStringExtra("ftransmission_id"));
		// Starting MT0001 moves its state on the server to "03".
		assertEquals("03", row("maint_tasks", "fmaint_plan_uuid", "MT0001").get("fstate"));
	}

	@Test
	public void addedTaskKeepsTheChosenHost() throws Exception {
		login("g0605");
		AddMaintenanceTaskActivity screen = open(AddMaintenanceTaskActivity.class, new Intent());
		final TextView monitor = (TextView) screen.findViewById(R.id.tv_monitor);
		waitFor(() -> "1号楼消防主机".equals(monitor.getText().toString()));
		// the project detail comes on a request of its own beside that of the hosts
		waitFor(() -> "杭州市滨江区江南大道100号".equals(((TextView) screen.findViewById(R.id.tv_address)).getText().toString()));

		screen.findViewById(R.id.rl_choose).performClick();
		// The host choices are shown in a popup window, found as the application's latest one.
		ListView hosts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.mlistview_monitor);
		// getView builds a fresh row, and clicking that row itself must select position 1,
		// 2号楼消防主机.
		hosts.getAdapter().getView(1, null, hosts).performClick();
		assertEquals("2号楼消防主机", monitor.getText().toString());
		screen.findViewById(R.id.tv_add).performClick();

		waitFor(() -> screen.isFinishing());
		assertEquals("新增成功", toast());
		// The added task is taken as the last row of maint_tasks.
		Map<String, Object> added = TestServer.rows("maint_tasks").get(TestServer.rows("maint_tasks").size() - 1);
		// The saved task keeps HOST0002, the host picked in the popup, not the default HOST0001.
		assertEquals("HOST0002", added.get("monitor_positon_uuid"));
		assertEquals("02", added.get("fstate"));
	}

	@Test
	public void runningTaskShowsHostEventsAndFinishesWithAPhoto() throws Exception {
		login("g0605");
		DailymaintenancingActivity screen = running();
		// MT0002 is expected to show four host events and one earlier record, with one fire count.
		rowsExactly((ListView) screen.findViewById(R.id.mlistview_message), 4);
		rowsExactly((ListView) screen.findViewById(R.id.mlistview_history), 1);
		assertEquals("1", ((TextView) screen.findViewById(R.id.tv_fire_num)).getText().toString());

		photo(screen);
		screen.findViewById(R.id.tv_complete).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("04", row("maint_tasks", "fmaint_plan_uuid", "MT0002").get("fstate"));
		// The photo is stored under MR0002, the maintenance record of MT0002.
		assertEquals("MR0002", row("maint_photos", "fpromaint_rec_uuid", "MR0002").get("fpromaint_rec_uuid"));
	}

	@Test
	public void addedRecordIsListedOnTheRunningTask() throws Exception {
		login("g0605");
		DailymaintenancingActivity screen = running();
		rowsExactly((ListView) screen.findViewById(R.id.mlistview_history), 1);
		screen.findViewById(R.id.rl_add_record).performClick();
		Intent next = next(screen, AddRecordActivity.class);
		// The add-record screen must receive the running task's plan uuid.
		assertEquals("MT0002", next.getStringExtra("fmaint_plan_uuid"));

		AddRecordActivity add = open(AddRecordActivity.class, next);
		((EditText) add.findViewById(R.id.fault)).setText("检查喷淋泵");
		add.findViewById(R.id.submit).performClick();
		waitFor(() -> add.isFinishing());
		Map<String, Object> rec = row("maint_evidence", "fdescription", "检查喷淋泵");
		// The new evidence row is linked to record MR0002, not directly to the task.
		assertEquals("MR0002", rec.get("fpromaint_rec_uuid"));
	}

	@Test
	public void hostEventLogListsEveryEvent() throws Exception {
		login("g0605");
		DeviceMonitorRecordDeailActivity screen = open(DeviceMonitorRecordDeailActivity.class, new Intent()
				.putExtra("fproject_uuid", "PRJ0001").putExtra("fmaint_plan_uuid", "MT0002")
				.putExtra("monitor_positon_uuid", "HOST0001").putExtra("ftransmission_id", "HOST0001"));
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 4);
		// The first event's monitor name must contain the seeded point 1号楼5层消火栓按钮.
		assertTrue(text(row(list, 0), R.id.tv_fmonitorName).contains("1号楼5层消火栓按钮"));
	}

	@Test
	public void finishNeedsAPhotoAndDeletedRecordsLeaveTheTask() throws Exception {
		login("g0605");
		DailymaintenancingActivity screen = running();
		ListView history = rowsExactly((ListView) screen.findViewById(R.id.mlistview_history), 1);
		screen.findViewById(R.id.tv_complete).performClick();
		// Finishing without a photo is refused with 请上传照片.
		assertEquals("请上传照片", notice());

		row(history, 0).findViewById(R.id.record_delete).performClick();
		sure();
		// The test waits until evidence group ME0001 is gone from the server.
		waitFor(() -> row("maint_evidence", "fgroup_uuid", "ME0001") == null);
		// Deleting the record does not finish the task: MT0002 stays at "03".
		assertEquals("03", row("maint_tasks", "fmaint_plan_uuid", "MT0002").get("fstate"));
	}

	@Test
	public void emptyRecordIsNotSent() throws Exception {
		login("g0605");
		AddRecordActivity add = open(AddRecordActivity.class, new Intent().putExtra("fmaint_plan_uuid", "MT0002"));
		int before = TestServer.rows("maint_evidence").size();
		add.findViewById(R.id.submit).performClick();
		// Nothing here signals completion, so a fixed idle of 500 ms stands in before checking
		// that no row and no notice appeared.
		com.belvador.mhsafe.support.UiWait.idle(500);
		assertEquals(before, TestServer.rows("maint_evidence").size());
		assertNull(notice());
	}

	@Test
	public void hostWithoutEventsOnReturnShowsNoEvents() throws Exception {
		login("g0605");
		// An ActivityController is used instead of open() so the test can drive the screen through
		// its lifecycle.
		ActivityController<DailymaintenancingActivity> c = Robolectric.buildActivity(DailymaintenancingActivity.class,
				new Intent().putExtra("fproject_uuid", "PRJ0001").putExtra("monitor_positon_uuid", "HOST0001")
						.putExtra("fmaint_plan_uuid", "MT0002").putExtra("ftransmission_id", "HOST0001")).setup();
		rowsExactly((ListView) c.get().findViewById(R.id.mlistview_message), 4);
		// The events are removed on the server only after the first load has shown four.
		rows("host_events").clear();
		// Leaving and returning to the screen must reload the events, and with none left the
		// empty-list view must become visible.
		c.pause().stop().restart().start().resume();
		waitFor(() -> visible(c.get(), R.id.tv_noListData));
	}

	@Test
	public void evidenceRecordShowsItsOwnDescriptionAndPhotos() throws Exception {
		login("g0605");
		// Two attachments of type "2" are seeded for different records, so the grid must show only
		// the one belonging to FR0002.
		TestServer.rows("fault_attachments").add(map("fdevfault_rec_uuid", "FR0001", "fattach_type", "2", "fattach_name", "p0.jpg"));
		TestServer.rows("fault_attachments").add(map("fdevfault_rec_uuid", "FR0002", "fattach_type", "2", "fattach_name", "p1.jpg"));
		DevFaultRec rec = new DevFaultRec();
		rec.setFdevfault_rec_uuid("FR0002");
		rec.setFfault_desc("疏散指示灯不亮");
		MaintenanceDetailsHistoryItemActivity screen = open(MaintenanceDetailsHistoryItemActivity.class,
				new Intent().putExtra("f_BS_DevFaultRec", rec));
		assertEquals("疏散指示灯不亮", text(screen, R.id.ffault_desc));
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter() != null);
		// One photo only: the FR0001 attachment must not appear.
		assertEquals(1, grid.getAdapter().getCount());
	}
}
