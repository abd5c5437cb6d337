/*
 * Follows the appraisal path as user g0601. The group list, opened with a type extra, leads to a
 * group's members for type 00 or to the patrol ranking for type 01, and a ranking row leads to
 * that person's record. groups() opens the list, checks the first group and taps it, leaving the
 * next screen's intent for started(). The paging cases add rows to the test server and pull the
 * list up to fetch the page after the first 20.
 */
package com.belvador.mhsafe.guid;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.performance.PerformanceAppraisalActivity;
import com.belvador.mhsafe.activity.performance.PerformancePersonActivity;
import com.belvador.mhsafe.activity.performance.PerformancePersonRecordActivity;
import com.belvador.mhsafe.activity.performance.PerformanceRankingActivity;
import com.belvador.mhsafe.paramatable.CheckGroupResp;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;

/** Appraisal groups, their members, the patrol ranking and a person's record. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceJobsTest {

	@Before
	public void setUp() throws Exception {
		login("g0601");
	}

	/**
	 * Opens the group list for a type, waits for its first row, checks that it is the seeded first
	 * group and taps it. It returns the list that was tapped.
	 */
	private ListView groups(String type) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PerformanceAppraisalActivity.class);
		i.putExtra("type", type);
		PerformanceAppraisalActivity a = Robolectric.buildActivity(PerformanceAppraisalActivity.class, i).setup().get();
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		rowsAtLeast(list, 1);
		assertEquals("巡查一组", text(row(list, 0), R.id.tv_name));
		click(list, 0);
		return list;
	}

	@Test
	public void appraisalGroupOpensItsMembers() {
		groups("00");
		Intent members = started(PerformancePersonActivity.class);
		// The member screen receives the whole group as a serializable extra, from which the group
		// id is read here.
		assertEquals("CG0001", ((CheckGroupResp) members.getSerializableExtra("CheckGroupResp")).getGroup_uuid());
		PerformancePersonActivity p = Robolectric.buildActivity(PerformancePersonActivity.class, members).setup().get();
		assertEquals("巡查一组", ((TextView) p.findViewById(R.id.title_str_tv)).getText().toString());
		ListView list = (ListView) p.findViewById(R.id.ref_lv);
		rowsAtLeast(list, 2);
		assertEquals("李巡查", text(row(list, 0), R.id.message_title));
	}

	@Test
	public void groupsThatCannotBeLoadedSaySo() {
		// The host is pointed at port 1 on the local machine so that the request fails and the
		// unstable-network toast must appear.
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		open(PerformanceAppraisalActivity.class, new Intent().putExtra("type", "00"));
		toasted("网络不稳定，请在有网的环境下重试！");
	}

	/** The user pulls the end of the list up (load more). */
	private static void pullUp(ListView list) {
		// The last row is selected first, so that the pull starts from the end of the list.
		list.setSelection(list.getCount() - 1);
		idle();
		// A down, a move and an up at x 100, with y going 300, 200 and 100, make a 200-pixel
		// upward drag. It is sent to the list's parent.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_UP, 100 } }) {
			((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		}
	}

	@Test
	public void groupsAndMembersLoadTheNextPage() {
		for (int i = 0; i < 20; i++) { // 21 groups and 22 members: a full page of 20, then the rest
			rows("check_groups").add(map("group_uuid", "CGX" + i, "group_name", "组" + i, "depart_uuid", "D0001"));
			rows("check_group_persons").add(map("group_uuid", "CG0001", "person_name", "组员" + i, "flink", ""));
		}
		// With 21 groups the first load must show exactly 20, and the pull adds the one left. With
		// 22 members the pull adds two, and the last one, 组员19, sits at index 21.
		ListView groups = rowsExactly(groups("00"), 20);
		pullUp(groups);
		rowsExactly(groups, 21);
		PerformancePersonActivity p = open(PerformancePersonActivity.class, started(PerformancePersonActivity.class));
		ListView list = rowsExactly((ListView) p.findViewById(R.id.ref_lv), 20);
		pullUp(list);
		rowsExactly(list, 22);
		assertEquals("组员19", text(row(list, 21), R.id.message_title));
	}

	@Test
	public void rankingRowOpensThePersonRecord() {
		// three patrols of the project, so the row at index 2 can be tapped
		java.util.Map<String, Object> extra = new java.util.LinkedHashMap<String, Object>(
				row("patrol_bus", "fpatrolbus_uuid", "PB0001"));
		// The copy of PB0001 keeps its other fields; only the id, the name and the finish count
		// change.
		extra.put("fpatrolbus_uuid", "PB0003");
		extra.put("fpratorl_name", "2号楼日常巡查");
		extra.put("fpratorl_finishnumber", "0");
		com.belvador.mhsafe.support.TestServer.rows("patrol_bus").add(extra);
		for (int i = 0; i < 20; i++) { // a page of better-finished patrols of another type ranked ahead of them
			java.util.Map<String, Object> other = new java.util.LinkedHashMap<String, Object>(extra);
			other.put("fpatrol_type", "G2907");
			other.put("fpratorl_finishnumber", "9");
			com.belvador.mhsafe.support.TestServer.rows("patrol_bus").add(other);
		}
		groups("01");
		PerformanceRankingActivity r = Robolectric.buildActivity(PerformanceRankingActivity.class,
				started(PerformanceRankingActivity.class)).setup().get();
		ListView list = (ListView) r.findViewById(R.id.ref_lv);
		rowsAtLeast(list, 3);
		// The name on row 2 is kept to check that it becomes the record page's title.
		String name = text(row(list, 2), R.id.name);

		click(list, 2);
		Intent record = started(PerformancePersonRecordActivity.class);
		PerformancePersonRecordActivity p = Robolectric.buildActivity(PerformancePersonRecordActivity.class, record)
				.setup().get();
		assertEquals(name, ((TextView) p.findViewById(R.id.title_str_tv)).getText().toString());
		ListView alarms = (ListView) p.findViewById(R.id.ref_lv);
		rowsAtLeast(alarms, 2);
		assertEquals("1号楼3层办公室 点型感烟探测器 火警", text(row(alarms, 0), R.id.message_title));
	}

	@Test
	public void rankingTopRowHasTheFirstCupAndOpensItsRecord() {
		groups("01");
		PerformanceRankingActivity r = Robolectric.buildActivity(PerformanceRankingActivity.class,
				started(PerformanceRankingActivity.class)).setup().get();
		ListView list = (ListView) r.findViewById(R.id.ref_lv);
		rowsAtLeast(list, 1);
		// The top row must show the first-place cup.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_cup).getVisibility());
		click(list, 0);
		// The tapped row's name must reach the record page in the TITLENAME extra.
		assertEquals(text(row(list, 0), R.id.name),
				started(PerformancePersonRecordActivity.class).getStringExtra("TITLENAME"));
	}
}
