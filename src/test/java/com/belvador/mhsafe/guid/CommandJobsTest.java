/*
 * Robolectric tests follow the emergency command screens after a fire. They cover a push that
 * opens the command page, reporting at one's post with the polled group counts, the evacuation
 * phone list, group duty pages and the 119 call. setUp logs every test in as g0601. Each screen is
 * built with Robolectric.buildActivity from the intent the previous screen started, so each step
 * checks both the extras passed on and what the next screen shows. loaded reads back the local
 * file a duty page loads, which lets one test compare two openings of the same page.
 */
package com.belvador.mhsafe.guid;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.CommandActivity;
import com.belvador.mhsafe.activity.guid.FireConfiremedActivity;
import com.belvador.mhsafe.activity.guid.FirePersonnelActivity;
import com.belvador.mhsafe.activity.guid.MsgCommandActivity;
import com.belvador.mhsafe.activity.guid.PersonnelNotarizeActivity;
import com.belvador.mhsafe.activity.guid.SchemeContentActivity;
import com.belvador.mhsafe.activity.guid.ShowFireInfoActivity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.widget.ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Emergency command after a confirmed fire: groups and who is at their post, evacuation phones, duties, 119. */
@RunWith(RobolectricTestRunner.class)
public class CommandJobsTest {

	@Before
	public void setUp() throws Exception {
		login("g0601");
	}

	@Test
	public void confirmedFirePushOpensCommandWhereTheUserReportsAtHisPost() {
		// The alarm is set to state 03 on the server before the push about it is sent.
		row("alarms", "fire_uuid", "FIRE0001").put("fstate", "03");
		Robolectric.buildActivity(AdminHomeFragementActivity.class).setup();
		drain();
		// The broadcast takes the form of a JPush notification-received intent addressed to the
		// app's package, with bus type 20 and the fire's uuid in the extra JSON.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		push.addCategory(RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra(JPushInterface.EXTRA_EXTRA,
				"{\"fmessage_uuid\":\"MSG20\",\"fbus_type\":\"20\",\"fobject_uuid\":\"FIRE0001\"}");
		push.putExtra(JPushInterface.EXTRA_ALERT, "1号楼3层办公室 火警已确认");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// the page takes the fire from the pushed uuid the receiver keeps
		Intent started = started(CommandActivity.class);
		assertNotNull(started);

		ActivityController<CommandActivity> c = Robolectric.buildActivity(CommandActivity.class, started).setup();
		CommandActivity a = c.get();
		shows((TextView) a.findViewById(R.id.tv_002), "指挥组");
		final ListView groups = (ListView) a.findViewById(R.id.list_view);
		rowsAtLeast(groups, 3);
		// Group 0 starts with none of its two members confirmed.
		assertEquals("已确认0/2人", text(row(groups, 0), R.id.tv_num));

		// bt2 reports the user at their post. The success dialog shows, the button is then
		// disabled, and an emergency_recs row for FIRE0001 is written.
		a.findViewById(R.id.bt2).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "确认成功");
		assertFalse(a.findViewById(R.id.bt2).isEnabled());
		Map<String, Object> rec = row("emergency_recs", "fexc_uuid", "FIRE0001");
		assertEquals("张经理", rec.get("fperson_name"));
		assertEquals("EMG0001", rec.get("femergency_uuid"));
		// the list is polled every 5 s
		assertTrue(UiWait.until(12000, () -> "已确认1/2人".equals(text(row(groups, 0), R.id.tv_num))));

		drain();
		click(groups, 0);
		// Tapping a group passes its femergency_uuid on to the confirmation list, which then shows
		// the user.
		Intent who = started(PersonnelNotarizeActivity.class);
		assertEquals("EMG0001", who.getStringExtra("femergency_uuid"));
		PersonnelNotarizeActivity p = Robolectric.buildActivity(PersonnelNotarizeActivity.class, who).setup().get();
		ListView people = (ListView) p.findViewById(R.id.ref_lv);
		rowsAtLeast(people, 1);
		assertEquals("张经理", text(row(people, 0), R.id.tv_name));
		c.pause().stop().destroy();
	}

	@Test
	public void commandFromAnAlarmRecordOpensTheEvacuationPhoneList() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MsgCommandActivity.class);
		i.putExtra("fire_message", "1号楼3层办公室 火警");
		i.putExtra("fire_uuid", "FIRE0002");
		ActivityController<MsgCommandActivity> c = Robolectric.buildActivity(MsgCommandActivity.class, i).setup();
		MsgCommandActivity a = c.get();
		assertEquals("1号楼3层办公室 火警", ((TextView) a.findViewById(R.id.tv_fire_infor)).getText().toString());
		shows((TextView) a.findViewById(R.id.tv_002), "指挥组");

		a.findViewById(R.id.bt1).performClick();
		Intent list = started(FirePersonnelActivity.class);
		assertNotNull(list);
		FirePersonnelActivity f = Robolectric.buildActivity(FirePersonnelActivity.class, list).setup().get();
		ListView people = (ListView) f.findViewById(R.id.listview_AuditorInFo);
		rowsAtLeast(people, 6);
		c.pause().stop().destroy();
	}

	@Test
	public void fireBrigadePageShowsTheDutyOfAGroupAndCalls119() {
		FireConfiremedActivity a = Robolectric.buildActivity(FireConfiremedActivity.class).setup().get();
		ListView plans = (ListView) a.findViewById(R.id.listview);
		rowsAtLeast(plans, 3);
		assertEquals("指挥组", text(row(plans, 0), R.id.tv_name));

		click(plans, 0);
		Intent duty = started(SchemeContentActivity.class);
		// The first group's duty type is passed on. The duty page titles itself with the group
		// name and loads the page file named after duty scheme DS0001.
		assertEquals("G6201", duty.getStringExtra("fduty_type"));
		SchemeContentActivity s = Robolectric.buildActivity(SchemeContentActivity.class, duty).setup().get();
		assertEquals("指挥组", ((TextView) s.findViewById(R.id.title_str_tv)).getText().toString());
		final ProgressWebView web = (ProgressWebView) s.findViewById(R.id.webv_content);
		assertTrue(UiWait.until(10000, () -> {
			String url = shadowOf(web).getLastLoadedUrl();
			return url != null && url.endsWith("/Page/DS0001.html");
		}));

		// The call button asks first. Confirming starts an ACTION_CALL to tel:119 and writes a
		// fire_calls row for the user with the project id.
		a.findViewById(R.id.call_phone).performClick();
		clickInDialog(R.id.sure_notify);
		Intent call = startedOrNull(null, Intent.ACTION_CALL);
		assertEquals("tel:119", call.getDataString());
		Map<String, Object> report = row("fire_calls", "user_name", "张经理");
		assertEquals("PRJ0001", report.get("fproject_uuid"));
	}

	/**
	 * The same duty page is opened twice with its content changed on the server in between. The
	 * file loaded the second time must hold the new text rather than what the first opening wrote.
	 */
	@Test
	public void dutyPageShowsTheDutyAsChangedSinceItWasLastOpened() throws Exception {
		Intent duty = new Intent(RuntimeEnvironment.getApplication(), SchemeContentActivity.class);
		duty.putExtra("fduty_type", "G6201");
		duty.putExtra("titlename", "指挥组");
		loaded(Robolectric.buildActivity(SchemeContentActivity.class, duty).setup().get());
		row("duty_schemes", "fduty_uuid", "DS0001").put("fcontent", "<html><body>先疏散再灭火</body></html>");
		File page = loaded(Robolectric.buildActivity(SchemeContentActivity.class, duty).setup().get());
		assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("先疏散再灭火"));
	}

	private static File loaded(SchemeContentActivity s) {
		final ProgressWebView web = (ProgressWebView) s.findViewById(R.id.webv_content);
		assertTrue(UiWait.until(10000, () -> shadowOf(web).getLastLoadedUrl() != null));
		return new File(shadowOf(web).getLastLoadedUrl().substring("file://".length()));
	}

	@Test
	public void alarmDetailCalls119AfterConfirmation() {
		ShowFireInfoActivity a = Robolectric.buildActivity(ShowFireInfoActivity.class).setup().get();
		// The report button shows a confirmation dialog; the 119 call starts only after
		// sure_notify is pressed.
		a.findViewById(R.id.bt_report_fire).performClick();
		dialogShows(R.id.tv_dialog_notify_content, "您确定要报警吗？");
		clickInDialog(R.id.sure_notify);
		assertEquals("tel:119", startedOrNull(null, Intent.ACTION_CALL).getDataString());
	}
}
