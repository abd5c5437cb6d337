// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): the
// parameters of a patch query, filled in by SophixManager.getReqParams.
package com.taobao.android.b;

public class b {
	/** id secret */
	public String a;
	/** device id (utdid) */
	public String b;
	/** app version */
	public String c;
	/** current patch version */
	public int d;
	/** device model */
	public String e;
}
