/*
 * Checks the one-key alarm screen after logging in as g0601. open builds the screen and waits
 * until its default project is shown. One test then picks another project from the popup wheel,
 * chooses SOS, enters a description, confirms, and reads the last alarm row on the test server.
 * The other test submits with no description and expects a prompt and no new row.
 */
package com.belvador.mhsafe.home;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.home.onekeyalarm.MainOneKeyAlarmActivity;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.widget.JWheelView;
import com.belvador.mhsafe.support.UiWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-key alarm: project, fire or SOS, text; the alarm reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyAlarmTest {

	@Before
	public void setUp() throws Exception {
		login("g0601");
	}

	/**
	 * Blocks for up to 10 s until 滨江商业中心 is shown, because the project list loads asynchronously
	 * and tests must act only after it.
	 */
	private MainOneKeyAlarmActivity open() {
		MainOneKeyAlarmActivity a = Robolectric.buildActivity(MainOneKeyAlarmActivity.class).setup().get();
		final TextView project = (TextView) a.findViewById(R.id.tv_num_selected_project);
		assertTrue(UiWait.until(10000, () -> "滨江商业中心".equals(project.getText().toString())));
		return a;
	}

	@Test
	public void sosAlarmWithTextIsSentForTheChosenProject() {
		MainOneKeyAlarmActivity a = open();
		a.findViewById(R.id.rl_select_project).performClick();
		// The project chooser is a PopupWindow, found as the application's latest one; wheel index
		// 1 is the second project, which the server row must then show as PRJ0002.
		android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((JWheelView) pop.findViewById(R.id.filter_item_wheelview)).setSeletion(1);
		pop.findViewById(R.id.build_select_num_submit).performClick();
		((RadioButton) a.findViewById(R.id.sos)).setChecked(true);
		((EditText) a.findViewById(R.id.fault)).setText("3楼有人受困");
		a.findViewById(R.id.submit).performClick();
		clickInDialog(R.id.sure_notify);
		toasted("上传成功");
		assertTrue(a.isFinishing());
		List<Map<String, Object>> alarms = TestServer.rows("alarms");
		// The alarm just sent is taken as the last row, so earlier seeded alarms do not affect the
		// checks.
		Map<String, Object> sent = alarms.get(alarms.size() - 1);
		assertEquals("G4499", sent.get("fmonitor_type"));
		assertEquals("3楼有人受困", sent.get("fire_content"));
		assertEquals("PRJ0002", sent.get("fproject_uuid"));
		assertEquals("西湖颐养院", sent.get("fproject_name"));
		assertEquals("01", sent.get("fstate"));
	}

	@Test
	public void alarmWithoutTextOrVoiceIsNotSent() {
		MainOneKeyAlarmActivity a = open();
		// The count taken before the tap proves that the refused submit adds no row to the server.
		int before = TestServer.rows("alarms").size();
		a.findViewById(R.id.submit).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "请输入火情描述或者语音描述！");
		assertEquals(before, TestServer.rows("alarms").size());
	}
}
