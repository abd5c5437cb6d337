/*
 * Runs the self-check flow as user g0603 against the app's local database. setUp stores one unsent
 * record with its JSON and one unsent picture. The start button leads to the results page, whose
 * counts open lists of those records and pictures. Other cases press back while the check runs,
 * which must ask before leaving and open no results once leaving is confirmed. The last case
 * checks that wifi traffic is not shown negative after the live counter restarts.
 */
package com.belvador.mhsafe.guid;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.NoPicUploadedAcitvity;
import com.belvador.mhsafe.activity.guid.NoUploadedAcitvity;
import com.belvador.mhsafe.activity.guid.NoUploadedDetailAcitvity;
import com.belvador.mhsafe.activity.guid.TestDetailsAcitvity;
import com.belvador.mhsafe.activity.guid.TestStartAcitvity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.DataSupport;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Device self-check: server, phone and unsent counts, then the unsent records and pictures. */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckJobsTest {

	@Before
	public void setUp() throws Exception {
		login("g0603");
		FisApp app = (FisApp) RuntimeEnvironment.getApplication();
		// what the offline queue keeps while the network is down
		app.dbHelper.execSql("insert into T_SY_TaskQueue (taskqueueid, bussdesc, taskdatetime, issucc, sendcount)"
				+ " values ('TQ0001', '巡查上报', '20240501100000', '0', 2)");
		// The JSON row is tied to the queue record through taskqueueid TQ0001, and the detail page
		// must show its input string.
		app.dbHelper.execSql("insert into T_SY_TaskQueueJSON (id, taskqueueid, inputstring)"
				+ " values ('TJ0001', 'TQ0001', '{\"fpatrol_uuid\":\"PAT0001\"}')");
		// One picture with issucc 0, the same flag value as the queue record, and the picture
		// count must read 1.
		app.dbHelper.execSql("insert into G_BD_Img (uuid, bussdesc, issucc, path, sendcount, time)"
				+ " values ('IMG0001', '巡查照片', '0', '/sdcard/Photo/a.jpg', 1, '20240501100000')");
	}

	@Test
	public void selfCheckShowsTheResultAndTheUnsentRecordsAndPictures() {
		TestStartAcitvity start = Robolectric.buildActivity(TestStartAcitvity.class).setup().get();
		start.findViewById(R.id.start).performClick();
		Intent result = started(TestDetailsAcitvity.class);
		assertNotNull(result);

		TestDetailsAcitvity details = Robolectric.buildActivity(TestDetailsAcitvity.class, result).setup().get();
		assertEquals("服务器连接正常", ((TextView) details.findViewById(R.id.tv_server_connection)).getText().toString());
		// Each count of 1 matches the single row inserted in setUp.
		assertEquals("1条（点击查看）", ((TextView) details.findViewById(R.id.tv_not_uploaded)).getText().toString());
		assertEquals("1条（点击查看）", ((TextView) details.findViewById(R.id.tv_no_pictures_uploaded)).getText().toString());

		details.findViewById(R.id.tv_not_uploaded).performClick();
		NoUploadedAcitvity records = Robolectric.buildActivity(NoUploadedAcitvity.class,
				started(NoUploadedAcitvity.class)).setup().get();
		ListView list = (ListView) records.findViewById(R.id.ref_lv);
		rowsAtLeast(list, 1);
		assertEquals("巡查上报", text(row(list, 0), R.id.bussdesc));
		// Tapping the record must pass its queue id as uuid, and its detail page must show the
		// stored JSON.
		click(list, 0);
		Intent detail = started(NoUploadedDetailAcitvity.class);
		assertEquals("TQ0001", detail.getStringExtra("uuid"));
		NoUploadedDetailAcitvity d = Robolectric.buildActivity(NoUploadedDetailAcitvity.class, detail).setup().get();
		shows((TextView) d.findViewById(R.id.inputstring), "{\"fpatrol_uuid\":\"PAT0001\"}");

		details.findViewById(R.id.tv_no_pictures_uploaded).performClick();
		NoPicUploadedAcitvity pics = Robolectric.buildActivity(NoPicUploadedAcitvity.class,
				started(NoPicUploadedAcitvity.class)).setup().get();
		ListView pictures = (ListView) pics.findViewById(R.id.ref_lv);
		rowsAtLeast(pictures, 1);
		assertEquals("巡查照片", text(row(pictures, 0), R.id.bussdesc));
		// The picture must open the image pager with its stored path as the only url.
		click(pictures, 0);
		assertArrayEquals(new String[] { "/sdcard/Photo/a.jpg" },
				started(ImagePagerActivity.class).getStringArrayExtra("image_urls"));
	}

	@Test
	public void backDuringASelfCheckAsksBeforeLeaving() {
		TestStartAcitvity start = Robolectric.buildActivity(TestStartAcitvity.class).setup().get();
		start.findViewById(R.id.start).performClick();
		// Back is sent straight to onKeyDown while the check is running. It must raise the
		// question and keep the page open.
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("正在进行扫描,确定要退出吗?", shadowOf(dialog()).getMessage().toString());
		assertFalse(start.isFinishing());
	}

	@Test
	public void confirmedExitDuringASelfCheckOpensNoResultPage() {
		TestStartAcitvity start = Robolectric.buildActivity(TestStartAcitvity.class).setup().get();
		start.findViewById(R.id.start).performClick();
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Pressing the positive button confirms leaving, and the results page must then not be
		// started.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertNull(startedOrNull(TestDetailsAcitvity.class, null));
	}

	@Test
	public void wifiFlowAfterARebootIsNotNegative() {
		// stored segments larger than the live counter, which starts again after a reboot
		SharedConfiger.saveString(app(), "pkName", app().getPackageName());
		new DataSupport(app()).insertNow(2000, "rx", "下载总流量", "n");
		// The active network is set to a connected wifi network before the check starts.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		TestStartAcitvity start = Robolectric.buildActivity(TestStartAcitvity.class).setup().get();
		start.findViewById(R.id.start).performClick();
		TestDetailsAcitvity details = Robolectric.buildActivity(TestDetailsAcitvity.class, started(TestDetailsAcitvity.class)).setup().get();
		String wifi = ((TextView) details.findViewById(R.id.wifi_flow)).getText().toString();
		// Any minus sign in the shown text fails the test, and the text itself is used as the
		// failure message.
		assertFalse(wifi, wifi.contains("-"));
	}
}
