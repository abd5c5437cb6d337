/*
 * Base screen that other activities extend, adding shared setup, dialogs, forced-logout handling
 * and project-picking helpers. onCreate fixes portrait orientation, pan-style soft input and the
 * status bar, adds the activity to ActivityManager and registers a receiver for the
 * "MHSafe_LoginOutReceiver" broadcast; onResume records the activity as ActivityManager.activity
 * so only the foreground instance acts on that broadcast. Each dialog is kept in its own field so
 * the back key and onDestroy can dismiss it. getProjectListData fills project_list and
 * project_data from ACache or a background request and reports to a caller Handler.
 * showProjectDevPop then lets the user pick one of those names on a wheel.
 */
package com.belvador.mhsafe.activity.basic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dh.DpsdkCore.IDpsdkCore;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.ReadMessageParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.service.FisService;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.service.model.OLineUploadService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.JWheelView;
import com.belvador.mhsafe.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.afinal.simplecache.ACache;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseActivity extends FragmentActivity {
    /**
     * Built from the FILE_URL resource when the activity object is constructed, before onCreate
     * runs.
     */
    public String ImgUrlHead = FisApp.serverUrl(R.string.FILE_URL);
    public LoadingDialog dialog;
    /**
     * Static so the static mTagsCallback can reach it; every onCreate assigns it again from
     * getApplication().
     */
    private static FisApp fisApp;
    private Activity mActivity;
    public AlertDialog alertDialog2, alertDialog3;
    private AlertDialog alertDialog, alertDialog1;
    private ACache mCache;
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000; //需要自己定义标志

    /**
     * Static and overwritten by each newly created activity; mTagsCallback uses it as the context
     * when it re-submits alias and tags.
     */
    private static Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The package name is saved under "pkName" only while that key is still empty, so later
        // activities leave it unchanged.
        if (TextUtils.isEmpty(SharedConfiger.getString(this, "pkName"))) {
            String pkName = getPackageName();
            SharedConfiger.saveString(this, "pkName", pkName);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
        // Registration here is what lets exitDialog and the logout receiver close every screen at
        // once through ActivityManager.finishAll.
        ActivityManager.add(this);
        fisApp = (FisApp) getApplication();
        mActivity = this;
        mcontext = this;
        // The per-activity cache that getProjectListData reads and writes under "KEY_INFO_0007".
        mCache = ACache.get(mActivity);
        SharedConfiger.getString(mActivity, "HostUrl");
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // Android throws when a receiver that was never registered is unregistered.
        registerRecevier();
        // API 21 and above colour the status bar directly; API 19 and 20 can only make it
        // translucent; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.sate_bg_color));
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every live BaseActivity has its own receiver and all of them get the logout broadcast,
        // so this field decides which single one runs the logout steps.
        ActivityManager.activity = this;// 回到前台的页面为栈顶，强制下线广播按它判断
        JPushInterface.onResume(this);
        // blueNFC is optional and is resumed only when the application has created it.
        if (fisApp.blueNFC != null) {
            fisApp.blueNFC.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // Media held by MediaManager is released whenever any screen leaves the foreground.
        MediaManager.release();
    }

    /**
     * 显示加载框
     */
    public void showRunDialog() {
        // Created lazily and reused on later calls; the back key and onDestroy dismiss it if it is
        // still showing.
        if (dialog == null) {
            dialog = new LoadingDialog(mActivity);
        }
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the loading dialog and alertDialog1 to 3 are dismissed before finish() so no
        // dialog window outlives the activity. alertDialog is dismissed only in onDestroy. The key
        // is still passed to super afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (alertDialog2 != null) {
                    if (alertDialog2.isShowing()) {
                        alertDialog2.dismiss();
                    }
                }
                if (alertDialog3 != null) {
                    if (alertDialog3.isShowing()) {
                        alertDialog3.dismiss();
                    }
                }
                if (alertDialog1 != null) {
                    if (alertDialog1.isShowing()) {
                        alertDialog1.dismiss();
                    }
                }
                finish();
                Log.e("baseactivity", "关闭页面");
            }
            break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出提示
     */
    protected void exitDialog() {
        // Confirming finishes every registered activity and stops the location, GPS and media
        // services. System.exit(0) then ends the whole process, so no code after it runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityManager.finishAll();
                stopService(new Intent(mActivity, UploadLocationService.class));
                stopService(new Intent(mActivity, GpsService.class));
                mActivity.stopService(new Intent(mActivity, MediaPlayerBaiduService.class));
                finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /**
     * 自定义的弹框显示  全部自定义
     *
     * @param content      显示内容
     * @param cancellCall  取消点击事件
     * @param sureCall     确定的点击事件
     */
    public void showNotifyDialog(String content, final InterfaceCallBack cancellCall, final InterfaceCallBack sureCall) {
        // The field holds one dialog at a time; a dialog still showing is dismissed first so a
        // second call does not stack two windows.
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(true);
        alertDialog2 = builder.create();
        alertDialog2.setCanceledOnTouchOutside(false);
        // setContentView is called after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        window.setContentView(R.layout.notify_two_dialog);
        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);

        /** 分别在取消按钮里,确定按钮里加上点击事件,供自己调用
         */
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        // String concatenation turns a null content into the text "null" rather than throwing.
        tv_dialog_notify_content.setText("" + content);

        cancel_notify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog2 != null) {
                    if (alertDialog2.isShowing()) {
                        alertDialog2.dismiss();
                    }
                }

                // Both callbacks are invoked unconditionally with a null argument after the
                // dismiss, so callers must pass non-null callbacks.
                cancellCall.CallBack(null);
            }
        });
        sure_notify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog2 != null) {
                    if (alertDialog2.isShowing()) {
                        alertDialog2.dismiss();
                    }
                }
                sureCall.CallBack(null);
            }
        });

    }

    /**
     * 自定义的弹框显示  全部自定义
     *
     * @param content      显示内容
     * @param cancellCall  取消点击事件
     * @param sureCall     确定的点击事件
     * @param resource     弹框布局
     */
    public void showNotifyDialog(String content, final InterfaceCallBack cancellCall, final InterfaceCallBack sureCall, int resource) {
        if (alertDialog3 != null && alertDialog3.isShowing()) {
            alertDialog3.dismiss();
        }
        Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(true);
        alertDialog3 = builder.create();
        alertDialog3.setCanceledOnTouchOutside(false);
        alertDialog3.show();
        Window window = alertDialog3.getWindow();
        window.setContentView(resource);
        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);
        TextView dialog_notify_title = (TextView) window.findViewById(R.id.dialog_notify_title);
        dialog_notify_title.setText("" + content);
        cancel_notify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog3 != null) {
                    if (alertDialog3.isShowing()) {
                        alertDialog3.dismiss();
                    }
                }

                cancellCall.CallBack(null);
            }
        });
        sure_notify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog3 != null) {
                    if (alertDialog3.isShowing()) {
                        alertDialog3.dismiss();
                    }
                }
                sureCall.CallBack(null);
            }
        });

    }

    /**
     * 自定义的弹框显示  部分自定义
     *
     * @param content    显示内容
     */
    public void showNotifyDialog(String content) {
        // Single-button variant: OK only dismisses, and touching outside is not disabled here,
        // unlike the two-button variants.
        if (alertDialog1 != null && alertDialog1.isShowing()) {
            alertDialog1.dismiss();
        }
        Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(true);
        alertDialog1 = builder.create();
        alertDialog1.show();
        Window window = alertDialog1.getWindow();
        window.setContentView(R.layout.notify_one_dialog);
        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText("" + content);
        sure_notify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    if (alertDialog1.isShowing()) {
                        alertDialog1.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Works like the single-button variant but keeps its own field. When isclose is true, OK also
     * finishes the passed activity, which may differ from this one.
     */
    public void showNotifyDialog(final Activity context, String content, final boolean isclose) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.notify_one_dialog);
        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText("" + content);
        sure_notify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                if (isclose) {
                    context.finish();
                }

            }
        });

    }


    @Override
    protected void onDestroy() {
        // The receiver is unregistered, ClickUtil's stored time is cleared, and all five dialog
        // fields are dismissed if showing.
        super.onDestroy();
        unregisterReceiver();
        ClickUtil.clearTime();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
        if (alertDialog1 != null) {
            if (alertDialog1.isShowing()) {
                alertDialog1.dismiss();
            }
        }
        if (alertDialog2 != null) {
            if (alertDialog2.isShowing()) {
                alertDialog2.dismiss();
            }
        }
        if (alertDialog3 != null) {
            if (alertDialog3.isShowing()) {
                alertDialog3.dismiss();
            }
        }
    }

    private void unregisterReceiver() {
        unregisterReceiver(MHSafe_LoginOutReceiver);
    }

    private void registerRecevier() {
        IntentFilter filter_net = new IntentFilter();
        filter_net.addAction("MHSafe_LoginOutReceiver");
        registerReceiver(MHSafe_LoginOutReceiver, filter_net);
    }

    /**
     * Logout sequence: clear "isSave", finish every activity and stop the services. Then save
     * three settings, wipe the cache, notifications, push alias/tags and preferences, and restore
     * those settings. Last, open the guide screen and show a toast.
     */
    private BroadcastReceiver MHSafe_LoginOutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("MHSafe_LoginOutReceiver")) {
                    // Only the activity equal to ActivityManager.activity runs the sequence, so it
                    // happens once per broadcast even though every instance receives it.
                    if (isTopActivity()) {
                        try {
                            SharedConfiger.removeKey(context, "isSave");
                        } catch (ApplicationException e) {
                            e.printStackTrace();
                        }
                        ActivityManager.finishAll();
                        stopService(new Intent(mActivity, FisService.class));
                        stopService(new Intent(mActivity, OLineUploadService.class));
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on a new thread so the receiver does not wait for the
                                // logout call; it uses the handle held by the application
                                // instance.
                                IDpsdkCore.DPSDK_Logout(FisApp.getAppInstance().getDpsdkHandle(), 30000);
                            }
                        }).start();


                        stopService(new Intent(mActivity, UploadLocationService.class));
                        stopService(new Intent(mActivity, GpsService.class));
                        mActivity.stopService(new Intent(mActivity, MediaPlayerBaiduService.class));

                        // These three values are read before SharedConfiger.clear and written back
                        // after it, so they survive the logout while every other preference is
                        // removed.
                        String url = SharedConfiger.getString(mActivity, "HostUrl");
                        String province = SharedConfiger.getString(mActivity, "choose_province");
                        String tijiaotype = SharedConfiger.getString(mActivity, "istijiaotype");
                        delenot();
                        ACache mCache = ACache.get(mActivity);
                        mCache.clear();
                        JPushInterface.clearAllNotifications(mActivity);
                        // An empty alias and empty tag set are submitted; mTagsCallback then
                        // records the result in fisApp.test.
                        JPushInterface.setAliasAndTags(mActivity, "", new HashSet<String>(), mTagsCallback);
                        SharedConfiger.clear(mActivity);
                        SharedConfiger.saveString(mActivity, "HostUrl", url);
                        SharedConfiger.saveString(mActivity, "choose_province", province);
                        SharedConfiger.saveString(mActivity, "istijiaotype", tijiaotype);
                        // Written after the clear so the guide screen starts from a known state;
                        // versionCode comes from the installed package and is skipped if the
                        // package lookup fails.
                        SharedConfiger.saveBoolean(mActivity, "First", true);
                        SharedConfiger.saveBoolean(mActivity, "cancellation", true);
                        try {
                            PackageManager packageManager = fisApp.getPackageManager();
                            PackageInfo packInfo = packageManager.getPackageInfo(fisApp.getPackageName(), 0);
                            String version = packInfo.versionCode + "";
                            SharedConfiger.saveString(mActivity, "versionCode", version);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        Intent guidIntent = new Intent(mActivity, GuidHomeAcitvity.class);
                        // Every registered activity has just been finished, so the guide screen is
                        // started with NEW_TASK and RESET_TASK_IF_NEEDED.
                        guidIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(guidIntent);
                        ToastHelper.showTaost(getApplicationContext(), "有其他设备正在登陆同一账号！");
                    }
                }
            }
        }
    };

    /**
     * Compares with equals against the activity that onResume last stored, so the result depends
     * on onResume having run at least once.
     */
    private boolean isTopActivity() {
        boolean isTop = false;
        Activity topActivity = ActivityManager.activity;

        if (topActivity.equals(mActivity)) {
            isTop = true;
        }
        return isTop;
    }

    /**
     * Cancels the notifications posted under these ids: the app_name resource id and the literal
     * ids 101, 12 and 1.
     */
    public void delenot() {

        NotificationManager notitfic = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notitfic.cancel(R.string.app_name);
        notitfic.cancel(101);
        notitfic.cancel(12);
        notitfic.cancel(1);
    }

    /**
     * Shared by every activity: it logs the tag count and result code, then records the outcome in
     * fisApp.test.
     */
    public static final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if (tags != null) {
                FileLog.flog("!---JGReceiver----:tags：" + tags.size());

            } else {
                FileLog.flog("!---JGReceiver----:tags：" + 0 + "");
            }
            FileLog.flog("!---JGReceiver----:code：" + code + "");
            // Code 0 stores "1" when tags came back non-empty and "-1" otherwise. 6002 calls
            // setAliasAndTags again with the same alias, tags and this callback. Any other code
            // stores "0".
            switch (code) {
                case 0:
                    if (tags != null && tags.size() > 0) {
                        fisApp.test.setJpush("1");
                    } else {
                        fisApp.test.setJpush("-1");
                    }
                    break;
                case 6002:
                    JPushInterface.setAliasAndTags(mcontext, alias, tags, mTagsCallback);
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
                    fisApp.test.setJpush("0");
                    break;
            }
        }
    };

    /**
     * 项目list信息
     */
    public ArrayList<G_BD_ProjectInfo> project_list = new ArrayList<>();
    /**
     * Holds the project names in the same order as project_list, so an index chosen on the wheel
     * maps straight back to the matching G_BD_ProjectInfo.
     */
    public ArrayList<String> project_data = new ArrayList<>();
    public String fproject_uuid = "";
    public String project_name = "";
    /**
     * Message codes sent to the caller's Handler: SHOW_ERROR carries the server's error text in
     * obj; SHOW_PROJECT_NAME means project_name and fproject_uuid are ready.
     */
    public final int SHOW_ERROR = 67992;
    public final int SHOW_PROJECT_NAME = 67993;

    /**
     * 加载项目信息
     */
    public void getProjectListData(Handler handler) {
        // The handler gets 152 before any work. On a network exception it gets 153 instead of a
        // result, so it must handle both codes.
        handler.sendEmptyMessage(152);
        project_list.clear();
        project_data.clear();
        // Cache hit path: runs on the caller's thread and always selects the first project. For
        // example, a cached array of three projects makes project_name the first one's name. An
        // empty cached array sends no follow-up message.
        if (mCache.getAsObject("KEY_INFO_0007") != null) {
            G_BD_ProjectInfo[] resultList = (G_BD_ProjectInfo[]) mCache.getAsObject("KEY_INFO_0007");
            if (resultList != null && resultList.length > 0) {
                for (int i = 0; i < resultList.length; i++) {
                    project_list.add(resultList[i]);
                    project_data.add(resultList[i].getFproject_name());
                }
                if (project_list.size() > 0) {
                    project_name = project_list.get(0).getFproject_name();
                    fproject_uuid = project_list.get(0).getFproject_uuid();
                } else {
                    project_name = "全部项目";
                    fproject_uuid = "";
                }
                Message msg = new Message();
                msg.what = SHOW_PROJECT_NAME;
                handler.sendMessage(msg);
            }
        } else {
            // Cache miss path: on a new thread it asks for page 0 with page size 50. A failure
            // with an error text sends SHOW_ERROR and returns; a failure without text carries on
            // with no data.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (project_list.size() > 0) {
                            project_list.clear();
                        }
                        if (project_data.size() > 0) {
                            project_data.clear();
                        }
                        G_BD_ProjectInfo[] ResultList = null;
                        RFIDProPrama param = new RFIDProPrama();
                        param.setBusiness_type(BusinessType.RFID.getCode());
                        param.setPagenow(0);
                        param.setPagesize(50);
                        Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(
                                TransConf.TRANS_GET_PROJECT_DATA.path, param, 1);
                        if (rdata.getState()) {
                            ResultList = rdata.getData();
                            Log.e("获取zaixian数据--------->", ResultList.toString());
                        } else {
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = SHOW_ERROR;
                                msg.obj = rdata.getErrorMessage();
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                                return;
                            }
                        }
                        if (ResultList != null && ResultList.length > 0) {
                            // Fetched results are cached under the same key with a save time of
                            // 300, so a call made within that time takes the synchronous cache
                            // branch.
                            mCache.put("KEY_INFO_0007", ResultList, 300);
                            for (int i = 0; i < ResultList.length; i++) {
                                project_list.add(ResultList[i]);
                                project_data.add(ResultList[i].getFproject_name());
                            }
                        }
                        // Unlike the cache path, an existing selection is kept when both name and
                        // uuid are set. With nothing selected and an empty result, it falls back
                        // to "全部项目" with an empty uuid.
                        if (TextUtils.isEmpty(project_name) || TextUtils.isEmpty(fproject_uuid)) {
                            if (project_list.size() > 0) {
                                project_name = project_list.get(0).getFproject_name();
                                fproject_uuid = project_list.get(0).getFproject_uuid();
                            } else {
                                project_name = "全部项目";
                                fproject_uuid = "";
                            }
                        }
                        Message msg = new Message();
                        msg.what = SHOW_PROJECT_NAME;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        FileLog.flog("!---getProjectList----:" + e.getMessage());
                        handler.sendEmptyMessage(153);
                    }
                }
            }).start();
        }

    }

    /**
     * 单选项目pop窗口
     */
    public PopupWindow mSelectedProjectPop;

    /**
     * 显示工程列表
     *
     * @param text_filter
     */
    public void showProjectDevPop(final TextView text_filter, final CopyOfInterfaceTwoCallBack callback) {
        // Acts as a toggle: a call while the popup shows dismisses it and clears the field, and
        // the next call builds a fresh popup.
        if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
            mSelectedProjectPop.dismiss();
            mSelectedProjectPop = null;
        } else {
            @SuppressLint("InflateParams")
            View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);

            mSelectedProjectPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mSelectedProjectPop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedProjectPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedProjectPop.setOutsideTouchable(true);
            mSelectedProjectPop.setTouchable(true);
            mSelectedProjectPop.setFocusable(true);
            mSelectedProjectPop.showAtLocation(text_filter, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            /**选中哪个项目显示标示*/
            final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择项目");
            final Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            filter_wheelview.setLayoutParams(params);
            // The wheel shows project_data with offset 2 and starts on index 0. project_data
            // should therefore be loaded through getProjectListData before the popup opens.
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(project_data);
            filter_wheelview.setSeletion(0);
            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {

                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:").append(filter_wheelview.getSeletedItem());
                    text_choose_floor.setText(sb.toString());
                }
            });

            // 选择完项目返回
            select_num_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem());
                    // The callback gets the selected name and its index; the index lines up with
                    // project_list because both lists are filled in the same loop.
                    callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
                    if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
                        mSelectedProjectPop.dismiss();
                        mSelectedProjectPop = null;
                    }
                }
            });
        }
    }

    /**
     * Sets rfidModel from the device model: 0 when the model equals "M5U" or contains "HandHeld",
     * 1 when it contains "T50". Any other model leaves the previous value.
     */
    public void isModel() {
        String model = android.os.Build.MODEL;
        if ("M5U".equals(model) || model.contains("HandHeld")) {//M5U
            fisApp.rfidModel = 0;
        } else if (model.contains("T50")) {
            fisApp.rfidModel = 1;
        }
    }

    /**
     * 点击列表进入某些界面，调用已经读了信息
     */
    public void readMessage(final String object_uuid, final String type) {
        // Reports the item as read on a background thread; the response state is read but not
        // acted on, and exceptions are only logged, so callers get no result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ReadMessageParam param = new ReadMessageParam();
                    param.setObject_uuid(object_uuid);
                    param.setFread_type(type);
                    param.setPerson_name(SharedConfiger.getString(mActivity, "fperson_name"));
                    Resp<RespondParam> rdata = fisApp.qxtExchange.readMessage(
                            TransConf.TRANS_READ_FMESSAGE.path, param, 1);
                    rdata.getState();
                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage());

                }
            }
        }).start();
    }
}
