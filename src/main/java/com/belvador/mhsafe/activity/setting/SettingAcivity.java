/*
 * Settings screen that shows the app version and the cache size, shows or hides rows based on the
 * stored role_type and persontype values, and opens other screens on row taps. setCacheSize
 * computes the size into sizi on a background thread, then posts SET_PKGCACHESIZE_TAG so UIHandler
 * updates tv_data_num and isClear on the UI thread. Confirming the clear dialog calls
 * DataCleanManager.clearAllCache and posts SET_PKGCACHESIZE_TAG2, which resets isClear and
 * measures the size again. _this and fisApp are static and are reassigned by each onCreate.
 */
package com.belvador.mhsafe.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.util.DataCleanManager;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

public class SettingAcivity extends BaseActivity implements View.OnClickListener{
	private final String TITLENAME="设置";
	public static FisApp fisApp;
	public static Activity _this;
	private RelativeLayout rl_switch_project,rl_switch_parameter,rl_clear_data,rl_check_update,rl_about_us,rl_no_disturbing;
	private AlertDialog dlg;
	private TextView cancel_delte,sure_delete;
	/**
	 * Cache size text, written on the background thread and read by UIHandler and by the
	 * clear-data click.
	 */
	private String sizi;
	/**
	 * Set to true once UIHandler shows a non-empty size, which lets the clear dialog open; it is
	 * also passed to getTotalCacheSize.
	 */
	private boolean isClear=false;
	private final int SET_PKGCACHESIZE_TAG=16,SET_PKGCACHESIZE_TAG2=9;
	private TextView tv_data_num,tv_version_code;
	@Override
	protected void onCreate(@Nullable Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.setting_layout);
		_this=this;
		fisApp = (FisApp) _this.getApplication();
		// initView must come first, because setListener, setVersion and setCacheSize all use the
		// views it looks up.
		initView();
		setListener();
		setVersion();
		setCacheSize();
	}
	private void initView() {
		TextView title_str_tv=(TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn=(ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_data_num=(TextView) findViewById(R.id.tv_data_num);
		tv_version_code=(TextView) findViewById(R.id.tv_version_code);
		rl_clear_data=(RelativeLayout) findViewById(R.id.rl_clear_data);
		rl_check_update=(RelativeLayout) findViewById(R.id.rl_check_update);
		rl_switch_parameter=(RelativeLayout) findViewById(R.id.rl_switch_parameter);
		rl_about_us=(RelativeLayout) findViewById(R.id.rl_about_us);
		rl_switch_project=(RelativeLayout) findViewById(R.id.rl_switch_project);
		rl_no_disturbing =(RelativeLayout) findViewById(R.id.rl_no_disturbing);
		String jobType = SharedConfiger.getString(_this, "role_type");
		if(jobType.equals("G0601")||jobType.equals("G0602")){
//			显示勿扰模式设置
			rl_no_disturbing.setVisibility(View.VISIBLE);
			// The no-disturbing click listener is registered only here, not in setListener, so
			// that row responds only for these two roles.
			rl_no_disturbing.setOnClickListener(this);
		}else if(jobType.equals("G0605")){
//			隐藏项目切换，参数配置，勿扰模式
			rl_switch_project.setVisibility(View.GONE);
			rl_switch_parameter.setVisibility(View.GONE);
			rl_no_disturbing.setVisibility(View.GONE);
		}else{
			rl_no_disturbing.setVisibility(View.GONE);
		}
		// Because this check runs after the role_type checks, persontype 1, 2 or 3 hides both rows
		// whatever the role.
		if(SharedConfiger.getString(_this, "persontype").equals("1") ||SharedConfiger.getString(_this, "persontype").equals("2")  ||SharedConfiger.getString(_this, "persontype").equals("3") ) {
			rl_switch_parameter.setVisibility(View.GONE);
			rl_switch_project.setVisibility(View.GONE);
		}
	
}
	private void setListener() {
		rl_about_us.setOnClickListener(this);
		rl_clear_data.setOnClickListener(this);
		rl_check_update.setOnClickListener(this);
		rl_switch_parameter.setOnClickListener(this);
		rl_switch_project.setOnClickListener(this);
	}
	private void setCacheSize(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An empty size string falls back to "0KB", so sizi is set on every successful
					// pass.
					if (!TextUtils.isEmpty(DataCleanManager.getTotalCacheSize(_this,isClear))) {
						sizi = DataCleanManager.getTotalCacheSize(_this,isClear);
					} else {
						sizi = "0KB";
					}
					Message msg = new Message();
					msg.what=SET_PKGCACHESIZE_TAG;
					// The text view is updated through UIHandler rather than from this worker
					// thread.
					UIHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	Handler UIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_PKGCACHESIZE_TAG:
				if (!TextUtils.isEmpty(sizi)) {
					isClear = true;
					tv_data_num.setText(sizi);
				} else {
					isClear = false;
					tv_data_num.setText("0KB");
				}
				break;
			case  SET_PKGCACHESIZE_TAG2:
				// isClear is reset to false before the re-measure, so getTotalCacheSize receives
				// false on this pass.
				isClear=false;
				setCacheSize();
				break;
			}
		};
	};
	public void setVersion(){
		try {
			PackageManager manager = _this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(_this.getPackageName(), 0);
			if(!TextUtils.isEmpty(info.versionName)){
				// The name gets a "V" prefix, e.g. versionName "2.3" shows as "V2.3"; an empty
				// name leaves the layout's text.
				tv_version_code.setText("V"+info.versionName);
			}
		} catch (Exception e) {
			FileLog.flog("设置版本信息出错:"+e.getMessage());
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
//		勿扰模式
		case R.id.rl_no_disturbing:
			intent.setClass(_this, DisturbingActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_about_us:
			intent.setClass(_this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_clear_data:
			// The dialog opens only when a size was shown and it is neither "0K" nor "0KB". Otherwise a toast
			// says there is nothing to clear.
			if(isClear){
				if(!sizi.equals("0K") && !sizi.equals("0KB")){
					showClearDialog();
				}else{
					ToastHelper.showTaost(_this, "缓存已为零，不用清理");
				}
			}else{	
				ToastHelper.showTaost(_this, "缓存已为零，不用清理");
			}
			break;
		case R.id.rl_check_update://检查版本更新
			startActivity(new Intent(_this, DownloadManagerAcitivy.class));
			break;
		case R.id.rl_switch_parameter://切换参数
			intent.setClass(_this, ParameterActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_switch_project://项目切换
			intent.setClass(_this, ProjectSwitchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void showClearDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(_this);
		// Back and outside touches don't close the dialog; only the two buttons dismiss it.
		builder.setCancelable(false);
		dlg=builder.create();
		dlg.show();
		Window window = dlg.getWindow();
		// The content is set on the window after show(), and the buttons can only be found after
		// that.
		window.setContentView(R.layout.notify_clear_data_dialog);
		cancel_delte=(TextView) window.findViewById(R.id.cancel_delte);
		sure_delete=(TextView) window.findViewById(R.id.sure_delete);
		sure_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cache is cleared on the UI thread, and then the TAG2 message triggers a
				// fresh size reading.
				DataCleanManager.clearAllCache(_this);
				Message msg=new Message();
				msg.what=SET_PKGCACHESIZE_TAG2;
				UIHandler.sendMessage(msg);
				if(dlg!=null && dlg.isShowing()){
					dlg.dismiss();
				}
			}
		});

		cancel_delte.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dlg!=null && dlg.isShowing()){
					dlg.dismiss();
				}
			}
		});
	}
	
}
