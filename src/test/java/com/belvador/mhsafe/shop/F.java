package com.belvador.mhsafe.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support of area F: the backend, screens, lists, dialogs, a photo. */
final class F {

	private F() {
	}

	/** Starts the backend with its seed data and logs the account in. */
	static void login(String account) throws Exception {
		TestServer.start();
		TestServer.loginAs(account);
		com.belvador.mhsafe.util.ClickUtil.clearTime();
		// the photo grids and drawings use Universal Image Loader, which FisApp does not set up yet
		if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
					com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		}
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void waitFor(BooleanSupplier cond) {
		assertTrue(UiWait.until(15000, cond));
	}

	/** Waits until the list of the screen shows n rows (headers not counted). */
	static ListView rows(Activity screen, int listId, final int n) {
		final ListView list = (ListView) screen.findViewById(listId);
		waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() == n);
		return list;
	}

	/** The view of row i of a list (headers not counted). */
	static android.view.View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static String text(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The activity the screen started last, checked by class. */
	static Intent started(Activity screen, Class<?> target) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(target.getName(), next.getComponent().getClassName());
		return next;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the latest notify dialog (BaseActivity.showNotifyDialog), null when none shows. */
	static String notice() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null
				: ((TextView) d.getWindow().findViewById(R.id.tv_dialog_notify_content)).getText().toString();
	}

	/** Confirms the latest two-button notify dialog. */
	static void sure() {
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.sure_notify).performClick();
	}

	/** Adds a photo through the screen's photo grid and the album, and waits until it is loaded. */
	static void photo(Activity screen) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.return_gridView);
		grid.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		File f = new File(screen.getCacheDir(), "f" + System.nanoTime() + ".png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(f.getAbsolutePath());
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photo_bundle", paths));
		final PicGridAdapte adapter = (PicGridAdapte) grid.getAdapter();
		waitFor(() -> adapter.bitmapList.size() >= 1 && adapter.bitmapList.get(0) != null);
	}

	/** The row of a backend table whose field has the value, or null. */
	static Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> r : TestServer.rows(table)) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
				return r;
			}
		}
		return null;
	}
}
