/*
 * Drives the patrol screens end to end under Robolectric, logged in as "g0603" before each test.
 * Each test opens an activity from an Intent and uses waitFor to wait out its background loads. It
 * then clicks views, or builds list rows from the adapter, and checks the next started Intent, a
 * toast or notice, or the rows kept in the app's tables (read with lastRow and rows). Most tests
 * pass the PatrolSchemeResp from schemeStarted, and the ScanInfoResp from scanned, as extras, so
 * the screen sees a patrol that is already running. Tests that open the sync screen pause the
 * Choreographer first. The report and text helpers at the end are shared with PatrolRulesTest.
 */
package com.belvador.mhsafe.patrol;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.home.detail.SysPatrolDayActivity;
import com.belvador.mhsafe.activity.home.detail.SysPatrolDayDetailActivity;
import com.belvador.mhsafe.activity.guid.NoUploadedAcitvity;
import com.belvador.mhsafe.activity.patrol.AsyPatrolDataActivity;
import com.belvador.mhsafe.activity.patrol.CheckingPointListActivity;
import com.belvador.mhsafe.activity.patrol.CheckingPointListNActivity;
import com.belvador.mhsafe.activity.patrol.DeviceReportActivity;
import com.belvador.mhsafe.activity.patrol.DevicesListActivity;
import com.belvador.mhsafe.activity.patrol.EquipmentListActivity;
import com.belvador.mhsafe.activity.patrol.EquipmentStandActivity;
import com.belvador.mhsafe.activity.patrol.NoPatrolReasonActivity;
import com.belvador.mhsafe.activity.patrol.PatrolHistoryActivity;
import com.belvador.mhsafe.activity.patrol.PatrolMainActivity;
import com.belvador.mhsafe.activity.patrol.PatrolStandardActivity;
import com.belvador.mhsafe.activity.patrol.StartPatrolActivity;
import com.belvador.mhsafe.activity.patrol.report.PatrolManageFaultReportActivity;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.patrol.G_BD_DeviceInfo;
import com.belvador.mhsafe.entity.patrol.NoPatrolReason;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.Standard;
import com.belvador.mhsafe.service.FisService;
import com.belvador.mhsafe.service.model.OLineUploadService;
import com.belvador.mhsafe.util.SharedConfiger;
import com.cjj.MaterialRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patrol jobs: schemes, start, sync, point list, checks, reasons, reports, records. */
@RunWith(RobolectricTestRunner.class)
public class PatrolJobsTest {

	/**
	 * Runs before every test. A test that needs another account calls login again in its own body.
	 */
	@Before
	public void setUp() throws Exception {
		login("g0603");
	}

	@Test
	public void schemeListStartsAPatrolOnItsPointList() throws Exception {
		// An empty Intent is enough here; the two schemes come from the screen's own load.
		final PatrolMainActivity screen = open(PatrolMainActivity.class, new Intent());
		waitFor(() -> listCount(screen) == 2);
		// the start waits until the reasons and auditors are kept in the local tables
		waitFor(() -> app().dbHelper.queryForList("NoPatrolReason", NoPatrolReason.class).size() == 3
				&& app().dbHelper.queryForList("AuditorInFo", AuditorInFo.class).size() > 0);
		// The pending main-thread work is drained after both waits, so the adapter holds the
		// loaded schemes before its first row is read.
		idle();
		ListView list = list(screen);
		// The row is built straight from the adapter with no recycled view, so its tv_start button
		// carries the adapter's listener and can be clicked without a layout pass.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1号楼日常巡查", ((TextView) row.findViewById(R.id.patrol_name)).getText().toString());
		row.findViewById(R.id.tv_start).performClick();

		// The start leaves three traces, each checked below: the point list Intent with the scheme
		// under "patrolSchemeResp", the scheme id saved in SharedConfiger, and a patrol_schemes
		// row that now has a non-empty fpatrolbus_uuid.
		Intent next = next(screen);
		assertEquals(CheckingPointListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SCH0001", ((PatrolSchemeResp) next.getSerializableExtra("patrolSchemeResp")).getFpatrolscheme_uuid());
		assertEquals("SCH0001", SharedConfiger.getString(screen, "fpatrolscheme_uuid"));
		assertTrue(lastRow("patrol_schemes", "fpatrolscheme_uuid", "SCH0001").get("fpatrolbus_uuid").toString().length() > 0);

		// the processed scheme of the user's other project (SCH0101 of PRJ0002) is not offered
		((android.widget.RadioButton) screen.findViewById(R.id.rb_type_processed)).setChecked(true);
		// The count is checked again after idle, so a late load that refilled the list would still
		// fail the test.
		waitFor(() -> listCount(screen) == 0);
		idle();
		assertEquals(0, listCount(screen));
	}

	@Test
	public void offlineSyncFillsTheLocalTablesAndOpensThePointList() throws Exception {
		// an offline patroller's start syncs the local tables first
		login("g0603off");
		// One wait covers the list and both tables, because the start click below needs all three.
		final PatrolMainActivity main = open(PatrolMainActivity.class, new Intent());
		waitFor(() -> listCount(main) == 2 && app().dbHelper.queryForList("NoPatrolReason", NoPatrolReason.class).size() == 3
				&& app().dbHelper.queryForList("AuditorInFo", AuditorInFo.class).size() > 0);
		idle();
		list(main).getAdapter().getView(0, null, list(main)).findViewById(R.id.tv_start).performClick();
		// the screen's endless animation would ask for frames without end: no frames are drawn here
		ShadowChoreographer.setPaused(true);
		// For this account, the click started the sync screen rather than the point list.
		Intent sync = next(main);
		assertEquals(AsyPatrolDataActivity.class.getName(), sync.getComponent().getClassName());
		// Opening the sync screen runs the sync. When it ends, the screen starts the point list
		// with "isOffline" set to true and finishes, and the device table then holds two rows.
		final AsyPatrolDataActivity screen = open(AsyPatrolDataActivity.class, sync);
		Intent next = next(screen);
		assertEquals(CheckingPointListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isOffline", false));
		assertTrue(screen.isFinishing());
		assertEquals(2, app().dbHelper.queryForList("G_BD_DeviceInfo", G_BD_DeviceInfo.class).size());

		// a point's tag shows its standards from the synced tables
		CheckingPointListActivity points = open(CheckingPointListActivity.class, next);
		// E0050001 is the tag of point PAT0001. On the point list it leads to the point's
		// standards screen, which is opened from the Intent that next returns.
		tag("E0050001");
		final PatrolStandardActivity standards = open(PatrolStandardActivity.class, next(points));
		final ExpandableListView list = (ExpandableListView) standards.findViewById(R.id.listview_normal);
		// The point's standards come from the synced tables as one group with two children.
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1
				&& list.getExpandableListAdapter().getChildrenCount(0) == 2);
	}

	@Test
	public void pointListShowsProgressAndEndsThePatrol() throws Exception {
		// A started scheme is needed; PatrolRulesTest shows that a scheme that is not running
		// cannot be ended.
		final CheckingPointListActivity screen = open(CheckingPointListActivity.class,
				new Intent().putExtra("patrolSchemeResp", schemeStarted("SCH0001")));
		// The list has three rows, while both counters read 2, so the counters are not the row
		// count.
		waitFor(() -> listCount(screen) == 3 && "2".equals(text(screen.findViewById(R.id.nochecknum))));
		assertEquals("2", text(screen.findViewById(R.id.patroltotal)));

		// Ending with unchecked points asks for confirmation first. After sure() confirms, the
		// screen finishes and the scheme's fstate changes from "01" to "02".
		screen.findViewById(R.id.end_btn).performClick();
		assertEquals("任务未完成，是否结束?", notice());
		sure();
		waitFor(screen::isFinishing);
		assertEquals("02", lastRow("patrol_schemes", "fpatrolscheme_uuid", "SCH0001").get("fstate"));
		// the scheme records show when it ran and its planned start
		final SysPatrolDayActivity records = open(SysPatrolDayActivity.class, new Intent().putExtra("reqtype", "01"));
		waitFor(() -> listCount(records) == 4);
		View row = list(records).getAdapter().getView(0, null, list(records));
		// A run shows as two "MM-dd HH:mm" stamps joined by 至. The planned date has only its start
		// before 至, with nothing after it.
		assertTrue(text(row.findViewById(R.id.fpratorl_date)).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d 至 \\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertTrue(text(row.findViewById(R.id.fplan_date)).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d 至 "));
	}

	@Test
	public void tagOnThePointListOpensTheCheckOfItsPointOrDevice() throws Exception {
		final CheckingPointListActivity screen = open(CheckingPointListActivity.class,
				new Intent().putExtra("patrolSchemeResp", schemeStarted("SCH0001")));
		// Each call to next returns the next started Intent, so the two scans are checked in turn.
		// A point tag opens PatrolStandardActivity, and a device tag opens EquipmentStandActivity.
		tag("E0050001");
		Intent next = next(screen);
		assertEquals(PatrolStandardActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("PAT0001", ((ScanInfoResp) next.getSerializableExtra("ScanInfoResp")).getFpatrol_uuid());
		tag("E0040001");
		next = next(screen);
		assertEquals(EquipmentStandActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("DEV0001", ((ScanInfoResp) next.getSerializableExtra("ScanInfoResp")).getFdevice_uuid());
	}

	@Test
	public void moduleThreeListOpensAPointByTapAndTheScanScreenByTheScanKey() throws Exception {
		// This list shows the project's two points, then its two devices, so positions 0–1 are
		// points and 2–3 are devices.
		final CheckingPointListNActivity screen = open(CheckingPointListNActivity.class,
				new Intent().putExtra("patrolSchemeResp", schemeStarted("SCH0002")));
		// the project's two points, then its two devices
		waitFor(() -> listCount(screen) == 4 && "4".equals(text(screen.findViewById(R.id.patroltotal))));
		ListView list = list(screen);
		// Position 1 is the second point, PAT0002.
		list.performItemClick(null, 1, 1);
		// Read straight from the shadow, which takes the Intent off the queue of started
		// activities.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PatrolStandardActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("PAT0002", ((ProjectPatrol) next.getSerializableExtra("f_bs_projectpatrol")).getFpatrol_uuid());
		// Position 2 is the first device. Its ProjectPatrol extra carries the device id DEV0001 in
		// fpatrol_uuid, the same field that holds a point id on point rows.
		list.performItemClick(null, 2, 2);
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(EquipmentStandActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("DEV0001", ((ProjectPatrol) next.getSerializableExtra("f_bs_projectpatrol")).getFpatrol_uuid());

		// Key code 139 sent as a key-down opens the scan screen, StartPatrolActivity.
		screen.onKeyDown(139, new KeyEvent(KeyEvent.ACTION_DOWN, 139));
		next = next(screen);
		assertEquals(StartPatrolActivity.class.getName(), next.getComponent().getClassName());
		final StartPatrolActivity scan = open(StartPatrolActivity.class, next);
		// A point tag scanned on the scan screen opens that point's standards, as it does on the
		// list.
		tag("E0050002");
		assertEquals(PatrolStandardActivity.class.getName(), next(scan).getComponent().getClassName());
	}

	@Test
	public void deviceRowOfTheModuleThreeListOpensItsCheckAndStoresIt() throws Exception {
		final CheckingPointListNActivity screen = open(CheckingPointListNActivity.class,
				new Intent().putExtra("patrolSchemeResp", schemeStarted("SCH0002")));
		waitFor(() -> listCount(screen) == 4);
		// Position 2 is the first device, DEV0001.
		list(screen).performItemClick(null, 2, 2);
		final EquipmentStandActivity check = open(EquipmentStandActivity.class, next(screen));
		final ListView std = (ListView) check.findViewById(R.id.listview_normal);
		// The submit button reads "提交" once the standards are loaded. A limited device shows a
		// re-scan prompt on it instead; see PatrolRulesTest.
		waitFor(() -> std.getAdapter() != null && std.getAdapter().getCount() == 2
				&& "提交".equals(text(check.findViewById(R.id.submit))));
		check.findViewById(R.id.submit).performClick();
		sure();
		waitFor(check::isFinishing);
		// A device checked without any exception chosen is stored with fstatus "03".
		assertEquals("03", lastRow("patrol_bus_dtl", "fobject_uuid", "DEV0001").get("fstatus"));
	}

	@Test
	public void tagOnTheModuleThreeListOpensTheCheckOfItsPoint() throws Exception {
		final CheckingPointListNActivity screen = open(CheckingPointListNActivity.class,
				new Intent().putExtra("patrolSchemeResp", schemeStarted("SCH0002")));
		tag("E0050002");
		Intent next = next(screen);
		assertEquals(PatrolStandardActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("PAT0002", ((ScanInfoResp) next.getSerializableExtra("ScanInfoResp")).getFpatrol_uuid());
	}

	@Test
	public void offlineCheckWaitsInTheUnsentListWithItsSendCount() throws Exception {
		// Setting "isofflinetype" to "1" makes the check below queue its upload instead of sending
		// it.
		SharedConfiger.saveString(app(), "isofflinetype", "1");
		PatrolSchemeResp p = schemeStarted("SCH0001");
		ShadowChoreographer.setPaused(true);
		// The sync runs only to fill the local tables. The point-list Intent it starts is dropped.
		next(open(AsyPatrolDataActivity.class, new Intent().putExtra("patrolSchemeResp", p).putExtra("isOffline", true)));
		ScanInfoResp info = scanned("E0040001", p);
		// the phone has no network: the queued check cannot be sent
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		final EquipmentStandActivity screen = open(EquipmentStandActivity.class, new Intent()
				.putExtra("ScanInfoResp", info).putExtra("patrolSchemeResp", p).putExtra("isOffline", true));
		final ListView list = (ListView) screen.findViewById(R.id.listview_normal);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& "提交".equals(text(screen.findViewById(R.id.submit))));
		// no frames are drawn while the choreographer is paused: the rows are made as the list would
		for (int i = 0; i < 2; i++) {
			list.getAdapter().getView(i, null, list);
		}
		// The check is queued on submit. The wait for finishing ensures the queue row exists
		// before the unsent list is opened.
		screen.findViewById(R.id.submit).performClick();
		sure();
		waitFor(screen::isFinishing);

		final NoUploadedAcitvity unsent = open(NoUploadedAcitvity.class, new Intent());
		// One queued check that has not yet been tried shows a send count of "0".
		waitFor(() -> listCount(unsent) == 1);
		assertEquals("0", text(list(unsent).getAdapter().getView(0, null, list(unsent)).findViewById(R.id.sendcount)));

		// the home screen starts the offline sync; its send is refused and counts as one failed send
		ServiceController<FisService> fis = Robolectric.buildService(FisService.class).create().startCommand(0, 1);
		// A one-element array lets the lambda keep the Intent it polled. Each poll takes one
		// started service off the queue, so services other than OLineUploadService are skipped
		// over.
		final Intent[] sync = new Intent[1];
		waitFor(() -> (sync[0] = shadowOf(app()).getNextStartedService()) != null
				&& new ComponentName(app(), OLineUploadService.class).equals(sync[0].getComponent()));
		// Robolectric only records startService, so the upload service is built from the captured
		// Intent and started by hand.
		Robolectric.buildService(OLineUploadService.class, sync[0]).create().startCommand(0, 1);
		// The failed send raises the queue row's sendcount from 0 to 1.
		waitFor(() -> !app().dbHelper.queryFirtBySql("select * from T_SY_TaskQueue where sendcount = 1", T_SY_TaskQueue.class).isEmpty());
		// FisService is destroyed only after the failed send has been counted.
		fis.destroy();
		final NoUploadedAcitvity again = open(NoUploadedAcitvity.class, new Intent());
		waitFor(() -> listCount(again) == 1);
		assertEquals("1", text(list(again).getAdapter().getView(0, null, list(again)).findViewById(R.id.sendcount)));
	}

	@Test
	public void deviceCheckIsSubmittedToThePatrol() throws Exception {
		// The device check is submitted as loaded, without choosing an exception on any of its two
		// standards.
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final EquipmentStandActivity screen = open(EquipmentStandActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0040001", p)).putExtra("patrolSchemeResp", p));
		final ListView list = (ListView) screen.findViewById(R.id.listview_normal);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& "提交".equals(text(screen.findViewById(R.id.submit))));
		screen.findViewById(R.id.submit).performClick();
		sure();
		waitFor(screen::isFinishing);
		assertEquals("03", lastRow("patrol_bus_dtl", "fobject_uuid", "DEV0001").get("fstatus"));
		// One patrol_bus_std row is stored per standard, so two rows are written for this device's
		// two standards.
		assertEquals(2, rows("patrol_bus_std", "fobject_uuid", "DEV0001").size());
		// the patrol's detail shows when it changed and when the device was checked
		SysPatrolDayDetailActivity detail = open(SysPatrolDayDetailActivity.class,
				new Intent().putExtra("fpatrolbus_uuid", p.getFpatrolbus_uuid()));
		final ListView checked = (ListView) detail.findViewById(R.id.lv_list);
		waitFor(() -> checked.getAdapter() != null && checked.getAdapter().getCount() == 1);
		// The header shows the date with minutes, "yyyy-MM-dd HH:mm", while each row shows only
		// the time, "HH:mm:ss".
		assertTrue(text(detail.findViewById(R.id.tv_newTime)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertTrue(text(checked.getAdapter().getView(0, null, checked).findViewById(R.id.time)).matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void pointCheckIsSubmittedToThePatrol() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final PatrolStandardActivity screen = open(PatrolStandardActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0050001", p)).putExtra("patrolSchemeResp", p));
		final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listview_normal);
		waitFor(() -> list.getExpandableListAdapter() != null && "提交".equals(text(screen.findViewById(R.id.submit))));
		// Both standards of the point's single group are marked normal. PatrolRulesTest shows that
		// a submit with any standard left unchosen is refused.
		for (int j = 0; j < 2; j++) {
			list.getExpandableListAdapter().getChildView(0, j, false, null, list).findViewById(R.id.rb_normal).performClick();
		}
		screen.findViewById(R.id.submit).performClick();
		sure();
		waitFor(screen::isFinishing);
		assertEquals("03", lastRow("patrol_bus_dtl", "fobject_uuid", "PAT0001").get("fstatus"));
	}

	@Test
	public void reasonForAPointNotPatrolledShowsOnThePointList() throws Exception {
		final PatrolMainActivity main = open(PatrolMainActivity.class, new Intent());
		// The reason screen lists its choices from the NoPatrolReason table, which the main screen
		// fills; three reasons are expected below.
		waitFor(() -> app().dbHelper.queryForList("NoPatrolReason", NoPatrolReason.class).size() == 3);
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final CheckingPointListActivity list = open(CheckingPointListActivity.class,
				new Intent().putExtra("patrolSchemeResp", p));
		waitFor(() -> listCount(list) == 3);
		// The third row (position 2) opens the reason screen instead of a check.
		list(list).performItemClick(null, 2, 2);
		Intent ask = shadowOf(list).getNextStartedActivity();
		assertEquals(NoPatrolReasonActivity.class.getName(), ask.getComponent().getClassName());

		final NoPatrolReasonActivity screen = open(NoPatrolReasonActivity.class, ask);
		ListView reasons = (ListView) screen.findViewById(R.id.reason_list);
		assertEquals(3, reasons.getAdapter().getCount());
		// Choosing the second reason and submitting returns NOREASON with the reason text. It also
		// writes a patrol_bus_dtl row whose fremark is that text and whose fpatrol_datetime is a
		// 14-digit stamp.
		reasons.performItemClick(null, 1, 1);
		screen.findViewById(R.id.submit).performClick();
		waitFor(screen::isFinishing);
		assertEquals(NoPatrolReasonActivity.NOREASON, shadowOf(screen).getResultCode());
		assertEquals("门禁关闭，无钥匙", shadowOf(screen).getResultIntent().getStringExtra("fpatrol_desc"));
		assertTrue(lastRow("patrol_bus_dtl", "fremark", "门禁关闭，无钥匙").get("fpatrol_datetime").toString().matches("\\d{14}"));

		// After the reload, the same row carries the reason as its fpatrol_desc.
		list.refreshList();
		waitFor(() -> "门禁关闭，无钥匙".equals(((ProjectPatrol) list(list).getAdapter().getItem(2)).getFpatrol_desc()));
	}

	@Test
	public void devicesAtAPointOpenTheDeviceFaultReport() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final DevicesListActivity screen = open(DevicesListActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0050001", p)).putExtra("patrolSchemeResp", p));
		// The point PAT0001 has one device at the start, DEV0001.
		waitFor(() -> listCount(screen) == 1);
		ListView list = list(screen);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("手提式干粉灭火器", text(row.findViewById(R.id.patrol_name)));
		row.findViewById(R.id.patrol).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DeviceReportActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("DEV0001", ((ScanInfoResp) next.getSerializableExtra("ScanInfoResp")).getFdevice_uuid());
	}

	@Test
	public void aDeviceAddedAtThePointShowsOnPullDown() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final DevicesListActivity screen = open(DevicesListActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0050001", p)).putExtra("patrolSchemeResp", p));
		waitFor(() -> listCount(screen) == 1);
		// The new row links the same point to DEV0002, so the next load returns two devices.
		rows("patrol_devices").add(map("fpatrol_uuid", "PAT0001", "fdevice_uuid", "DEV0002"));
		MaterialRefreshLayout pull = (MaterialRefreshLayout) screen.findViewById(R.id.listview_comm);
		// Pull down: MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState), so
		// the finger goes from y 0 to y 800 in 100 ms.
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 800, 0));
		// the list is laid out while the load's result waits for the main thread
		Handler ui = ReflectionHelpers.getField(screen, "handler");
		// Polls every 20 ms, up to 500 times (about 10 s), until a message with what 1 is queued
		// on the activity's handler field.
		for (int i = 0; i < 500 && !ui.hasMessages(1); i++) {
			Thread.sleep(20);
		}
		// The list is given a 480×800 frame so the queued result can be shown in it.
		list(screen).layout(0, 0, 480, 800);
		waitFor(() -> listCount(screen) == 2);
	}

	@Test
	public void aLoadMoreThatFailedIsAskedForAgain() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		// With the original device, the point has 21 devices. The first load shows 20, so the 21st
		// appears only through a load-more.
		for (int i = 0; i < 20; i++) {
			rows("patrol_devices").add(map("fpatrol_uuid", "PAT0001", "fdevice_uuid", "DEV0002"));
		}
		final DevicesListActivity screen = open(DevicesListActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0050001", p)).putExtra("patrolSchemeResp", p));
		waitFor(() -> listCount(screen) == 20);
		// The working host is saved so it can be restored once the failed load-more has been seen.
		String host = SharedConfiger.getString(app(), "HostUrl");
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		MaterialRefreshLayout pull = pullUp(screen);
		toasted("网络不稳定，请在有网的环境下重试！");
		// The layout's isLoadMoreing flag must fall back to false, or the second pull-up would not
		// ask again.
		waitFor(() -> !(Boolean) ReflectionHelpers.getField(pull, "isLoadMoreing"));
		SharedConfiger.saveString(app(), "HostUrl", host);
		pullUp(screen);
		// Twenty rows plus the one fetched by the retried load-more gives 21.
		waitFor(() -> listCount(screen) == 21);
	}

	/** Pulls the screen's list up at its end. */
	private static MaterialRefreshLayout pullUp(DevicesListActivity screen) {
		// The last row is selected so that the list is at its end when the gesture starts.
		list(screen).setSelection(listCount(screen) - 1);
		idle();
		MaterialRefreshLayout pull = (MaterialRefreshLayout) screen.findViewById(R.id.listview_comm);
		// The gesture is the reverse of a pull-down: from y 800 up to y 0 in 100 ms.
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 800, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 0, 0));
		return pull;
	}

	@Test
	public void deviceFaultReportIsRecorded() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final DeviceReportActivity screen = open(DeviceReportActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0040001", p)));
		// report only submits the form; the test waits for the screen to finish before reading the
		// stored fault.
		report(screen, "压力表指针在红区");
		waitFor(screen::isFinishing);
		// A fault reported from a device tag is stored with fobject_type "01". A fault on a point
		// standard gets "02" below.
		assertEquals("01", lastRow("fault_recs", "ffault_desc", "压力表指针在红区").get("fobject_type"));
	}

	@Test
	public void exceptionOnAPointStandardIsReportedAndKeptOnTheStandard() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final PatrolStandardActivity screen = open(PatrolStandardActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0050001", p)).putExtra("patrolSchemeResp", p));
		final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listview_normal);
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
		// Choosing exception on the first child starts the fault report for a result, and the test
		// reads it back as a result request.
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.rb_exception).performClick();
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(PatrolManageFaultReportActivity.class.getName(), ask.getComponent().getClassName());

		final PatrolManageFaultReportActivity report = open(PatrolManageFaultReportActivity.class, ask);
		report(report, "安全出口堆放杂物");
		waitFor(report::isFinishing);
		// The report returns result code 123 and a Standard whose fdevfault_rec_uuid is the key of
		// the stored fault_recs row.
		assertEquals(123, shadowOf(report).getResultCode());
		String key = ((Standard) shadowOf(report).getResultIntent().getSerializableExtra("standard")).getFdevfault_rec_uuid();
		assertEquals("02", lastRow("fault_recs", "fdevfault_rec_uuid", key).get("fobject_type"));
		// Passing the result back to the standards screen stores the fault key on the child it was
		// reported for, child (0, 0).
		shadowOf(screen).receiveResult(ask, 123, shadowOf(report).getResultIntent());
		assertEquals(key, ((com.belvador.mhsafe.paramatable.ProjectPatrolStandard) list.getExpandableListAdapter()
				.getChild(0, 0)).getFdevfault_rec_uuid());
	}

	@Test
	public void exceptionOnADeviceStandardIsReportedForTheDevice() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final EquipmentStandActivity screen = open(EquipmentStandActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0040001", p)).putExtra("patrolSchemeResp", p));
		final ListView list = (ListView) screen.findViewById(R.id.listview_normal);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Clicking the row's female view on a device standard starts the fault report, as
		// rb_exception does on a point standard.
		list.getAdapter().getView(0, null, list).findViewById(R.id.female).performClick();
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(PatrolManageFaultReportActivity.class.getName(), ask.getComponent().getClassName());

		final PatrolManageFaultReportActivity report = open(PatrolManageFaultReportActivity.class, ask);
		report(report, "压力不足");
		waitFor(report::isFinishing);
		String key = ((Standard) shadowOf(report).getResultIntent().getSerializableExtra("standard")).getFdevfault_rec_uuid();
		assertEquals("01", lastRow("fault_recs", "fdevfault_rec_uuid", key).get("fobject_type"));
		// The fault row keeps the device's id and name, as well as the "01" type.
		assertEquals("DEV0001", lastRow("fault_recs", "fdevfault_rec_uuid", key).get("fobject_uuid"));
		assertEquals("手提式干粉灭火器", lastRow("fault_recs", "fdevfault_rec_uuid", key).get("devname"));
	}

	@Test
	public void patrolRecordsRestartASchemeAndOpenTheDetail() throws Exception {
		final PatrolHistoryActivity screen = open(PatrolHistoryActivity.class, new Intent());
		// The history lists two runs, and row 0 is the run of SCH0101 with fpatrolbus_uuid PB0002.
		waitFor(() -> listCount(screen) == 2);
		ListView list = list(screen);
		View row = list.getAdapter().getView(0, null, list);
		// "again" sets the scheme back to fstate "01" and tells the user, in a toast, to start it
		// from the scheme list.
		row.findViewById(R.id.again).performClick();
		waitFor(() -> "返回方案列表开始巡查！".equals(toast()));
		assertEquals("01", lastRow("patrol_schemes", "fpatrolscheme_uuid", "SCH0101").get("fstate"));
		row.findViewById(R.id.detail).performClick();
		assertEquals("PB0002", next(screen).getStringExtra("fpatrolbus_uuid"));
	}

	@Test
	public void schemeDeviceListOpensTheDeviceCheck() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final CheckingPointListActivity points = open(CheckingPointListActivity.class,
				new Intent().putExtra("patrolSchemeResp", p));
		// The right title button opens the scheme's device list.
		points.findViewById(R.id.tv_right_btn).performClick();
		Intent ask = shadowOf(points).getNextStartedActivity();
		assertEquals(EquipmentListActivity.class.getName(), ask.getComponent().getClassName());

		final EquipmentListActivity screen = open(EquipmentListActivity.class, ask);
		waitFor(() -> listCount(screen) == 2);
		ListView list = list(screen);
		// The second row is DEV0002. Its check screen loads one standard, while DEV0001 has two.
		list.getAdapter().getView(1, null, list).findViewById(R.id.patrol).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		ScanInfoResp info = (ScanInfoResp) next.getSerializableExtra("ScanInfoResp");
		assertEquals("DEV0002", info.getFdevice_uuid());
		final EquipmentStandActivity check = open(EquipmentStandActivity.class, next);
		final ListView std = (ListView) check.findViewById(R.id.listview_normal);
		waitFor(() -> std.getAdapter() != null && std.getAdapter().getCount() == 1);
	}

	/** Fills a fault report (auditor, type, text, a photo) and submits it. */
	static void report(final android.app.Activity screen, String desc) throws Exception {
		// Waits until both pickers have click listeners, so that the clicks below open a choice
		// list and are not lost.
		waitFor(() -> screen.findViewById(R.id.tv_states).hasOnClickListeners()
				&& screen.findViewById(R.id.tv_states1).hasOnClickListeners());
		screen.findViewById(R.id.tv_states).performClick();
		// Picks the auditor first, then the report type, each from the list its TextView opens.
		pick("赵维保");
		screen.findViewById(R.id.tv_states1).performClick();
		pick("故障上报");
		((TextView) screen.findViewById(R.id.fault)).setText(desc);
		// Attaches a photo before the submit.
		photo(screen);
		screen.findViewById(R.id.submit).performClick();
	}

	static String text(View v) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) v).getText().toString();
	}
}
