/*
 * Robolectric tests check the rules the fault and daily-management screens enforce. These cover
 * prompts for missing input, behaviour when a backend call fails, buttons that depend on the
 * account, voice clips, task approval outcomes, search history and tag scans. Most tests press
 * submit before or after filling the form, then assert on the notice or toast text, on whether the
 * screen finishes, or on rows on the test server. Failures are produced either by removing the
 * record from the server's rows or by pointing the saved host at a port that refuses connections.
 * pendingStep and act hold the shared setup for the ExamineVerifyActivity tests.
 */
package com.belvador.mhsafe.exception;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.AduitSchemeActivity;
import com.belvador.mhsafe.activity.exception.FailureReportActivity;
import com.belvador.mhsafe.activity.exception.MakeSchemeActivity;
import com.belvador.mhsafe.activity.exception.NewFaultHistorys1Activity;
import com.belvador.mhsafe.activity.exception.ValidationActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.EquipmentChangeOutActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.EquipmentScrapActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ExamineVerifyActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ManageFaultReportActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.MyStartedActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.UntreatedActivity;
import com.belvador.mhsafe.activity.exception.voice.Recorder;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.G_BD_HistorySearch;
import com.belvador.mhsafe.paramatable.GetDetailsParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.WaterMessageParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths the fault and daily-management jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Builds the step the approval screen acts on. Its task and step ids are the keys the
	 * assertions later look up in tasks and task_steps.
	 */
	static GetDetailsParam pendingStep() {
		GetDetailsParam d = new GetDetailsParam();
		d.setFdevice_maint_uuid("TASK0001");
		d.setFdevice_maintdtl_uuid("STEP0002");
		d.setFprocedure_code("G6601");
		return d;
	}

	/**
	 * Opens the approval screen on pendingStep with the given process flag plus any extras already
	 * in more, types a remark, submits and confirms the dialog. The screen is returned so callers
	 * can wait for it to finish or press submit again. The remark text is also the fattach_marker
	 * that starterRevokesATask looks up.
	 */
	static ExamineVerifyActivity act(String process, Intent more) {
		ExamineVerifyActivity screen = open(ExamineVerifyActivity.class,
				more.putExtra("getDetails", pendingStep()).putExtra("process", process));
		((EditText) screen.findViewById(R.id.fault)).setText("意见");
		screen.findViewById(R.id.btn_submit).performClick();
		sure();
		return screen;
	}

	/**
	 * Logged in as g0601, the top-right button is hidden and a state-04 record's verify button is
	 * GONE. The same record shows that button to g0603 in FaultWorkflowTest.
	 */
	@Test
	public void managersSeeNoReportButtonAndOthersNoVerifyButton() throws Exception {
		login("g0601");
		fault("04");
		NewFaultHistorys1Activity screen = open(NewFaultHistorys1Activity.class, new Intent());
		final ListView list = (ListView) screen.findViewById(R.id.ref_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertFalse(visible(screen, R.id.tv_right_btn));
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.verify_scheme_bt).getVisibility());
	}

	@Test
	public void reportNeedsAnAuditorATypeAndAPhoto() throws Exception {
		login("g0603");
		ScanInfoResp info = new ScanInfoResp();
		info.setType("02");
		info.setFpatrol_uuid("PAT0001");
		final FailureReportActivity screen = open(FailureReportActivity.class, new Intent().putExtra("ScanInfoResp", info));
		waitFor(() -> screen.findViewById(R.id.tv_states).hasOnClickListeners()
				&& screen.findViewById(R.id.tv_states1).hasOnClickListeners());
		assertFalse(visible(screen, R.id.facility_layout));
		// The checks come in order: a missing auditor is reported first, and the missing photo is
		// reported only once an auditor and a type are chosen.
		screen.findViewById(R.id.submit).performClick();
		assertEquals("请选择审核人员", notice());
		screen.findViewById(R.id.tv_states).performClick();
		pick("赵维保");
		screen.findViewById(R.id.tv_states1).performClick();
		pick("申请维修");
		screen.findViewById(R.id.submit).performClick();
		assertEquals("请上传照片", notice());
	}

	@Test
	public void schemeNeedsABudget() throws Exception {
		login("g0604");
		final MakeSchemeActivity screen = open(MakeSchemeActivity.class, new Intent().putExtra("fdevfault_rec_uuid", "FR0001"));
		waitFor(() -> screen.findViewById(R.id.pass) != null && screen.findViewById(R.id.pass).hasOnClickListeners());
		// A missing budget is reported by toast, not by the notice dialog the report screen uses.
		screen.findViewById(R.id.pass).performClick();
		assertEquals("请填写经费预算", toast());
	}

	@Test
	public void failedSchemeClosesTheWaitDialog() throws Exception {
		login("g0604");
		final MakeSchemeActivity screen = open(MakeSchemeActivity.class, new Intent().putExtra("fdevfault_rec_uuid", "FR0001"));
		waitFor(() -> screen.findViewById(R.id.tv_states) != null && screen.findViewById(R.id.tv_states).hasOnClickListeners());
		((EditText) screen.findViewById(R.id.money)).setText("800");
		screen.findViewById(R.id.tv_states).performClick();
		pick("张经理");
		((EditText) screen.findViewById(R.id.describe)).setText("更换压力表");
		// With FR0001 removed from the server's rows, the scheme call fails. The test then
		// requires the error toast and requires the wait dialog to close rather than stay up.
		rows("fault_recs").remove(row("fault_recs", "fdevfault_rec_uuid", "FR0001"));
		screen.findViewById(R.id.pass).performClick();
		toasted("网络异常");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rejectionNeedsARemarkAndSendsTheSchemeBack() throws Exception {
		login("g0601");
		final String id = fault("02");
		final AduitSchemeActivity screen = open(AduitSchemeActivity.class, new Intent().putExtra("fdevfault_rec_uuid", id));
		waitFor(() -> screen.findViewById(R.id.no_pass).hasOnClickListeners());
		screen.findViewById(R.id.no_pass).performClick();
		assertEquals("请填写备注信息！", toast());
		((EditText) screen.findViewById(R.id.anduit_desc)).setText("预算过高");
		screen.findViewById(R.id.no_pass).performClick();
		waitFor(() -> "03".equals(row("fault_recs", "fdevfault_rec_uuid", id).get("fstate")));
	}

	@Test
	public void failedAuditKeepsTheScreenAndSaysSo() throws Exception {
		login("g0601");
		final String id = fault("02");
		final AduitSchemeActivity screen = open(AduitSchemeActivity.class, new Intent().putExtra("fdevfault_rec_uuid", id));
		waitFor(() -> screen.findViewById(R.id.pass).hasOnClickListeners());
		// With the record gone the pass call fails, and the screen must show the toast and stay
		// open.
		rows("fault_recs").remove(row("fault_recs", "fdevfault_rec_uuid", id));
		screen.findViewById(R.id.pass).performClick();
		toasted("网络异常！");
		assertFalse(screen.isFinishing());
	}

	@Test
	public void verificationNeedsAPhoto() throws Exception {
		login("g0603");
		final ValidationActivity screen = open(ValidationActivity.class, new Intent().putExtra("fdevfault_rec_uuid", fault("04")));
		waitFor(() -> screen.findViewById(R.id.pass).hasOnClickListeners());
		((EditText) screen.findViewById(R.id.notice)).setText("已修复");
		screen.findViewById(R.id.pass).performClick();
		assertEquals("请上传照片", toast());
	}

	@Test
	public void verificationOfAnUnloadableRecordOffersTheFormAndStaysOnFailure() throws Exception {
		login("g0603");
		// FR9999 is a record the screen cannot load, yet the form still gets its pass listener.
		// Submitting with a remark and a photo fails with the upload-failure string, and the
		// screen stays open.
		final ValidationActivity screen = open(ValidationActivity.class, new Intent().putExtra("fdevfault_rec_uuid", "FR9999"));
		waitFor(() -> screen.findViewById(R.id.pass).hasOnClickListeners());
		((EditText) screen.findViewById(R.id.notice)).setText("已修复");
		photo(screen);
		screen.findViewById(R.id.pass).performClick();
		toasted(screen.getString(R.string.upload_faile_text));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void heldRecordButtonAddsAVoiceClipThatCanBeDeleted() throws Exception {
		login("g0601");
		ExamineVerifyActivity screen = open(ExamineVerifyActivity.class,
				new Intent().putExtra("getDetails", pendingStep()).putExtra("process", "1"));
		View record = screen.findViewById(R.id.btn_record);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The real pause keeps the button held between down and up, whose event times of 0 and
		// 1200 ms match it, so a clip is recorded.
		Thread.sleep(1200);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 5, 5, 0));
		ListView clips = (ListView) screen.findViewById(R.id.lv_voice);
		assertEquals(1, clips.getAdapter().getCount());
		// The list item is the Recorder itself, and its file ends in .amr.
		assertTrue(((Recorder) clips.getAdapter().getItem(0)).getFilePathString().endsWith(".amr"));

		clips.getAdapter().getView(0, null, clips).findViewById(R.id.cancel).performClick();
		// Deleting asks for confirmation. Pressing btn_sure in the latest dialog empties the list
		// and shows the record button again.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertEquals(0, clips.getAdapter().getCount());
		assertTrue(visible(screen, R.id.btn_record));
	}

	@Test
	public void rejectingATaskEndsIt() throws Exception {
		login("g0601");
		final ExamineVerifyActivity screen = act("0", new Intent());
		waitFor(() -> screen.isFinishing());
		// Process 0 stores the step as 04 and sets the task's fopt_type to 02.
		assertEquals("04", row("task_steps", "fdevice_maintdtl_uuid", "STEP0002").get("fopt_state"));
		assertEquals("02", row("tasks", "fdevice_maint_uuid", "TASK0001").get("fopt_type"));
	}

	@Test
	public void agreeingThatFailedCanBeSentAgain() throws Exception {
		login("g0601");
		// The saved host is kept so it can be put back. Port 1 on the loopback address refuses the
		// connection, so the first submit fails with the unstable-network toast.
		String host = SharedConfiger.getString(app(), "HostUrl");
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		final ExamineVerifyActivity screen = act("1", new Intent());
		toasted("网络不稳定，请在有网的环境下重试！");
		SharedConfiger.saveString(app(), "HostUrl", host);
		// clearTime is called before the second press. The notice check then shows the
		// confirmation dialog came up again, and after it the step is stored as 03.
		ClickUtil.clearTime();
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("是否同意本次申请?", notice());
		sure();
		waitFor(() -> screen.isFinishing());
		assertEquals("03", row("task_steps", "fdevice_maintdtl_uuid", "STEP0002").get("fopt_state"));
	}

	@Test
	public void starterRevokesATask() throws Exception {
		login("g0603");
		final ExamineVerifyActivity screen = act("2", new Intent());
		waitFor(() -> screen.isFinishing());
		assertEquals("03", row("tasks", "fdevice_maint_uuid", "TASK0001").get("fopt_type"));
		// Process 2, run as g0603, sets the task's fopt_type to 03. It also adds a step in state
		// 08, found here by the remark act typed.
		assertEquals("08", row("task_steps", "fattach_marker", "意见").get("fopt_state"));
	}

	@Test
	public void handledTasksMoveToTheProcessedTab() throws Exception {
		login("g0601");
		// With the step marked 03, the untreated tab shows its empty image and the processed tab
		// lists that one task.
		row("task_steps", "fdevice_maintdtl_uuid", "STEP0002").put("fopt_state", "03");
		UntreatedActivity screen = open(UntreatedActivity.class, new Intent());
		final ListView list = (ListView) screen.findViewById(R.id.ref_lv);
		waitFor(() -> visible(screen, R.id.img_bg));
		screen.findViewById(R.id.rb_type_processed).performClick();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	/**
	 * A type-02 history entry is stored for the same user first. The search must list only the one
	 * new entry, and clearing must hide the list.
	 */
	@Test
	public void startedSearchHistoryKeepsItsOwnEntriesAndClears() throws Exception {
		login("g0603");
		FisApp app = (FisApp) RuntimeEnvironment.getApplication();
		G_BD_HistorySearch pending = new G_BD_HistorySearch();
		pending.set_fid("H1");
		pending.setFtype("02");
		pending.setFsearch("设备更换");
		pending.setFuser_uuid("PS0603");
		app.dbHelper.insert(G_BD_HistorySearch.class.getSimpleName(), pending);
		final MyStartedActivity screen = open(MyStartedActivity.class, new Intent());
		screen.findViewById(R.id.rl_touch).performClick();
		((EditText) screen.findViewById(R.id.ed_search)).setText("故障上报");
		screen.findViewById(R.id.tv_search).performClick();
		final ListView history = (ListView) screen.findViewById(R.id.lv_history_search);
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);

		screen.findViewById(R.id.tv_empty).performClick();
		waitFor(() -> history.getVisibility() == View.GONE);
		// The query asks for PS0603's entries of type 01; none may remain after clearing.
		assertEquals(0, app.dbHelper.queryForList(G_BD_HistorySearch.class.getSimpleName(), new String[] { "fuser_uuid", "ftype" },
				new String[] { "=", "=" }, new Object[] { "PS0603", "01" }, G_BD_HistorySearch.class).size());
	}

	@Test
	public void changeOutNeedsADeviceTag() throws Exception {
		login("g0603");
		EquipmentChangeOutActivity screen = open(EquipmentChangeOutActivity.class,
				new Intent().putExtra("fprocedure_config_uuid", "PC0002"));
		screen.findViewById(R.id.submit).performClick();
		// Submitting before any scan is refused; the scan that follows is refused by a notice as
		// well.
		assertEquals("请先扫描芯片！", notice());
		tag("E0050001");
		waitFor(() -> "提示：您当前扫描的为点位标签，不能进行设施变更操作。".equals(notice()));
	}

	@Test
	public void unknownTagHasNoRecord() throws Exception {
		login("g0603");
		open(EquipmentScrapActivity.class, new Intent().putExtra("fprocedure_config_uuid", "PC0004"));
		tag("FFFF0000");
		waitFor(() -> "没有记录！".equals(notice()));
	}

	@Test
	public void faultReportNeedsAReviewer() throws Exception {
		login("g0603");
		ManageFaultReportActivity screen = open(ManageFaultReportActivity.class,
				new Intent().putExtra("fprocedure_config_uuid", "PC0001"));
		((EditText) screen.findViewById(R.id.fault)).setText("漏水");
		screen.findViewById(R.id.submit).performClick();
		assertEquals("请选择审核人！", notice());
	}

	@Test
	public void waterAlarmReportOpensWithItsMonitorAndIgnoresScanKeys() throws Exception {
		login("g0603");
		WaterMessageParam water = new WaterMessageParam();
		water.setMonitorpositon_name("1号楼消火栓");
		ManageFaultReportActivity screen = open(ManageFaultReportActivity.class, new Intent()
				.putExtra("fprocedure_config_uuid", "670384fe588c11e682ccac853d9f5466").putExtra("fobject_uuid", "W1")
				.putExtra("myMonitor", water));
		// The key event must neither finish the screen nor raise a notice.
		screen.onKeyDown(139, new KeyEvent(KeyEvent.ACTION_DOWN, 139));
		assertFalse(screen.isFinishing());
		assertNull(notice());
	}
}
