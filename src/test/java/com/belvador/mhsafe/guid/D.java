package com.belvador.mhsafe.guid;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test support of area D: login, the screen the app starts next, dialogs, toasts, list rows, server rows. */
final class D {

	private D() {
	}

	static void login(String account) throws Exception {
		ActivityManager.getActivities().clear();
		TestServer.start();
		TestServer.loginAs(account);
	}

	/** Waits for the app to start an activity of cls (or an intent with this action) and returns that intent. */
	static Intent started(final Class<?> cls) {
		return started(cls.getName(), null);
	}

	static Intent started(final String cls, final String action) {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] found = new Intent[1];
		UiWait.until(10000, () -> {
			Intent i;
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				if ((cls != null && i.getComponent() != null && cls.equals(i.getComponent().getClassName()))
						|| (action != null && action.equals(i.getAction()))) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Forgets the activities started so far. */
	static void drain() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	static boolean toasted(final String text) {
		return UiWait.until(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for the latest dialog to show a view with this id and text. */
	static boolean dialogShows(final int id, final String text) {
		return UiWait.until(10000, () -> {
			AlertDialog d = dialog();
			if (d == null || !d.isShowing()) {
				return false;
			}
			View v = d.getWindow().findViewById(id);
			return v instanceof TextView && text.equals(((TextView) v).getText().toString());
		});
	}

	static void clickInDialog(int id) {
		dialog().getWindow().findViewById(id).performClick();
	}

	static boolean shows(final TextView v, final String text) {
		return UiWait.until(10000, () -> text.equals(v.getText().toString()));
	}

	/** Waits for the list to have at least n rows. */
	static boolean rows(final ListView lv, final int n) {
		return UiWait.until(10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n);
	}

	/** The row view at position, made by the list's adapter. */
	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks a list row as a user would (the item click listener). */
	static void click(ListView lv, int position) {
		lv.performItemClick(row(lv, position), position, lv.getAdapter().getItemId(position));
	}

	/** The first row of a server table whose field equals value (null when none). */
	static Map<String, Object> server(String table, String field, String value) {
		for (Map<String, Object> r : TestServer.rows(table)) {
			if (value.equals(String.valueOf(r.get(field)))) {
				return r;
			}
		}
		return null;
	}
}
