/*
 * Tests the patrol record screens after logging in as g0601. It covers the scheme list and its
 * date filter, how a load updates the list, and the scheme detail with its points, people, photos
 * and map track. It also covers the standards list, point mode with search and paged load-more,
 * and the point detail. count polls a list adapter until it holds exactly n rows, and pickDay sets
 * a date through the picker dialog. search and pullUp build the paged search state that two tests
 * share. Several tests add rows to the server tables before building a screen, so the seeding must
 * come first.
 */
package com.belvador.mhsafe.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.home.detail.SysPatrolDayActivity;
import com.belvador.mhsafe.activity.home.detail.SysPatrolDayDetailActivity;
import com.belvador.mhsafe.activity.home.detail.SysPatrolDayDetailMapActivity;
import com.belvador.mhsafe.activity.home.detail.SysPatrolPointDetailActivity;
import com.belvador.mhsafe.activity.home.detail.SysPatrolStandardActivity;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.paramatable.PatrolPointListResp;
import com.belvador.mhsafe.paramatable.SysPatrolListResp;
import com.belvador.mhsafe.util.ChangeLocation;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.support.UiWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patrol records: scheme list with its filters, scheme detail, point list and search, point detail, standards. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordsTest {

	@Before
	public void setUp() throws Exception {
		login("g0601");
	}

	/**
	 * Polls for up to 10 s for exactly n rows, treating a missing adapter as not yet loaded;
	 * callers assert the result, so a timeout fails the test.
	 */
	private static boolean count(final ListView list, final int n) {
		return UiWait.until(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	/** Picks a day in the picker that the clicked date field opens. */
	private static void pickDay(View field, int y, int m, int d) {
		field.performClick();
		// The picker is the latest AlertDialog, whose view holds the year, month and day wheels as
		// children 0, 1 and 2; values go to the wheels as given, so 5 selects May.
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup wheels = (ViewGroup) shadowOf(dlg).getView();
		((NumberPicker) wheels.getChildAt(0)).setValue(y);
		((NumberPicker) wheels.getChildAt(1)).setValue(m);
		((NumberPicker) wheels.getChildAt(2)).setValue(d);
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private SysPatrolDayActivity records() {
		// These are the same reqtype and title extras that the home menu passes for daily patrol.
		Intent i = new Intent().putExtra("reqtype", "01").putExtra("TileName", "日常巡查");
		return Robolectric.buildActivity(SysPatrolDayActivity.class, i).setup().get();
	}

	@Test
	public void schemeRecordsFilterByDayAndOpenTheDetail() {
		SysPatrolDayActivity a = records();
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		assertTrue(count(list, 3));
		// Narrowing the range to 2–3 May leaves two of the three seeded schemes.
		pickDay(a.findViewById(R.id.ll_selected_start_day), 2024, 5, 2);
		pickDay(a.findViewById(R.id.ll_selected_end_day), 2024, 5, 3);
		assertTrue(count(list, 2));
		// newest plan first: the 3 May round is not patrolled yet
		assertEquals("", ((SysPatrolListResp) list.getAdapter().getItem(0)).getFpatrolbus_uuid());
		assertEquals("05-02 10:00 至 05-02 10:10",
				((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.fpratorl_date)).getText().toString());
		// Row 0 has an empty patrol uuid, so tapping it only shows a toast; row 1 opens the detail
		// with PB0002.
		list.performItemClick(null, 0, 0);
		toasted("该方案尚未巡查");
		list.performItemClick(null, 1, 1);
		assertEquals("PB0002", started(SysPatrolDayDetailActivity.class).getStringExtra("fpatrolbus_uuid"));
	}

	@Test
	public void aLoadChangesTheListOnlyWhenItTellsTheAdapter() throws Exception {
		SysPatrolDayActivity a = records();
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		assertTrue(count(list, 3));
		// The activity's private UIhandler is read by reflection so the test can watch its message
		// queue.
		Handler ui = ReflectionHelpers.getField(a, "UIhandler");
		pickDay(a.findViewById(R.id.ll_selected_start_day), 2024, 5, 2);
		// the main thread runs up to the load's start and waits until its result is queued, then
		// lays the list out
		for (int i = 0; i < 50 && !ui.hasMessages(152); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The first loop is bounded at 50 looper tasks, and this one at 500 sleeps of 20 ms, 10 s
		// in all.
		for (int i = 0; i < 500 && !ui.hasMessages(1); i++) {
			Thread.sleep(20);
		}
		// Laying out while the result is still queued trips ListView's check that adapter data
		// never changes without a notification, so this step fails if the load alters the list
		// before its queued message runs.
		list.layout(0, 0, 480, 800);
		assertTrue(count(list, 2));
	}

	@Test
	public void endBeforeStartIsRefused() {
		SysPatrolDayActivity a = records();
		assertTrue(count((ListView) a.findViewById(R.id.ref_lv), 3));
		pickDay(a.findViewById(R.id.ll_selected_start_day), 2024, 5, 3);
		pickDay(a.findViewById(R.id.ll_selected_end_day), 2024, 5, 2);
		// An end day earlier than the start day is refused with this toast.
		toasted("开始时间不得超过结束时间");
	}

	@Test
	public void schemeDetailShowsPointsPeopleAndPhotos() {
		SysPatrolDayDetailActivity a = Robolectric.buildActivity(SysPatrolDayDetailActivity.class,
				new Intent().putExtra("fpatrolbus_uuid", "PB0001")).setup().get();
		ListView points = (ListView) a.findViewById(R.id.lv_list);
		assertTrue(count(points, 2));
		assertEquals("1号楼日常巡查", ((TextView) a.findViewById(R.id.detail_name)).getText().toString());
		// Two points patrolled and none missed, matching the two rows in the point list.
		assertEquals("2", ((TextView) a.findViewById(R.id.tv_Patrol_num)).getText().toString());
		assertEquals("0", ((TextView) a.findViewById(R.id.tv_noPatrol_num)).getText().toString());
		assertEquals(1, ((ListView) a.findViewById(R.id.list_person)).getAdapter().getCount());
		assertEquals("2024-05-01 09:20", ((TextView) a.findViewById(R.id.tv_newTime)).getText().toString());

		// Rows are built through getView with no convert view, so each check reads and clicks a
		// fresh row.
		View row = points.getAdapter().getView(0, null, points);
		assertEquals("异常", ((TextView) row.findViewById(R.id.fun_type)).getText().toString());
		assertEquals("09:05:00", ((TextView) row.findViewById(R.id.time)).getText().toString());
		row.findViewById(R.id.fstatus).performClick();
		Intent photos = started(ImagePagerActivity.class);
		// Only the end of the first photo URL is compared, so the check does not depend on the
		// rest of the URL.
		assertTrue(photos.getStringArrayExtra("image_urls")[0].endsWith("PBD0001-1.jpg"));
		row.findViewById(R.id.todetails).performClick();
		Intent std = started(SysPatrolStandardActivity.class);
		assertEquals("PB0001", std.getStringExtra("fpatrolbus_uuid"));
		assertEquals("PAT0001", std.getStringExtra("fobject_uuid"));
	}

	@Test
	public void trackButtonDrawsTheSchemePointsOnTheMap() {
		SysPatrolDayDetailActivity d = Robolectric.buildActivity(SysPatrolDayDetailActivity.class,
				new Intent().putExtra("fpatrolbus_uuid", "PB0001")).setup().get();
		d.findViewById(R.id.tv_right_btn).performClick();
		SysPatrolDayDetailMapActivity a = Robolectric.buildActivity(SysPatrolDayDetailMapActivity.class,
				started(SysPatrolDayDetailMapActivity.class)).setup().get();
		final AMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
		// the track is played back, then the patrolled points are put on the map as markers
		assertTrue(UiWait.until(10000, () -> map.getMapScreenMarkers().size() == 2));
		// The expected positions are the seeded coordinates passed through
		// ChangeLocation.BDdecrypt. The screen's points field must hold them in this order, and
		// the two markers must sit at the same places.
		List<LatLng> track = Arrays.asList(new ChangeLocation().BDdecrypt(30.2085, 120.2119),
				new ChangeLocation().BDdecrypt(30.2088, 120.2122));
		assertEquals(track, ReflectionHelpers.getField(a, "points"));
		assertEquals(track.get(0), map.getMapScreenMarkers().get(0).getPosition());
		assertEquals(track.get(1), map.getMapScreenMarkers().get(1).getPosition());
	}

	@Test
	public void standardsShowResultsAndLoadPhotos() {
		Intent i = new Intent().putExtra("fpatrolbus_uuid", "PB0001").putExtra("fobject_uuid", "PAT0001");
		SysPatrolStandardActivity a = Robolectric.buildActivity(SysPatrolStandardActivity.class, i).setup().get();
		final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.listview_normal);
		// Polls for up to 10 s for exactly one standards group, which must hold two items.
		assertTrue(UiWait.until(10000, () -> list.getExpandableListAdapter() != null
				&& list.getExpandableListAdapter().getGroupCount() == 1));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("异常", ((TextView) child.findViewById(R.id.tv_result)).getText().toString());
		child.findViewById(R.id.tv_pic).performClick();
		// the first tap loads the photos, the next one shows them
		assertTrue(UiWait.until(10000, () -> {
			// Each poll builds the child view again and taps it until a started activity is
			// queued, so the wait also covers loading the photos.
			list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tv_pic).performClick();
			return shadowOf(a).peekNextStartedActivity() != null;
		}));
		assertTrue(started(ImagePagerActivity.class).getStringArrayExtra("image_urls")[0].endsWith("PBD0001-1.jpg"));
	}

	@Test
	public void pointModeListsAndSearchesPoints() {
		for (int i = 0; i < 20; i++) { // a page of another project's patrols and points ahead of the user's
			// Copies of the first seeded patrol and point are moved to project PRJ0009. The
			// patrols are dated June, and the points are inserted at the front. Even so, the three
			// rows shown must be the user's own.
			Map<String, Object> bus = new HashMap<String, Object>(rows("patrol_bus").get(0));
			bus.put("fproject_uuid", "PRJ0009");
			bus.put("plan_start_time", "20240601080000");
			rows("patrol_bus").add(bus);
			Map<String, Object> point = new HashMap<String, Object>(rows("F_BS_ProjectPatrol").get(0));
			point.put("fproject_uuid", "PRJ0009");
			rows("F_BS_ProjectPatrol").add(0, point);
		}
		SysPatrolDayActivity a = records();
		assertTrue(count((ListView) a.findViewById(R.id.ref_lv), 3));
		// The right button switches to point mode, which has its own list separate from the scheme
		// list.
		a.findViewById(R.id.tv_right_btn).performClick();
		ListView points = (ListView) a.findViewById(R.id.ref_lv_point);
		assertTrue(count(points, 3));
		points.performItemClick(null, 0, 0);
		PatrolPointListResp p = (PatrolPointListResp) started(SysPatrolPointDetailActivity.class)
				.getSerializableExtra("PatrolPointListResp");
		assertEquals("PAT0001", p.getPatrol_uuid());

		a.findViewById(R.id.ll_search).performClick();
		((EditText) a.findViewById(R.id.search_edit)).setText("控制");
		a.findViewById(R.id.search).performClick();
		ListView found = (ListView) a.findViewById(R.id.ref_lv_search);
		assertTrue(count(found, 1));
		assertEquals("消防控制室", ((PatrolPointListResp) found.getAdapter().getItem(0)).getPoint_name());
	}

	/** Searches the points for 控制, of which 21 match: a full page of 20 and one more. */
	private SysPatrolDayActivity search() {
		// The copies take codes 控制点0 to 控制点19, which are the 20 added matches.
		for (int i = 0; i < 20; i++) {
			Map<String, Object> point = new HashMap<String, Object>(rows("F_BS_ProjectPatrol").get(0));
			point.put("fpatrol_code", "控制点" + i);
			rows("F_BS_ProjectPatrol").add(point);
		}
		SysPatrolDayActivity a = records();
		assertTrue(count((ListView) a.findViewById(R.id.ref_lv), 3));
		a.findViewById(R.id.tv_right_btn).performClick();
		a.findViewById(R.id.ll_search).performClick();
		((EditText) a.findViewById(R.id.search_edit)).setText("控制");
		a.findViewById(R.id.search).performClick();
		assertTrue(count((ListView) a.findViewById(R.id.ref_lv_search), 20));
		return a;
	}

	/** The user pulls the list's end up (load more). */
	private static void pullUp(ListView list) {
		// Selecting the last row brings the list to its end, so the drag below counts as pulling
		// up for more.
		list.setSelection(list.getCount() - 1);
		idle();
		// Sends down at y 300, move to 200 and up at 100, all at x 100 and time 0, to the list's
		// parent; that is an upward drag of 200 px.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_UP, 100 } }) {
			((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		}
	}

	@Test
	public void aNewSearchStartsAtItsFirstPage() {
		SysPatrolDayActivity a = search();
		ListView found = (ListView) a.findViewById(R.id.ref_lv_search);
		EditText edit = (EditText) a.findViewById(R.id.search_edit);
		pullUp(found);
		// The second page adds the one remaining match: 20 + 1 = 21.
		assertTrue(count(found, 21));
		edit.setText("消防控制");
		a.findViewById(R.id.search).performClick();
		// A new query must replace the 21 rows rather than add to them; 消防控制 matches only one
		// point.
		assertTrue(count(found, 1));
	}

	@Test
	public void aFailedLoadMoreIsAskedForAgain() {
		ListView found = (ListView) search().findViewById(R.id.ref_lv_search);
		String host = SharedConfiger.getString(app(), "HostUrl");
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		pullUp(found);
		waitFor(() -> "网络不稳定，请在有网的环境下重试！".equals(notice()));
		SharedConfiger.saveString(app(), "HostUrl", host);
		// The retry must request the same second page, so the count reaches 21 and no page is
		// skipped.
		pullUp(found);
		assertTrue(count(found, 21));
	}

	@Test
	public void pointDetailCountsItsPatrols() {
		PatrolPointListResp p = new PatrolPointListResp();
		p.setPatrol_uuid("PAT0001");
		SysPatrolPointDetailActivity a = Robolectric.buildActivity(SysPatrolPointDetailActivity.class,
				new Intent().putExtra("PatrolPointListResp", p)).setup().get();
		// today has no patrol of this point
		assertTrue(count((ListView) a.findViewById(R.id.list_date), 0));
		// A start day of 1 May gives the point's one seeded patrol, so both the has and exe totals
		// become 1.
		pickDay(a.findViewById(R.id.ll_selected_start_day), 2024, 5, 1);
		assertTrue(count((ListView) a.findViewById(R.id.list_date), 1));
		assertEquals("1号楼1层安全出口", ((TextView) a.findViewById(R.id.detail_name)).getText().toString());
		assertEquals("1", ((TextView) a.findViewById(R.id.has_total)).getText().toString());
		assertEquals("1", ((TextView) a.findViewById(R.id.exe_total)).getText().toString());
	}
}
