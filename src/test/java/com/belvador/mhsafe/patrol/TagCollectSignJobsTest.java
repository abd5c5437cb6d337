/*
 * Robolectric tests for the tag-binding, point and facility collection, and sign-in screens, each
 * running as account g0603 against the TestServer tables. Each test opens a screen with an Intent
 * and then triggers clicks, simulated tag reads or returned activity results. It then checks
 * either the Intent the screen started next or the server row the action changed. The tests rely
 * on seeded rows such as project PRJ0001 (shown as 滨江商业中心), point PAT0001 and devices DEV0001 and
 * DEV0002, and several of them read those rows back by uuid.
 */
package com.belvador.mhsafe.patrol;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.caidian.CaiDianMainActivity;
import com.belvador.mhsafe.activity.caidian.CaiDianPatrolMainActivity;
import com.belvador.mhsafe.activity.caidian.CaidianProjectActivity;
import com.belvador.mhsafe.activity.caidian.ChooseLLActivity;
import com.belvador.mhsafe.activity.caidian.SelectActivity;
import com.belvador.mhsafe.activity.rfid.AddRFIDActivity;
import com.belvador.mhsafe.activity.rfid.RFIDDeviceInfoBean;
import com.belvador.mhsafe.activity.rfid.RFIDProjectActivity;
import com.belvador.mhsafe.activity.rfid.RfidDeviceActivity;
import com.belvador.mhsafe.activity.rfid.RfidLocationActivity;
import com.belvador.mhsafe.activity.rfid.SelectRealationTypeActivity;
import com.belvador.mhsafe.activity.rfid.devicemanagement.FireHydrantManagementActivity;
import com.belvador.mhsafe.activity.signin.SignInActivity;
import com.belvador.mhsafe.support.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tag binding, point collection and sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TagCollectSignJobsTest {

	@Before
	public void setUp() throws Exception {
		// Every test in this class runs logged in as g0603; the other test classes log in inside
		// each test instead.
		login("g0603");
	}

	@Test
	public void relationMenuOpensTheFourJobsWithItsProject() {
		// The project uuid goes in as an extra so the loop can check that each of the four buttons
		// passes it on unchanged.
		SelectRealationTypeActivity screen = open(SelectRealationTypeActivity.class,
				new Intent().putExtra("fproject_uuid", "PRJ0001"));
		// This array and the one below are parallel: index i pairs a button with the activity it
		// must start, so a new job needs an entry at the same index in both.
		int[] buttons = { R.id.bt_select_location, R.id.bt_select_device, R.id.bt_add, R.id.bt_add_Extinguisher };
		Class<?>[] jobs = { RfidLocationActivity.class, RfidDeviceActivity.class, AddRFIDActivity.class,
				FireHydrantManagementActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass of the loop sees
			// only the intent started by its own click.
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(jobs[i].getName(), next.getComponent().getClassName());
			assertEquals("PRJ0001", next.getStringExtra("fproject_uuid"));
		}
	}

	@Test
	public void pointTagIsBoundAfterConfirmingTheOldOne() {
		final RfidLocationActivity screen = open(RfidLocationActivity.class, new Intent());
		// Before any rows are added, the list must be empty and the title must already carry the
		// project name.
		waitFor(() -> listCount(screen) == 0 && text(screen, R.id.title_str_tv).startsWith("滨江商业中心"));
		// Copies of PAT0001's row are used so the extra points carry the same project fields; the
		// HashMap copy leaves the stored seed row unmodified.
		Map<String, Object> seed = lastRow("F_BS_ProjectPatrol", "fpatrol_uuid", "PAT0001");
		for (int i = 0; i < 20; i++) { // a page of points without a tag ahead of the tagged ones
			Map<String, Object> p = new HashMap<String, Object>(seed);
			// The new uuids run from PAT090 to PAT0919; for example, i = 7 gives PAT097.
			p.put("fpatrol_uuid", "PAT09" + i);
			p.put("frfid", "");
			// Inserting at index 0 puts the twenty untagged points ahead of every existing row in
			// the table.
			TestServer.rows("F_BS_ProjectPatrol").add(0, p);
		}
		((ToggleButton) screen.findViewById(R.id.tglSound)).setChecked(true);
		// After the toggle, the list is expected to hold only two rows even though twenty untagged
		// points now come first.
		waitFor(() -> listCount(screen) == 2);
		// Row 0 must be PAT0001, because the last assertion reads the new tag from that row.
		list(screen).performItemClick(null, 0, 0);
		tag("E0059999");
		// PAT0001 already has a tag, so reading a new one must first raise the "already linked"
		// question, which sure() then confirms.
		waitFor(() -> "该点位已关联，确定需要重新关联吗?".equals(notice()));
		sure();
		waitFor(() -> "关联成功！".equals(toast()));
		assertEquals("E0059999", lastRow("F_BS_ProjectPatrol", "fpatrol_uuid", "PAT0001").get("frfid"));
	}

	@Test
	public void pointTagShowsWhetherItIsAKeyAreaAndWhoAnswersForIt() {
		// Reading tag E0050002 must fill in the name, select the key-area "yes" button and show
		// the responsible person.
		final AddRFIDActivity screen = open(AddRFIDActivity.class, new Intent().putExtra("fproject_uuid", "PRJ0001"));
		waitFor(() -> text(screen, R.id.project_name).length() > 0);
		tag("E0050002");
		waitFor(() -> "消防控制室".equals(text(screen, R.id.et_name)));
		assertTrue(((RadioButton) screen.findViewById(R.id.rb_yes)).isChecked());
		assertEquals("李巡查", text(screen, R.id.tv_zerenren));
	}

	@Test
	public void pointTagShowsItsTypeWhichAMovedPointKeeps() {
		final AddRFIDActivity screen = open(AddRFIDActivity.class, new Intent().putExtra("fproject_uuid", "PRJ0001"));
		waitFor(() -> text(screen, R.id.project_name).length() > 0);
		tag("E0050001");
		waitFor(() -> "1号楼1层安全出口".equals(text(screen, R.id.et_name)));
		// The type label shown for the tag is checked before the point is moved.
		assertEquals("日常巡检", text(screen, R.id.tv_protl));
		((TextView) screen.findViewById(R.id.et_use_location)).setText("1号楼1层西侧");
		screen.findViewById(R.id.submit).performClick();
		// Submitting closes the screen; the saved row is read only after isFinishing turns true.
		waitFor(screen::isFinishing);
		Map<String, Object> point = lastRow("F_BS_ProjectPatrol", "fpatrol_uuid", "PAT0001");
		assertEquals("1号楼1层西侧", point.get("faddressdesc"));
		// The address changed to the new location, but f_type is still G2906, so moving a point
		// keeps its type.
		assertEquals("G2906", point.get("f_type"));
	}

	@Test
	public void facilityGetsAQrCodeFromTheScanner() {
		// Unlike the point screen, this list is not checked for emptiness before the toggle.
		final RfidDeviceActivity screen = open(RfidDeviceActivity.class, new Intent());
		waitFor(() -> text(screen, R.id.title_str_tv).startsWith("滨江商业中心"));
		((ToggleButton) screen.findViewById(R.id.tglSound)).setChecked(true);
		waitFor(() -> listCount(screen) == 2);
		// Row 1 is expected to be DEV0002, whose fqr_code is checked at the end.
		list(screen).performItemClick(null, 1, 1);
		screen.findViewById(R.id.rl_scan).performClick();
		// The scanner request must carry erweima "07"; the same intent is handed back to
		// receiveResult so that the result matches this request.
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("07", ask.getStringExtra("erweima"));
		shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("rfid_number", "QR9002"));
		sure();
		waitFor(() -> "关联成功！".equals(toast()));
		// The scanned code QR9002 ends up as DEV0002's fqr_code on the server.
		assertEquals("QR9002", lastRow("G_BD_DeviceInfo", "fdevice_uuid", "DEV0002").get("fqr_code"));
	}

	@Test
	public void newAssociationItemIsPrefilledFromItsTagAndSaved() {
		// No project extra is passed here, unlike the point-tag tests above; the project name must
		// still appear before the tag is read.
		final AddRFIDActivity screen = open(AddRFIDActivity.class, new Intent());
		waitFor(() -> text(screen, R.id.project_name).length() > 0);
		tag("E0040001");
		waitFor(() -> "手提式干粉灭火器".equals(text(screen, R.id.et_name)));
		assertEquals("E0040001", text(screen, R.id.tv_number));
		assertEquals("灭火器", text(screen, R.id.tv_devtype));
		((TextView) screen.findViewById(R.id.et_name)).setText("手提式干粉灭火器4kg");
		((TextView) screen.findViewById(R.id.et_factory)).setText("浙江消防器材厂");
		((TextView) screen.findViewById(R.id.et_fdevicecode)).setText("MHQ-0009");
		((TextView) screen.findViewById(R.id.et_dev_type)).setText("MFZ/ABC4");
		screen.findViewById(R.id.submit).performClick();
		waitFor(screen::isFinishing);
		// The first save is checked on DEV0001, the device behind tag E0040001.
		assertEquals("手提式干粉灭火器4kg", lastRow("G_BD_DeviceInfo", "fdevice_uuid", "DEV0001").get("fdevicecnname"));

		// the tag read again shows what was saved
		final AddRFIDActivity again = open(AddRFIDActivity.class, new Intent());
		waitFor(() -> text(again, R.id.project_name).length() > 0);
		tag("E0040001");
		waitFor(() -> "浙江消防器材厂".equals(text(again, R.id.et_factory)));
		assertEquals("MHQ-0009", text(again, R.id.et_fdevicecode));
		assertEquals("MFZ/ABC4", text(again, R.id.et_dev_type));
		// Saving the edited fields leaves the device class DC01 unchanged.
		assertEquals("DC01", lastRow("G_BD_DeviceInfo", "fdevice_uuid", "DEV0001").get("fdeviceclass"));
	}

	@Test
	public void hydrantShowsItsExtinguishersAndTakesAScannedOne() {
		final FireHydrantManagementActivity screen = open(FireHydrantManagementActivity.class, new Intent());
		tag("E0060001");
		final GridView grid = (GridView) screen.findViewById(R.id.return_gridView);
		// The grid is checked only once the hydrant name is shown and its adapter holds the two
		// linked extinguishers.
		waitFor(() -> "1号楼1层室内消火栓".equals(text(screen, R.id.device_name)) && grid.getAdapter() != null
				&& grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		// Tapping a grid cell must raise an alert dialog, which sure() confirms before the scanner
		// starts.
		waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		sure();
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("06", ask.getStringExtra("erweima"));
		// This screen expects its own RESULT_SUCCESS code rather than Activity.RESULT_OK, with the
		// scanned code in "rfid_number".
		shadowOf(screen).receiveResult(ask, FireHydrantManagementActivity.RESULT_SUCCESS,
				new Intent().putExtra("rfid_number", "QR0101"));
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// The scanned extinguisher DEV0101 is added to the grid (2 → 3 cells) and linked to
		// hydrant HYD0001.
		assertEquals("HYD0001", lastRow("hydrant_extinguishers", "fobject_uuid", "DEV0101").get("fhydrant_uuid"));
	}

	@Test
	public void relationProjectListOpensTheMenuForAProject() {
		final RFIDProjectActivity screen = open(RFIDProjectActivity.class, new Intent());
		waitFor(() -> listCount(screen) == 2);
		list(screen).performItemClick(null, 1, 1);
		// The started intent is read through the application's shadow rather than the activity's.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SelectRealationTypeActivity.class.getName(), next.getComponent().getClassName());
		// Row 1 of the project list is expected to be PRJ0002.
		assertEquals("PRJ0002", next.getStringExtra("fproject_uuid"));
	}

	@Test
	public void collectionProjectAndTypeLeadToPointAndFacilityCollection() {
		final CaidianProjectActivity projects = open(CaidianProjectActivity.class, new Intent());
		waitFor(() -> listCount(projects) == 2);
		list(projects).performItemClick(null, 0, 0);
		Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SelectActivity.class.getName(), menu.getComponent().getClassName());
		// The menu is opened with the same Intent the project list started, so it keeps the
		// project uuid that list put into it.
		SelectActivity screen = open(SelectActivity.class, menu);
		screen.findViewById(R.id.bt_select_location).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CaiDianPatrolMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("PRJ0001", next.getStringExtra("fproject_uuid"));
		screen.findViewById(R.id.bt_select_device).performClick();
		// The facility button must lead to CaiDianMainActivity; its extras are not checked here.
		assertEquals(CaiDianMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void facilityLocationIsPickedOnTheMapAndShownInTheList() {
		final CaiDianMainActivity screen = open(CaiDianMainActivity.class, new Intent().putExtra("fproject_uuid", "PRJ0001"));
		waitFor(() -> listCount(screen) == 2);
		list(screen).performItemClick(null, 0, 0);
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ChooseLLActivity.class.getName(), ask.getComponent().getClassName());
		// The map screen receives the whole device bean as a Serializable extra, and row 0 must be
		// DEV0001.
		assertEquals("DEV0001", ((RFIDDeviceInfoBean) ask.getSerializableExtra("RFIDDeviceInfoBean")).getFprojectdevdtl_uuid());

		final ChooseLLActivity map = open(ChooseLLActivity.class, ask);
		// The camera callback is called directly to stand for the map settling at 30.2085,
		// 120.2119 before submit.
		map.onCameraChangeFinish(new CameraPosition(new LatLng(30.2085, 120.2119), 18f, 0f, 0f));
		map.findViewById(R.id.submit).performClick();
		waitFor(map::isFinishing);
		// The map screen must finish with result code 234 and mark DEV0001 with isupload "1" on
		// the server.
		assertEquals(234, shadowOf(map).getResultCode());
		assertEquals("1", lastRow("G_BD_DeviceInfo", "fdevice_uuid", "DEV0001").get("isupload"));
		// Passing the map's result intent back to the list screen must update list item 0, whose
		// latitude is stored as the string "30.2085".
		shadowOf(screen).receiveResult(ask, 234, shadowOf(map).getResultIntent());
		assertEquals("30.2085", ((RFIDDeviceInfoBean) list(screen).getAdapter().getItem(0)).getLatitude());
	}

	@Test
	public void pointCollectionListsThePoints() {
		final CaiDianPatrolMainActivity screen = open(CaiDianPatrolMainActivity.class,
				new Intent().putExtra("fproject_uuid", "PRJ0002"));
		waitFor(() -> listCount(screen) == 1);
		ListView list = list(screen);
		// getView with a null convertView builds a fresh row, so the point's description can be
		// read without the list being laid out.
		assertEquals("主楼疏散通道", text(list.getAdapter().getView(0, null, list), R.id.device_detail));
	}

	@Test
	public void signInAndOutAreKeptInTheHistory() {
		final SignInActivity screen = open(SignInActivity.class, new Intent());
		assertEquals("滨江商业中心项目签到", text(screen, R.id.title_str_tv));
		screen.findViewById(R.id.bt_sign).performClick();
		// Signing in must show the success notice and add exactly one entry to the history list.
		waitFor(() -> "签到成功".equals(notice()) && ((ListView) screen.findViewById(R.id.listview_sign)).getCount() == 1);
		screen.findViewById(R.id.bt_sign_out).performClick();
		waitFor(() -> "签退成功".equals(notice()));
		// Signing out fills fsignoutuser_time on PRJ0001's sign record; the test checks only that
		// the value is not empty.
		assertTrue(lastRow("sign_recs", "fproject_uuid", "PRJ0001").get("fsignoutuser_time").toString().length() > 0);
	}
}
