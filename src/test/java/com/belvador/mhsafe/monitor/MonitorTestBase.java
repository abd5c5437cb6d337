package com.belvador.mhsafe.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the monitoring tests: a logged-in user, launching a screen, waiting, rows, started screens. */
public abstract class MonitorTestBase {

	protected Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ActivityManager.getActivities().clear();
		TestServer.start();
		TestServer.loginAs(account());
	}

	/** The account the test logs in with (g0601: 张经理, project PRJ0001). */
	protected String account() {
		return "g0601";
	}

	protected <T extends Activity> T open(Class<T> cls, Intent extras) {
		Intent i = extras == null ? new Intent() : extras;
		i.setClass(app, cls);
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	protected static Intent extras(Object... kv) {
		Intent i = new Intent();
		for (int k = 0; k + 1 < kv.length; k += 2) {
			if (kv[k + 1] instanceof java.io.Serializable && !(kv[k + 1] instanceof String)) {
				i.putExtra((String) kv[k], (java.io.Serializable) kv[k + 1]);
			} else {
				i.putExtra((String) kv[k], (String) kv[k + 1]);
			}
		}
		return i;
	}

	protected static void waitFor(String what, BooleanSupplier cond) {
		assertTrue(what, UiWait.until(15000, cond));
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static int count(AdapterView<?> list) {
		ListAdapter ad = (ListAdapter) list.getAdapter();
		return ad == null ? 0 : ad.getCount();
	}

	/** The text of every TextView of row pos, joined. */
	protected static String row(AdapterView<?> list, int pos) {
		View v = ((ListAdapter) list.getAdapter()).getView(pos, null, list);
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	protected static void clickRow(AdapterView<?> list, int pos) {
		View v = ((ListAdapter) list.getAdapter()).getView(pos, null, list);
		list.performItemClick(v, pos, pos);
	}

	/** Waits until the app starts a screen of class cls and returns that intent. */
	protected Intent started(final Class<?> cls) {
		final Intent[] found = new Intent[1];
		UiWait.until(15000, () -> {
			Intent i;
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		assertTrue("started " + cls.getSimpleName(), found[0] != null);
		return found[0];
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static java.util.List<Map<String, Object>> rows(String table) {
		return TestServer.rows(table);
	}
}
