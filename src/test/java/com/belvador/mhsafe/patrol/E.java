package com.belvador.mhsafe.patrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;
import com.belvador.mhsafe.util.SharedConfiger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support of area E: the backend, a logged-in patroller, the schemes, dialogs, a tag. */
final class E {

	private E() {
	}

	static FisApp app() {
		return (FisApp) RuntimeEnvironment.getApplication();
	}

	/** The backend with its seed data and 李巡查 (g0603, projects PRJ0001 + PRJ0002) logged in. */
	static void login() throws Exception {
		TestServer.start();
		TestServer.loginAs("g0603");
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void waitFor(BooleanSupplier cond) {
		boolean shown = UiWait.until(15000, cond);
		assertTrue("toast " + toast() + ", notice " + notice(), shown);
	}

	/** Waits for the next screen the given one starts and returns its intent. */
	static Intent next(final Activity screen) {
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	static void idle() {
		UiWait.idle(300);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the latest notify dialog. */
	static String notice() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		TextView t = d == null || !d.isShowing() ? null : (TextView) d.getWindow().findViewById(R.id.tv_dialog_notify_content);
		return t == null ? null : t.getText().toString();
	}

	/** Confirms the latest two-button notify dialog. */
	static void sure() {
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.sure_notify).performClick();
	}

	/** Picks a row by its text in the latest list_pop dialog and confirms it. */
	static void pick(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView lv = (ListView) d.getWindow().findViewById(R.id.listview1);
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (text.equals(a.getItem(i))) {
				a.getView(i, null, lv).findViewById(R.id.a).performClick();
			}
		}
		d.getWindow().findViewById(R.id.bt_submit).performClick();
	}

	/** Adds a photo through the report's photo grid and the gallery, and waits until it is loaded. */
	static void photo(Activity screen) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.return_gridView);
		grid.performItemClick(null, 0, 0);
		photoFromGallery(screen);
		final PicGridAdapte adapter = (PicGridAdapte) grid.getAdapter();
		waitFor(() -> adapter.bitmapList.size() == 1 && adapter.bitmapList.get(0) != null);
	}

	/** Picks a photo from the gallery in the photo popup the screen shows. */
	static void photoFromGallery(Activity screen) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		File f = new File(screen.getCacheDir(), "patrol.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(f.getAbsolutePath());
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photo_bundle", paths));
	}

	/** A tag held to the phone (broadcast "120" with its UID). */
	static void tag(String uid) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("120").putExtra("UID", uid));
	}

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.ref_lv);
	}

	static int count(Activity screen) {
		ListAdapter a = list(screen).getAdapter();
		return a == null ? -1 : a.getCount();
	}

	/** A scheme as the scheme list gives it (the seed's patrol_schemes row). */
	static PatrolSchemeResp scheme(String uuid) {
		Map<String, Object> s = row("patrol_schemes", "fpatrolscheme_uuid", uuid);
		PatrolSchemeResp p = new PatrolSchemeResp();
		p.setFpatrolscheme_uuid(uuid);
		p.setFpatrolscheme_name((String) s.get("fpatrolscheme_name"));
		p.setFproject_uuid((String) s.get("fproject_uuid"));
		p.setFmanagermodule((String) s.get("fmanagermodule"));
		p.setFpatrol_type((String) s.get("fpatrol_type"));
		return p;
	}

	/** Starts a scheme as the scheme list's start button does (its call and the prefs it keeps). */
	static PatrolSchemeResp started(String uuid) throws Exception {
		PatrolSchemeResp p = scheme(uuid);
		PatrolParam param = new PatrolParam();
		param.setUser_name("李巡查");
		param.setFpatrolscheme_uuid(uuid);
		param.setFproject_uuid(p.getFproject_uuid());
		p.setFpatrolbus_uuid(app().qxtExchange.StartPatrolOperate(TransConf.TRANS_START_PATROL_OPERA.path, param, 1)
				.getData().getKey());
		SharedConfiger.saveString(app(), "fmanagermodule", p.getFmanagermodule());
		SharedConfiger.saveString(app(), "fpatrolscheme_uuid", uuid);
		SharedConfiger.saveString(app(), "fpatrol_type", p.getFpatrol_type());
		return p;
	}

	/** What a tag lookup answers for a started scheme (the ScanInfoResp the point list passes on). */
	static ScanInfoResp scanned(String tag, PatrolSchemeResp p) throws Exception {
		ScanParam param = new ScanParam();
		param.setScan_type("01");
		param.setFrfid(tag);
		ScanInfoResp info = app().qxtExchange.getDevinfoByScanForMobile(TransConf.TRANS_GET_DEVINFO_BY_SCAN.path, param, 1)
				.getData()[0];
		info.setRfid_code(tag);
		info.setFpatrolbus_uuid(p.getFpatrolbus_uuid());
		info.setFpatrolscheme_uuid(p.getFpatrolscheme_uuid());
		return info;
	}

	/** The last row of a backend table whose field has the value (the newest write). */
	static Map<String, Object> row(String table, String field, Object value) {
		Map<String, Object> last = null;
		for (Map<String, Object> r : TestServer.rows(table)) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
				last = r;
			}
		}
		return last;
	}

	static int rows(String table, String field, Object value) {
		int n = 0;
		for (Map<String, Object> r : TestServer.rows(table)) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
				n++;
			}
		}
		return n;
	}
}
