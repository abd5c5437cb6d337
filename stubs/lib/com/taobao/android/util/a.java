// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): helpers
// for the app's process, the device model and status reports to a callback.
package com.taobao.android.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.taobao.android.SophixManager;
import com.taobao.android.aidl.IPatchStatusCallback;

import java.util.List;

public class a {

	/** Whether this is the app's main process (its name is the package name). */
	public static boolean a(Application app) {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.pid == Process.myPid()) {
					return app.getPackageName().equals(p.processName);
				}
			}
		}
		return true;
	}

	/** device model */
	public static String a() {
		return Build.MODEL;
	}

	/** Reports a status code with its message; nothing when there is no callback. */
	public static void a(IPatchStatusCallback callback, int code, String info) {
		b.a("PatchStatus", info, "code", code);
		if (callback != null) {
			callback.onload(g.a(), code, info, SophixManager.getInstance().mPatchVersion);
		}
	}

	/** As above, with an error code appended to the message. */
	public static void a(IPatchStatusCallback callback, int code, String info, int errorCode) {
		a(callback, code, info + errorCode);
	}
}
