package com.belvador.mhsafe.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support of area G: login, screens, what they start, dialogs, toasts, list rows, server rows. */
final class G {

	private G() {
	}

	static void login(String account) throws Exception {
		ActivityManager.getActivities().clear();
		TestServer.start();
		TestServer.loginAs(account);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void waitFor(java.util.function.BooleanSupplier cond) {
		assertTrue(UiWait.until(10000, cond));
	}

	/** Waits for the app to start an activity of cls and returns its intent. */
	static Intent started(final Class<?> cls) {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] found = new Intent[1];
		UiWait.until(10000, () -> {
			Intent i;
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		assertNotNull("started " + cls.getSimpleName(), found[0]);
		return found[0];
	}

	static void drain() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	static void toasted(final String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for a showing dialog with a view of this id and returns the view. */
	static View inDialog(final int id) {
		waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getWindow().findViewById(id) != null);
		return dialog().getWindow().findViewById(id);
	}

	static void shows(final TextView v, final String text) {
		waitFor(() -> text.equals(v.getText().toString()));
	}

	static ListView rows(Activity a, int listId, final int n) {
		final ListView lv = (ListView) a.findViewById(listId);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n);
		return lv;
	}

	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void click(ListView lv, int position) {
		lv.performItemClick(row(lv, position), position, lv.getAdapter().getItemId(position));
	}

	static Map<String, Object> server(String table, String field, String value) {
		for (Map<String, Object> r : TestServer.rows(table)) {
			if (value.equals(String.valueOf(r.get(field)))) {
				return r;
			}
		}
		return null;
	}
}
