/*
 * Hosts the shop home screen: a fragment container and four bottom buttons for home, check,
 * messages and settings. Home is added once at start and kept at the bottom of the back stack.
 * Check and message add a fresh fragment on each switch, while settings is added once and
 * afterwards only hidden and shown. Each switch trims the back stack through
 * popAllFragmentsExceptTheBottomOne, hides the others, commits, then resets the bar with
 * initBarBackground before highlighting one button. CallBack switches tabs by number, and the back
 * key returns to home or asks before quitting.
 */
package com.belvador.mhsafe.activity.shopmanage;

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
import com.belvador.mhsafe.activity.check.CardFragment;
import com.belvador.mhsafe.activity.message.MessageFragment;
import com.belvador.mhsafe.activity.setting.MySettingFragment;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;

public class ShopHomeFragementActivity extends RFIDCommActivity implements InterfaceCallBack {

	/**
	 * Static so that the static popAllFragmentsExceptTheBottomOne can reach it; it holds the
	 * manager of the most recently created instance of this activity.
	 */
	private static FragmentManager fMgr;

	private RadioButton bottomItemCurrentBg1, bottomItemCurrentBg2,
			bottomItemCurrentBg3, bottomItemCurrentBg4;
	private FisApp fisapp;
	/**
	 * Set to "5" by the settings button and by CallBack type 2; onKeyDown then forwards certain
	 * key codes to the settings fragment. Nothing in this class resets it.
	 */
	private String fg = "";
	public Context context;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_set_home_fragement);
		fMgr = getSupportFragmentManager();

		initFragment();
		dealBottomButtonsClickEvent();
		fisapp = (FisApp) getApplicationContext();
		context = getApplicationContext();

	}

	@SuppressLint("NewApi")
	private void initFragment() {
		FragmentTransaction ft = fMgr.beginTransaction();
		ShopFragement homeFragment = new ShopFragement();
		// The entry is named "homeFragment", which the trim never pops, so home stays as the base
		// every tab returns to.
		ft.add(R.id.fragmentRoot, homeFragment, "homeFragment");
		ft.addToBackStack("homeFragment");
		ft.commit();

		bottomItemCurrentBg1 = (RadioButton) findViewById(R.id.rbHome);
		bottomItemCurrentBg2 = (RadioButton) findViewById(R.id.rbMonitor);
		bottomItemCurrentBg3 = (RadioButton) findViewById(R.id.rbMessage);
		bottomItemCurrentBg4 = (RadioButton) findViewById(R.id.rbMy);

		initBarBackground();
		bottomItemCurrentBg1
				.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.home_home2), null,
						null);
	}

	/**
	 * Puts all four buttons back on their unselected icons; every caller then sets the selected
	 * icon on one button, so the reset must come first or it would erase the highlight.
	 */
	@SuppressLint("NewApi")
	public void initBarBackground() {

		bottomItemCurrentBg1
				.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.home_home), null,
						null);
		bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(
				null,
				getResources().getDrawable(R.drawable.common_check), null,
				null);
		bottomItemCurrentBg3
				.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.home_xiaoxi),
						null, null);
		bottomItemCurrentBg4
				.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.home_my), null,
						null);
	}

	@SuppressLint("NewApi")
	private void dealBottomButtonsClickEvent() {

		bottomItemCurrentBg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when ClickUtil does not reject the click as too fast and home is not
				// already visible, so tapping home while on home does nothing.
				if (!ClickUtil.isFastFastestClick()
						&& (fMgr.findFragmentByTag("homeFragment") == null || (!fMgr
								.findFragmentByTag("homeFragment").isVisible()))) {
					popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();
					if(fMgr.findFragmentByTag("MySettingFragment") != null)
					{
						ft.hide(fMgr.findFragmentByTag("homeFragment"))
						.hide(fMgr.findFragmentByTag("MySettingFragment"));
					}else{
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}
					// Home was hidden above and is shown again in this same transaction, so the
					// net result is home visible and settings, if it exists, hidden.
					ft.show(fMgr.findFragmentByTag("homeFragment")).commit();
					initBarBackground();
					bottomItemCurrentBg1
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.home_home2), null, null);
				}
			}
		});

		bottomItemCurrentBg3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();
					
					if(fMgr.findFragmentByTag("MySettingFragment") != null)
					{
						// The trim never pops settings, so it is hidden here in its own
						// transaction, committed before ft; without this it would stay visible
						// over the new fragment.
						fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}else{
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}
					// A new MessageFragment gets its own back-stack entry on each tap; the earlier
					// message or check entry is the one the trim above pops.
					MessageFragment sf = new MessageFragment();
					ft.add(R.id.fragmentRoot, sf, "MessageFragment");
					ft.addToBackStack("MessageFragment");
					ft.commit();
					initBarBackground();
					bottomItemCurrentBg3
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.home_xiaoxi2), null,
									null);
				}
			}
		});
		bottomItemCurrentBg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();
					
					if(fMgr.findFragmentByTag("MySettingFragment") != null)
					{
						fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}else{
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
					}
					CardFragment sf = new CardFragment();
					ft.add(R.id.fragmentRoot, sf, "CardFragment");
					ft.addToBackStack("CardFragment");
					ft.commit();
					initBarBackground();
					bottomItemCurrentBg2
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.common_check2), null,
									null);
				}
			}
		});
		bottomItemCurrentBg4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastFastestClick()) {
					fg = "5";
					popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();
					// Settings is created only the first time; later it is hidden and shown in one
					// transaction, which leaves the same instance visible.
					if (fMgr.findFragmentByTag("MySettingFragment") == null) {
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
						MySettingFragment sf = new MySettingFragment();
						ft.add(R.id.fragmentRoot, sf, "MySettingFragment");
						ft.addToBackStack("MySettingFragment");
						ft.commit();
					} else {
						ft.hide(fMgr.findFragmentByTag("homeFragment")).hide(
								fMgr.findFragmentByTag("MySettingFragment"));
						ft.show(fMgr.findFragmentByTag("MySettingFragment"))
								.commit();
					}
					initBarBackground();
					bottomItemCurrentBg4
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.home_my2), null, null);
				}
			}
		});
	}

	/**
	 * Reads the entry count once, then for each index whose entry is named neither
	 * "MySettingFragment" nor "homeFragment" calls popBackStack, which removes the top entry. With
	 * home, settings and message on the stack, only index 2 qualifies, so one pop removes message.
	 * popBackStack is asynchronous, so transactions the caller commits afterwards run after these
	 * pops.
	 */
	public static void popAllFragmentsExceptTheBottomOne() {

		int count = fMgr.getBackStackEntryCount();

		for (int i = 0; i < count; i++) {
			if ((!fMgr.getBackStackEntryAt(i).getName()
					.equals("MySettingFragment"))
					&& (!fMgr.getBackStackEntryAt(i).getName()
							.equals("homeFragment"))) {

				fMgr.popBackStack();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// On home this path finishes the activity instead of popping, so the "homeFragment" entry
		// is never removed and the container never ends up empty.
		if ((fMgr.findFragmentByTag("homeFragment") != null && fMgr
				.findFragmentByTag("homeFragment").isVisible())) {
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
			// A popup held statically by MessageFragment takes the back key first: it is dismissed
			// and cleared, and nothing else happens.
			if (MessageFragment.mPop != null && MessageFragment.mPop.isShowing()) {
				MessageFragment.mPop.dismiss();
				MessageFragment.mPop = null;
				break;
			}
			if ((fMgr.findFragmentByTag("homeFragment") != null && fMgr
					.findFragmentByTag("homeFragment").isVisible())) {
				// on the home page, ask before quitting the whole app
				showNotifyDialog("您确定要退出吗？", new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
					}
				}, new InterfaceCallBack() {
					// Only this second callback acts: it stops the location-upload, GPS and media
					// services, then finishes all activities through ActivityManager.finishAll.
					// The first callback is empty and leaves the app running.
					@Override
					public void CallBack(Object obj) {
						stopService(new Intent(context, UploadLocationService.class));
						stopService(new Intent(context, GpsService.class));
						stopService(new Intent(context, MediaPlayerBaiduService.class));
						ActivityManager.finishAll();
					}
				});
			} else {
				// This calls the base class's onBackPressed, not the override above, so the top
				// entry is popped. Each tab's entry also hid home, so reversing it shows home
				// again, which matches the home highlight set next.
				super.onBackPressed();
				initBarBackground();
				bottomItemCurrentBg1
						.setCompoundDrawablesRelativeWithIntrinsicBounds(
								null,
								getResources().getDrawable(
										R.drawable.home_home2), null, null);
			}
			break;
		// These key codes reach the settings fragment only when fg is "5" and that fragment is
		// visible; no other fragment receives them.
		case 134:
		case 135:
		case 139:
		case 220:
		case 221:
			if (fg.equals("5")) {
				MySettingFragment frag2 = (MySettingFragment) fMgr
						.findFragmentByTag("MySettingFragment");
				if (frag2 != null && frag2.isVisible()) {
					frag2.onKeyDown(keyCode, event);
				}
			}
			break;
		default:
			break;
		}
		// Every key, back included, returns false, reporting the event as not consumed.
		return false;
	}

	/**
	 * The empty override skips super.onSaveInstanceState, so no fragment state is written. After
	 * recreation, onCreate starts over with a single fresh home fragment.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}

	/**
	 * Switches tabs on request: 0 opens check, 1 messages and 2 settings, each with the same trim,
	 * hide, add-or-show and highlight steps as its button; other numbers do nothing. obj must be
	 * an Integer, or the cast throws.
	 */
	@SuppressLint("NewApi")
	@Override
	public void CallBack(Object obj) {
		int type = (Integer) obj;

		switch (type) {
		case 0: // 检查
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction ft = fMgr.beginTransaction();
			if(fMgr.findFragmentByTag("MySettingFragment") != null)
			{
				fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
				ft.hide(fMgr.findFragmentByTag("homeFragment"));
			}else{
				ft.hide(fMgr.findFragmentByTag("homeFragment"));
			}
			CardFragment sf = new CardFragment();
			// This path tags and names the check fragment "CardFragmentment", unlike the check
			// button's "CardFragment", so a lookup by one tag does not find the fragment added
			// under the other. The trim still pops it, since it matches neither kept name.
			ft.add(R.id.fragmentRoot, sf, "CardFragmentment");
			ft.addToBackStack("CardFragmentment");
			ft.commit();
			initBarBackground();
			bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.common_check2),
					null, null);
			break;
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
			initBarBackground();
			bottomItemCurrentBg3
					.setCompoundDrawablesRelativeWithIntrinsicBounds(
							null,
							getResources().getDrawable(R.drawable.home_xiaoxi2),
							null, null);
			break;
		case 2:
			fg = "5";
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction ft2 = fMgr.beginTransaction();
			ft2.hide(fMgr.findFragmentByTag("homeFragment"));
			// As on the settings tab, the settings fragment is added once and later only shown.
			if (fMgr.findFragmentByTag("MySettingFragment") == null) {
				MySettingFragment sf2 = new MySettingFragment();
				ft2.add(R.id.fragmentRoot, sf2, "MySettingFragment");
				ft2.addToBackStack("MySettingFragment");
			} else {
				// Unlike the settings button, which hides and then shows, this only shows
				// settings, while the same transaction still hides home.
				ft2.show(fMgr.findFragmentByTag("MySettingFragment"));
			}
			ft2.commit();
			initBarBackground();
			bottomItemCurrentBg4
					.setCompoundDrawablesRelativeWithIntrinsicBounds(
							null,
							getResources().getDrawable(R.drawable.home_my2),
							null, null);
			break;

		default:
			break;
		}
	}
}
