// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): the patch
// store, three folders under the app's files dir. No patch is ever stored here: loading finds
// nothing, a patch file that is handed in cannot be applied (reported as a load failure), and
// cleaning empties the folders.
package com.taobao.android.a;

import com.taobao.android.SophixManager;
import com.taobao.android.aidl.IPatchStatusCallback;

import java.io.File;
import java.io.IOException;

public class b {

	/** 补丁存储目录 */
	public File a_4;
	/** 补丁下载目录 */
	public File b_3;
	/** so目录 */
	public File c_3;

	/** Makes the three folders. */
	public void a() throws IOException {
		File root = new File(SophixManager.sApp.getFilesDir(), "hotfix");
		a_4 = new File(root, "patch");
		b_3 = new File(root, "download");
		c_3 = new File(root, "so");
		for (File dir : new File[] { a_4, b_3, c_3 }) {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot make " + dir);
			}
		}
	}

	/** 加载已存储的补丁: none is ever stored. */
	public void a(boolean onLaunch, int patchVersion, IPatchStatusCallback callback) {
		com.taobao.android.util.b.a("PatchStore", "load", "no stored patch", "patchVersion", patchVersion);
	}

	/** 添加补丁: this stand-in cannot apply a patch file. */
	public void a(String path, int patchVersion, IPatchStatusCallback callback) {
		SophixManager.getInstance().loadPatchFailCallback(callback, 0);
	}

	/** 清除补丁 */
	public void c() {
		for (File dir : new File[] { a_4, b_3, c_3 }) {
			File[] files = dir == null ? null : dir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}
}
