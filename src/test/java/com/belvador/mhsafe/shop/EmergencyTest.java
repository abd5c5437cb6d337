package com.belvador.mhsafe.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.serviceagencies.AddEmergencyTaskActivity;
import com.belvador.mhsafe.activity.serviceagencies.AddRecordEmergencyActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyManagementActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyRunningActivity;
import com.belvador.mhsafe.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Emergency tasks of the contractor (S8-S10 and the running emergency). */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

	@Test
	public void startedTaskOpensTheRunningEmergency() throws Exception {
		F.login("g0605");
		EmergencyManagementActivity screen = F.open(EmergencyManagementActivity.class, new Intent());
		ListView list = F.rows(screen, R.id.ref_lv, 2);
		View row = F.row(list, 0);
		assertEquals("开始任务", F.text(row, R.id.tv_startTask));
		row.findViewById(R.id.tv_startTask).performClick();

		F.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("EM0001", F.started(screen, EmergencyRunningActivity.class).getStringExtra("femergency_uuid"));
		assertEquals("02", F.find("emergency_tasks", "femergency_uuid", "EM0001").get("fstate"));
	}

	@Test
	public void addedEmergencyTaskIsListed() throws Exception {
		F.login("g0605");
		AddEmergencyTaskActivity screen = F.open(AddEmergencyTaskActivity.class, new Intent());
		F.waitFor(() -> "滨江商业中心".equals(((TextView) screen.findViewById(R.id.tv_pname)).getText().toString()));
		screen.findViewById(R.id.tv_add).performClick();
		F.waitFor(() -> screen.isFinishing());
		assertEquals("新增成功", F.toast());

		EmergencyManagementActivity list = F.open(EmergencyManagementActivity.class, new Intent());
		F.rows(list, R.id.ref_lv, 3);
	}

	@Test
	public void runningEmergencyTakesRecordsAndFinishes() throws Exception {
		F.login("g0605");
		EmergencyRunningActivity screen = F.open(EmergencyRunningActivity.class,
				new Intent().putExtra("femergency_uuid", "EM0002"));
		screen.findViewById(R.id.rl_add_record).performClick();
		Intent next = F.started(screen, AddRecordEmergencyActivity.class);
		assertEquals("EM0002", next.getStringExtra("femergency_uuid"));

		AddRecordEmergencyActivity add = F.open(AddRecordEmergencyActivity.class, next);
		((EditText) add.findViewById(R.id.fault)).setText("关闭阀门");
		add.findViewById(R.id.submit).performClick();
		F.waitFor(() -> add.isFinishing());
		assertEquals("EM0002", F.find("emergency_evidence", "fdescription", "关闭阀门").get("femergency_rec_uuid"));

		EmergencyRunningActivity again = F.open(EmergencyRunningActivity.class, next);
		F.rows(again, R.id.mlistview_history, 1);
		again.findViewById(R.id.tv_complete).performClick();
		assertEquals("请输入处理描述", F.notice());
		((EditText) again.findViewById(R.id.et_description)).setText("已更换管件");
		F.photo(again);
		again.findViewById(R.id.tv_complete).performClick();
		F.waitFor(() -> again.isFinishing());
		Map<String, Object> task = F.find("emergency_tasks", "femergency_uuid", "EM0002");
		assertEquals("03", task.get("fstate"));
		assertEquals("已更换管件", task.get("fproblem_des"));
		assertEquals("EM0002", F.find("emergency_photos", "femergency_rec_uuid", "EM0002").get("femergency_rec_uuid"));
	}
}
