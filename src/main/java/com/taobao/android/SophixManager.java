/*
 * Enum singleton that holds patch configuration set through chained setters, then loads and
 * queries patches. initialize() must follow setContext and setAppVersion: it reads manifest
 * meta-data, restores stored state from the "sp_sophix" preferences and attempts a load. The query
 * and load methods pass a Runnable to i.a, check mInitialized inside it, and report numeric codes
 * with a message to an IPatchStatusCallback. The preference keys hpatch_version, happ_version,
 * hpatch_type and happ_crash_num are shared by these methods. mPatchVersion mirrors hpatch_version
 * except after updatePatchVersion with update false.
 */
package com.taobao.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;
import com.taobao.android.a.a;
import com.taobao.android.a.b;
import com.taobao.android.aidl.IPatchStatusCallback;
import com.taobao.android.aidl.PatchLoadStatusStub;
import com.taobao.android.c.h;
import com.taobao.android.listener.PatchLoadStatusListener;
import com.taobao.android.util.g;
import com.taobao.android.util.i;
import com.taobao.android.util.j;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public enum SophixManager {
    INSTANCE;


    /**
     * Version given to addPatch and stored as hpatch_version when a patch is loaded from a path by
     * loadLocalPatch.
     */
    public static final int LOCAL_PATCH_VERISON = -1;
    public static final String SP_SOPHIX = "sp_sophix";

    public static boolean mForceColdFix = false;

    // 是否开启调试
    private boolean mEnableDebug = false;
    // 是否已初始化
    private boolean mInitialized;
    /**
     * Starts true and is reassigned only inside the Runnable passed to i.a in initialize, so until
     * that runs queryAndLoadNewPatch treats the process as main.
     */
    public boolean isMainProcess = true;

    public String mAppVersion;
    // Meta中的IDSECRET
    private String mIdSecret;
    // utdid
    private String mUtdid;
    private String mDeviceModel;

    /**
     * Read from hpatch_version by loadPatchVersion, passed to the load attempt in initialize, and
     * sent as field d of each patch query.
     */
    public int mPatchVersion = 0;
    // 上次查询补丁的时间
    private long mLastQueryTime;

    /**
     * Stays null unless setPatchLoadStatusStub is called; initialize and queryAndLoadNewPatch read
     * it when they run, so set it before them.
     */
    public IPatchStatusCallback mPatchLoadStatusStub;

    // 补丁存储
    private b mPatchStore = new b();
    // 补丁查询
    private a mPatchQuery = new a();


    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /**
     * Static and unchecked in savePatchType, loadPatchVersion and updatePatchVersion, so it must
     * be set before any of them runs; only cleanPatches and readManifestSecrets test it for null.
     */
    public static Application sApp = null;
    public SophixManager setContext(Application app) {
        sApp = app;
        return this;
    }

    public SophixManager setAppVersion(String version) {
        this.mAppVersion = version;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        // The key goes only to mPatchQuery; this object keeps no copy.
        mPatchQuery.a(aesKey);
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.mEnableDebug = enableDebug;

        com.taobao.android.util.b.a(this.mEnableDebug);

        return this;
    }

    public boolean isEnableDebug() {
        return this.mEnableDebug;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        // Each call builds a new stub and replaces the previous one.
        mPatchLoadStatusStub = new PatchLoadStatusStub(listener);
        return this;
    }

    /**
     * mInitialized is set only on the last line, so any early return leaves the manager uninitialized
     * and a later call starts over. Until then the query methods report code 2.
     */
    public synchronized void initialize() {
        if (mInitialized)
            return;

        com.taobao.android.util.b.a("SophixManager", "initialize", "Debugable", this.mEnableDebug);

        com.taobao.android.util.b.a(com.taobao.android.util.b.a.V);

        // Returns without setting mInitialized, so the query methods keep reporting code 2.
        if (sApp == null || TextUtils.isEmpty(mAppVersion)) {
            com.taobao.android.util.b.d("SophixManager", "initialize error, illegal arguments",
                    "app", sApp,
                    "appVersion", this.mAppVersion);
            return;
        }

        long startTime = System.currentTimeMillis();
        // Catching Throwable also catches the RuntimeException for empty meta-data and a
        // NullPointerException when the manifest has no meta-data bundle.
        try {
            // 读取Application的Meta中的密钥配置
            readManifestSecrets();
        } catch (Throwable e) {
            com.taobao.android.util.b.b("SophixManager", "initialize error", e);
            return;
        }

        try {
            mPatchStore.a();
        } catch (Exception e) {
            com.taobao.android.util.b.b("SophixManager", "initialize make patch file dir failed ", e);
            return;
        }

        com.taobao.android.util.b.a("SophixManager", "initialize", "appVersion", this.mAppVersion, "hotfixSdkVersion", "2.0.0",  "android sdk", Build.VERSION.SDK_INT);

        // Only a warning; initialization goes on off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            com.taobao.android.util.b.c("SophixManager", "SophixManager initialize not in main thread but recommend to best call in main thread");
        }

        // 异步获取utdid
        i.a(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL-encoded form is what getReqParams sends. mUtdid stays null until
                    // this runs, or if encoding fails.
                    mUtdid = URLEncoder.encode(UTDevice.getUtdid(sApp.getApplicationContext()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    com.taobao.android.util.b.c("SophixManager", "initialize getUtdid");
                }

                // 检查是否在主进程
                isMainProcess = com.taobao.android.util.a.a(sApp);


                j.a().a(null, null, sApp);
            }
        });

        g.a(0);
        g.a(false);

        this.mDeviceModel = com.taobao.android.util.a.a();

        // 从持久化存储中获取PatchVersion
        loadPatchVersion();

        h.a(sApp.getApplicationContext());

        SharedPreferences sp = sApp.getSharedPreferences(SP_SOPHIX, 0);

        // With persist false the stored type is only passed to g.b and nothing is written back.
        savePatchType(sp.getInt("hpatch_type", 0), false);

        // 处理补丁连续加载crash的情况
        int hPatchcrashNum = sp.getInt("happ_crash_num", 0);

        if (hPatchcrashNum == 2) {
            com.taobao.android.util.b.c("SophixManager", "initialize", "judge continuous launch crash more than twice, just force clean patch");
            cleanPatches();
        }

        SharedPreferences.Editor edit = sp.edit();

        edit.putInt("happ_crash_num", hPatchcrashNum + 1);
        edit.apply();

        // 尝试加载补丁
        mPatchStore.a(true, mPatchVersion, mPatchLoadStatusStub);

        // The same Editor is reused; this removal is reached only when the load call returns.
        edit.remove("happ_crash_num");
        edit.apply();

        com.taobao.android.util.b.a("SophixManager", "initialize", "time consumed(ms)", (System.currentTimeMillis() - startTime));

        // Reached only if every step above completes.
        mInitialized = true;
    }

    /**
     * Reads the three required manifest meta-data values, and an empty one throws. Only idsecret
     * is kept on this object; the other two are handed to mPatchQuery.
     */
    private void readManifestSecrets() throws PackageManager.NameNotFoundException {
        // With sApp null nothing is read and no exception is thrown, so mIdSecret stays null.
        if (sApp != null) {
            PackageManager pm = sApp.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(sApp.getPackageName(), PackageManager.GET_META_DATA);

            String SYSTEM_IDSECRET = "com.taobao.android.hotfix.IDSECRET";
            String SYSTEM_APPSECRET = "com.taobao.android.hotfix.APPSECRET";
            String SYSTEM_RSASECRET = "com.taobao.android.hotfix.RSASECRET";

            String idsecret = appInfo.metaData.getString(SYSTEM_IDSECRET);
            String appsecret = appInfo.metaData.getString(SYSTEM_APPSECRET);
            String rsasecret = appInfo.metaData.getString(SYSTEM_RSASECRET);

            if (TextUtils.isEmpty(idsecret) || TextUtils.isEmpty(appsecret) || TextUtils.isEmpty(rsasecret))
                throw new RuntimeException("Meta of manifest has empty value!");

            this.mIdSecret = idsecret;
            mPatchQuery.b(rsasecret);
            mPatchQuery.c(appsecret);
        }
    }

    /**
     * save patch type
     */
    private void savePatchType(int hpatchType, boolean persist) {
        // Callers pass 0 for a server query, 1 for a QR query and 2 for a local path. The value is
        // stored only when g.b accepts it and persist is true.
        if (g.b(hpatchType)) {
            if (persist)
                sApp.getSharedPreferences(SP_SOPHIX, 0).edit().putInt("hpatch_type", hpatchType).apply();
        }
    }

    private void loadPatchVersion() {
        SharedPreferences sp = sApp.getSharedPreferences(SP_SOPHIX, 0);

        String lastAppVersion = sp.getString("happ_version", "");
        // 如果app版本号更新了，patchVersion置0
        if (!lastAppVersion.equals(mAppVersion)) {
            SharedPreferences.Editor edit = sp.edit();
            edit.clear();

            edit.putString("happ_version", mAppVersion);

            edit.apply();
        }
        this.mPatchVersion = sp.getInt("hpatch_version", 0);
    }

    public void queryAndLoadNewPatch() {

        // Results arrive only through mPatchLoadStatusStub. Checks run in the order initialized
        // (2), device support (4), main process (3), then the 3-second limit (19).
        i.a(new Runnable() {
            @Override
            public void run() {
                if (!mInitialized) {
                    com.taobao.android.util.b.d("SophixManager", "queryNewHotPatch", "didn't initialize hotfix sdk or initialize fail.");

                    com.taobao.android.util.a.a(mPatchLoadStatusStub, 2, "didn't initialize hotfix sdk or initialize fail.");

                    return;
                }

                if (!com.taobao.android.util.h.a()) {
                    com.taobao.android.util.b.c("SophixManager", "queryNewHotPatch", "current device does't support hotfix.");

                    com.taobao.android.util.a.a(mPatchLoadStatusStub, 4, "current device does't support hotfix.");

                    return;
                }

                if (!isMainProcess) {
                    com.taobao.android.util.b.d("SophixManager", "queryNewHotPatch", "only allow query in main process.");

                    com.taobao.android.util.a.a(mPatchLoadStatusStub, 3, "only allow query in main process.");

                    return;
                }

                // mLastQueryTime starts at 0 and is updated only after every check passes, so
                // rejected calls don't restart the window. A second accepted request within
                // 3000 ms gets code 19.
                if (System.currentTimeMillis() - mLastQueryTime < 3000L) {
                    com.taobao.android.util.a.a(mPatchLoadStatusStub, 19, "two consecutive request should not short then 3s.");

                    return;
                }

                mLastQueryTime = System.currentTimeMillis();

                // Written only after every check passes, so a rejected query leaves the stored
                // type unchanged.
                savePatchType(0, true);

                com.taobao.android.util.a.a(mPatchLoadStatusStub, 0, "ready to start.");

                // Uses mPatchVersion as it is when the Runnable runs, not when this method was
                // called.
                com.taobao.android.b.b reqParams = getReqParams(mPatchVersion);

                mPatchQuery.a(reqParams, mPatchLoadStatusStub);
            }
        });
    }

    /**
     * Copies the id secret, utdid, app version, given version and device model into fields a to e
     * of a new request. b may be null if the utdid Runnable has not run yet.
     */
    public com.taobao.android.b.b getReqParams(int patchVersion) {
        com.taobao.android.b.b reqParams = new com.taobao.android.b.b();
        reqParams.a = mIdSecret;
        reqParams.b = mUtdid;
        reqParams.c = mAppVersion;
        reqParams.d = patchVersion;
        reqParams.e = mDeviceModel;

        return reqParams;
    }

    /**
     * Unlike queryAndLoadNewPatch there is no main-process check and no 3-second limit, and status
     * goes to callBack, not the stored stub.
     */
    public void queryPatchByQR(final String qrVersion, final IPatchStatusCallback callBack) {

        i.a(new Runnable() {
            @Override
            public void run() {
                if (!mInitialized) {
                    com.taobao.android.util.b.d("SophixManager", "queryPatchByQR", "didn't initialize hotfix sdk or initialize fail.");

                    com.taobao.android.util.a.a(callBack, 2, "didn't initialize hotfix sdk or initialize fail.");

                    return;
                }

                if (!com.taobao.android.util.h.a()) {
                    com.taobao.android.util.b.c("SophixManager", "queryPatchByQR", "current device does't support hotfix.");

                    com.taobao.android.util.a.a(callBack, 4, "current device does't support hotfix.");
                    return;
                }

                savePatchType(1, true);

                com.taobao.android.util.a.a(callBack, 0, "ready to start.");
                mPatchQuery.a(qrVersion, callBack);
            }
        });
    }

    public void loadLocalPatch(final String path, final IPatchStatusCallback callBack) {

        i.a(new Runnable() {
            @Override
            public void run() {
                // A null or empty path does nothing and sends no callback at all.
                if (!TextUtils.isEmpty(path)) {
                    if (!mInitialized) {
                        com.taobao.android.util.a.a(callBack, 2, "didn't initialize hotfix sdk or initialize fail.");
                        return;
                    }

                    savePatchType(2, true);

                    com.taobao.android.util.a.a(callBack, 0, "ready to start.");
                    addPatch(path, LOCAL_PATCH_VERISON, callBack);
                    // Runs once addPatch returns, without looking at any result, and sets both the
                    // stored and in-memory version to -1.
                    updatePatchVersion(LOCAL_PATCH_VERISON, true);
                }
            }
        });
    }

    public void loadPatchFailCallback(IPatchStatusCallback callback, int errorCode) {
        // Reports code 13 with errorCode, then wipes stored patch state through cleanPatches.
        com.taobao.android.util.a.a(callback, 13, "load patch fail, please check stack trace of an exception: ", errorCode);

        cleanPatches();
    }

    public void addPatch(String path, int patchVersion, IPatchStatusCallback callback) {
        mPatchStore.a(path, patchVersion, callback);
    }

    /**
     * Clears every key but writes back mPatchVersion and mAppVersion, so happ_crash_num and
     * hpatch_type go. After updatePatchVersion(5, false) with mPatchVersion 3, this puts
     * hpatch_version back to 3.
     */
    public void cleanPatches() {
        if (sApp != null) {
            com.taobao.android.util.b.c("SophixManager", "cleanPatches");

            SharedPreferences.Editor edit = sApp.getSharedPreferences(SP_SOPHIX, 0).edit();
            edit.clear();

            // 保留当前的patch版本号和app版本号
            edit.putInt("hpatch_version", mPatchVersion);
            edit.putString("happ_version", mAppVersion);

            edit.apply();

            mPatchStore.c();
        }
    }

    public void doReportPatchLoadStatus(String tip, int code) {
        mPatchQuery.a(tip, code);
    }

    /**
     * save patch version, and update the in-memory version if update is true
     */
    public void updatePatchVersion(int version, boolean update) {
        // With update false only the stored value changes. mPatchVersion keeps its old value until
        // loadPatchVersion() reads it back on the next initialize.
        if (update) {
            this.mPatchVersion = version;
        }

        // Persisted whether or not update is true.
        sApp.getSharedPreferences(SP_SOPHIX, 0).edit().putInt("hpatch_version", version).apply();
    }

    /**
     * These getters return mPatchStore's fields directly, with no null checks.
     */
    public File getPatchDownloadDir() {
        return mPatchStore.b_3;
    }

    public File getPatchStoreDir() {
        return mPatchStore.a_4;
    }

    public File getPatchSoDir() {
        return mPatchStore.c_3;
    }
}
