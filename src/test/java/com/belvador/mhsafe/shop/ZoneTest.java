package com.belvador.mhsafe.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.zonemanage.MessageStatisticalActivity;
import com.belvador.mhsafe.activity.zonemanage.OperatingDetailsActivity;
import com.belvador.mhsafe.activity.zonemanage.ShopZoneFailureReportActivity;
import com.belvador.mhsafe.activity.zonemanage.ShopZoneFaultDetailsActivity;
import com.belvador.mhsafe.activity.zonemanage.ShopZoneFaultDetailsNoteActivity;
import com.belvador.mhsafe.activity.zonemanage.ShopZoneFaultHistorys1Activity;
import com.belvador.mhsafe.activity.zonemanage.TodayStatisticalActivity;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.util.SharedConfiger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The zone manager's statistics and the shop-zone fault reports and audit. */
@RunWith(RobolectricTestRunner.class)
public class ZoneTest {

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	@Test
	public void statisticsCountTheMerchantsAndOpenTodaysReports() throws Exception {
		login("zonemgr");
		Map<String, Object> today = new HashMap<String, Object>(row("shop_faults", "fmfault_rec_uuid", "SF0001"));
		today.put("fmfault_rec_uuid", "SF0009");
		today.put("fcreat_time", now());
		TestServer.rows("shop_faults").add(today);
		MessageStatisticalActivity screen = open(MessageStatisticalActivity.class, new Intent());
		final TextView shops = (TextView) screen.findViewById(R.id.tv_xm_num);
		waitFor(() -> "3".equals(shops.getText().toString()));
		assertEquals("2", ((TextView) screen.findViewById(R.id.tv_run_num)).getText().toString());
		assertEquals("1", ((TextView) screen.findViewById(R.id.tv_d_up_num)).getText().toString());

		screen.findViewById(R.id.d_up_num_rlayout).performClick();
		Intent next = next(screen, ShopZoneFaultHistorys1Activity.class);
		assertEquals("app2103", next.getStringExtra("Menucode"));
		ShopZoneFaultHistorys1Activity list = open(ShopZoneFaultHistorys1Activity.class, next);
		rowsExactly((ListView) list.findViewById(R.id.ref_lv), 1);
		assertEquals("今日上报异常", ((TextView) list.findViewById(R.id.title_str_tv)).getText().toString());
	}

	@Test
	public void operatingDetailsAndTodaysChecksListTheMerchants() throws Exception {
		login("zonemgr");
		Map<String, Object> check = new HashMap<String, Object>(row("shop_checks", "fcheck_uuid", "SC0001"));
		check.put("fmerchant_uuid", "M0002");
		check.put("fcheck_time", now());
		TestServer.rows("shop_checks").add(check);
		OperatingDetailsActivity open = open(OperatingDetailsActivity.class,
				new Intent().putExtra("type", "1").putExtra("operatingdetails", "正常运营"));
		ListView list = rowsExactly((ListView) open.findViewById(R.id.ref_lv), 2);
		assertEquals("13800000902", text(row(list, 0), R.id.tv_phone));

		TodayStatisticalActivity checked = open(TodayStatisticalActivity.class,
				new Intent().putExtra("type", "1").putExtra("todaystatistical", "已自查"));
		assertEquals("江南茶饮", text(row(rowsExactly((ListView) checked.findViewById(R.id.ref_lv), 1), 0), R.id.tv_xm_name));
		TodayStatisticalActivity unchecked = open(TodayStatisticalActivity.class,
				new Intent().putExtra("type", "2").putExtra("todaystatistical", "未自查"));
		rowsExactly((ListView) unchecked.findViewById(R.id.ref_lv), 2);
	}

	@Test
	public void aRecycledMerchantRowWithoutPhoneCallsNobody() throws Exception {
		login("zonemgr");
		Map<String, Object> nophone = new HashMap<String, Object>(row("merchants", "fmerchant_uuid", "M0001"));
		nophone.put("fmerchant_uuid", "M0009");
		nophone.put("ftel_no", "");
		TestServer.rows("merchants").add(nophone);
		OperatingDetailsActivity open = open(OperatingDetailsActivity.class,
				new Intent().putExtra("type", "1").putExtra("operatingdetails", "正常运营"));
		ListView list = rowsExactly((ListView) open.findViewById(R.id.ref_lv), 3);
		// the view of the first row (phone 13800000902) recycled for the merchant with no phone
		View recycled = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
		assertEquals("", text(recycled, R.id.tv_phone));
		assertFalse(recycled.findViewById(R.id.rl_telphone).hasOnClickListeners());
	}

	@Test
	public void reporterSeesOwnReportsAndReportsAFault() throws Exception {
		login("shop");
		ShopZoneFaultHistorys1Activity screen = open(ShopZoneFaultHistorys1Activity.class, new Intent());
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 1);
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.make_scheme_bt).getVisibility());
		screen.findViewById(R.id.tv_right_btn).performClick();
		next(screen, ShopZoneFailureReportActivity.class);

		ShopZoneFailureReportActivity report = open(ShopZoneFailureReportActivity.class, new Intent());
		report.findViewById(R.id.submit).performClick();
		assertEquals("请填写故障描述", notice());
		((EditText) report.findViewById(R.id.fault)).setText("消防通道被货物堵塞");
		report.findViewById(R.id.submit).performClick();
		waitFor(() -> report.isFinishing());
		Map<String, Object> row = row("shop_faults", "fmfault_desc", "消防通道被货物堵塞");
		assertEquals("01", row.get("fstatus"));
		assertEquals("PT0001", row.get("fpartition_uuid"));
		assertEquals("M0001", row.get("fproject_uuid")); // the shop is the reporting unit
		assertEquals("滨江便利店", row.get("fproject_name"));
		rowsExactly((ListView) open(ShopZoneFaultHistorys1Activity.class, new Intent()).findViewById(R.id.ref_lv), 2);
	}

	@Test
	public void reportThatCannotReachTheServerSaysSo() throws Exception {
		login("shop");
		ShopZoneFailureReportActivity report = open(ShopZoneFailureReportActivity.class, new Intent());
		SharedConfiger.saveString(app(), "HostUrl", "http://127.0.0.1:1/tolspp");
		((EditText) report.findViewById(R.id.fault)).setText("消防通道被货物堵塞");
		report.findViewById(R.id.submit).performClick();
		toasted("网络异常！");
	}

	@Test
	public void auditorPassesAReportAndSeesItReadOnly() throws Exception {
		login("zonemgr");
		ShopZoneFaultHistorys1Activity screen = open(ShopZoneFaultHistorys1Activity.class,
				new Intent().putExtra("Menucode", "app2103"));
		ListView list = rowsExactly((ListView) screen.findViewById(R.id.ref_lv), 2);
		View row = row(list, 0);
		row.findViewById(R.id.make_scheme_bt).performClick();
		Intent next = next(screen, ShopZoneFaultDetailsActivity.class);
		assertEquals("SF0001", next.getStringExtra("fmfault_rec_uuid"));

		ShopZoneFaultDetailsActivity audit = open(ShopZoneFaultDetailsActivity.class, next);
		final TextView desc = (TextView) audit.findViewById(R.id.ffault_desc);
		waitFor(() -> "店内应急照明灯不亮".equals(desc.getText().toString()));
		audit.findViewById(R.id.pass).performClick();
		waitFor(() -> audit.isFinishing());
		assertEquals("02", row("shop_faults", "fmfault_rec_uuid", "SF0001").get("fstatus"));

		row.findViewById(R.id.rl_upload_info_1).performClick();
		ShopZoneFaultDetailsNoteActivity note = open(ShopZoneFaultDetailsNoteActivity.class,
				next(screen, ShopZoneFaultDetailsNoteActivity.class));
		waitFor(() -> "店内应急照明灯不亮".equals(((TextView) note.findViewById(R.id.ffault_desc)).getText().toString()));
		assertEquals(View.GONE, note.findViewById(R.id.btllayout).getVisibility());

		screen.findViewById(R.id.tv_right_btn).performClick();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.report_msg).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("未审核", ((TextView) screen.findViewById(R.id.tv_right_btn)).getText().toString());
	}
}
