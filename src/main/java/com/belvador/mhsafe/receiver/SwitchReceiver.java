/*
 * Turns a broadcast carrying an integer "receiver_type" code into an activity launch. For each
 * code from 99 to 117 except 114, the same three-way choice runs. When the app's home activity is
 * registered in ActivityManager, the intent goes straight to the screen for that code. When
 * neither the home nor the login screen is registered, it goes to the home screen or the login
 * screen depending on the saved "isSave" preference. Otherwise, with only the login screen
 * registered, every tracked activity is finished and GuidHomeAcitvity is started. Code 118 instead
 * launches the package whose name is stored under "pkName", and any other code is ignored.
 */
package com.belvador.mhsafe.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvador.mhsafe.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhsafe.activity.exception.AduitSchemeActivity;
import com.belvador.mhsafe.activity.exception.MakeSchemeActivity;
import com.belvador.mhsafe.activity.exception.ValidationActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.detail.FaultDetailsActivity;
import com.belvador.mhsafe.activity.exception.detail.ValidationDetailActivity;
import com.belvador.mhsafe.activity.guid.CommandActivity;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceFragmentActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.message.MessageActivity;
import com.belvador.mhsafe.activity.monitor.HydraulicPressureActivity;
import com.belvador.mhsafe.activity.monitor.LiquidLevelActivity;
import com.belvador.mhsafe.activity.monitor.MainControlActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhsafe.activity.news.NewsGameActivity;
import com.belvador.mhsafe.activity.patrol.PatrolMainActivity;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.util.SharedConfiger;

import java.util.Map;

/**
 * Holds no fields, so every decision is made afresh from the broadcast's extra, the shared
 * preferences and ActivityManager's map at the moment each broadcast arrives.
 */
public class SwitchReceiver extends BroadcastReceiver {
    /**
     * Retargets and starts the received intent itself rather than building a new one, so whatever
     * extras the sender put on it reach whichever screen finally opens; it starts activities
     * through the receiver's Context, which is not an Activity.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which matches no case and falls through to default, so nothing
        // is launched.
        int typeInt = intent.getIntExtra("receiver_type", 0);
        // Starting an activity from a non-Activity Context such as a receiver's needs
        // FLAG_ACTIVITY_NEW_TASK; it is added once here for every branch that reuses this intent,
        // though the third branch of each case later replaces all flags with its own set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.e("SwitchReceiver", "----SwitchReceiver---"+typeInt);

        // In each case from 99 to 117, isLoginningApp runs only after isRunningApp returned false,
        // so the home activity is already known to be absent and that second call in effect asks
        // only whether the login screen is absent.
        switch (typeInt) {
            case 99: // 故障详情
                // Worked example, true of every case below with only the first target changed:
                // home screen tracked leads to FaultDetailsActivity; nothing tracked and isSave
                // true leads to the home class, isSave false to NewPhoneLoginActivity; login
                // screen tracked but not home leads to all tracked activities being finished and
                // then GuidHomeAcitvity.
                if(isRunningApp()){
                    intent.setClass(context, FaultDetailsActivity.class);
                }else if(isLoginningApp()){
                    // The saved "isSave" flag decides whether the home class returned by
                    // MaintenanceFragmentActivity.homeActivity is opened instead of the login
                    // screen when no tracked screen is open.
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        // The home class is resolved here with the receiver's context, while
                        // isRunningApp and isLoginningApp resolve it with FisApp's instance; both
                        // go through the same static method.
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    // Runs before startActivity, so the activities finished are those tracked
                    // before this broadcast, the open login screen among them.
                    ActivityManager.finishAll();
                    // setFlags replaces rather than adds, so NEW_TASK from above has to be listed
                    // again here; RESET_TASK_IF_NEEDED joins it, and any flags the sender set on
                    // the intent are dropped in this branch only.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                // The same intent object is started in all three branches, so the original
                // receiver_type and other extras travel to the detail screen, the home screen, the
                // login screen or the guide screen alike.
                context.startActivity(intent);
                break;
            // Case 100 and every later case up to 117 repeat case 99's three branches; only the
            // class picked in the first branch differs.
            case 100: //火警反馈
                if(isRunningApp()){
                    intent.setClass(context, FireAlarmActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Code 101 opens CommandActivity when the home screen is tracked; its other two
            // branches match case 99.
            case 101:
                if(isRunningApp()){
                    intent.setClass(context, CommandActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Codes 102 and 105 open the same MakeSchemeActivity; since the intent is forwarded
            // whole, that screen still receives the original receiver_type value and can tell the
            // two apart.
            case 102: // 制定隐患验证方案
                if(isRunningApp()){
                    intent.setClass(context, MakeSchemeActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            case 103: // 审核方案
                if(isRunningApp()){
                    intent.setClass(context, AduitSchemeActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Code 104 opens ValidationActivity, while code 110 further down opens
            // ValidationDetailActivity; both follow the same fallback to home, login or guide
            // screen.
            case 104: // 验证隐患
                if(isRunningApp()){
                    intent.setClass(context, ValidationActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Same target as code 102; only the forwarded receiver_type differs.
            case 105: // 方案制定
                if(isRunningApp()){
                    intent.setClass(context, MakeSchemeActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Code 106 opens NewAlarmInfoActivity when the home screen is tracked.
            case 106: //  报警详情
                if(isRunningApp()){
                    intent.setClass(context, NewAlarmInfoActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Codes 107 and 109 both lead to MessageActivity, differing only in the forwarded
            // receiver_type value.
            case 107: // 消息列表
                if(isRunningApp()){
                    intent.setClass(context, MessageActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Code 108 opens PatrolMainActivity when the home screen is tracked.
            case 108: // 巡更详情
                if(isRunningApp()){
                    intent.setClass(context, PatrolMainActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            case 109: // 消息列表
                if(isRunningApp()){
                    intent.setClass(context, MessageActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            case 110: // 验证隐患详情
                if(isRunningApp()){
                    intent.setClass(context, ValidationDetailActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Codes 111, 112, 113 and 116 each open a different monitor screen; the fallback
            // branches are identical to case 99.
            case 111: // 主控设备
                if(isRunningApp()){
                    intent.setClass(context, MainControlActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            case 112: //水压
                if(isRunningApp()){
                    intent.setClass(context, HydraulicPressureActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            case 113: //水位液位
                if(isRunningApp()){
                    intent.setClass(context, LiquidLevelActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // No case handles 114, so that code falls to default and launches nothing; 115 resumes
            // the usual three-way choice.
            case 115: // 新闻游戏
                if(isRunningApp()){
                    intent.setClass(context, NewsGameActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            case 116: // 消防水压
                if(isRunningApp()){
                    intent.setClass(context, WaterHydraulicActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Code 117 is the last to use the three-way choice and opens ViewDetailsActivity when
            // the home screen is tracked.
            case 117:
                if(isRunningApp()){
                    intent.setClass(context, ViewDetailsActivity.class);
                }else if(isLoginningApp()){
                    if (SharedConfiger.getBoolean(context, "isSave")) {
                        intent.setClass(context, MaintenanceFragmentActivity.homeActivity(context));
                    } else {
                        intent.setClass(context, NewPhoneLoginActivity.class);
                    }
                }else{
                    ActivityManager.finishAll();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(context, GuidHomeAcitvity.class);
                }
                context.startActivity(intent);
                break;
            // Code 118 ignores both app state and the received intent: it launches another
            // installed app by package name, so extras from the broadcast are not passed on.
            case 118:
                String pkName = SharedConfiger.getString(context, "pkName");
                // The package manager builds a fresh launch intent for that package's launcher
                // entry; this is why none of the received intent's flags or extras carry over.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkName);
                // No launch intent when the package is not installed
                if (launchIntent != null) {
                    // The same flag pair as the guide-screen branch, with NEW_TASK needed again
                    // because the start comes from a receiver Context.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntent);
                }
                break;
            // Unknown codes, including 0 from a missing extra and the unhandled 114, are dropped
            // after the log line above.
            default:
                break;
        }
    }

    /**
     * Treats the app as running when the home class, as chosen by
     * MaintenanceFragmentActivity.homeActivity, is registered in ActivityManager's map under its
     * simple class name; it is called first in every case from 99 to 117.
     */
    private boolean isRunningApp() {
        Map<String, Activity> activityStack = ActivityManager.getActivities();
        // FisApp's instance is used here instead of a passed-in context, so the check works
        // without the receiver's Context argument.
        return activityStack.get(MaintenanceFragmentActivity.homeActivity(FisApp.getAppInstance()).getSimpleName())!=null;
    }
    // Neither the login screen nor the home screen is open
    private boolean isLoginningApp() {
        // Both lookups key the map by simple class name, matching isRunningApp; the result is true
        // only when both entries are null, for example on a broadcast that arrives while no
        // tracked screen is open.
        Map<String, Activity> activityStack = ActivityManager.getActivities();
        return activityStack.get(NewPhoneLoginActivity.class.getSimpleName())==null&&activityStack.get(MaintenanceFragmentActivity.homeActivity(FisApp.getAppInstance()).getSimpleName())==null;
    }
}
