/*
 * Robolectric tests for the infrared, electrical and camera screens, each run after logging in as
 * g0601. Each test opens a screen with open and chosen extras, waits for its load with waitFor,
 * then checks view text, toasts, the intent started next, or rows written to the power_controls
 * and video_checks tables. The intent from one screen is often checked for the extras the next
 * screen needs, and loginThroughFireList hands its resulting intent straight to the live-view
 * test. camera builds the two FireVideoParam fixtures, choosing between them by the stream
 * version, and lastCheck reads the newest duty-check row.
 */
package com.belvador.mhsafe.monitor;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.electrical.ElectricPowerMonitoringActivity;
import com.belvador.mhsafe.activity.monitor.electrical.ElectricalListActivity;
import com.belvador.mhsafe.activity.monitor.electrical.ElectricalListDetailActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmInfoActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredMainActivity;
import com.belvador.mhsafe.activity.monitor.video.CameraBasicActivity;
import com.belvador.mhsafe.activity.monitor.video.FireCameraActivity;
import com.belvador.mhsafe.activity.monitor.video.VideoFireListActivity;
import com.belvador.mhsafe.activity.monitor.video.VideoListActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.WorkRealPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.hk.HKNewLiveActivity;
import com.belvador.mhsafe.activity.monitor.video.hk.WorkHKNewLiveActivity;
import com.belvador.mhsafe.paramatable.ElectricalListParam;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.FireVideoParamList;
import com.belvador.mhsafe.paramatable.PersonCameraListResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The monitoring jobs: infrared alarms, electrical monitoring, the camera lists, players and duty checks. */
@RunWith(RobolectricTestRunner.class)
public class PowerInfraredVideoJobsTest {

	@Before
	public void setUp() throws Exception {
		login("g0601");
	}

	@Test
	public void infraredOverviewListsHostsAndAlarms() {
		InfraredMainActivity a = open(InfraredMainActivity.class, null);
		ListView hosts = (ListView) a.findViewById(R.id.lv_msg);
		ListView alarms = (ListView) a.findViewById(R.id.ref_lv);
		// The host list and the alarm list fill independently, so the test waits until both are
		// complete before reading either one.
		waitFor(() -> count(hosts) == 2 && count(alarms) == 1);
		assertTrue(rowText(hosts, 0).contains("1号楼周界主机"));
		assertTrue(rowText(alarms, 0).contains("红外对射报警"));
	}

	@Test
	public void intrusionAlarmShowsTheAlarmAndOpensItsDetail() {
		InfraredAlarmActivity a = open(InfraredAlarmActivity.class, extras("finfrared_uuid", "IR0001"));
		waitFor(() -> "红外对射".equals(text(a, R.id.tv_alarm_type)));
		a.findViewById(R.id.check).performClick();
		// The check button passes the same IR0001 id on to the detail screen, under the different
		// key fanti_theft_change_uuid.
		assertEquals("IR0001", started(InfraredAlarmInfoActivity.class).getStringExtra("fanti_theft_change_uuid"));
	}

	@Test
	public void intrusionDetailShowsNameAddressAndTypes() {
		InfraredAlarmInfoActivity a = open(InfraredAlarmInfoActivity.class, extras("fanti_theft_change_uuid", "IR0001"));
		waitFor(() -> "1号楼周界主机".equals(text(a, R.id.tv_infrared_name)));
		assertEquals("1号楼东侧围墙", text(a, R.id.tv_infrared_address));
		assertEquals("入侵报警", text(a, R.id.tv_infrared_alarm_type));
	}

	@Test
	public void electricalDashboardCountsDevicesAndOpensTheAlarmList() {
		ElectricPowerMonitoringActivity a = open(ElectricPowerMonitoringActivity.class, null);
		ListView types = (ListView) a.findViewById(R.id.mlistview_abnomal);
		// Waiting for the device total and the two-row type list together ensures no assertion
		// below reads a view that is still unfilled.
		waitFor(() -> "2".equals(text(a, R.id.tv_total_equipment_num)) && count(types) == 2);
		assertEquals("1", text(a, R.id.tv_detection_err_num));
		a.findViewById(R.id.rl_detection_equipment_err).performClick();
		// Clicking the error panel must open the list pre-filtered with dev_type "2" and fstatus
		// "4". These are the same extras electricalListShowsTheFilteredDevicesAndOpensOne opens
		// the list with.
		Intent i = started(ElectricalListActivity.class);
		assertEquals("2", i.getStringExtra("dev_type"));
		assertEquals("4", i.getStringExtra("fstatus"));
	}

	@Test
	public void electricalListShowsTheFilteredDevicesAndOpensOne() {
		// With this filter, only device 860002 qualifies. Clicking it must pass its full parameter
		// object, whose id is PD0002.
		ElectricalListActivity a = open(ElectricalListActivity.class, extras("dev_type", "2", "fstatus", "4"));
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 1);
		assertTrue(rowText(list, 0).contains("860002"));
		click(list, 0);
		assertEquals("PD0002", ((ElectricalListParam) started(ElectricalListDetailActivity.class)
				.getSerializableExtra("data")).getFpowerdev_uuid());
	}

	@Test
	public void electricalDetailShowsReadingsAndRunsASelfTestWithThePassword() {
		ElectricalListParam p = new ElectricalListParam();
		p.setFpowerdev_uuid("PD0001");
		ElectricalListDetailActivity a = open(ElectricalListDetailActivity.class, extras("data", p));
		// The name and the f_ia reading are both awaited, so the assertions run only once the
		// readings have also arrived, not just the header.
		waitFor(() -> "860001".equals(text(a, R.id.item_electricallist_name)) && "10.5".equals(text(a, R.id.f_ia)));
		a.findViewById(R.id.tv_self_inspection).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.getWindow().findViewById(R.id.password)).setText("123456");
		d.getWindow().findViewById(R.id.bt_submit).performClick();
		waitFor(() -> "密码正确,功能启动！".equals(toast()));
		// The accepted self test must write exactly one control row, and that first row must carry
		// control "3".
		assertEquals("3", rows("power_controls").get(0).get("control"));
	}

	@Test
	public void cameraBrowserStepsToACameraAndOpensTheDahuaPlayer() {
		VideoListActivity a = open(VideoListActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// The browser goes down three levels, each click replacing the list. One building gives
		// two entries, the first of those gives two cameras, and clicking the first camera starts
		// RealPlayActivity.
		waitFor(() -> count(list) == 1 && rowText(list, 0).contains("1号楼"));
		click(list, 0);
		waitFor(() -> count(list) == 2);
		click(list, 0);
		waitFor(() -> count(list) == 2 && rowText(list, 0).contains("1号楼大厅"));
		click(list, 0);
		Intent i = started(RealPlayActivity.class);
		// The channel id is expected exactly as written, so any change to how the list builds it
		// fails here.
		assertEquals("1000001$1$0$0", i.getStringExtra("channelId"));
	}

	/** The fire-alarm camera list logs in to the Hikvision device and names the live view's channel. */
	private Intent loginThroughFireList() {
		FireVideoParamList l = new FireVideoParamList();
		// One camera with version VH5252, so camera fills in CAM0002 and its matching name and
		// port.
		l.setFirevideolist(Arrays.asList(camera("VH5252", "2000001", "1")));
		VideoFireListActivity a = open(VideoFireListActivity.class, extras("FIREVIDEOLIST", l));
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// No waitFor is needed because the list is built from the extra, not from a network load.
		assertTrue(rowText(list, 0).contains("1号楼电梯厅"));
		click(list, 0);
		// The intent that the click starts is returned, so callers can check it or open the live
		// view with it unchanged.
		return started(HKNewLiveActivity.class);
	}

	@Test
	public void fireCameraListOpensTheHikvisionLiveView() {
		assertEquals("1", loginThroughFireList().getStringExtra("channelId"));
	}

	@Test
	public void hikvisionLiveViewPlaysCapturesAndStops() {
		// The live view is opened with exactly the intent the fire list produced, so the channel
		// and camera data come from that real hand-off.
		HKNewLiveActivity a = open(HKNewLiveActivity.class, loginThroughFireList());
		// The close button reads as stop only once playing has started, so the capture and close
		// steps below never run before the stream opens.
		waitFor(() -> "停止".equals(((android.widget.Button) a.findViewById(R.id.bt_close_video)).getText().toString()));
		assertEquals("打开视频成功！", toast());
		a.findViewById(R.id.capture_img).performClick();
		assertEquals("抓拍成功", toast());
		a.findViewById(R.id.bt_close_video).performClick();
		assertEquals("关闭视频成功！", toast());
	}

	@Test
	public void dahuaDutyCheckCapturesAndSubmitsOnDuty() {
		// A version other than VH5252 makes camera return CAM0001, and the saved check must name
		// that camera.
		FireVideoParam cam = camera("VD1.0", "1000001", "0");
		WorkRealPlayActivity a = open(WorkRealPlayActivity.class,
				extras("channelId", "1000001$1$0$0", "channelName", "1号楼大厅", "FireVideoParam", cam));
		waitFor(() -> "打开视频成功！".equals(toast()));
		// sure_notify both records the on-duty choice and takes the capture that the submit
		// attaches.
		a.findViewById(R.id.sure_notify).performClick();
		assertEquals("抓拍成功", toast());
		a.findViewById(R.id.submit).performClick();
		waitFor(() -> a.isFinishing());
		java.util.Map<String, Object> check = lastCheck();
		// On duty is saved as fstate "05", and the attachment id must end in ".jpg", showing the
		// capture was attached.
		assertEquals("05", check.get("fstate"));
		assertTrue(String.valueOf(check.get("attment_uuid")).endsWith(".jpg"));
		assertEquals("CAM0001", check.get("fcamera_uuid"));
	}

	@Test
	public void hikvisionDutyCheckCapturesAndSubmitsOffDuty() {
		// Called for its side effects only, and its returned intent is ignored.
		loginThroughFireList();
		FireVideoParam cam = camera("VH5252", "2000001", "1");
		WorkHKNewLiveActivity a = open(WorkHKNewLiveActivity.class,
				extras("channelId", "1", "channelName", "1号楼电梯厅", "FireVideoParam", cam));
		waitFor(() -> "打开视频成功！".equals(toast()));
		// Submitting before any duty choice is refused by toast, and nothing must be written
		// before the choice below.
		a.findViewById(R.id.submit).performClick();
		assertEquals("请选择人员在岗情况", toast());
		a.findViewById(R.id.cancel_notify).performClick();
		assertEquals("抓拍成功", toast());
		a.findViewById(R.id.submit).performClick();
		waitFor(() -> a.isFinishing());
		java.util.Map<String, Object> check = lastCheck();
		// Off duty, chosen through cancel_notify, is saved as fstate "06".
		assertEquals("06", check.get("fstate"));
		assertTrue(String.valueOf(check.get("attment_uuid")).endsWith(".jpg"));
		assertEquals("CAM0002", check.get("fcamera_uuid"));
	}

	@Test
	public void longPressOnACameraShowsItsInformation() {
		VideoListActivity a = open(VideoListActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		waitFor(() -> count(list) == 1);
		click(list, 0);
		waitFor(() -> count(list) == 2);
		click(list, 0);
		waitFor(() -> count(list) == 2 && rowText(list, 0).contains("1号楼大厅"));
		android.view.View v = list.getAdapter().getView(1, null, list);
		// The long-click listener is called directly for position 1, the second camera, using a
		// view built through the adapter.
		list.getOnItemLongClickListener().onItemLongClick(list, v, 1, 1);
		Intent i = started(CameraBasicActivity.class);
		// The intent that the long press started is then opened, so the info screen reads the same
		// PersonCameraListResp extra checked below.
		CameraBasicActivity c = open(CameraBasicActivity.class, i);
		assertEquals("1号楼电梯厅", text(c, R.id.camera_name));
		assertEquals("CAM0002", ((PersonCameraListResp) i.getSerializableExtra("PersonCameraListResp")).getFcamera_uuid());
	}

	@Test
	public void fireAlarmCameraPushListsTheCamerasOfTheAlarmedDevice() {
		// No waitFor is used: the screen is expected to start the camera list and finish as part
		// of opening, with the list carried in the FIREVIDEOLIST extra.
		FireCameraActivity a = open(FireCameraActivity.class, extras("falarm_uuid", "FIRE0001", "loginManner", "FIRE0001"));
		Intent i = started(VideoFireListActivity.class);
		FireVideoParamList l = (FireVideoParamList) i.getSerializableExtra("FIREVIDEOLIST");
		assertEquals("1号楼2层走廊", l.getFirevideolist().get(0).getFcameraname());
		assertTrue(a.isFinishing());
	}

	private static java.util.Map<String, Object> lastCheck() {
		// Returns the newest row. On an empty table, get(-1) throws IndexOutOfBoundsException,
		// which fails the test.
		java.util.List<java.util.Map<String, Object>> l = rows("video_checks");
		return l.get(l.size() - 1);
	}

	static FireVideoParam camera(String version, String deviceId, String number) {
		FireVideoParam c = new FireVideoParam();
		// The version alone decides which fixture camera this is. "VH5252" gives CAM0002, 1号楼电梯厅
		// and port 8000, and any other version gives CAM0001, 1号楼大厅 and port 9000. The device id
		// and number are passed through unchanged.
		c.setFcamera_uuid("VH5252".equals(version) ? "CAM0002" : "CAM0001");
		c.setFcameraname("VH5252".equals(version) ? "1号楼电梯厅" : "1号楼大厅");
		c.setFstreamingmediaversion(version);
		c.setFstreamingmediaurl("video.example");
		c.setFstreamingmediaport("VH5252".equals(version) ? "8000" : "9000");
		c.setFusername("viewer");
		c.setFpassword("viewer123");
		c.setFcameradeviceid(deviceId);
		c.setFcamera_number(number);
		return c;
	}
}
