/*
 * Robolectric tests drive the fault workflow screens and check the intents they start and the rows
 * they write on the test server. Each test logs in as one account and opens an activity with an
 * Intent carrying the extras that screen reads. It waits for the screen's asynchronous load, acts
 * on its views, and asserts on the next started activity or on rows in fault_recs and
 * fault_attachments. The report test goes on into the detail screen, so the uploaded photo is
 * checked as displayed. The class has no fields, so tests share no state through it.
 */
package com.belvador.mhsafe.exception;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.AduitSchemeActivity;
import com.belvador.mhsafe.activity.exception.FailureReportActivity;
import com.belvador.mhsafe.activity.exception.MakeSchemeActivity;
import com.belvador.mhsafe.activity.exception.NewFaultHistorys1Activity;
import com.belvador.mhsafe.activity.exception.ReportActivity;
import com.belvador.mhsafe.activity.exception.ValidationActivity;
import com.belvador.mhsafe.activity.exception.detail.FaultDetailsActivity;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.support.TestServer;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fault workflow: record list, report, scheme, fund audit, verification, details. */
@RunWith(RobolectricTestRunner.class)
public class FaultWorkflowTest {

	@Test
	public void recordListLetsTheReporterVerifyARepairedFault() throws Exception {
		login("g0603");
		String id = fault("04");
		NewFaultHistorys1Activity screen = open(NewFaultHistorys1Activity.class, new Intent());
		final ListView list = (ListView) screen.findViewById(R.id.ref_lv);
		// The adapter is set asynchronously, so the wait checks it for null before counting its
		// rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		list.getAdapter().getView(0, null, list).findViewById(R.id.verify_scheme_bt).performClick();
		// getNextStartedActivity removes the intent from Robolectric's queue, so a second call
		// would not return the same intent.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ValidationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("fdevfault_rec_uuid"));
	}

	/**
	 * ListView rows are reused through convertView, so a row bound to a record with an audit
	 * remark must not keep that remark when it is rebound to a record without one.
	 */
	@Test
	public void recycledRecordRowShowsNoAuditOfAnotherRecord() throws Exception {
		login("g0601");
		fault("02");
		row("fault_recs", "fdevfault_rec_uuid", fault("03")).put("faudit_desc", "预算过高");
		NewFaultHistorys1Activity screen = open(NewFaultHistorys1Activity.class, new Intent());
		final ListView list = (ListView) screen.findViewById(R.id.ref_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The order of the two records is not fixed, so r is the index of the state-03 one. If
		// item 0 is in 03, r is 0 and the other row is 1; otherwise r is 1 and the other row is 0.
		int r = "03".equals(((DevFaultRec) list.getAdapter().getItem(0)).getFstate()) ? 0 : 1;
		View rejected = list.getAdapter().getView(r, null, list);
		assertEquals("预算过高", text(rejected, R.id.audit_desc));
		// Passing rejected as convertView makes the adapter rebind that same view, so the remark
		// must be reset to empty rather than left from the first binding.
		assertEquals("", text(list.getAdapter().getView(1 - r, rejected, list), R.id.audit_desc));
	}

	@Test
	public void scannedTagOpensTheReportForItsDevice() throws Exception {
		login("g0603");
		final ReportActivity screen = open(ReportActivity.class, new Intent());
		tag("E0040001");
		// peek looks without removing, so the intent is still there for getNextStartedActivity
		// below.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FailureReportActivity.class.getName(), next.getComponent().getClassName());
		ScanInfoResp info = (ScanInfoResp) next.getSerializableExtra("ScanInfoResp");
		assertEquals("01", info.getType());
		assertEquals("DEV0001", info.getFdevice_uuid());
	}

	@Test
	public void reportWithPhotoReachesTheSchemeMaker() throws Exception {
		login("g0603");
		ScanInfoResp info = new ScanInfoResp();
		info.setType("01");
		info.setFdevice_uuid("DEV0001");
		info.setFdevicecnname("手提式干粉灭火器");
		info.setFproject_uuid("PRJ0001");
		info.setFproject_name("滨江商业中心");
		final FailureReportActivity screen = open(FailureReportActivity.class,
				new Intent().putExtra("ScanInfoResp", info));
		// Clicking a picker before it has a listener would do nothing, so the test waits for both
		// listeners first.
		waitFor(() -> screen.findViewById(R.id.tv_states).hasOnClickListeners()
				&& screen.findViewById(R.id.tv_states1).hasOnClickListeners());
		screen.findViewById(R.id.tv_states).performClick();
		pick("赵维保");
		screen.findViewById(R.id.tv_states1).performClick();
		pick("故障上报");
		((EditText) screen.findViewById(R.id.fault)).setText("压力表指针在红区");
		photo(screen);
		screen.findViewById(R.id.submit).performClick();

		// The stored description is the typed text followed by a space, and row matches values
		// exactly, so the lookup needs that trailing space. A finishing screen shows the submit
		// round trip has ended.
		waitFor(() -> row("fault_recs", "ffault_desc", "压力表指针在红区 ") != null && screen.isFinishing());
		Map<String, Object> rec = row("fault_recs", "ffault_desc", "压力表指针在红区 ");
		assertEquals("01", rec.get("fstate"));
		// fscheme_make_uuid holds the id of the person chosen in the first picker, and
		// fapplicant_uuid holds the id of the logged-in reporter.
		assertEquals("PS0604", rec.get("fscheme_make_uuid"));
		assertEquals("PS0603", rec.get("fapplicant_uuid"));
		assertEquals("01", rec.get("ffault_type"));
		Map<String, Object> photo = row("fault_attachments", "fdevfault_rec_uuid", rec.get("fdevfault_rec_uuid"));
		assertEquals("2", photo.get("fattach_type"));

		// the fault's detail screen shows the photo, loaded from the backend's file of the upload
		FaultDetailsActivity detail = open(FaultDetailsActivity.class,
				new Intent().putExtra("fdevfault_rec_uuid", String.valueOf(rec.get("fdevfault_rec_uuid"))));
		final GridView grid = (GridView) detail.findViewById(R.id.gridView);
		// Only a loaded picture is a GlideBitmapDrawable, so this waits for the image fetch, not
		// just for the cell to be laid out.
		waitFor(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() instanceof GlideBitmapDrawable);
		// The adapter item is the full URL: the test server address, then /files/, then the stored
		// attachment name.
		assertEquals(TestServer.url() + "/files/" + photo.get("fattach_name"), grid.getAdapter().getItem(0));
	}

	@Test
	public void schemeMakerSendsTheBudgetToTheAuditor() throws Exception {
		login("g0604");
		final MakeSchemeActivity screen = open(MakeSchemeActivity.class,
				new Intent().putExtra("fdevfault_rec_uuid", "FR0001"));
		waitFor(() -> screen.findViewById(R.id.tv_states) != null && screen.findViewById(R.id.tv_states).hasOnClickListeners());
		assertEquals("压力表指针在红区", ((TextView) screen.findViewById(R.id.fault_describe)).getText().toString());
		((EditText) screen.findViewById(R.id.money)).setText("800");
		screen.findViewById(R.id.tv_states).performClick();
		pick("张经理");
		((EditText) screen.findViewById(R.id.describe)).setText("更换压力表");
		screen.findViewById(R.id.pass).performClick();

		waitFor(() -> screen.isFinishing());
		Map<String, Object> rec = row("fault_recs", "fdevfault_rec_uuid", "FR0001");
		assertEquals("02", rec.get("fstate"));
		// String.valueOf lets this hold whether the row keeps the budget as a number or as text.
		assertEquals("800", String.valueOf(rec.get("fbudget")));
		assertEquals("PS0601", rec.get("faudit_uuid"));
		assertEquals("更换压力表", rec.get("fscheme_desc"));
	}

	@Test
	public void auditorPassesTheFunds() throws Exception {
		login("g0601");
		String id = fault("02");
		final AduitSchemeActivity screen = open(AduitSchemeActivity.class, new Intent().putExtra("fdevfault_rec_uuid", id));
		waitFor(() -> screen.findViewById(R.id.pass).hasOnClickListeners());
		((EditText) screen.findViewById(R.id.anduit_desc)).setText("同意维修");
		screen.findViewById(R.id.pass).performClick();

		// The row is read again inside the wait because the update lands after the click returns.
		waitFor(() -> "04".equals(row("fault_recs", "fdevfault_rec_uuid", id).get("fstate")));
		assertEquals("同意维修", row("fault_recs", "fdevfault_rec_uuid", id).get("faudit_desc"));
		// The list shows only the first twelve characters of the stored audit time, so a 14-digit
		// year-to-second value appears to the minute.
		assertEquals(String.valueOf(row("fault_recs", "fdevfault_rec_uuid", id).get("faudit_datetime")).substring(0, 12),
				listed(R.id.audit_datetime));
	}

	@Test
	public void reporterVerifiesTheRepairWithAPhoto() throws Exception {
		login("g0603");
		String id = fault("04");
		final ValidationActivity screen = open(ValidationActivity.class, new Intent().putExtra("fdevfault_rec_uuid", id));
		waitFor(() -> screen.findViewById(R.id.pass).hasOnClickListeners());
		((EditText) screen.findViewById(R.id.notice)).setText("已修复");
		photo(screen);
		screen.findViewById(R.id.pass).performClick();

		waitFor(() -> "09".equals(row("fault_recs", "fdevfault_rec_uuid", id).get("fstate")));
		assertEquals("已修复", row("fault_recs", "fdevfault_rec_uuid", id).get("ffaultex_desc"));
		assertEquals("09", row("fault_attachments", "fdevfault_rec_uuid", id).get("ffault_node"));
		assertEquals(String.valueOf(row("fault_recs", "fdevfault_rec_uuid", id).get("ffaultex_time")).substring(0, 12),
				listed(R.id.verify_time_tv));
	}

	@Test
	public void faultDetailShowsTheRecordPhotosAndVoice() throws Exception {
		login("g0603");
		// Two attachments are seeded at node 01, one of type 2 and one of type 3. The assertions
		// expect one in the photo grid and the other as the single voice row.
		TestServer.rows("fault_attachments").add(map("fdevfault_rec_uuid", "FR0002", "ffault_node", "01", "fattach_type", "2", "fattach_name", "p1.jpg"));
		TestServer.rows("fault_attachments").add(map("fdevfault_rec_uuid", "FR0002", "ffault_node", "01", "fattach_type", "3", "fattach_name", "v1.amr"));
		final FaultDetailsActivity screen = open(FaultDetailsActivity.class, new Intent().putExtra("fdevfault_rec_uuid", "FR0002"));
		waitFor(() -> "疏散指示灯不亮".equals(((TextView) screen.findViewById(R.id.ffault_desc)).getText().toString())
				&& visible(screen, R.id.ll_photo) && visible(screen, R.id.ll_voice));
		assertEquals("1号楼1层安全出口", ((TextView) screen.findViewById(R.id.fpatrol_code)).getText().toString());
		assertEquals(1, ((ListView) screen.findViewById(R.id.lv_voice)).getAdapter().getCount());

		((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringArrayExtra("image_urls")[0].endsWith("p1.jpg"));
	}
}
