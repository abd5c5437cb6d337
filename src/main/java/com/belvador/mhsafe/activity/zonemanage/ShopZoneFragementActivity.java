/*
 * Hosts a screen with four bottom tabs whose home, message, monitor and settings fragments share
 * the fragmentRoot container and one static FragmentManager. Each tab click, and each CallBack
 * code from 0 to 2, first calls popAllFragmentsExceptTheBottomOne to queue pops of back-stack
 * entries other than home and settings. It then hides home (and settings) and adds or shows the
 * target fragment. Last, initBarBackground resets the four tab icons before the chosen one is
 * highlighted. onCreate must run first, because it sets fMgr and adds the home fragment that every
 * other path looks up by tag.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.message.MessageFragment;
import com.belvador.mhsafe.activity.monitor.NewMonitorFragment;
import com.belvador.mhsafe.activity.setting.MySettingFragment;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;

public class ShopZoneFragementActivity extends RFIDCommActivity implements InterfaceCallBack {

    /**
     * Static so that the static popAllFragmentsExceptTheBottomOne can reach it; each onCreate
     * overwrites it with that instance's support FragmentManager, and any use before onCreate
     * throws NullPointerException.
     */
    private static FragmentManager fMgr;
    //首页按钮
    private RadioButton bottomItemCurrentBg1;
    //监控
    private RadioButton bottomItemCurrentBg2;
    //消息
    private RadioButton bottomItemCurrentBg3;
    //个人中心
    private RadioButton bottomItemCurrentBg4;
    private FisApp fisapp;
    /**
     * Application context, used by the exit callback in onKeyDown to build the Intents that stop
     * the three services.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_home_zone_fragement);
        // Assigns the static field through this; it must come before initFragment and the
        // listeners, which all use fMgr.
        this.fMgr = getSupportFragmentManager();
        // 初始化Fragment
        initFragment();
        // 处理底部按钮点击事件
        dealBottomButtonsClickEvent();
        fisapp = (FisApp) getApplicationContext();
        context = getApplicationContext();
    }

    /**
     * 初始化Fragment
     */
    @SuppressLint("NewApi")
    private void initFragment() {
        // The home fragment is added with back-stack name homeFragment, making it the bottom entry
        // that the pop helper keeps; back on a visible home finishes the activity rather than
        // popping it.
        FragmentTransaction ft = fMgr.beginTransaction();
        // 首页
        ShopZoneFragement homeFragment = new ShopZoneFragement();
        ft.add(R.id.fragmentRoot, homeFragment, "homeFragment");
        ft.addToBackStack("homeFragment");
        ft.commit();
        // 获取底部按钮控件
        bottomItemCurrentBg1 = (RadioButton) findViewById(R.id.rbHome);
        bottomItemCurrentBg2 = (RadioButton) findViewById(R.id.rbMonitor);
        bottomItemCurrentBg3 = (RadioButton) findViewById(R.id.rbMessage);
        bottomItemCurrentBg4 = (RadioButton) findViewById(R.id.rbMy);
        // 初始化底部背景
        initBarBackground();
        // 设置初始按钮为第一个子项选中背景色
        bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_home2), null, null);
    }

    /**
     * 初始化底下导航栏背景图标
     */
    @SuppressLint("NewApi")
    public void initBarBackground() {
        // Puts the unselected icon on all four tabs; each caller then sets the selected icon on
        // one tab, so only that tab looks active.
        bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_home), null, null);
        bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.common_jiankong), null, null);
        bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_xiaoxi), null, null);
        bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_my), null, null);
    }

    /**
     * * 处理底部按钮点击事件
     */
    @SuppressLint("NewApi")
    private void dealBottomButtonsClickEvent() {
        bottomItemCurrentBg1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 快速点击 避免重复点击
                if (!ClickUtil.isFastFastestClick()) {
                    // Only acts when home is missing or hidden; a click while home is already
                    // visible does nothing.
                    if (fMgr.findFragmentByTag("homeFragment") == null || !fMgr.findFragmentByTag("homeFragment").isVisible()) {
                        // 清空除了主界面之外的所有Fragment页面
                        popAllFragmentsExceptTheBottomOne();
                        FragmentTransaction ft = fMgr.beginTransaction();
                        // 个人中心
                        if (fMgr.findFragmentByTag("MySettingFragment") != null) {
                            // Hiding and then showing home in one transaction leaves it visible,
                            // while settings, if present, ends hidden; other fragments are removed
                            // by the pops queued just above.
                            ft.hide(fMgr.findFragmentByTag("homeFragment"))
                                    .hide(fMgr
                                            .findFragmentByTag("MySettingFragment"));
                        } else {
                            ft.hide(fMgr.findFragmentByTag("homeFragment"));
                        }
                        ft.show(fMgr.findFragmentByTag("homeFragment")).commit();
                        // 初始化底部背景
                        initBarBackground();
                        // 设置当前选中背景色
                        bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_home2), null, null);
                    }
                }
            }
        });

        bottomItemCurrentBg3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 快速点击 避免重复点击
                if (!ClickUtil.isFastFastestClick()) {
                    // 清空除了主界面之外的所有Fragment页面
                    popAllFragmentsExceptTheBottomOne();
                    FragmentTransaction ft = fMgr.beginTransaction();
                    // 个人中心
                    if (fMgr.findFragmentByTag("MySettingFragment") != null) {
                        // Settings is hidden in its own transaction, committed before ft and kept
                        // off the back stack, so popping the message entry later re-shows home but
                        // leaves settings hidden.
                        fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
                        ft.hide(fMgr.findFragmentByTag("homeFragment"));
                    } else {
                        ft.hide(fMgr.findFragmentByTag("homeFragment"));
                    }
                    MessageFragment sf = new MessageFragment();
                    // Added with back-stack name MessageFragment, so the pop helper removes it on
                    // the next tab switch and the back key pops it.
                    ft.add(R.id.fragmentRoot, sf, "MessageFragment");
                    ft.addToBackStack("MessageFragment");
                    ft.commit();
                    // 初始化底部背景
                    initBarBackground();
                    // 设置当前选中背景色
                    bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_xiaoxi2), null, null);
                }

            }
        });

        bottomItemCurrentBg2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 快速点击 避免重复点击
                if (!ClickUtil.isFastFastestClick()) {
                    // 清空除了主界面之外的所有Fragment页面
                    popAllFragmentsExceptTheBottomOne();
                    FragmentTransaction ft = fMgr.beginTransaction();
                    // 个人中心
                    if (fMgr.findFragmentByTag("MySettingFragment") != null) {
                        fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
                        ft.hide(fMgr.findFragmentByTag("homeFragment"));
                    } else {
                        ft.hide(fMgr.findFragmentByTag("homeFragment"));
                    }
                    NewMonitorFragment sf = new NewMonitorFragment();
                    // Tag and back-stack name are CardFragment here, while CallBack code 0 uses
                    // CardFragmentment for the same fragment class; neither is home or settings,
                    // so either is popped on the next tab switch.
                    ft.add(R.id.fragmentRoot, sf, "CardFragment");
                    ft.addToBackStack("CardFragment");
                    ft.commit();
                    // 初始化底部背景
                    initBarBackground();
                    // 设置当前选中背景色
                    bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.common_jiankong2), null, null);
                }

            }
        });

        bottomItemCurrentBg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击 避免重复点击
                if (!ClickUtil.isFastFastestClick()) {
                    // fg is set to "5" here and by callback 2. onKeyDown forwards scan keys only
                    // while it holds that value.
                    fg = "5";
                    // 清空除了主界面之外的所有Fragment页面
                    popAllFragmentsExceptTheBottomOne();
                    FragmentTransaction ft = fMgr.beginTransaction();
                    // The first visit adds the settings fragment with a back-stack entry; later
                    // visits reuse it by hiding home and settings and then showing settings in one
                    // transaction, which leaves settings visible.
                    if (fMgr.findFragmentByTag("MySettingFragment") == null) {
                        ft.hide(fMgr.findFragmentByTag("homeFragment"));
                        MySettingFragment sf = new MySettingFragment();
                        ft.add(R.id.fragmentRoot, sf, "MySettingFragment");
                        ft.addToBackStack("MySettingFragment");
                        ft.commit();
                    } else {
                        ft.hide(fMgr.findFragmentByTag("homeFragment"))
                                .hide(fMgr.findFragmentByTag("MySettingFragment"));
                        ft.show(fMgr.findFragmentByTag("MySettingFragment"))
                                .commit();
                    }
                    // 初始化底部背景
                    initBarBackground();
                    // 设置当前选中背景色
                    bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_my2), null, null);
                }
            }
        });
    }

    /**
     * * 清空除了首页和个人中心之外的所有Fragment页面,即从栈顶开始清空
     */
    public static void popAllFragmentsExceptTheBottomOne() {
        // count is read once before the loop. Each entry at index i whose name is neither
        // MySettingFragment nor homeFragment queues one popBackStack, which removes the top entry
        // when it runs later, not entry i. Example: stack [homeFragment, MySettingFragment,
        // MessageFragment] gives count 3; i 0 and 1 are kept and i 2 queues one pop, which removes
        // MessageFragment.
        int count = fMgr.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            if (!fMgr.getBackStackEntryAt(i).getName().equals("MySettingFragment") && !fMgr.getBackStackEntryAt(i).getName().equals("homeFragment")) {
                fMgr.popBackStack();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From a visible home the activity finishes; elsewhere the default pops the top back-stack
        // entry when there is one, and reversing that transaction removes the added fragment and
        // re-shows the home fragment it hid.
        if (fMgr.findFragmentByTag("homeFragment") != null && fMgr.findFragmentByTag("homeFragment").isVisible()) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // mPop is a static field of MessageFragment; it is dismissed and set to null so a
                // second back press skips this branch.
                if (MessageFragment.mPop != null && MessageFragment.mPop.isShowing()) {
                    MessageFragment.mPop.dismiss();
                    MessageFragment.mPop = null;
                } else {
                    // On home the exit dialog is shown: the first callback does nothing, and the
                    // second stops the location upload, GPS and media services and then calls
                    // ActivityManager.finishAll.
                    if (fMgr.findFragmentByTag("homeFragment") != null && fMgr.findFragmentByTag("homeFragment").isVisible()) {
                        //是否退出应用
                        showNotifyDialog("您确定要退出吗？", new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object obj) {
                            }
                        }, new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object obj) {
                                stopService(new Intent(context, UploadLocationService.class));
                                stopService(new Intent(context, GpsService.class));
                                stopService(new Intent(context, MediaPlayerBaiduService.class));
                                ActivityManager.finishAll();
                            }
                        });
                    } else {
                        // Pops the top entry, then marks the home tab as selected, since popping a
                        // tab's entry re-shows the home fragment that its transaction hid.
                        super.onBackPressed();
                        initBarBackground();
                        bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_home2), null, null);
                    }
                }
                break;

            // 扫描相关按键交给个人中心处理
            case 134:
            case 135:
            case 139:
            case 220:
            case 221:
                // The listed key codes reach the settings fragment only when fg is 5 and a
                // MySettingFragment exists and is visible; otherwise they are dropped.
                if (this.fg.equals("5")) {
                    MySettingFragment frag5 = (MySettingFragment) ShopZoneFragementActivity.fMgr.findFragmentByTag("MySettingFragment");
                    if (frag5 != null) {
                        if (frag5.isVisible()) {
                            frag5.onKeyDown(keyCode, event);
                        }
                    }
                }
                break;
        }
        // false is returned for every key, including the back key and forwarded keys, so the event
        // is reported as not consumed.
        return false;
    }

    /**
     * Empty until the settings tab is opened by click or by CallBack code 2; nothing in this class
     * sets it back, so after that, scan-key forwarding depends only on the settings fragment being
     * visible.
     */
    private String fg = "";

    @SuppressLint("NewApi")
    @Override
    public void CallBack(Object obj) {
        // obj must be an Integer: null fails when unboxed and any other type fails the cast. Codes
        // 0, 1 and 2 open monitor, message and settings; any other value does nothing.
        int type = (Integer) (obj);
        switch (type) {
            // 点击监控
            case 0:
                popAllFragmentsExceptTheBottomOne();
                FragmentTransaction ft = fMgr.beginTransaction();
                // Unlike the tab listeners, home is hidden before the settings check; settings is
                // hidden in a separate transaction kept off the back stack, as in the tab
                // handlers.
                ft.hide(fMgr.findFragmentByTag("homeFragment"));
                if (fMgr.findFragmentByTag("MySettingFragment") != null) {
                    fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
                }
                NewMonitorFragment sf = new NewMonitorFragment();
                ft.add(R.id.fragmentRoot, sf, "CardFragmentment");
                ft.addToBackStack("CardFragmentment");
                ft.commit();
                // 初始化底部背景
                initBarBackground();
                // 设置当前选中背景色
                bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.common_jiankong2), null, null);
                break;
            // 点击消息通知
            case 1:
                popAllFragmentsExceptTheBottomOne();
                FragmentTransaction fragtransaction = fMgr.beginTransaction();
                fragtransaction.hide(fMgr.findFragmentByTag("homeFragment"));
                if (fMgr.findFragmentByTag("MySettingFragment") != null) {
                    fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
                }
                MessageFragment msgfrag = new MessageFragment();
                fragtransaction.add(R.id.fragmentRoot, msgfrag, "MessageFragment");
                fragtransaction.addToBackStack("MessageFragment");
                fragtransaction.commit();
                // 初始化底部背景
                initBarBackground();
                bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_xiaoxi2), null, null);
                break;
            // 点击个人中心
            case 2:
                fg = "5";
                popAllFragmentsExceptTheBottomOne();
                FragmentTransaction ft2 = fMgr.beginTransaction();
                ft2.hide(fMgr.findFragmentByTag("homeFragment"));
                if (fMgr.findFragmentByTag("MySettingFragment") == null) {
                    MySettingFragment sf2 = new MySettingFragment();
                    ft2.add(R.id.fragmentRoot, sf2, "MySettingFragment");
                    ft2.addToBackStack("MySettingFragment");
                } else {
                    // When settings already exists it is only shown, with home hidden in the same
                    // transaction; both branches share the one commit below.
                    ft2.show(fMgr.findFragmentByTag("MySettingFragment"));
                }
                ft2.commit();
                // 初始化底部背景
                initBarBackground();
                // 设置当前选中背景色
                bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_my2), null, null);
                break;
        }
    }

    /**
     * super is not called, so nothing is written to outState and no fragment or view state is kept
     * for recreation; a recreated activity starts again from onCreate, which adds a new home
     * fragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
