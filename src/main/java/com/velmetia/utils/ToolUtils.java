/*
 * Holds three private instance helpers: status-bar coloring, reading the app's version name and
 * comparing the device model against a given string.
 */
package com.velmetia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velmetia.deivice.R;

public class ToolUtils {


    /**
     * 初始化标题栏颜色
     */
    private  void initTitle(Activity activity, int red, int green, int blue) {
        Window window = activity.getWindow();
        // 在Android 4.4版中增加状态栏透明样式，在达到透明状态栏的同时，不影响内容的显示。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 去掉半透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许窗口绘制系统栏背景，以便设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // API 21 is LOLLIPOP, so this matches the check above. setStatusBarColor takes effect only
        // with the draws-background flag set there.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(Color.rgb(red, green, blue));
        }
        // Sets fitsSystemWindows on the first child of the content frame so the layout is padded
        // below the status bar. With no child it is skipped.
        ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, true);
        }
    }

    /**
     * 获取版本号
     */
    private String getVersion(Context context) {
        // versionName can be null if the manifest sets none. The R.string.wrong_version text is
        // returned only when the package lookup fails.
        PackageManager pm = context.getPackageManager();
        PackageInfo packinfo;
        try {
            packinfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return context.getString(R.string.wrong_version);
        }
    }

    /**
     * 机型比较
     */
    private boolean modelComparison(String model){
        // Case-insensitive: "pixel 5" matches a Build.MODEL of "Pixel 5". A null model gives
        // false, since equalsIgnoreCase returns false for null.
        String mSelfDevice = Build.MODEL;
        if(mSelfDevice.equalsIgnoreCase(model))
            return true;
        else
            return false;

    }
}
