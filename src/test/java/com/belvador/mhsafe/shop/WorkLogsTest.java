package com.belvador.mhsafe.shop;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.serviceagencies.ChangeProjectActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyDetailsHistoryActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceDetailsHistoryActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceDetailsHistoryMapActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceWorkLogsActivity;
import com.belvador.mhsafe.util.SharedConfiger;
import com.cjj.MaterialRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;

/** Work logs and history of the contractor: project choice, logs, details, track map. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogsTest {

	@Test
	public void workLogsOpenTheFinishedTasks() throws Exception {
		login("g0605");
		MaintenanceWorkLogsActivity screen = open(MaintenanceWorkLogsActivity.class, new Intent());
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 1);
		list.performItemClick(row(list, 0), 0, 0);
		Intent next = next(screen, MaintenanceDetailsHistoryActivity.class);
		assertEquals("MR0003", next.getStringExtra("fpromaint_rec_uuid"));

		screen.findViewById(R.id.bt_emergency).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1
				&& text(row(list, 0), R.id.task_history_starttime).startsWith("04-15"));
		list.performItemClick(row(list, 0), 0, 0);
		next = next(screen, EmergencyDetailsHistoryActivity.class);
		assertEquals("EM0003", next.getStringExtra("femergency_rec_uuid"));
	}

	@Test
	public void maintenanceDetailShowsCountsRecordsAndTrack() throws Exception {
		login("g0605");
		MaintenanceDetailsHistoryActivity screen = open(MaintenanceDetailsHistoryActivity.class,
				new Intent().putExtra("ftransmission_id", "HOST0001").putExtra("fpromaint_rec_uuid", "MR0003"));
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 1);
		assertEquals("更换2层烟感探测器1只", text(row(list, 0), R.id.ffault_desc));
		waitFor(() -> "1".equals(text(screen.findViewById(android.R.id.content), R.id.tv_fire_num)));

		// the track comes on a request of its own: a tap before it has come passes no points yet, so tap again
		final Intent[] next = new Intent[1];
		waitFor(() -> {
			screen.findViewById(R.id.tv_right_btn).performClick();
			next[0] = next(screen, MaintenanceDetailsHistoryMapActivity.class);
			return ((List<?>) next[0].getSerializableExtra("data")).size() == 3;
		});
		MaintenanceDetailsHistoryMapActivity map = open(MaintenanceDetailsHistoryMapActivity.class, next[0]);
		assertEquals("轨迹查看", ((TextView) map.findViewById(R.id.title_str_tv)).getText().toString());
	}

	@Test
	public void longTrackOpensOnItsMap() throws Exception {
		login("g0605");
		for (int i = 0; i < 2000; i++) { // an afternoon's route logged every 5 seconds
			rows("maint_tracks").add(map("fpromaint_rec_uuid", "MR0003", "latitude", 30.2115 + i * 0.00001, "longitude",
					120.2120 + i % 7 * 0.00001, "ftrack_time", String.format("20240410%02d%02d%02d", 12 + i / 720, i / 12 % 60, i % 12 * 5)));
		}
		MaintenanceDetailsHistoryActivity screen = open(MaintenanceDetailsHistoryActivity.class,
				new Intent().putExtra("ftransmission_id", "HOST0001").putExtra("fpromaint_rec_uuid", "MR0003"));
		final Intent[] next = new Intent[1];
		waitFor(() -> {
			screen.findViewById(R.id.tv_right_btn).performClick();
			next[0] = next(screen, MaintenanceDetailsHistoryMapActivity.class);
			return ((List<?>) next[0].getSerializableExtra("data")).size() == 2003;
		});
		MaintenanceDetailsHistoryMapActivity map = open(MaintenanceDetailsHistoryMapActivity.class, next[0]);
		assertEquals("轨迹查看", ((TextView) map.findViewById(R.id.title_str_tv)).getText().toString());
	}

	@Test
	public void maintenanceDetailLoadsTheNextPageOfRecords() throws Exception {
		login("g0605");
		for (int i = 1; i <= 5; i++) {
			rows("maint_evidence").add(map("fgroup_uuid", "MEX" + i, "fpromaint_rec_uuid", "MR0003", "fdescription", "巡检" + i,
					"fcreat_time", "2024040" + i + "080000", "imagearr", new ArrayList<Object>(), "audioarr", new ArrayList<Object>()));
		}
		MaintenanceDetailsHistoryActivity screen = open(MaintenanceDetailsHistoryActivity.class,
				new Intent().putExtra("ftransmission_id", "HOST0001").putExtra("fpromaint_rec_uuid", "MR0003"));
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 5);
		list.setSelection(5);
		idle();
		// pull up at the end of the list
		MaterialRefreshLayout pull = (MaterialRefreshLayout) screen.findViewById(R.id.listview_comm);
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 800, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 0, 0));
		rowsExactly(list, 6);
	}

	@Test
	public void emergencyDetailShowsDescriptionPhotosAndRecords() throws Exception {
		login("g0605");
		EmergencyDetailsHistoryActivity screen = open(EmergencyDetailsHistoryActivity.class, new Intent()
				.putExtra("fproblem_des", "2号楼喷淋管道漏水，已关阀更换管件").putExtra("femergency_rec_uuid", "EM0003"));
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 1);
		assertEquals("到场关闭2号楼喷淋分区阀", text(row(list, 0), R.id.ffault_desc));
		waitFor(() -> ((TextView) screen.findViewById(R.id.fproblem_des)).getText().length() > 0);
	}

	@Test
	public void chosenProjectBecomesTheCurrentOne() throws Exception {
		login("g0605");
		ChangeProjectActivity screen = open(ChangeProjectActivity.class, new Intent());
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 2);
		screen.findViewById(R.id.bt_submit).performClick();
		assertEquals("没有选中任何项!", toast());

		row(list, 1).findViewById(R.id.img_right).performClick();
		screen.findViewById(R.id.bt_submit).performClick();
		next(screen, AdminHomeFragementActivity.class);
		assertEquals("PRJ0002", SharedConfiger.getString(RuntimeEnvironment.getApplication(), "fproject_uuid"));
	}

	@Test
	public void aProjectPageThatFailedIsAskedForAgain() throws Exception {
		login("g0605");
		for (int i = 0; i < 19; i++) {
			rows("user_projects").add(map("user_uuid", "U0605", "fproject_uuid", "PRJ0001"));
		}
		ChangeProjectActivity screen = open(ChangeProjectActivity.class, new Intent());
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 20);
		String host = SharedConfiger.getString(app(), "HostUrl");
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		MaterialRefreshLayout pull = pullUp(list);
		toasted("网络不稳定，请在有网的环境下重试！");
		waitFor(() -> !(Boolean) ReflectionHelpers.getField(pull, "isLoadMoreing"));
		SharedConfiger.saveString(app(), "HostUrl", host);
		pullUp(list);
		rowsExactly(list, 21);
	}

	/** Pulls the list up at its end. */
	private static MaterialRefreshLayout pullUp(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		idle();
		MaterialRefreshLayout pull = (MaterialRefreshLayout) list.getParent();
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 800, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 0, 0));
		return pull;
	}

	@Test
	public void givenDescriptionStaysWhenThePhotosHaveNone() throws Exception {
		login("g0605");
		row("emergency_tasks", "femergency_uuid", "EM0003").put("fproblem_des", "");
		EmergencyDetailsHistoryActivity screen = open(EmergencyDetailsHistoryActivity.class, new Intent()
				.putExtra("fproblem_des", "2号楼喷淋管道漏水").putExtra("femergency_rec_uuid", "EM0003"));
		shows((TextView) screen.findViewById(R.id.fproblem_des), "2号楼喷淋管道漏水");
	}
}
