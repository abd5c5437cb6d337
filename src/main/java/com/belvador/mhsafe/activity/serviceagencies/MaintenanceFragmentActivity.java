/*
 * Hosts the home screen for one user role behind a four-button bottom bar, and picks which home
 * activity a signed-in user lands on. Each tab click and each CallBack code follows the same
 * steps: pop the transient back-stack entries, hide the home and settings fragments, add or show
 * the target fragment in R.id.fragmentRoot, then reset all four bar icons and highlight the chosen
 * one. The static fMgr, set in onCreate, is shared by these handlers and by the static pop helper,
 * so none of them work before onCreate runs. onKeyDown routes Back and some extra hardware keys
 * depending on which fragment is visible.
 */
package com.belvador.mhsafe.activity.serviceagencies;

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
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.message.MessageFragment;
import com.belvador.mhsafe.activity.monitor.NewMonitorFragment;
import com.belvador.mhsafe.activity.setting.MySettingFragment;
import com.belvador.mhsafe.activity.shopcommon.ShopCommonFragementActivity;
import com.belvador.mhsafe.activity.shopmanage.ShopHomeFragementActivity;
import com.belvador.mhsafe.activity.zonemanage.ShopZoneFragementActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;

public class MaintenanceFragmentActivity extends RFIDCommActivity implements InterfaceCallBack{
	private RadioButton bottomItemCurrentBg1, bottomItemCurrentBg2, bottomItemCurrentBg3, bottomItemCurrentBg4;
	/**
	 * Static so that the static popAllFragmentsExceptTheBottomOne can reach it; it holds the
	 * manager of the most recently created instance.
	 */
	private static FragmentManager fMgr;
	/**
	 * Application context set in onCreate; the exit dialog's callback uses it to stop services.
	 */
	public Context context;
	private FisApp fisapp;
	/**
	 * Empty until the fourth tab or callback code 2 sets it to "5"; onKeyDown checks it before
	 * forwarding the extra key codes.
	 */
	private String fg="";

	/**
	 * 登录后的首页：维保服务商(role_type G0605)、商户普通人员/店长/片区管理员(persontype 1/2/3)进入各自首页，其余进入AdminHomeFragementActivity
	 */
	public static Class<?> homeActivity(Context context) {
		// role_type is checked first, so a user with role_type G0605 and persontype 2 still gets
		// MaintenanceFragmentActivity; a persontype matching none of 1, 2 or 3, null included,
		// falls through to the admin home.
		String persontype = SharedConfiger.getString(context, "persontype");
		if ("G0605".equals(SharedConfiger.getString(context, "role_type"))) {
			return MaintenanceFragmentActivity.class;
		} else if ("1".equals(persontype)) {
			return ShopCommonFragementActivity.class;
		} else if ("2".equals(persontype)) {
			return ShopHomeFragementActivity.class;
		} else if ("3".equals(persontype)) {
			return ShopZoneFragementActivity.class;
		}
		return AdminHomeFragementActivity.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance);

		// Must be assigned before initFragment and the click handlers run, since they all read it.
		fMgr = getSupportFragmentManager();

		// 初始化Fragment
		initFragment();

		// 底部按钮ClickEvent
		dealBottomButtonsClickEvent();
		fisapp = (FisApp) this.getApplicationContext();
		context=this.getApplicationContext();
		
	}

	@SuppressLint("NewApi")
	private void initFragment() {
		// Home is added and pushed on the back stack under the same name, "homeFragment", which
		// popAllFragmentsExceptTheBottomOne keeps and every handler looks up by tag.
		FragmentTransaction ft = fMgr.beginTransaction();
		MaintenanceFragment homeFragment = new MaintenanceFragment();
		ft.add(R.id.fragmentRoot, homeFragment , "homeFragment");
		ft.addToBackStack("homeFragment");
		ft.commit();

		bottomItemCurrentBg1 = (RadioButton) findViewById(R.id.rbHome);
		bottomItemCurrentBg2 = (RadioButton) findViewById(R.id.rbMessage);
		bottomItemCurrentBg3 = (RadioButton) findViewById(R.id.rbMonitor);
		bottomItemCurrentBg4 = (RadioButton) findViewById(R.id.rbMy);

		// All four icons are reset first, then home gets its selected drawable, the same two steps
		// every tab switch uses.
		initBarBackground();

		bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.home_home2), null, null);
	}
	@SuppressLint("NewApi")
	public void initBarBackground()
	{
		// Gives each button its unselected icon; callers then set the selected drawable on exactly
		// one button.
		bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.home_home), null, null);
		bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.home_xiaoxi), null, null);
		bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.common_jiankong), null, null);
		bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				this.getResources().getDrawable(R.drawable.home_my), null, null);
	}
	
	@SuppressLint("NewApi")
	private void dealBottomButtonsClickEvent() {
		bottomItemCurrentBg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when ClickUtil.isFastFastestClick returns false and home is not
				// already visible, so tapping the home tab while on home does nothing.
				if (!ClickUtil.isFastFastestClick()
						&& (fMgr.findFragmentByTag("homeFragment") == null || !fMgr
								.findFragmentByTag("homeFragment").isVisible())) {
					MaintenanceFragmentActivity
							.popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();

					if (fMgr.findFragmentByTag("MySettingFragment") != null) {
						// Hiding and then showing home in one transaction leaves home visible and
						// settings hidden.
						ft.hide(fMgr.findFragmentByTag("homeFragment")).hide(
								fMgr.findFragmentByTag("MySettingFragment"));
					} else {
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}

					ft.show(fMgr.findFragmentByTag("homeFragment")).commit();

					initBarBackground();

					bottomItemCurrentBg1
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									MaintenanceFragmentActivity.this
											.getResources().getDrawable(
													R.drawable.home_home2),
									null, null);
				}
			}
		});

		bottomItemCurrentBg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					MaintenanceFragmentActivity
							.popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();

					if (fMgr.findFragmentByTag("MySettingFragment") != null) {
						// Settings keeps its back-stack entry through the pop above, so it is
						// hidden in its own transaction, committed before ft, while home is hidden
						// in ft.
						fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					} else {
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}

					// A fresh MessageFragment is created on each click; the pop above removed any
					// earlier one.
					MessageFragment sf = new MessageFragment();
					ft.add(R.id.fragmentRoot, sf, "MessageFragment");
					ft.addToBackStack("MessageFragment");
					ft.commit();

					initBarBackground();

					bottomItemCurrentBg2
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									MaintenanceFragmentActivity.this
											.getResources().getDrawable(
													R.drawable.home_xiaoxi2),
									null, null);
				}
			}
		});

		bottomItemCurrentBg3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					MaintenanceFragmentActivity
							.popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();

					if (fMgr.findFragmentByTag("MySettingFragment") != null) {
						fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					} else {
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}

					// A fresh monitor fragment is added under the tag and back-stack name
					// "CardFragment".
					NewMonitorFragment sf = new NewMonitorFragment();
					ft.add(R.id.fragmentRoot, sf, "CardFragment");
					ft.addToBackStack("CardFragment");
					ft.commit();

					initBarBackground();

					bottomItemCurrentBg3
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									MaintenanceFragmentActivity.this
											.getResources().getDrawable(
													R.drawable.common_jiankong2),
									null, null);
				}
			}
		});

		bottomItemCurrentBg4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					// This flag is set here and by callback 2 and never cleared, so from then on the
					// extra key codes below go to a visible MySettingFragment.
					fg="5";
					MaintenanceFragmentActivity
							.popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();

					// The settings fragment is created once and kept on the back stack; later
					// clicks reuse it.
					if (fMgr.findFragmentByTag("MySettingFragment") == null) {
						ft.hide(fMgr.findFragmentByTag("homeFragment"));

						MySettingFragment sf = new MySettingFragment();
						ft.add(R.id.fragmentRoot, sf, "MySettingFragment");
						ft.addToBackStack("MySettingFragment");
						ft.commit();
					} else {
						// Same hide-then-show pattern as the home tab: settings ends up visible
						// and home hidden.
						ft.hide(fMgr.findFragmentByTag("homeFragment")).hide(
								fMgr.findFragmentByTag("MySettingFragment"));

						ft.show(fMgr.findFragmentByTag("MySettingFragment"))
								.commit();
					}

					initBarBackground();

					bottomItemCurrentBg4
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									MaintenanceFragmentActivity.this
											.getResources().getDrawable(
													R.drawable.home_my2), null,
									null);
				}
			}
		});
	}

	public static void popAllFragmentsExceptTheBottomOne() {
		// popBackStack only enqueues a pop, so count and the entries read by index stay unchanged
		// during the loop, and each call pops whatever is then on top. Example: for [homeFragment,
		// MySettingFragment, MessageFragment], only index 2 matches, so one pop removes
		// MessageFragment and the two kept entries remain.
		int count = fMgr.getBackStackEntryCount();

		for (int i = 0; i < count; ++i) {
			if (!fMgr.getBackStackEntryAt(i).getName()
					.equals("MySettingFragment")
					&& !fMgr.getBackStackEntryAt(i).getName()
							.equals("homeFragment")) {
				fMgr.popBackStack();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// With home visible the activity finishes rather than popping the home entry and leaving
		// the container empty.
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
		// An open MessageFragment popup takes the first press and its reference is cleared.
		case KeyEvent.KEYCODE_BACK:
			if (MessageFragment.mPop != null
					&& MessageFragment.mPop.isShowing()) {
				MessageFragment.mPop.dismiss();
				// With the reference cleared, the next Back press skips this check and goes on to
				// the home check.
				MessageFragment.mPop=null;
				break;
			}

			if (fMgr.findFragmentByTag("homeFragment") != null
					&& fMgr.findFragmentByTag("homeFragment").isVisible()) {
				// Home visible: ask before exiting. The first callback does nothing; the second
				// stops the location upload, GPS and media services through the application
				// context and then calls ActivityManager.finishAll.
				this.showNotifyDialog("您确定要退出吗？", new InterfaceCallBack() {

					@Override
					public void CallBack(Object obj) {

					}
				}, new InterfaceCallBack() {

					@Override
					public void CallBack(Object obj) {
						stopService(new Intent(context,UploadLocationService.class));
						stopService(new Intent(context,GpsService.class));
						
						stopService(new Intent(context,MediaPlayerBaiduService.class));
						ActivityManager.finishAll();
					}
				});
				break;
			}
			// This calls the inherited back handling directly, bypassing this class's
			// onBackPressed override, then resets the bar with the home icon selected.
			super.onBackPressed();

			initBarBackground();

			bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(
					null, this.getResources().getDrawable(R.drawable.home_home2),
					null, null);
			break;

		case 139:
		case 220:
		case 134:
		case 135:
		case 221:
			// These keys are forwarded only after the fourth tab or callback 2 has opened settings
			// and only while the settings fragment is visible.
			if(fg.equals("5")){
			MySettingFragment frag2 = (MySettingFragment) fMgr
					.findFragmentByTag("MySettingFragment");
			// Settings may exist but be hidden behind another tab, so the key is forwarded only
			// when it is both present and visible.
			if (frag2 != null && frag2.isVisible()) {
				frag2.onKeyDown(keyCode, event);
			}
			}
			break;

		}
		// Returns false for every key, whether or not it was handled above.
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Fragment state is intentionally not saved
	}
	@SuppressLint("NewApi")
	@Override
	public void CallBack(Object obj) {
		// obj must be an Integer: any other type fails the cast and null fails unboxing; codes
		// other than 0, 1 and 2 do nothing.
		int type = (Integer) obj;
		switch (type) {
		// Code 0 opens a new monitor fragment as the third tab does, but under its own tag and
		// back-stack name, and highlights the monitor icon.
		case 0:
			MaintenanceFragmentActivity.popAllFragmentsExceptTheBottomOne();
			FragmentTransaction ft = fMgr.beginTransaction();
			ft.hide(fMgr.findFragmentByTag("homeFragment"));
			if (fMgr.findFragmentByTag("MySettingFragment") != null) {
				fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
			}
			NewMonitorFragment sf = new NewMonitorFragment();
			ft.add(R.id.fragmentRoot, sf, "CardFragmentment");
			ft.addToBackStack("CardFragmentment");
			ft.commit();
			this.initBarBackground();
			bottomItemCurrentBg3
					.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							this.getResources().getDrawable(R.drawable.common_jiankong2),
							null, null);
			break;
		// Code 1 matches the second tab: a new MessageFragment is added over the hidden home and
		// settings fragments, and the message icon is selected.
		case 1:
			MaintenanceFragmentActivity.popAllFragmentsExceptTheBottomOne();
			FragmentTransaction fragtransaction = fMgr.beginTransaction();
			fragtransaction.hide(fMgr.findFragmentByTag("homeFragment"));
			if (fMgr.findFragmentByTag("MySettingFragment") != null) {
				fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
			}
			MessageFragment msgfrag = new com.belvador.mhsafe.activity.message.MessageFragment();
			fragtransaction.add(R.id.fragmentRoot, msgfrag, "MessageFragment");
			fragtransaction.addToBackStack("MessageFragment");
			fragtransaction.commit();
			this.initBarBackground();
			bottomItemCurrentBg2
					.setCompoundDrawablesRelativeWithIntrinsicBounds(
							null,
							this.getResources().getDrawable(R.drawable.home_xiaoxi2),
							null, null);
			break;
		// Code 2 opens the settings screen, hiding home in the same transaction that adds or shows
		// settings, and selects the fourth icon.
		case 2:
			fg = "5";
			MaintenanceFragmentActivity.popAllFragmentsExceptTheBottomOne();
			FragmentTransaction ft2 = fMgr.beginTransaction();
			ft2.hide(fMgr.findFragmentByTag("homeFragment"));

			// Like the fourth tab, this adds a new MySettingFragment only when none exists yet,
			// and otherwise shows the existing one.
			if (fMgr.findFragmentByTag("MySettingFragment") == null) {
				MySettingFragment sf2 = new MySettingFragment();
				ft2.add(R.id.fragmentRoot, sf2, "MySettingFragment");
				ft2.addToBackStack("MySettingFragment");
			} else {
				ft2.show(fMgr.findFragmentByTag("MySettingFragment"));
			}
			ft2.commit();
			this.initBarBackground();
			bottomItemCurrentBg4
					.setCompoundDrawablesRelativeWithIntrinsicBounds(
							null,
							this.getResources().getDrawable(R.drawable.home_my2),
							null, null);
			break;
		}
		

	}
	

}
