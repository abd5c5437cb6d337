/*
 * Checks the patrol paths that refuse, fall back or need a second step, logged in as "g0603"
 * before each test. Each test changes a preference or a table row before it opens a screen, then
 * checks the toast or notice text it shows and whether patrol_bus_dtl got a row. Text fields,
 * standards and device rows are changed before schemeStarted or open, so the screen reads the
 * changed values. Single-view text is read with PatrolJobsTest.text.
 */
package com.belvador.mhsafe.patrol;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.patrol.AsyPatrolDataActivity;
import com.belvador.mhsafe.activity.patrol.CheckingPointListActivity;
import com.belvador.mhsafe.activity.patrol.EquipmentStandActivity;
import com.belvador.mhsafe.activity.patrol.NoPatrolReasonActivity;
import com.belvador.mhsafe.activity.patrol.PatrolStandardActivity;
import com.belvador.mhsafe.activity.patrol.report.PatrolManageFaultReportActivity;
import com.belvador.mhsafe.activity.rfid.RfidLocationActivity;
import com.belvador.mhsafe.activity.signin.SignInActivity;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the patrol jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRulesTest {

	@Before
	public void setUp() throws Exception {
		login("g0603");
	}

	@Test
	public void syncThatCannotReachTheBackendStillOpensThePointList() throws Exception {
		// An unreachable host is set before the sync, yet the sync screen still starts the point
		// list.
		SharedConfiger.saveString(app(), "isofflinetype", "1");
		PatrolSchemeResp p = schemeStarted("SCH0001");
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		ShadowChoreographer.setPaused(true);
		AsyPatrolDataActivity screen = open(AsyPatrolDataActivity.class,
				new Intent().putExtra("patrolSchemeResp", p).putExtra("isOffline", true));
		assertEquals(CheckingPointListActivity.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void offlineTagIsLookedUpInTheSyncedTables() throws Exception {
		SharedConfiger.saveString(app(), "isofflinetype", "1");
		PatrolSchemeResp p = schemeStarted("SCH0001");
		ShadowChoreographer.setPaused(true);
		AsyPatrolDataActivity sync = open(AsyPatrolDataActivity.class,
				new Intent().putExtra("patrolSchemeResp", p).putExtra("isOffline", true));
		Intent list = next(sync);
		// The host is broken only after the sync. The tag lookup then succeeds only from the
		// synced tables and gives DEV0002.
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		CheckingPointListActivity screen = open(CheckingPointListActivity.class, list);
		tag("E0040002");
		Intent next = next(screen);
		assertEquals(EquipmentStandActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("DEV0002", ((ScanInfoResp) next.getSerializableExtra("ScanInfoResp")).getFdevice_uuid());
	}

	@Test
	public void unknownTagIsRefusedOnThePointList() throws Exception {
		CheckingPointListActivity screen = open(CheckingPointListActivity.class,
				new Intent().putExtra("patrolSchemeResp", schemeStarted("SCH0001")));
		// A tag that no point or device has is refused with a toast.
		tag("E0099999");
		waitFor(() -> "该芯片尚未关联任何点位/设施".equals(toast()));
		// peek leaves the queue as it is and is null when no screen was started.
		assertTrue(shadowOf(screen).peekNextStartedActivity() == null);
	}

	@Test
	public void limitedDeviceIsSubmittedOnlyAfterItsOwnTagIsScannedAgain() throws Exception {
		// The device row is changed in place before the scheme starts, and the check screen sees
		// the change. With fis_limit set to "1", the submit button asks for the tag to be scanned
		// again.
		Map<String, Object> dev = lastRow("G_BD_DeviceInfo", "fdevice_uuid", "DEV0001");
		dev.put("fis_limit", "1");
		dev.put("flimit_time", "1");
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final EquipmentStandActivity screen = open(EquipmentStandActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0040001", p)).putExtra("patrolSchemeResp", p));
		waitFor(() -> "请再次扫描芯片提交".equals(PatrolJobsTest.text(screen.findViewById(R.id.submit)))
				&& ((ListView) screen.findViewById(R.id.listview_normal)).getAdapter() != null);
		// Another device's tag is refused, and the check stays open.
		tag("E0040002");
		waitFor(() -> "验证不通过，请扫描当前巡查点位进行验证！".equals(toast()));

		// the QR code of the scanner's re-scan mode ("08") comes back with result code 16
		screen.findViewById(R.id.img_right_btn3).performClick();
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("08", ask.getStringExtra("erweima"));
		// Returning the device's own tag under result code 16 completes the submit. The check is
		// then stored under this patrol for DEV0001.
		shadowOf(screen).receiveResult(ask, 16, new Intent().putExtra("rfid_number", "E0040001"));
		waitFor(screen::isFinishing);
		assertEquals("DEV0001", lastRow("patrol_bus_dtl", "fpatrolbus_uuid", p.getFpatrolbus_uuid()).get("fobject_uuid"));
	}

	@Test
	public void exceptionMustBeReportedBeforeTheDeviceCheckIsSubmitted() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final EquipmentStandActivity screen = open(EquipmentStandActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0040001", p)).putExtra("patrolSchemeResp", p));
		final ListView list = (ListView) screen.findViewById(R.id.listview_normal);
		waitFor(() -> list.getAdapter() != null && "提交".equals(PatrolJobsTest.text(screen.findViewById(R.id.submit))));
		// The exception is chosen and the fault report is started but never completed.
		list.getAdapter().getView(0, null, list).findViewById(R.id.female).performClick();
		assertEquals(PatrolManageFaultReportActivity.class.getName(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// The submit names the first item that has no report and writes no patrol_bus_dtl row.
		screen.findViewById(R.id.submit).performClick();
		sure();
		assertEquals("第1项故障未上报，请上报异常后提交！", toast());
		assertEquals(0, rows("patrol_bus_dtl", "fpatrolbus_uuid", p.getFpatrolbus_uuid()).size());
	}

	@Test
	public void everyPointStandardMustBeChosen() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final PatrolStandardActivity screen = open(PatrolStandardActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0050001", p)).putExtra("patrolSchemeResp", p));
		final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listview_normal);
		waitFor(() -> list.getExpandableListAdapter() != null && "提交".equals(PatrolJobsTest.text(screen.findViewById(R.id.submit))));
		// With no standard chosen, the toast names the first one, item 1.
		screen.findViewById(R.id.submit).performClick();
		sure();
		assertEquals("第1项标准未选择，请选择后提交！", toast());
	}

	@Test
	public void pointStandardAsksForItsTextAndPhoto() throws Exception {
		// With these two finpit_type values, the assertions below show that the first standard
		// needs text and the second needs a photo.
		lastRow("F_BS_ProjectPatrolStandard", "fpatrolstandard_uuid", "PSTD0001").put("finpit_type", "G7302");
		lastRow("F_BS_ProjectPatrolStandard", "fpatrolstandard_uuid", "PSTD0002").put("finpit_type", "G7303");
		PatrolSchemeResp p = schemeStarted("SCH0001");
		final PatrolStandardActivity screen = open(PatrolStandardActivity.class,
				new Intent().putExtra("ScanInfoResp", scanned("E0050001", p)).putExtra("patrolSchemeResp", p));
		final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listview_normal);
		waitFor(() -> list.getExpandableListAdapter() != null && "提交".equals(PatrolJobsTest.text(screen.findViewById(R.id.submit))));
		android.view.View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		android.view.View second = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
		first.findViewById(R.id.rb_normal).performClick();
		second.findViewById(R.id.rb_normal).performClick();
		// The text is checked before the photo. This first submit stops at item 1's missing text,
		// and the next one stops at item 2's missing photo.
		screen.findViewById(R.id.submit).performClick();
		sure();
		assertEquals("第1巡查项的第1项需要输入！", toast());
		((TextView) first.findViewById(R.id.et_content)).setText("0.6MPa");
		screen.findViewById(R.id.submit).performClick();
		sure();
		assertEquals("第1巡查项的第2项需要添加图片！", toast());

		((android.widget.GridView) second.findViewById(R.id.photo_gridView)).performItemClick(null, 0, 0);
		photoFromGallery(screen);
		screen.findViewById(R.id.submit).performClick();
		sure();
		waitFor(screen::isFinishing);
		// The photo is kept as one entry in attachmentlist, and the typed text as fcontent on the
		// first standard.
		Map<String, Object> std = lastRow("patrol_bus_std", "fpatrolstandard_uuid", "PSTD0002");
		assertEquals(1, ((java.util.List<?>) std.get("attachmentlist")).size());
		assertEquals("0.6MPa", lastRow("patrol_bus_std", "fpatrolstandard_uuid", "PSTD0001").get("fcontent"));
	}

	@Test
	public void patrolThatIsNotRunningCannotBeEnded() throws Exception {
		CheckingPointListActivity screen = open(CheckingPointListActivity.class,
				new Intent().putExtra("patrolSchemeResp", scheme("SCH0001")));
		waitFor(() -> listCount(screen) == 3);
		screen.findViewById(R.id.end_btn).performClick();
		sure();
		waitFor(() -> "巡查尚未开始".equals(toast()));
		// The refused end leaves the scheme's fstate at "01".
		assertEquals("01", lastRow("patrol_schemes", "fpatrolscheme_uuid", "SCH0001").get("fstate"));
	}

	@Test
	public void reasonIsRequiredAndATypedOneIsKept() throws Exception {
		PatrolSchemeResp p = schemeStarted("SCH0001");
		// A point is built by hand, with only the two fields the reason screen shows.
		ProjectPatrol point = new ProjectPatrol();
		point.setFpatrol_uuid("PAT0002");
		point.setFpatrol_code("消防控制室");
		NoPatrolReasonActivity screen = open(NoPatrolReasonActivity.class,
				new Intent().putExtra("f_bs_projectpatrol", point).putExtra("patrolSchemeResp", p));
		// Without a choice or typed text, the submit is refused and no row is written.
		screen.findViewById(R.id.submit).performClick();
		assertEquals("请选择或填写未巡查原因", toast());
		assertEquals(0, rows("patrol_bus_dtl", "fpatrolbus_uuid", p.getFpatrolbus_uuid()).size());
		((TextView) screen.findViewById(R.id.et_reason)).setText("控制室装修");
		screen.findViewById(R.id.submit).performClick();
		waitFor(screen::isFinishing);
		assertEquals("控制室装修", lastRow("patrol_bus_dtl", "fobject_uuid", "PAT0002").get("fremark"));
	}

	@Test
	public void tagNeedsAChosenRowToBeBound() {
		final RfidLocationActivity screen = open(RfidLocationActivity.class, new Intent());
		// The title starts with the project's name once the screen has loaded.
		waitFor(() -> text(screen, R.id.title_str_tv).startsWith("滨江商业中心"));
		((ToggleButton) screen.findViewById(R.id.tglSound)).setChecked(true);
		waitFor(() -> listCount(screen) == 2);
		// A tag scanned while no row is chosen asks for a row to bind to.
		tag("E0059999");
		waitFor(() -> "请选择关联项！".equals(toast()));
	}

	@Test
	public void signOutNeedsASignIn() {
		SignInActivity screen = open(SignInActivity.class, new Intent());
		// Signing out without a sign-in shows a notice, not a toast.
		screen.findViewById(R.id.bt_sign_out).performClick();
		waitFor(() -> "您还没有签到".equals(notice()));
	}
}
