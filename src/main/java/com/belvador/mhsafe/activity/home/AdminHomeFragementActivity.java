/*
 * Main screen with four bottom tabs whose fragments live in fragmentRoot. Home is added once at
 * start, monitoring and messages are added anew on each tap, and settings is created once and
 * later only shown. Every tab switch pops back-stack entries other than home and settings, hides
 * those two and commits, then repaints all tab icons with the chosen one highlighted. The
 * FragmentManager sits in a static field, so popAllFragmentsExceptTheBottomOne works statically
 * once this activity exists. Back on the visible home tab offers to stop the location, GPS and
 * media services and finish all activities.
 */
package com.belvador.mhsafe.activity.home;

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
import com.belvador.mhsafe.activity.setting.MySettingFragment;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;

/**
 * 主页：底部四个标签 首页(NewHomeFragment)、监控(MonitoringFragment)、消息(MessageFragment)、我的(MySettingFragment)
 */
public class AdminHomeFragementActivity extends RFIDCommActivity implements InterfaceCallBack {
	private RadioButton bottomItemCurrentBg1, bottomItemCurrentBg2, bottomItemCurrentBg3, bottomItemCurrentBg4;
	private static FragmentManager fMgr;
	public Context context;
	/**
	 * Set to "5" once the settings tab has been opened and never cleared, so hardware keys are
	 * only forwarded after that.
	 */
	private String fg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_home);

		fMgr = getSupportFragmentManager();

		// 初始化Fragment
		initFragment();

		// 底部按钮ClickEvent
		dealBottomButtonsClickEvent();
		context = this.getApplicationContext();
	}

	@SuppressLint("NewApi")
	private void initFragment() {
		FragmentTransaction ft = fMgr.beginTransaction();
		NewHomeFragment homeFragment = new NewHomeFragment();
		ft.add(R.id.fragmentRoot, homeFragment, "homeFragment");
		// Home is pushed onto the back stack as well, which is why the pop loop and onBackPressed
		// treat the homeFragment entry specially.
		ft.addToBackStack("homeFragment");
		ft.commit();

		bottomItemCurrentBg1 = (RadioButton) findViewById(R.id.rbHome);
		bottomItemCurrentBg2 = (RadioButton) findViewById(R.id.rbMonitor);
		bottomItemCurrentBg3 = (RadioButton) findViewById(R.id.rbMessage);
		bottomItemCurrentBg4 = (RadioButton) findViewById(R.id.rbMy);

		initBarBackground();

		bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.home_home2), null, null);
	}

	@SuppressLint("NewApi")
	public void initBarBackground() {
		bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.home_home), null, null);
		bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.common_jiankong), null, null);
		bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.home_xiaoxi), null, null);
		bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.home_my), null, null);
	}

	/**
	 * 隐藏首页和已打开的"我的"页
	 */
	private FragmentTransaction hideHome() {
		FragmentTransaction ft = fMgr.beginTransaction();
		// Settings is hidden only when it already exists; home is taken as present because
		// initFragment added it.
		if (fMgr.findFragmentByTag("MySettingFragment") != null) {
			ft.hide(fMgr.findFragmentByTag("homeFragment")).hide(
					fMgr.findFragmentByTag("MySettingFragment"));
		} else {
			ft.hide(fMgr.findFragmentByTag("homeFragment"));
		}
		return ft;
	}

	@SuppressLint("NewApi")
	private void dealBottomButtonsClickEvent() {
		bottomItemCurrentBg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only on a tap that is not too fast and only when home is not already
				// showing, so repeat taps on the home tab do nothing.
				if (!ClickUtil.isFastFastestClick()
						&& (fMgr.findFragmentByTag("homeFragment") == null || !fMgr
								.findFragmentByTag("homeFragment").isVisible())) {
					popAllFragmentsExceptTheBottomOne();
					hideHome().show(fMgr.findFragmentByTag("homeFragment")).commit();
					initBarBackground();
					bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.home_home2), null, null);
				}
			}
		});

		bottomItemCurrentBg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					// Tabs two to four go through CallBack with codes 0, 1 and 2.
					CallBack(0);
				}
			}
		});

		bottomItemCurrentBg3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					CallBack(1);
				}
			}
		});

		bottomItemCurrentBg4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					CallBack(2);
				}
			}
		});
	}

	/**
	 * 弹出除首页和"我的"页以外的Fragment
	 */
	public static void popAllFragmentsExceptTheBottomOne() {
		// The count is read once and popBackStack pops from the top, so each matching entry
		// schedules one pop of the top entry rather than removing that entry itself. For example,
		// with home, settings and messages stacked, the messages entry triggers one pop, which
		// removes messages.
		int count = fMgr.getBackStackEntryCount();
		for (int i = 0; i < count; ++i) {
			if (!fMgr.getBackStackEntryAt(i).getName().equals("MySettingFragment")
					&& !fMgr.getBackStackEntryAt(i).getName().equals("homeFragment")) {
				fMgr.popBackStack();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back on the visible home tab finishes this activity directly; elsewhere, the default
		// handling pops the top back-stack entry.
		if (fMgr.findFragmentByTag("homeFragment") != null
				&& fMgr.findFragmentByTag("homeFragment").isVisible()) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// An open popup from the message tab is closed first and consumes the Back press.
			if (MessageFragment.mPop != null && MessageFragment.mPop.isShowing()) {
				MessageFragment.mPop.dismiss();
				MessageFragment.mPop = null;
				break;
			}
			if (fMgr.findFragmentByTag("homeFragment") != null
					&& fMgr.findFragmentByTag("homeFragment").isVisible()) {
				// The first callback is empty; the second stops the three services and calls
				// ActivityManager.finishAll.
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
				break;
			}
			// Elsewhere, Back pops the top back-stack entry, hides settings if it exists and
			// highlights the home icon, treating the result as the home tab.
			super.onBackPressed();
			if (fMgr.findFragmentByTag("MySettingFragment") != null) {
				fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
			}
			initBarBackground();
			bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.home_home2), null, null);
			break;
		// The key codes listed here are only passed on, and only to the settings fragment while it
		// is visible.
		case 134:
		case 135:
		case 139:
		case 220:
		case 221:
			// 扫描键只转给正在显示的"我的"页
			if (fg.equals("5")) {
				MySettingFragment frag2 = (MySettingFragment) fMgr.findFragmentByTag("MySettingFragment");
				if (frag2 != null && frag2.isVisible()) {
					frag2.onKeyDown(keyCode, event);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Skipping super means no fragment state is saved, so a recreated activity starts over from
	 * initFragment instead of restoring old fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存Fragment状态
	}

	/**
	 * 0 监控，1 消息，2 我的
	 */
	@SuppressLint("NewApi")
	@Override
	public void CallBack(Object obj) {
		// obj must be an Integer, since anything else fails the cast; unknown codes fall to
		// default and do nothing.
		int type = (Integer) obj;
		switch (type) {
		case 0: {
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction ft = hideHome();
			MonitoringFragment sf = new MonitoringFragment();
			// A new monitoring fragment is added on every tap; the pop above is what clears an
			// earlier one.
			ft.add(R.id.fragmentRoot, sf, "MonitoringFragment");
			ft.addToBackStack("MonitoringFragment");
			ft.commit();
			initBarBackground();
			bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.common_jiankong2), null, null);
		}
			break;
		case 1: {
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction ft = hideHome();
			MessageFragment sf = new MessageFragment();
			ft.add(R.id.fragmentRoot, sf, "MessageFragment");
			ft.addToBackStack("MessageFragment");
			ft.commit();
			initBarBackground();
			bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.home_xiaoxi2), null, null);
		}
			break;
		case 2: {
			fg = "5";
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction ft = hideHome();
			// "我的"页只建一次，以后只显示
			if (fMgr.findFragmentByTag("MySettingFragment") == null) {
				MySettingFragment sf = new MySettingFragment();
				ft.add(R.id.fragmentRoot, sf, "MySettingFragment");
				ft.addToBackStack("MySettingFragment");
				ft.commit();
			} else {
				// Showing an existing settings fragment is not put on the back stack.
				ft.show(fMgr.findFragmentByTag("MySettingFragment")).commit();
			}
			initBarBackground();
			bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.home_my2), null, null);
		}
			break;
		default:
			break;
		}
	}
}
