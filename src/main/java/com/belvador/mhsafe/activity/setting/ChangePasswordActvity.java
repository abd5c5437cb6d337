/*
 * Changes the login password in two steps. The next button sends the typed old password to the
 * server on a worker thread, and on success the handler hides the old-password group and shows the
 * new-password group. The ok button checks that both new entries match and are not empty, then
 * sends the new password; on success it is saved under "pwd" for automatic login and the screen
 * closes. Worker threads never touch views themselves: they post message codes to the handler,
 * which shows dialogs or toasts or switches groups on the main thread.
 */
package com.belvador.mhsafe.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SettingParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

/**
 * 修改密码
 */
public class ChangePasswordActvity extends BaseActivity {
	public FisApp fisApp;
	private final String TITLENAME = "修改密码";
	public Activity _this;
	private EditText et_pswd, et_newpswd, et_newpswd2;
	private LinearLayout ll_old, ll_new;
	/**
	 * Message codes for the handler; each worker outcome maps to one of these four values, and all
	 * four are distinct.
	 */
	private final int GET_SUCCESSE1 = 2;
	private final int GET_SUCCESSE2 = 3;
	private final int SET_FAIL = 4;
	private static final int REFRESH_LIST_TAG = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepasswordactvity);
		_this = this;
		fisApp = (FisApp) getApplication();
		initView();
	}

	/**
	 * 控件赋值
	 */
	private void initView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		findViewById(R.id.back_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// The listener is attached before et_pswd is bound, which works because the field is only
		// read when a click happens, after initView has finished.
		findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(et_pswd.getText().toString())) {
					changePassword();// 验证原密码
				} else {
					showNotifyDialog("请输入原密码");
				}
			}
		});
		et_pswd = (EditText) findViewById(R.id.et_pswd);
		et_newpswd = (EditText) findViewById(R.id.et_newpswd);
		et_newpswd2 = (EditText) findViewById(R.id.et_newpswd2);
		ll_old = (LinearLayout) findViewById(R.id.ll_old);
		ll_new = (LinearLayout) findViewById(R.id.ll_new);
		findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Equality is checked first, so when both entries match, testing both for
				// emptiness is the same as testing one: "" and "" shows the dialog, "abc" and
				// "abc" goes to the server, "abc" and "abd" shows the mismatch dialog.
				if (et_newpswd.getText().toString()
						.equals(et_newpswd2.getText().toString())) {
					if (TextUtils.isEmpty(et_newpswd.getText().toString())
							&& TextUtils.isEmpty(et_newpswd2.getText()
									.toString())) {
						showNotifyDialog("请输入原密码");
					} else {
						changeNewPassword();// 修改新密码
					}
				} else {
					showNotifyDialog("两次密码不一样");
				}
			}
		});
		
	}

	/**
	 * Created while the activity is constructed on the main thread, so the handler runs its
	 * messages there and may update views and finish the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST_TAG:
				showNotifyDialog("密码错误");
				break;
			case GET_SUCCESSE1:
				ToastHelper.showTaost(_this, "设置成功");
				finish();
				break;
			case GET_SUCCESSE2:
				ll_old.setVisibility(View.GONE);
				ll_new.setVisibility(View.VISIBLE);
				break;
			case SET_FAIL:
				showNotifyDialog("操作失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 原密码验证
	 */
	public void changePassword() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Resp<RespondParam> rdata;
					SettingParam param = new SettingParam();
					param.setLogin_pwd(et_pswd.getText().toString());
					rdata = fisApp.qxtExchange.switchPersonProject(TransConf.TRANS_CHANGE_PASSWORD.path,
							param, 1);
					// A false state, like a server answer other than "1", is shown to the user as
					// a wrong password rather than as an operation failure.
					if (rdata.getState()) {
						RespondParam Result = rdata.getData();
						// A null issuccess throws here. Like any exception in this block, it is
						// logged and a failure message is sent to the handler.
						if (Result.getIssuccess().equals("1")) {
							handler.sendEmptyMessage(GET_SUCCESSE2);
						} else {
							handler.sendEmptyMessage(REFRESH_LIST_TAG);
						}
					} else {
						handler.sendEmptyMessage(REFRESH_LIST_TAG);
					}

				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
					handler.sendEmptyMessage(SET_FAIL);
				}

			}

		}).start();

	}
	public void changeNewPassword() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Resp<RespondParam> rdata;
					SettingParam param = new SettingParam();
					param.setLogin_pwd(et_newpswd.getText().toString());
					rdata = fisApp.qxtExchange.switchPersonProject(TransConf.TRANS_CHANGE_NEW_PASSWORD.path,
							param, 1);
					// A true state with issuccess "1" sends a success message. Otherwise a failure
					// message is sent so the user gets notice.
					if (rdata.getState() && "1".equals(rdata.getData().getIssuccess())) {
						RespondParam data = rdata.getData();
						// Stored before the success message is sent, so the saved password is
						// already updated when the screen finishes.
						SharedConfiger.saveString(_this, "pwd", et_newpswd.getText().toString());// 自动登录用新密码
						handler.sendEmptyMessage(GET_SUCCESSE1);
					} else {
						handler.sendEmptyMessage(SET_FAIL);
					}

				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
					handler.sendEmptyMessage(SET_FAIL);
				}

			}

		}).start();

	}
}
