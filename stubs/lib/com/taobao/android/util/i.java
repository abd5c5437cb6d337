// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): runs the
// SDK's tasks one after another on one background thread.
package com.taobao.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class i {

	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "hotfix");
			t.setDaemon(true);
			return t;
		}
	});

	public static void a(Runnable task) {
		worker.execute(task);
	}
}
