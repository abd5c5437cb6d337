/*
 * Each case opens a screen with the AppSteps helpers or Robolectric, acts on it, and checks the
 * started intents, loaded web content, toasts and TestServer rows. Message lists are searched by
 * bus type through message. The portal cases talk to the page's JavaScript bridge through js,
 * which posts a message the way the page would and then runs the queued main-thread work.
 */
package com.belvador.mhsafe.alarm;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.maintain.MaintainRecordDetailActivity;
import com.belvador.mhsafe.activity.message.MessageActivity;
import com.belvador.mhsafe.activity.message.MessageInfoActivity;
import com.belvador.mhsafe.activity.message.MsgActivity;
import com.belvador.mhsafe.activity.news.NewsContentActivity;
import com.belvador.mhsafe.activity.news.NewsGameActivity;
import com.belvador.mhsafe.activity.news.NewsListActivity;
import com.belvador.mhsafe.activity.scan.DetailWebViewActivity;
import com.belvador.mhsafe.activity.scan.ScanFragment;
import com.belvador.mhsafe.activity.shopmanage.ShopHomeFragementActivity;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.Information;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.util.SharedConfiger;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.belvador.mhsafe.support.AppSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre and tab, message detail, briefing, fire knowledge, the web portal, scanning and the device ledger. */
@RunWith(RobolectricTestRunner.class)
public class MessageNewsScanJobsTest {

	@Before
	public void setUp() throws Exception {
		// As in the other job tests, every case starts after login("g0601"); the shop-manager case
		// logs in again before opening its screen.
		login("g0601");
	}

	/** The row of the message list with this bus type. */
	static int message(ListView list, String busType) {
		// Linear scan, so every adapter item must be an F_BS_MessagePush; the first row of that
		// bus type wins, and a missing type fails with the type as the message.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (busType.equals(((F_BS_MessagePush) list.getAdapter().getItem(i)).getFbus_type())) {
				return i;
			}
		}
		throw new AssertionError(busType);
	}

	@Test
	public void messageCentreListsTheUsersMessagesAndOpensEachKind() {
		MessageActivity a = open(MessageActivity.class, new Intent());
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.ref_lv), 5);
		assertEquals("待确认火警", text(row(list, message(list, "13")), R.id.msg_title));

		// Each bus type opens its own screen: 13 a fire detail, 27 a patrol-scheme check list, 44
		// a maintenance record and 99 the plain message detail.
		click(list, message(list, "13"));
		AlarmMessageResp fire = (AlarmMessageResp) started(NewAlarmInfoActivity.class).getSerializableExtra("AlarmMessageResp");
		assertEquals("FIRE0001", fire.getFire_uuid());
		click(list, message(list, "27"));
		assertEquals("SCH0001", started(NewCheckListActivity.class).getStringExtra("fobject_uuid"));
		click(list, message(list, "44"));
		assertEquals("MREC0001", started(MaintainRecordDetailActivity.class).getStringExtra("f_bs_maintainrecord_uuid"));
		click(list, message(list, "99"));
		started(MessageInfoActivity.class);
	}

	@Test
	public void filterOfTheMessageCentreShowsOneKind() {
		MessageActivity a = open(MessageActivity.class, new Intent());
		rowsAtLeast((ListView) a.findViewById(R.id.ref_lv), 5);
		for (int i = 0; i < 10; i++) { // a page of newer notices: the briefing is on the second page of all messages
			// Each copy of the stored notice gets its own record time, one unit apart, and the
			// seed row stays as it was.
			Map<String, Object> notice = new LinkedHashMap<String, Object>(row("push_messages", "fmessage_uuid", "PM0005"));
			notice.put("frecordtime", 20240601000000L + i);
			TestServer.rows("push_messages").add(notice);
		}
		a.findViewById(R.id.rl_filter).performClick();
		// The filter opens a popup window; the test takes the latest one Robolectric tracked and
		// clicks its briefing entry.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report_msg).performClick();
		shows((TextView) a.findViewById(R.id.filter_content), "简报");
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// The briefing lies past the first page of all messages. One row after filtering therefore
		// shows that the filter reloads from the server rather than filtering the rows already
		// shown.
		waitFor(() -> list.getAdapter().getCount() == 1);
		click(list, 0);
		assertEquals("RPT0001", started(MsgActivity.class).getStringExtra("report_uuid"));
	}

	@Test
	public void messageTabOfTheShopManagerOpensAMessageAndMarksItRead() throws Exception {
		login("shopmgr");
		// A message to person PS0902 in project PRJ0001 with bus type 99, the type that opens the
		// plain detail screen.
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("fmessage_uuid", "PM0901");
		m.put("person_uuid", "PS0902");
		m.put("fproject_uuid", "PRJ0001");
		m.put("fbus_type", "99");
		m.put("fobject_uuid", "NOTE0901");
		m.put("fmessage_title", "通知");
		m.put("fmessage_content", "请于周五前完成商户自查");
		m.put("frecordtime", 20240601090000L);
		TestServer.rows("push_messages").add(m);
		ShopHomeFragementActivity shell = open(ShopHomeFragementActivity.class, new Intent());
		shell.findViewById(R.id.rbMessage).performClick();
		// The tab's fragment is attached after the click, so the test waits until it can be found
		// by its tag.
		waitFor(() -> shell.getSupportFragmentManager().findFragmentByTag("MessageFragment") != null);
		final ListView list = (ListView) shell.getSupportFragmentManager().findFragmentByTag("MessageFragment").getView()
				.findViewById(R.id.ref_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("请于周五前完成商户自查", text(row(list, 0), R.id.msg_content));
		click(list, 0);
		F_BS_MessagePush bean = (F_BS_MessagePush) started(MessageInfoActivity.class).getSerializableExtra("message");
		assertEquals("PM0901", bean.getFmessage_uuid());
		// The read record is polled for, as it may be written after the click returns; it is
		// expected with read type "01" and the reader's name.
		waitFor(() -> row("message_reads", "object_uuid", "NOTE0901") != null);
		assertEquals("01", row("message_reads", "object_uuid", "NOTE0901").get("fread_type"));
		assertEquals("周店长", row("message_reads", "object_uuid", "NOTE0901").get("person_name"));
	}

	@Test
	public void messageDetailShowsTitleContentAndTime() {
		F_BS_MessagePush bean = new F_BS_MessagePush();
		bean.setFmessage_title("通知！");
		bean.setFmessage_content("6月1日开展消防演练，请准时参加");
		bean.setFrecordtime(20240528090000L);
		MessageInfoActivity a = open(MessageInfoActivity.class, new Intent().putExtra("message", bean));
		// The full-width exclamation mark of the stored title is expected back as an ASCII "!".
		assertEquals("通知!", ((TextView) a.findViewById(R.id.title_message)).getText().toString());
		assertEquals("6月1日开展消防演练，请准时参加", ((TextView) a.findViewById(R.id.container_message)).getText().toString());
		// The numeric record time is shown as yyyy-MM-dd HH:mm, without the seconds.
		assertEquals("2024-05-28 09:00", ((TextView) a.findViewById(R.id.tv_time_text)).getText().toString());
	}

	@Test
	public void briefingLoadsTheReportsHtml() {
		MsgActivity a = open(MsgActivity.class, new Intent().putExtra("report_uuid", "RPT0001"));
		WebView web = (WebView) a.findViewById(R.id.tv_content);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// Only part of the loaded HTML is checked: the text of the report's content.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("火警1起，已处理。"));
	}

	@Test
	public void fireKnowledgeListOpensAnArticleWithItsContent() {
		NewsListActivity a = open(NewsListActivity.class, new Intent());
		ListView list = rowsAtLeast((ListView) a.findViewById(R.id.ref_lv), 2);
		assertEquals("商户消防安全十条", text(row(list, 0), R.id.tv_title));
		click(list, 0);
		Intent article = started(NewsContentActivity.class);
		assertEquals("NEWS0001", ((Information) article.getSerializableExtra("f_bs_information")).getFinfo_uuid());
		NewsContentActivity c = open(NewsContentActivity.class, article);
		assertEquals("商户消防安全十条", ((TextView) c.findViewById(R.id.title_str_tv)).getText().toString());
		WebView web = (WebView) c.findViewById(R.id.webv_content);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>营业期间保持疏散通道畅通。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void fireKnowledgeListShowsMoreThanTenArticles() {
		for (int i = 0; i < 10; i++) {
			TestServer.rows("news").add(map("finfo_uuid", "NEWS01" + i, "finfo_type", "2", "finfo_name", "消防知识" + i,
					"promulgationdate", "202404" + (10 + i) + "090000"));
		}
		NewsListActivity a = open(NewsListActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.ref_lv);
		// Ten articles added to the two stored ones must all show, so the list holds twelve rows
		// and is not cut at ten.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
	}

	/** The portal page calls WebViewJavascriptBridge.callHandler("belvador", {action: ...}, callback). */
	static void js(WebView web, String action) throws Exception {
		// Looks up the bridge object added under "WVJBInterface" and calls its public send
		// reflectively with a JSON message naming the handler, the action and callbackId cb_1.
		// setAccessible lets the call through when the bridge's class itself is not public. Idling
		// the main looper then runs whatever the handler posted.
		Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
		assertNotNull(bridge);
		Method send = bridge.getClass().getMethod("send", String.class);
		send.setAccessible(true);
		send.invoke(bridge, "{\"handlerName\":\"belvador\",\"data\":{\"action\":\"" + action + "\"},\"callbackId\":\"cb_1\"}");
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void portalsQrActionScansWithTheCameraScreenAndAnswersThePage() throws Exception {
		// Built directly with buildActivity(...).setup(), and the TileName extra is expected as
		// the title.
		NewsGameActivity a = Robolectric.buildActivity(NewsGameActivity.class,
				new Intent().putExtra("TileName", "消防服务")).setup().get();
		assertEquals("消防服务", ((TextView) a.findViewById(R.id.title_str_tv)).getText().toString());
		WebView web = (WebView) a.findViewById(R.id.act_webview);
		js(web, "callQrscan");

		Intent scan = started(CaptureActivity.class);
		assertEquals("04", scan.getStringExtra("erweima"));
		CaptureActivity scanner = open(CaptureActivity.class, scan);
		// The scanner's content root holds a text field at child 1 and a button at child 2; the
		// test types a code there and presses the button instead of using the camera.
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((TextView) form.getChildAt(1)).setText("QR0002");
		form.getChildAt(2).performClick();
		// The scanner's result is handed back to the portal by hand, as Robolectric does not route
		// results between activities.
		shadowOf(a).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("QR0002"));
		// The page is answered through a loaded javascript URL that carries the scanned code and
		// responseId cb_1, matching the callbackId that js sent.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"responseId\":\"cb_1\""));
	}

	@Test
	public void portalsRecordingIsUploadedAndItsAddressHandedToThePage() throws Exception {
		NewsGameActivity a = open(NewsGameActivity.class, new Intent());
		WebView web = (WebView) a.findViewById(R.id.act_webview);
		js(web, "startRecord");
		js(web, "endRecord");
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:NativeCallbackRecordUrl"));
		// The newest attachments row is the uploaded recording, and its uuid names the file in the
		// address the page receives.
		Map<String, Object> file = TestServer.rows("attachments").get(TestServer.rows("attachments").size() - 1);
		String id = String.valueOf(file.get("fattach_uuid"));
		assertEquals("javascript:NativeCallbackRecordUrl('http://media.example/video/original/" + id + ".mp3')",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void portalsRecordingThatCannotBeUploadedSaysSo() throws Exception {
		// HostUrl points at a local port with nothing listening, so the upload fails and the
		// failure toast is expected.
		SharedConfiger.saveString(RuntimeEnvironment.getApplication(), "HostUrl", "http://127.0.0.1:1/tolspp");
		NewsGameActivity a = open(NewsGameActivity.class, new Intent());
		WebView web = (WebView) a.findViewById(R.id.act_webview);
		js(web, "startRecord");
		js(web, "endRecord");
		toasted("录音上传失败");
	}

	@Test
	public void scannedTagOpensTheDeviceLedger() throws Exception {
		ScanFragment a = open(ScanFragment.class, new Intent());
		a.findViewById(R.id.start).performClick();
		assertEquals("03", started(CaptureActivity.class).getStringExtra("erweima"));
		// The tag read reaches the app as a broadcast with action "120" and the tag id in UID; the
		// ledger URL is built from the server URL and that id.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("120").putExtra("UID", "E0040002"));
		Intent ledger = started(DetailWebViewActivity.class);
		String url = TestServer.url() + "/t.jsp?r=E0040002";
		assertEquals(url, ledger.getStringExtra("url"));

		DetailWebViewActivity d = open(DetailWebViewActivity.class, ledger);
		assertEquals("设备台账", ((TextView) d.findViewById(R.id.title_str_tv)).getText().toString());
		assertEquals(url, shadowOf((WebView) d.findViewById(R.id.webv_content)).getLastLoadedUrl());
		// the page the backend answers there: the device DEV0002 with that tag
		String page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("<h3>点型感烟探测器</h3><p>类别：感烟探测器</p><p>位置：1号楼3层办公室</p><p>状态：正常</p>"));
	}
}
