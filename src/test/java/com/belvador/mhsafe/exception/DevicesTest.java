/*
 * Runs the device procedures of daily management from start to finish. These are adding devices to
 * a box, changing out and in, fault reports, and scrapping. Each test opens a screen with the
 * extras from procedure(), fakes tag reads with tag(), fills in the note, submits, and checks the
 * rows on the test server. taskOf and steps condense those rows: taskOf picks the single task of a
 * procedure code, and steps writes its step rows as "person:state" pairs. waitForAuditors holds
 * scanning back until the auditor grid of a screen has loaded.
 */
package com.belvador.mhsafe.exception;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.common.SocialdepartStickyActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.AddFireExtinguisherBoxActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.AddManageEquipmentActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.EquipmentChangeEnterActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.EquipmentChangeOutActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.EquipmentScrapActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ManageFaultReportActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.MyStartedActivity;
import com.belvador.mhsafe.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Daily management with devices: add to a box, change out and in, report, scrap. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

	/**
	 * The extras each procedure screen reads: the config uuid, the procedure code and the display
	 * name.
	 */
	static Intent procedure(String config, String code, String name) {
		return new Intent().putExtra("fprocedure_config_uuid", config).putExtra("fprocedure_code", code)
				.putExtra("fprocedure_name", name);
	}

	/** The only task of a procedure and the states of its steps. */
	static Map<String, Object> taskOf(String code) {
		List<Map<String, Object>> t = rows("tasks", "fprocedure_code", code);
		// Returns null when there is no task or more than one, so waiting for a non-null value
		// waits for exactly one task.
		return t.size() == 1 ? t.get(0) : null;
	}

	static String steps(Map<String, Object> task) {
		String s = "";
		for (Map<String, Object> r : rows("task_steps", "fdevice_maint_uuid", task.get("fdevice_maint_uuid"))) {
			// For example, steps for PS0603 in state 01 and PS0601 in state 02 give "PS0603:01
			// PS0601:02", and trim removes the trailing space; with no steps the result is "".
			s += r.get("fsocperson_uuid") + ":" + r.get("fopt_state") + " ";
		}
		return s.trim();
	}

	static void waitForAuditors(Activity screen) {
		final GridView persons = (GridView) screen.findViewById(R.id.person_gridView);
		// Waits until the auditor grid holds two entries; callers use it before a scan so the
		// screen's load has finished.
		waitFor(() -> persons.getAdapter().getCount() == 2);
	}

	@Test
	public void devicesAreAddedToAScannedBox() throws Exception {
		login("g0603");
		final AddFireExtinguisherBoxActivity box = open(AddFireExtinguisherBoxActivity.class,
				procedure("PC0003", "G6603", "灭火器清单"));
		// Scanning the box's tag fills in its name, and submit then moves on to adding devices.
		tag("E0040001");
		waitFor(() -> "手提式干粉灭火器".equals(((TextView) box.findViewById(R.id.sb_name)).getText().toString()));
		box.findViewById(R.id.submit).performClick();
		Intent next = shadowOf(box).getNextStartedActivity();
		assertEquals(AddManageEquipmentActivity.class.getName(), next.getComponent().getClassName());

		final AddManageEquipmentActivity screen = open(AddManageEquipmentActivity.class, next);
		waitForAuditors(screen);
		tag("E0040002");
		// Scanning a second device asks for confirmation in a dialog, and its bt_submit adds the
		// device to the list.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.bt_submit).performClick();
		assertEquals(1, ((ListView) screen.findViewById(R.id.lv_equipment)).getAdapter().getCount());
		((EditText) screen.findViewById(R.id.fault)).setText("新增感烟探测器");
		screen.findViewById(R.id.submit).performClick();

		waitFor(() -> taskOf("G6603") != null && screen.isFinishing());
		// For one added device, the value is its id followed by a comma.
		assertEquals("DEV0002,", taskOf("G6603").get("fnewdevice_uuid"));
		// The starter PS0603 has a step in state 01, and the auditor PS0601 has one in state 02.
		assertEquals("PS0603:01 PS0601:02", steps(taskOf("G6603")));
	}

	@Test
	public void refusedScanAfterAnAddedDeviceKeepsTheBoxOnTheRecord() throws Exception {
		login("g0603");
		AddFireExtinguisherBoxActivity box = open(AddFireExtinguisherBoxActivity.class, procedure("PC0003", "G6603", "灭火器清单"));
		tag("E0040001");
		waitFor(() -> "手提式干粉灭火器".equals(((TextView) box.findViewById(R.id.sb_name)).getText().toString()));
		box.findViewById(R.id.submit).performClick();
		final AddManageEquipmentActivity screen = open(AddManageEquipmentActivity.class, next(box, AddManageEquipmentActivity.class));
		waitForAuditors(screen);
		tag("E0040002");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.bt_submit).performClick();
		tag("E0040001"); // the box's own tag is refused
		// The refusal shows up only as a notice, and the device already added stays in the list.
		waitFor(() -> "提示：不能添加该设施。".equals(notice()));
		screen.findViewById(R.id.submit).performClick();

		waitFor(() -> taskOf("G6603") != null && screen.isFinishing());
		assertEquals("DEV0001", taskOf("G6603").get("fdevice_uuid"));
	}

	@Test
	public void changeOutWaitsForTheChangeIn() throws Exception {
		login("g0603");
		final EquipmentChangeOutActivity screen = open(EquipmentChangeOutActivity.class,
				procedure("PC0002", "G6602", "设备更换"));
		tag("E0040001");
		// ll_device becomes visible once the scanned device has loaded, and only then is the note
		// filled in.
		waitFor(() -> visible(screen, R.id.ll_device));
		((EditText) screen.findViewById(R.id.fault)).setText("瓶身锈蚀");
		screen.findViewById(R.id.submit).performClick();

		// Submitting finishes later, so the test waits until the next screen has been recorded
		// before reading it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(EquipmentChangeEnterActivity.class.getName(), next.getComponent().getClassName());
		// After the change-out the task waits with fopt_type "05", and its id goes to the
		// change-in screen.
		assertEquals("05", taskOf("G6602").get("fopt_type"));
		assertEquals(taskOf("G6602").get("fdevice_maint_uuid"), next.getStringExtra("fdevice_maint_uuid"));
	}

	@Test
	public void reportOfADeviceOfType03GoesToItsChangeOut() throws Exception {
		login("g0603");
		// Setting the scanned device's dictionary code to SBTYPE03 makes the report screen hand
		// over to change-out.
		row("device_details", "fdevice_uuid", "DEV0001").put("fdic_code", "SBTYPE03");
		ManageFaultReportActivity report = open(ManageFaultReportActivity.class, procedure("PC0001", "G6601", "设备故障上报"));
		tag("E0040001");
		final EquipmentChangeOutActivity screen = open(EquipmentChangeOutActivity.class, next(report, EquipmentChangeOutActivity.class));
		((EditText) screen.findViewById(R.id.fault)).setText("瓶身锈蚀");
		screen.findViewById(R.id.submit).performClick();
		// next() takes the change-in screen that the submit started, and the task is then found by
		// its note.
		next(screen, EquipmentChangeEnterActivity.class);
		assertEquals("DEV0001", rows("tasks", "fopt_marker", "瓶身锈蚀").get(0).get("fdevice_uuid"));
	}

	@Test
	public void changeInSendsTheTaskToItsAuditor() throws Exception {
		login("g0603");
		// Seeds a task in the state the change-out leaves behind, "05", started by PS0603.
		TestServer.rows("tasks").add(map("fdevice_maint_uuid", "TASK0002", "fproject_uuid", "PRJ0001",
				"fprocedure_config_uuid", "PC0002", "fprocedure_code", "G6602", "fopt_type", "05", "fopt_person_uuid", "PS0603"));
		final EquipmentChangeEnterActivity screen = open(EquipmentChangeEnterActivity.class,
				procedure("PC0002", "G6602", "设备更换").putExtra("fdevice_maint_uuid", "TASK0002").putExtra("fopt_desc", "换出"));
		waitForAuditors(screen);
		tag("E0040002");
		waitFor(() -> visible(screen, R.id.ll_device));
		screen.findViewById(R.id.submit).performClick();

		// Submitting the change-in moves fopt_type to "04" and records the second device as the
		// new one.
		waitFor(() -> "04".equals(taskOf("G6602").get("fopt_type")));
		assertEquals("DEV0002", taskOf("G6602").get("fnewdevice_uuid"));
		// The starter's step is in state 09, and the auditor PS0601 waits in state 02.
		assertEquals("PS0603:09 PS0601:02", steps(taskOf("G6602")));
	}

	@Test
	public void faultReportOfAScannedDeviceWithAPhotoGoesToTheChosenReviewer() throws Exception {
		login("g0603");
		final ManageFaultReportActivity screen = open(ManageFaultReportActivity.class,
				procedure("PC0001", "G6601", "设备故障上报"));
		final GridView persons = (GridView) screen.findViewById(R.id.person_gridView);
		// This screen has no preset auditors, so the test waits for the grid's click listener
		// instead of a count.
		waitFor(() -> persons.getOnItemClickListener() != null);
		tag("E0040001");
		waitFor(() -> visible(screen, R.id.ll_device));
		photo(screen);
		((EditText) screen.findViewById(R.id.fault)).setText("喷淋头漏水");
		screen.findViewById(R.id.submit).performClick();
		// Submitting before choosing a reviewer shows this notice and does not create a task.
		assertEquals("请选择审核人！", notice());
		persons.performItemClick(null, 0, 0);
		// Tapping the first cell opens the person picker for a result; its Intent is kept so the
		// result can be passed back.
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;

		SocialdepartStickyActivity picker = open(SocialdepartStickyActivity.class, ask);
		ListView people = (ListView) picker.findViewById(R.id.lv_person);
		// Selects the picker row whose person name matches, which sets the picker's result.
		for (int i = 0; i < people.getAdapter().getCount(); i++) {
			if ("王主管".equals(((com.belvador.mhsafe.entity.base.AuditorInFo) people.getAdapter().getItem(i)).getFperson_name())) {
				people.performItemClick(null, i, i);
			}
		}
		// Passes the picker's result code and Intent back to the report screen, as if the picker
		// had returned.
		shadowOf(screen).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		screen.findViewById(R.id.submit).performClick();

		waitFor(() -> !rows("tasks", "fopt_marker", "喷淋头漏水").isEmpty() && screen.isFinishing());
		Map<String, Object> task = rows("tasks", "fopt_marker", "喷淋头漏水").get(0);
		assertEquals("PC0001", task.get("fprocedure_config_uuid"));
		assertEquals("DEV0001", task.get("fobject_uuid"));
		List<Map<String, Object>> uploads = TestServer.rows("attachments");
		// The attachment row is keyed by the task's fdevice_maint_uuid, and its name must equal
		// the name of the last upload on the server.
		assertEquals(uploads.get(uploads.size() - 1).get("fattach_name"),
				rows("task_attachments", "fdevice_maintdtl_uuid", task.get("fdevice_maint_uuid")).get(0).get("fattach_name"));
		// PS0602 is the reviewer chosen in the picker.
		assertEquals("PS0603:01 PS0602:02", steps(task));
		// my started tasks, newest first, show its day
		final ListView started = (ListView) open(MyStartedActivity.class, new Intent()).findViewById(R.id.ref_lv);
		// Two started tasks are expected: the one just made and the fixture task.
		waitFor(() -> started.getAdapter() != null && started.getAdapter().getCount() == 2);
		// The row at the top is the new task, and its shown day, with every non-digit removed,
		// equals the first 8 characters of fcreate_time.
		assertEquals(String.valueOf(task.get("fcreate_time")).substring(0, 8),
				((TextView) started.getAdapter().getView(0, null, started).findViewById(R.id.tv_Time)).getText().toString()
						.replaceAll("\\D", ""));
	}

	@Test
	public void scrapOfAScannedDeviceGoesToThePresetAuditor() throws Exception {
		login("g0603");
		final EquipmentScrapActivity screen = open(EquipmentScrapActivity.class, procedure("PC0004", "G6604", "设备报废"));
		waitForAuditors(screen);
		tag("E0040001");
		waitFor(() -> visible(screen, R.id.ll_device));
		((EditText) screen.findViewById(R.id.fault)).setText("超过使用年限");
		screen.findViewById(R.id.submit).performClick();

		waitFor(() -> taskOf("G6604") != null && screen.isFinishing());
		assertEquals("DEV0001", taskOf("G6604").get("fdevice_uuid"));
		assertEquals("超过使用年限", taskOf("G6604").get("fopt_marker"));
		// PS0601 is the preset auditor, waiting in state 02 behind the starter's step in state 01.
		assertEquals("PS0603:01 PS0601:02", steps(taskOf("G6604")));
	}
}
