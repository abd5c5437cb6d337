/*
 * Robolectric tests cover duty checks of the control room, both by host and by video. setUp logs
 * in as g0601 and builds the WorkCheckListActivity chooser that two tests start from; each
 * following screen is built from the intent the previous one started. The host test sends a check,
 * then edits the sent row on the test server and broadcasts a push of bus type 24, expecting the
 * list to reload with the answer time. Another test closes the screen before the reply arrives and
 * checks that the check is still stored exactly once.
 */
package com.belvador.mhsafe.guid;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.WorkRealPlayActivity;
import com.belvador.mhsafe.activity.workcheck.VideoWorkCheckHistoryActivity;
import com.belvador.mhsafe.activity.workcheck.VideoWorkCheckListActivity;
import com.belvador.mhsafe.activity.workcheck.WorkCheckActivity;
import com.belvador.mhsafe.activity.workcheck.WorkCheckHistoryActivity;
import com.belvador.mhsafe.activity.workcheck.WorkCheckListActivity;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.widget.tagview.WorkCheckTagListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Duty checks of the fire-control room: by host (sent, answered by push, history) and by video. */
@RunWith(RobolectricTestRunner.class)
public class DutyCheckJobsTest {

	/**
	 * Built anew for each test in setUp; its two buttons start the host check screen and the video
	 * check screen.
	 */
	private WorkCheckListActivity chooser;

	@Before
	public void setUp() throws Exception {
		login("g0601");
		chooser = Robolectric.buildActivity(WorkCheckListActivity.class).setup().get();
	}

	@Test
	public void hostCheckIsSentAndItsAnswerArrivesByPush() {
		chooser.findViewById(R.id.master_work_check).performClick();
		WorkCheckActivity a = Robolectric.buildActivity(WorkCheckActivity.class, started(WorkCheckActivity.class))
				.setup().get();
		final WorkCheckTagListView hosts = (WorkCheckTagListView) a.findViewById(R.id.tagview);
		// The tag view holds one child per host, and two hosts are expected.
		assertTrue(UiWait.until(10000, () -> hosts.getChildCount() == 2));
		final ListView records = (ListView) a.findViewById(R.id.listview_common);
		rowsAtLeast(records, 1);

		hosts.getChildAt(0).performClick();
		a.findViewById(R.id.bt_check).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "查岗指令已发送");
		Map<String, Object> sent = row("work_checks", "checkstate", "01");
		assertEquals("1号楼消防主机", sent.get("monitorpositon_name"));
		// Prefixing both sides with the host id makes this a check that fperson_uuid is PS0601.
		assertEquals("HOST0001,PS0601", "HOST0001," + sent.get("fperson_uuid"));
		rowsAtLeast(records, 2);
		assertEquals("未应答", text(row(records, 0), R.id.tv_responsetime));

		// the host answers; the server pushes bus type 24 and the list reloads
		sent.put("checkstate", "02");
		// Both fields are changed on the server before the push is sent, so the reload it triggers
		// reads the answer.
		sent.put("responsetime", "20240502080005");
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		push.addCategory(RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"fmessage_uuid\":\"MSG24\",\"fbus_type\":\"24\",\"fobject_uuid\":\"WC\"}");
		push.putExtra(JPushInterface.EXTRA_ALERT, "查岗应答");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// The 14-digit response time is shown to the minute, with dashes, a space and a colon, and
		// its seconds are dropped.
		assertTrue(UiWait.until(10000, () -> "2024-05-02 08:00".equals(text(row(records, 0), R.id.tv_responsetime))));

		a.findViewById(R.id.tv_right_btn).performClick();
		WorkCheckHistoryActivity h = Robolectric.buildActivity(WorkCheckHistoryActivity.class,
				started(WorkCheckHistoryActivity.class)).setup().get();
		assertEquals("今天", ((TextView) h.findViewById(R.id.tv_date)).getText().toString());
		ListView today = (ListView) h.findViewById(R.id.mlistview);
		rowsAtLeast(today, 1);
		assertEquals("1号楼消防主机", text(row(today, 0), R.id.tv_name));
	}

	@Test
	public void hostCheckIsNotSentAgainAfterTheScreenCloses() {
		ActivityController<WorkCheckActivity> c = Robolectric.buildActivity(WorkCheckActivity.class).setup();
		final WorkCheckTagListView hosts = (WorkCheckTagListView) c.get().findViewById(R.id.tagview);
		assertTrue(UiWait.until(10000, () -> hosts.getChildCount() == 2));
		// The row count is taken before sending so that growth by exactly one can be checked.
		final int before = rows("work_checks").size();
		hosts.getChildAt(0).performClick();
		c.get().findViewById(R.id.bt_check).performClick();
		// closed while the reply to the one selected host is still on its way
		c.pause().stop().destroy();
		// First wait for the row to arrive, then idle two more seconds so a repeated send would
		// also land before the count is checked.
		assertTrue(UiWait.until(10000, () -> rows("work_checks").size() > before));
		UiWait.idle(2000);
		assertEquals(before + 1, rows("work_checks").size());
	}

	@Test
	public void videoCheckListsCamerasAndRecordsAndItsHistory() {
		chooser.findViewById(R.id.video_work_check).performClick();
		VideoWorkCheckListActivity v = Robolectric.buildActivity(VideoWorkCheckListActivity.class,
				started(VideoWorkCheckListActivity.class)).setup().get();
		ListView cameras = (ListView) v.findViewById(R.id.ref_lv);
		rowsAtLeast(cameras, 1);
		ListView records = (ListView) v.findViewById(R.id.ref_lv_list);
		rowsAtLeast(records, 1);
		assertEquals("1号楼大厅", text(row(records, 0), R.id.video_name));
		assertEquals("人员在岗", text(row(records, 0), R.id.video_state));
		// the Dahua (VD1.0) camera 1号楼大厅 logs in to its stream address and plays
		click(cameras, 1);
		Intent play = started(WorkRealPlayActivity.class);
		// The play intent carries the chosen camera's FireVideoParam with its stream address.
		assertEquals("video.example", ((FireVideoParam) play.getSerializableExtra("FireVideoParam")).getFstreamingmediaurl());

		v.findViewById(R.id.tv_right_btn).performClick();
		VideoWorkCheckHistoryActivity h = Robolectric.buildActivity(VideoWorkCheckHistoryActivity.class,
				started(VideoWorkCheckHistoryActivity.class)).setup().get();
		assertEquals("今天", ((TextView) h.findViewById(R.id.tv_date)).getText().toString());
		final ListView day = (ListView) h.findViewById(R.id.mlistview);
		// nothing was checked today
		assertTrue(UiWait.until(10000, () -> h.findViewById(R.id.img_bg).getVisibility() == android.view.View.VISIBLE));
		// The list may have no adapter at all or an empty one, and either counts as no records.
		assertTrue(day.getAdapter() == null || day.getAdapter().getCount() == 0);
	}
}
