/*
 * Hosts a four-tab bottom bar that swaps fragments inside R.id.fragmentRoot over a home fragment
 * that stays in place. onCreate adds the home fragment with its own back-stack entry. Each tab
 * click and each coded CallBack then pops transient entries through the static
 * popAllFragmentsExceptTheBottomOne and hides home, plus settings if it exists. It then adds a new
 * card or message fragment, or adds or shows the single settings fragment. Each tab change resets
 * all four icons with initBarBackground before highlighting the chosen one, and the fg field gates
 * which hardware keys onKeyDown forwards to settings.
 */
package com.belvador.mhsafe.activity.shopcommon;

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

public class ShopCommonFragementActivity extends RFIDCommActivity implements InterfaceCallBack{

	/**
	 * Application context, used by the exit dialog to build the Intents that stop the three
	 * services.
	 */
	public Context context;
	
	/** 声明RadioButton */
	private RadioButton bottomItemCurrentBg1, bottomItemCurrentBg2, bottomItemCurrentBg3, bottomItemCurrentBg4;
    /**
     * Static so the static pop helper can reach it; each onCreate overwrites it with the newest
     * instance's manager.
     */
    private static FragmentManager fMgr;
    /**
     * Stays "" until the settings tab is opened by click or by CallBack type 2, after which it is
     * "5".
     */
    private String fg = "";
    private FisApp fisapp;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_set_home_fragement);
		
	    // Must be assigned before initFragment, which begins its first transaction on it.
	    fMgr = this.getSupportFragmentManager();
		// Runs before the listener setup because it looks up the four RadioButtons; registering
		// listeners first would dereference null fields.
		initFragment(); // 布局初始化
		dealBottomButtonsClickEvent(); // 底部按钮点击事件
		
	    fisapp = (FisApp)getApplicationContext();
    
	    context = getApplicationContext();
	}

	/**
	 * 初始化fragment
	 */
	@SuppressLint("NewApi")
	private void initFragment() {
		
		// Home is added with the back-stack name "homeFragment", which the pop helper never
		// removes, so it stays at the bottom of the stack.
		FragmentTransaction ft = fMgr.beginTransaction();
		ShopCommonFragement homeFragment = new ShopCommonFragement();
		ft.add(R.id.fragmentRoot, homeFragment,"homeFragment");
		ft.addToBackStack("homeFragment");
		ft.commit();
		// 定位底部按钮
		bottomItemCurrentBg1 = (RadioButton) findViewById(R.id.rbHome);
		bottomItemCurrentBg2 = (RadioButton) findViewById(R.id.rbMonitor);
		bottomItemCurrentBg3 = (RadioButton) findViewById(R.id.rbMessage);
		bottomItemCurrentBg4 = (RadioButton) findViewById(R.id.rbMy);
		// All icons are reset first so that only the home icon gets the highlighted drawable set
		// just after.
		initBarBackground();
		bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.home_home2),
				null, null);
	}

	@SuppressLint("NewApi")
	public void initBarBackground() {
		// Puts every tab back to its unselected drawable; callers then set the "2" variant on the
		// one tab they select.
		bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.home_home),
				null, null);
		bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.common_check),
				null, null);
		bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.home_xiaoxi),
				null, null);
		bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.home_my),
				null, null);
	}

	/**
	 * 底部4个按钮的监听事件
	 */
	@SuppressLint("NewApi")
	private void dealBottomButtonsClickEvent() {
		/** 注册RadioButton的点击事件 */
		bottomItemCurrentBg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防止短时间内避免重复点击
				if(ClickUtil.isFastFastestClick()){
					return;
				}
				// Does nothing when home is already visible, so repeated home taps never rebuild
				// the stack.
				if (fMgr.findFragmentByTag("homeFragment")==null || !fMgr.findFragmentByTag("homeFragment").isVisible()) {
					popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();
			        if(fMgr.findFragmentByTag("MySettingFragment")!=null){
			        	// Home is hidden here and shown again in the same transaction, so it ends
			        	// up visible while settings ends up hidden.
			        	ft.hide(fMgr.findFragmentByTag("homeFragment")).hide(fMgr.findFragmentByTag("MySettingFragment"));
			        }else{
			        	ft.hide(fMgr.findFragmentByTag("homeFragment"));
			        }
			        ft.show(fMgr.findFragmentByTag("homeFragment")).commit();
			        
					initBarBackground();
					bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.home_home2),
							null, null);
				}
			}
		});

		/** 注册RadioButton的点击事件 */
		bottomItemCurrentBg3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防止短时间内避免重复点击
				if(ClickUtil.isFastFastestClick()){
					return;
				}
				// Clears any card or message fragment from a previous tab before a new one is
				// created, so at most one of them is left stacked above home.
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction ft = fMgr.beginTransaction();
		        if(fMgr.findFragmentByTag("MySettingFragment")!=null){
		        	// Settings is hidden in its own transaction committed before ft, so it stays
		        	// in the manager and keeps its back-stack entry for reuse.
		        	fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
		        	ft.hide(fMgr.findFragmentByTag("homeFragment"));
		        }else{
		        	ft.hide(fMgr.findFragmentByTag("homeFragment"));
		        }
				// A new MessageFragment is built on every click; the previous one was popped above
				// because its entry name is not one of the two kept.
				MessageFragment sf = new MessageFragment();
				ft.add(R.id.fragmentRoot, sf,"MessageFragment");
				ft.addToBackStack("MessageFragment");
				ft.commit();
		        
				initBarBackground();
				bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.home_xiaoxi2),
						null, null);
			}
		});
		
		bottomItemCurrentBg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防止短时间内避免重复点击
				if(ClickUtil.isFastFastestClick()){
					return;
				}
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction ft = fMgr.beginTransaction();
		        if(fMgr.findFragmentByTag("MySettingFragment")!=null){
		        	fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
		        	ft.hide(fMgr.findFragmentByTag("homeFragment"));
		        }else{
		        	ft.hide(fMgr.findFragmentByTag("homeFragment"));
		        }
				// Same pattern as the message tab, with a new CardFragment under the tag and entry
				// name "CardFragment".
				CardFragment sf = new CardFragment();
				ft.add(R.id.fragmentRoot, sf,"CardFragment");
				ft.addToBackStack("CardFragment");
				ft.commit();
		        
				initBarBackground();
				bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.common_check2),
						null, null);
			}
		});
		
		/** 注册RadioButton的点击事件 */
		bottomItemCurrentBg4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防止短时间内避免重复点击
				if(ClickUtil.isFastFastestClick()){
					return;
				}
					// Set before the transaction so onKeyDown forwards the hardware keys once
					// settings is showing.
					fg = "5";
					popAllFragmentsExceptTheBottomOne();
					FragmentTransaction ft = fMgr.beginTransaction();
					// Settings is created only once; later clicks reuse the existing instance by
					// hiding then showing it in one transaction.
					if(fMgr.findFragmentByTag("MySettingFragment")==null){
						ft.hide(fMgr.findFragmentByTag("homeFragment"));
						MySettingFragment sf = new MySettingFragment();
						ft.add(R.id.fragmentRoot, sf,"MySettingFragment");
						ft.addToBackStack("MySettingFragment");
						ft.commit();
					}else{
						ft.hide(fMgr.findFragmentByTag("homeFragment")).hide(fMgr.findFragmentByTag("MySettingFragment"));
						ft.show(fMgr.findFragmentByTag("MySettingFragment")).commit();
					}
					initBarBackground();
					bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.home_my2),
							null, null);
			}
		});
	}
	
	/**
	 * 将两个主页之间的所有fragment都弹出去
	 */
	public static void popAllFragmentsExceptTheBottomOne() {
		// The count is read once; every entry whose name is neither "MySettingFragment" nor
		// "homeFragment" causes one popBackStack of the top entry. Example: [homeFragment,
		// CardFragment] gives count 2, index 1 is not kept, one pop is requested, and home is
		// left.
		int count = fMgr.getBackStackEntryCount();
		for (int i = 0; i < count; i++) {
			if (!fMgr.getBackStackEntryAt(i).getName().equals("MySettingFragment") && !fMgr.getBackStackEntryAt(i).getName().equals("homeFragment")) {
				fMgr.popBackStack();
			}
		}
	}

	@Override
	public void onBackPressed() {
		
		// With home visible there is nothing left to pop, so the activity finishes instead of the
		// default back handling.
		if ((fMgr.findFragmentByTag("homeFragment")!=null)&&(fMgr.findFragmentByTag("homeFragment").isVisible())){
			finish();
		}else{
			super.onBackPressed();
		}
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// An open popup from MessageFragment takes priority: back only dismisses it and clears
			// the static reference.
			if(MessageFragment.mPop != null&&MessageFragment.mPop.isShowing()){
				MessageFragment.mPop.dismiss();
				MessageFragment.mPop = null;
			}else{
				if ((fMgr.findFragmentByTag("homeFragment")!=null)&&(fMgr.findFragmentByTag("homeFragment").isVisible())){
					// The first callback is the empty cancel path; the second stops the upload,
					// GPS and media services and then finishes every tracked activity.
					showNotifyDialog("您确定要退出吗？", new InterfaceCallBack(){
						@Override
						public void CallBack(Object obj) {
						}
					}, new InterfaceCallBack(){
						@Override
						public void CallBack(Object obj) {
							// 停止上传位置服务
							stopService(new Intent(context, UploadLocationService.class));
							stopService(new Intent(context, GpsService.class));
							// 播放音乐
							stopService(new Intent(context, MediaPlayerBaiduService.class));
							ActivityManager.finishAll();
						}
					});															
				}else{
					// Calls the superclass back handling directly, skipping this class's
					// onBackPressed override, then highlights the home icon.
					super.onBackPressed();
					initBarBackground();
					bottomItemCurrentBg1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.home_home2),
							null, null);
				}
			}
                       
			break;
		// 硬件按键转交给设置页处理
		case 139:
		case 220:
			// fg is set to "5" when the settings tab is clicked or callback 2 opens settings, and
			// it is not reset in this class. The visibility check is what keeps these keys away
			// from settings while another tab is shown.
			if (fg.equals("5")) {
				MySettingFragment frag2 = (MySettingFragment) fMgr
						.findFragmentByTag("MySettingFragment");
				if (frag2 != null) {
					if (frag2.isVisible()) {
						frag2.onKeyDown(keyCode, event);
					}
				}
			}

			break;
		// Handled exactly like the keys above, only when fg is "5" and the settings fragment is
		// visible.
		case 221:
			if (fg.equals("5")) {
				MySettingFragment frag2 = (MySettingFragment) fMgr
						.findFragmentByTag("MySettingFragment");
				if (frag2 != null) {
					if (frag2.isVisible()) {
						frag2.onKeyDown(keyCode, event);
					}
				}
			}
			break;
		// Same forwarding rule again for these two codes.
		case 134:
		case 135:
			if (fg.equals("5")) {
				MySettingFragment frag2 = (MySettingFragment) fMgr
						.findFragmentByTag("MySettingFragment");
				if (frag2 != null) {
					if (frag2.isVisible()) {
						frag2.onKeyDown(keyCode, event);
					}
				}
			}
			break;

		default:
			break;
		}
		// Each branch, including the forwarded keys, falls through to false, so the key is never
		// reported as consumed.
		return false;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void CallBack(Object obj) {
		// Unboxes the argument: a null obj throws NullPointerException and a non-Integer throws
		// ClassCastException. Type 0 opens the card tab, 1 the message tab, 2 settings, and any
		// other value is ignored.
		int type = (Integer) obj;
		switch (type) {
		case 0:
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction ft = fMgr.beginTransaction();
	        if(fMgr.findFragmentByTag("MySettingFragment")!=null){
	        	fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
	        	ft.hide(fMgr.findFragmentByTag("homeFragment"));
	        }else{
	        	ft.hide(fMgr.findFragmentByTag("homeFragment"));
	        }
			CardFragment sf = new CardFragment();
			// Added under the tag and entry name "CardFragmentment"; the pop helper still removes
			// it later because that name is not kept.
			ft.add(R.id.fragmentRoot, sf,"CardFragmentment");
			ft.addToBackStack("CardFragmentment");
			ft.commit();
			initBarBackground();
			bottomItemCurrentBg2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.common_check2),
					null, null);
			break;
		case 1:
			popAllFragmentsExceptTheBottomOne();
			FragmentTransaction fragtransaction = fMgr.beginTransaction();
			// Home is hidden before the settings check here, while settings is hidden in a
			// separate transaction that is committed first.
			fragtransaction.hide(fMgr.findFragmentByTag("homeFragment"));
			if(fMgr.findFragmentByTag("MySettingFragment")!=null){
				fMgr.beginTransaction().hide(fMgr.findFragmentByTag("MySettingFragment")).commit();
			}
			MessageFragment msgfrag=new MessageFragment();
			fragtransaction.add(R.id.fragmentRoot, msgfrag,"MessageFragment");
			fragtransaction.addToBackStack("MessageFragment");
			fragtransaction.commit();
			initBarBackground();
			bottomItemCurrentBg3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.home_xiaoxi2),
					null, null);
			break;
		case 2:
			fg = "5";
			popAllFragmentsExceptTheBottomOne();
			// Reuses the ft declared in case 0, since every case shares the switch block's scope.
			ft = fMgr.beginTransaction();
			ft.hide(fMgr.findFragmentByTag("homeFragment"));
			if(fMgr.findFragmentByTag("MySettingFragment")==null){
				MySettingFragment sf2 = new MySettingFragment();
				ft.add(R.id.fragmentRoot, sf2,"MySettingFragment");
				ft.addToBackStack("MySettingFragment");
			}else{
				// With settings already present, only show is needed; home was hidden just above
				// in the same transaction.
				ft.show(fMgr.findFragmentByTag("MySettingFragment"));
			}
			ft.commit();
			initBarBackground();
			bottomItemCurrentBg4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.home_my2),
					null, null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Skipping the superclass call keeps the fragment manager's state out of outState, so a
	 * recreated activity starts from onCreate's fresh home fragment.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	
}
