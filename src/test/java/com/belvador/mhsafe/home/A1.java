package com.belvador.mhsafe.home;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhsafe.support.UiWait;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Test support of area A1: the screen the app starts next, the dialog and toast it shows. */
final class A1 {

	private A1() {
	}

	/** Waits for the app to start cls and returns that intent (null when it did not). */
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
		return found[0];
	}

	/** Waits for a dialog showing a view with this id and text. */
	static boolean dialogShows(final int id, final String text) {
		return UiWait.until(10000, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d == null || !d.isShowing()) {
				return false;
			}
			View v = d.getWindow().findViewById(id);
			return v instanceof TextView && text.equals(((TextView) v).getText().toString());
		});
	}

	/** Clicks a view of the latest dialog. */
	static void clickInDialog(int id) {
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(id).performClick();
	}

	/** Waits for a toast with this text. */
	static boolean toasted(final String text) {
		return UiWait.until(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
