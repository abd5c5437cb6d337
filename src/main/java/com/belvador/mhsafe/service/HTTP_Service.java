/*
 * Posts an ongoing notification and, every 5 seconds, resumes JPush if the "isSave" setting is
 * true and push has been stopped. onStartCommand stores the application in a static field, starts
 * a self-restarting CountDownTimer, and posts notification 999999. Its custom layout opens the
 * package's launch activity when tapped, or GuidHomeAcitvity if there is none. The static
 * createNotification and cancelNotification rely on the static fisApp and notificationManager
 * having been set first. onDestroy cancels both the notification and the timer.
 */
package com.belvador.mhsafe.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.CommandActivity;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.guid.FireConfiremedActivity;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.activity.guid.ReFireAlarmActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.receiver.SwitchReceiver;
import com.belvador.mhsafe.util.SharedConfiger;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HTTP_Service extends Service {
    public static final String TAG = "com.belvador.mhsafe.service.HTTP_Service";

    /**
     * These fields are static. createNotification needs fisApp set by onStartCommand, and
     * cancelNotification needs notificationManager set by createNotification, or a
     * NullPointerException results.
     */
    public static NotificationManager notificationManager;
    public static Notification notification;
    public static FisApp fisApp;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fisApp = (FisApp) getApplication();

        cdt.start();
        createNotification();
        // START_STICKY asks the system to recreate the service after killing it.
        return Service.START_STICKY;
    }

    /**
     * A 30,000 ms countdown ticking every 5,000 ms. Restarting it in onFinish makes it loop until
     * onDestroy cancels it.
     */
    CountDownTimer cdt = new CountDownTimer(30000, 5000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Resumes JPush only when the "isSave" flag is true and push is currently stopped.
            if (SharedConfiger.getBoolean(fisApp, "isSave")
                    && JPushInterface.isPushStopped(fisApp)) {
                JPushInterface.resumePush(fisApp);
            }
            // 判断是否是应用有页面存在
            if (!isRunningApp()) {
            }
        }

        @Override
        public void onFinish() {
            cdt.start();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelNotification();
        cdt.cancel();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 开启线程
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (SharedConfiger.getBoolean(fisApp, "isSave")
                            && JPushInterface.isPushStopped(fisApp)) {
                        JPushInterface.resumePush(fisApp);
                    }
                }
            };
            // Starts at once, then repeats every 5000 ms with the same JPush check as onTick.
            timer.schedule(task, 0, 5000);
        }

    };

    public static void createNotification() {
        Intent it = new Intent(fisApp, SwitchReceiver.class);
        // Request code 118 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces
        // its extras, instead of creating a second one.
        PendingIntent refreshIntent = PendingIntent.getBroadcast(fisApp, 118,
                it, PendingIntent.FLAG_UPDATE_CURRENT);
        // 实例化通知栏远程布局
        RemoteViews view_custom = new RemoteViews(fisApp.getPackageName(), R.layout.view_custom);
        view_custom.setImageViewResource(R.id.custom_icon, R.drawable.jpush_notification_icon);
        view_custom.setTextViewText(R.id.tv_custom_title, fisApp.getString(R.string.app_name));
        view_custom.setTextViewText(R.id.tv_custom_content, "正在监控您的消防设备状态");

        // 实例化通知栏通知
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(fisApp);
        mBuilder.setContent(view_custom).setWhen(System.currentTimeMillis())
                .setTicker("").setPriority(0).setOngoing(false)
                .setSmallIcon(R.drawable.alert_notify_small_icon)
                .setVisibility(8);

        // 定义通知是否常驻
        notification = null;
        notification = mBuilder.build();

        Intent intent = fisApp.getPackageManager().getLaunchIntentForPackage(fisApp.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so the
        // intent falls back to GuidHomeAcitvity.
        if (intent == null) {
            intent = new Intent();
            intent.setClass(fisApp, GuidHomeAcitvity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        // The flags are set again so the launcher intent also carries FLAG_ACTIVITY_NEW_TASK,
        // which is needed to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pt = PendingIntent.getActivity(fisApp, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 实例化notification
        notification.contentView = view_custom;
        // Assigning flags replaces whatever the builder set. Only FLAG_ONGOING_EVENT remains, so
        // the notification stays ongoing even though setOngoing(false) was called.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.contentIntent = pt;

        // 实例化NotificationManager
        notificationManager = null;
        // The notification is posted under id 999999, the same id cancelNotification removes.
        notificationManager = (NotificationManager) fisApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // 发送通知（指定不同的id,可以发多个通知）
        notificationManager.notify(999999, notification);
    }

    // 取消通知
    public static void cancelNotification() {
        notificationManager.cancel(999999);
    }

    /**
     * 判断是否还存在页面
     *
     * @return
     */
    private boolean isRunningApp() {
        // Returns true if any of the four listed activity classes is registered under its simple
        // name in ActivityManager's map.
        Map<String, Activity> allActivities = ActivityManager
                .getActivities();
        if (allActivities.get(FireAlarmActivity.class.getSimpleName()) != null
                || allActivities.get(CommandActivity.class.getSimpleName()) != null
                || allActivities.get(FireConfiremedActivity.class
                .getSimpleName()) != null
                || allActivities.get(ReFireAlarmActivity.class
                .getSimpleName()) != null
                ) {
            return true;
        } else {
            return false;
        }
    }
}
