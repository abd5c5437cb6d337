package com.belvador.mhsafe.exception;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.NewFaultHistorys1Activity;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support of area B: the backend, the screens' dialogs, a tag, a photo. */
final class B {

	private B() {
	}

	/**
	 * Starts the backend with its seed data and logs the account in. Then lets two seconds pass, as
	 * the screens refuse a second submit within 2 s (ClickUtil), across screens and so across tests.
	 */
	static void login(String account) throws Exception {
		TestServer.start();
		TestServer.loginAs(account);
		Thread.sleep(2100);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void waitFor(BooleanSupplier cond) {
		assertTrue(UiWait.until(15000, cond));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the latest notify dialog (BaseActivity.showNotifyDialog). */
	static String notice() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null
				: ((android.widget.TextView) d.getWindow().findViewById(R.id.tv_dialog_notify_content)).getText().toString();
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

	/** A tag held to the phone (broadcast "120" with its UID). */
	static void tag(String uid) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("120").putExtra("UID", uid));
	}

	/** Adds a photo through the screen's photo grid and the gallery, and waits until it is loaded. */
	static void photo(Activity screen) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.return_gridView);
		grid.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		File f = new File(screen.getCacheDir(), "fault.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(f.getAbsolutePath());
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photo_bundle", paths));
		final PicGridAdapte adapter = (PicGridAdapte) grid.getAdapter();
		waitFor(() -> adapter.bitmapList.size() == 1 && adapter.bitmapList.get(0) != null);
	}

	static Map<String, Object> row(String table, String field, Object value) {
		for (Map<String, Object> r : TestServer.rows(table)) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
				return r;
			}
		}
		return null;
	}

	static List<Map<String, Object>> rows(String table, String field, Object value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : TestServer.rows(table)) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
				out.add(r);
			}
		}
		return out;
	}

	/** A fault record of today in the given state, reported by 李巡查 to 赵维保, audited by 张经理. */
	static String fault(String state) {
		Map<String, Object> r = new HashMap<String, Object>(row("fault_recs", "fdevfault_rec_uuid", "FR0001"));
		String id = "FRT" + state;
		r.put("fdevfault_rec_uuid", id);
		r.put("fstate", state);
		r.put("fapply_datetime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
		r.put("fbudget", "500");
		r.put("fscheme_desc", "更换灭火器");
		r.put("faudit_uuid", "PS0601");
		r.put("faudit_name", "张经理");
		TestServer.rows("fault_recs").add(r);
		return id;
	}

	/** The digits that a view of the only row of the fault record list shows (a time: yyyyMMddHHmm). */
	static String listed(int id) {
		final ListView list = (ListView) open(NewFaultHistorys1Activity.class, new Intent()).findViewById(R.id.ref_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString().replaceAll("\\D", "");
	}

	/** A new row of key, value pairs. */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static boolean visible(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
