/*
 * Robolectric tests for the contractor's emergency screens, with every test logging in as g0605
 * itself. They start a listed task, add a new task, add a record to a running emergency and
 * complete it, and view one evidence record with its photos. Each test drives clicks and then
 * checks the next started Intent or the rows in emergency_tasks, emergency_evidence and
 * emergency_photos. By these tests, starting a task moves fstate to "02" and completing it moves
 * fstate to "03".
 */
package com.belvador.mhsafe.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.serviceagencies.AddEmergencyTaskActivity;
import com.belvador.mhsafe.activity.serviceagencies.AddRecordEmergencyActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyDetailsHistoryItemActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyManagementActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyRunningActivity;
import com.belvador.mhsafe.paramatable.DevFaultRec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Emergency tasks of the contractor, and the running emergency. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

	@Test
	public void startedTaskOpensTheRunningEmergency() throws Exception {
		login("g0605");
		EmergencyManagementActivity screen = open(EmergencyManagementActivity.class, new Intent());
		// Two seeded tasks are expected, and the first one still offers 开始任务.
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 2);
		View row = row(list, 0);
		assertEquals("开始任务", text(row, R.id.tv_startTask));
		row.findViewById(R.id.tv_startTask).performClick();

		// peekNextStartedActivity leaves the intent in place, so next() below can still read it
		// once it appears.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("EM0001", next(screen, EmergencyRunningActivity.class).getStringExtra("femergency_uuid"));
		// Starting the task also changes EM0001's state on the server to "02".
		assertEquals("02", row("emergency_tasks", "femergency_uuid", "EM0001").get("fstate"));
	}

	@Test
	public void addedEmergencyTaskIsListed() throws Exception {
		login("g0605");
		AddEmergencyTaskActivity screen = open(AddEmergencyTaskActivity.class, new Intent());
		waitFor(() -> "滨江商业中心".equals(((TextView) screen.findViewById(R.id.tv_pname)).getText().toString()));
		screen.findViewById(R.id.tv_add).performClick();
		waitFor(() -> screen.isFinishing());
		// The success toast is checked only after the add screen has finished.
		assertEquals("新增成功", toast());

		EmergencyManagementActivity list = open(EmergencyManagementActivity.class, new Intent());
		// A newly opened list must now show three rows, one more than the two seeded tasks.
		rowsExactly((ListView) list.findViewById(R.id.ref_lv), 3);
	}

	@Test
	public void runningEmergencyTakesRecordsAndFinishes() throws Exception {
		login("g0605");
		EmergencyRunningActivity screen = open(EmergencyRunningActivity.class,
				new Intent().putExtra("femergency_uuid", "EM0002"));
		screen.findViewById(R.id.rl_add_record).performClick();
		Intent next = next(screen, AddRecordEmergencyActivity.class);
		// The add-record screen must receive the same emergency uuid as the running screen.
		assertEquals("EM0002", next.getStringExtra("femergency_uuid"));

		AddRecordEmergencyActivity add = open(AddRecordEmergencyActivity.class, next);
		((EditText) add.findViewById(R.id.fault)).setText("关闭阀门");
		add.findViewById(R.id.submit).performClick();
		waitFor(() -> add.isFinishing());
		// The new record is linked back to EM0002 through femergency_rec_uuid.
		assertEquals("EM0002", row("emergency_evidence", "fdescription", "关闭阀门").get("femergency_rec_uuid"));

		// Reopening with the same Intent reloads the history, which must now hold the one new
		// record.
		EmergencyRunningActivity again = open(EmergencyRunningActivity.class, next);
		rowsExactly((ListView) again.findViewById(R.id.mlistview_history), 1);
		again.findViewById(R.id.tv_complete).performClick();
		// Completing without a description is refused with 请输入处理描述.
		assertEquals("请输入处理描述", notice());
		((EditText) again.findViewById(R.id.et_description)).setText("已更换管件");
		// With a description and a photo attached, the second click on complete must close the
		// screen.
		photo(again);
		again.findViewById(R.id.tv_complete).performClick();
		waitFor(() -> again.isFinishing());
		Map<String, Object> task = row("emergency_tasks", "femergency_uuid", "EM0002");
		assertEquals("03", task.get("fstate"));
		assertEquals("已更换管件", task.get("fproblem_des"));
		// The photo row is stored under the emergency uuid EM0002.
		assertEquals("EM0002", row("emergency_photos", "femergency_rec_uuid", "EM0002").get("femergency_rec_uuid"));
	}

	@Test
	public void evidenceRecordShowsItsOwnDescriptionAndPhotos() throws Exception {
		login("g0605");
		// Two attachments of type "2" are seeded for different records, so the grid must show only
		// the one belonging to FR0002.
		rows("fault_attachments").add(map("fdevfault_rec_uuid", "FR0001", "fattach_type", "2", "fattach_name", "p0.jpg"));
		rows("fault_attachments").add(map("fdevfault_rec_uuid", "FR0002", "fattach_type", "2", "fattach_name", "p1.jpg"));
		DevFaultRec rec = new DevFaultRec();
		rec.setFdevfault_rec_uuid("FR0002");
		rec.setFfault_desc("疏散指示灯不亮");
		EmergencyDetailsHistoryItemActivity screen = open(EmergencyDetailsHistoryItemActivity.class,
				new Intent().putExtra("f_BS_DevFaultRec", rec));
		assertEquals("疏散指示灯不亮", text(screen, R.id.ffault_desc));
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter() != null);
		// One photo only: the FR0001 attachment must not appear.
		assertEquals(1, grid.getAdapter().getCount());
	}
}
