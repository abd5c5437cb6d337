package com.belvador.mhsafe.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.WelcomeActivity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.support.TestServer;
import com.belvador.mhsafe.support.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in backend and runs the app in Robolectric, doing
 * the host's part only. It launches the manifest's launcher activity, starts each activity the app
 * asks for, and prints which screen shows with its visible texts. With -Daccount and -Dpassword it
 * chooses the server on the login screen as a user does, types them, presses the login button and
 * shows the home screen. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static final long SETTLED = 4000;

	@Test
	public void start() throws Exception {
		TestServer.start();
		System.out.println("-- stub server: " + TestServer.url());
		String account = System.getProperty("account", "");
		String password = System.getProperty("password", "");

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = open(launch);
		String shown = "";
		long changed = System.currentTimeMillis();
		boolean typed = false;
		long end = System.currentTimeMillis() + 120000;
		while (System.currentTimeMillis() < end) {
			UiWait.idle(100);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				screen = open(next);
			}
			String now = describe(screen);
			if (!now.equals(shown)) {
				System.out.println(now);
				shown = now;
				changed = System.currentTimeMillis();
			}
			boolean settled = System.currentTimeMillis() - changed > SETTLED;
			if (screen instanceof WelcomeActivity && settled) {
				// 引导页: 用户点"立即体验"
				screen.findViewById(R.id.btn_start).performClick();
			} else if (screen instanceof NewPhoneLoginActivity && !typed && settled) {
				if (account.isEmpty()) {
					return;
				}
				// 用户先选择服务器 (省份), 再输入账号密码并点登录
				screen.findViewById(R.id.login_choose).performClick();
				NewPhoneLoginActivity.mPop.getContentView().findViewById(R.id.province_zhejiang).performClick();
				((EditText) screen.findViewById(R.id.account_name)).setText(account);
				((EditText) screen.findViewById(R.id.account_pwd)).setText(password);
				System.out.println("-- login as " + account);
				screen.findViewById(R.id.login_btn_submit).performClick();
				typed = true;
			} else if ((screen instanceof AdminHomeFragementActivity || typed) && settled) {
				return;
			}
		}
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** The screen's name and visible texts, then those of its showing dialog and the last toast. */
	private static String describe(Activity a) {
		StringBuilder b = new StringBuilder("== screen: " + a.getClass().getSimpleName() + "\n");
		texts(a.getWindow().getDecorView(), b);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			b.append("-- dialog:\n");
			texts(d.getWindow().getDecorView(), b);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			b.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
		}
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (((TextView) v).getTransformationMethod() instanceof PasswordTransformationMethod) {
				t = t.toString().replaceAll(".", "•");
			}
			if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
				t = "[" + ((EditText) v).getHint() + "]";
			}
			if (t.length() > 0) {
				b.append("   ").append(t.toString().replace('\n', ' ')).append("\n");
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
