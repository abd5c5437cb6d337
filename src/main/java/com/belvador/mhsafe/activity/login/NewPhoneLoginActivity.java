/*
 * Drives the login screen, taking a user either through name-and-password sign-in or through a
 * card read that identifies the user before a confirmed quick login. Network calls run on plain
 * worker threads and report back through the shared handler, whose message codes chain the steps.
 * A saved login response leads to a version check, then a fetch of the maintenance profile, and
 * finally the start of location tracking and the home screen. The activity also picks the login
 * server, remembers past login names in the database for autocomplete, and reshapes the layout
 * when the soft keyboard opens or closes.
 */
package com.belvador.mhsafe.activity.login;

import android.animation.AnimatorSet;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceFragmentActivity;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.activity.guid.TestStartAcitvity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.G_BD_LoginName;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.CardNumParam;
import com.belvador.mhsafe.paramatable.LoginParam;
import com.belvador.mhsafe.paramatable.PerMaintInfoResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UserInfoResp;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.FuncUtils;
import com.belvador.mhsafe.util.PrimaryKeyUtil;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RFIDCommActivity, which supplies the reader service, the progress dialog and the RFID
 * calls used below; the class is also the click listener for the four hidden digit views.
 */
@SuppressLint("ResourceAsColor")
public class NewPhoneLoginActivity extends RFIDCommActivity implements OnClickListener {

	/**
	 * Autocomplete field whose adapter is installed only after initDBBase finds at least one
	 * stored login name.
	 */
	private AutoCompleteTextView account_name;
	private EditText account_pwd;
	
	private ImageView logo;

	private View content;

	private ScrollView scrollView;

	private Button login_btn_submit;

	public FisApp fisApp;

	public Context context;

	private LinearLayout ll_bottom;

	private RelativeLayout login;

	private TextView tv_choose_province;

	private RelativeLayout rl_login;

	private TextView version_code_name;

	private RelativeLayout login_choose;

	private Activity activity;

	private ImageView img_posit;
	/**
	 * Static, so the popup reference is not tied to one instance; showProvincePop toggles it and
	 * onDestroy dismisses and clears it.
	 */
	public static PopupWindow mPop;

	/**
	 * The handler toasts the text carried in msg.obj; card read errors and a failed user lookup
	 * send it.
	 */
	private static final int TOAST_ERROR_MESSAGE = 0x102;

	private static final int HISTORY_SET_ADPTER = 0x103;// 登录名下拉框刷新标识

	private ImageView img_name;

	private ImageView img_password;

	private ImageView deletePassword;

	private ImageView deleteNumber;

	private TextView tv_test;

	private View view;

	private TextView one;

	private TextView two;

	private TextView three;

	private TextView four;

	/**
	 * Digits from the hidden taps; onClick compares it with "1432" each time the two view is
	 * tapped and clears it on a mismatch.
	 */
	private String popTest = "";

	private LoginNameAdapter loginNameAdapter;// 登录名下拉框适配器

	/**
	 * initDBBase replaces the whole list from its worker thread, and compareHository reads it to
	 * skip names already stored.
	 */
	private List<G_BD_LoginName> historyDate = new ArrayList<G_BD_LoginName>();// 登录名对象

	/**
	 * Target scale of the logo while the keyboard is up; zoomIn goes from 1.0 to this value and
	 * zoomOut returns to 1.0.
	 */
	private float scale = 0.6f;

	private boolean change_img = false;

	private int screenHeight = 0;// 屏幕高度

	private int keyHeight = 0;// 软件盘弹起后所占高度阀值

	AlertDialog alertDialog_cs;

	/**
	 * Holds the loginManner extra from the starting intent; onCreate only checks whether it is
	 * empty.
	 */
	private String loginManner;

	private static final int CHECK_UPDATE_TAG = 0x0010;

	/**
	 * Go by the code, not the names: FAILURE_QUICK_LOGIN means a card matched a user and opens the
	 * confirmation dialog, and FAILURE_SVAE_LOGIN carries a quick-login response to be saved.
	 */
	private final int SUCCESS_LOGIN_FLAG = 0x01;
	private final int FAILURE_LOGIN_FLAG = 0x02;
	private final int FAILURE_QUICK_LOGIN = 0x03;
	private final int FAILURE_QUICK_LOGIN2 = 0x05;
	private final int FAILURE_SVAE_LOGIN = 0x04;
	private final int HUANXIN_REGISTER = 0x06;


	/**
	 * Created during activity construction, so this handler is bound to the main looper and every
	 * UI step of the login chain runs here on the main thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 登录成功(1)
			case SUCCESS_LOGIN_FLAG:
				ToastHelper.showTaost(context,
						getString(R.string.login_success_text));
				// 退出登录时定位服务已停止，登录后重新开始定位
				startService(new Intent(activity, GpsService.class));
				// Opens the screen that MaintenanceFragmentActivity.homeActivity returns for this
				// activity, then finish removes the login screen from the back stack.
				startActivity(new Intent(activity, MaintenanceFragmentActivity.homeActivity(activity)));
				finish();
				break;
			// 登录失败(2)
			case FAILURE_LOGIN_FLAG:
				// A failure message with no text in msg.obj shows nothing.
				if (msg.obj != null) {
					showNotifyDialog(msg.obj.toString());
				}
				break;
			// RFID登录(3)
			case FAILURE_QUICK_LOGIN:
				// Reached after queryUserInfo finds a user for the card; the dialog shows that
				// user and waits for confirmation before quickLogin runs.
				showNotifyDialog();
				break;
			// 芯片未关联用户(5)
			case FAILURE_QUICK_LOGIN2:
				ToastHelper.showTaost(activity, "该芯片还未关联");
				break;
			// 保存快捷登录信息(4)
			case FAILURE_SVAE_LOGIN:
				// Quick login saves here on the main thread, whereas newLogin calls saveInfoIntoDb
				// directly from its worker thread.
				saveInfoIntoDb((UserInfoResp) msg.obj);
				break;
			case HUANXIN_REGISTER:
				getPerMaintInfo();
				break;

			case CHECK_UPDATE_TAG:
				// Must come after saveInfoIntoDb, because compareVersion reads the fversion_id and
				// fisforced_update values that method stored.
				updateAppCheck();
				break;
			case TOAST_ERROR_MESSAGE:
				String request = (String) msg.obj;
				ToastHelper.showTaost(activity, "" + request);
				break;
			case HISTORY_SET_ADPTER:
				// An empty or missing history leaves the field without an adapter, so no dropdown
				// appears.
				if (historyDate != null && historyDate.size() > 0) {
					loginNameAdapter = new LoginNameAdapter(activity,
							historyDate, -1);
					account_name.setAdapter(loginNameAdapter);
				}
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize mode shrinks the window for the keyboard, which moves scrollView's bottom edge
		// and fires the layout listener that hides the footer and shrinks the logo.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_phone_login_layout);
		
		if(isFullScreen(this)){  
		    KeybroadUtil.assistActivity(this);  
		}
		
		context = getApplicationContext();

		fisApp = (FisApp) getApplication();
		activity = this;
		// 获取初始化的上传方式
		loginManner = getIntent().getStringExtra("loginManner");
		// A non-empty loginManner extra stores "0" under that key, not the extra's own value; an
		// absent or empty extra removes the key, and a failed removal is only printed.
		if (!TextUtils.isEmpty(loginManner)) {
			SharedConfiger.saveString(activity, "loginManner","0");
		} else {
			try {
				SharedConfiger.removeKey(activity, "loginManner");
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}
		//默认登录用杭州的数据库
		SharedConfiger.saveString(context, "LoginHostUrl", getResources().getString(R.string.HANGZHOU_SERVERURL));
		
		// Push stays stopped on the login screen until saveInfoIntoDb resumes it. The line above
		// resets LoginHostUrl to the Hangzhou server on every creation, so a province chosen
		// earlier is not carried into a new instance.
		JPushInterface.stopPush(activity);
		
		// Order matters: prepareView binds the views that setListener and the later
		// HISTORY_SET_ADPTER message both use.
		prepareView();// 初始化view

		initDBBase();// 查询历史登录名

		setListener();// 设置监听器
	}
	
	/**
	 * Masks the window flags with FLAG_FULLSCREEN, so other flags set on the window do not affect
	 * the result.
	 */
	public boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
	

	/**
	 * 初始化各类对象的方法
	 */
	private void prepareView() {
		version_code_name = (TextView) findViewById(R.id.version_code_name);

		logo = (ImageView) findViewById(R.id.logo);
		setVersion();// 获取版本号

		account_name = (AutoCompleteTextView) findViewById(R.id.account_name);
		view = findViewById(R.id.view);
		account_pwd = (EditText) findViewById(R.id.account_pwd);

		deletePassword = (ImageView) findViewById(R.id.deletePassword);
		deleteNumber = (ImageView) findViewById(R.id.deleteNumber);

		login_btn_submit = (Button) findViewById(R.id.login_btn_submit);
		login = (RelativeLayout) findViewById(R.id.login);
		tv_choose_province = (TextView) findViewById(R.id.tv_choose_province);

		login_choose = (RelativeLayout) findViewById(R.id.login_choose);
		rl_login = (RelativeLayout) findViewById(R.id.rl_login);

		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		img_posit = (ImageView) findViewById(R.id.img_posit);
		img_name = (ImageView) findViewById(R.id.img_name);
		img_password = (ImageView) findViewById(R.id.img_password);

		one = (TextView) findViewById(R.id.tv_one);
		two = (TextView) findViewById(R.id.tv_two);
		three = (TextView) findViewById(R.id.tv_three);
		four = (TextView) findViewById(R.id.tv_four);
		tv_test = (TextView) findViewById(R.id.tv_test);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		//设置下拉框出现位置从第几个字母
		account_name.setThreshold(1);
		account_name.setDropDownBackgroundResource(R.color.white);
		// 屏幕高度
		content = findViewById(R.id.content);
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		// Threshold for telling a keyboard change apart from other layout changes; on a 1920 px
		// screen it is 640 px.
		keyHeight = screenHeight / 3;
		scrollView = (ScrollView) findViewById(R.id.scrollView);
	}

	/**
	 * *设置版本信息
	 *
	 */
	public void setVersion() {
		// If the package info cannot be read, the error is logged and the version label keeps its
		// layout text.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager
					.getPackageInfo(this.getPackageName(), 0);
			version_code_name.setText("版本信息：" + info.versionName);

		} catch (Exception e) {
			FileLog.flog("设置版本信息:" + e.getMessage());
		}

	}

	/**
	 * 设置监听器的方法
	 */
	private void setListener() {
		tv_test.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, TestStartAcitvity.class));
			}
		});
		login_btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ClickUtil.isFastestClick turns a rapid repeat into a toast instead of a second
				// login request.
				if (ClickUtil.isFastestClick()) {
					ToastHelper.showTaost(activity, "登录中，请不要重复点击");
				} else {
					boolean retval = inputValid();
					if (retval) {
						// The progress dialog inherited from RFIDCommActivity stays up while
						// newLogin runs; that method's failure branches dismiss it, and success
						// finishes the activity.
						showRunDialog();
						dialog.setTitle("正在登录中");
						newLogin(account_name.getText().toString(),
								account_pwd.getText().toString());
					}
				}

			}
		});

		account_name.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// Takes the chosen name by dropdown position from the adapter's getmObjects list
				// rather than from historyDate.
				account_name.setText(loginNameAdapter.getmObjects().get(position)
						.getLoginname());
			}
		});

		account_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button and the highlighted icon follow whether the field has text, as
				// judged by FuncUtils.isNull.
				if (!FuncUtils.isNull(s.toString())) {
					deleteNumber.setVisibility(View.VISIBLE);
					img_name.setImageResource(R.drawable.login_user_cli);
				} else {
					deleteNumber.setVisibility(View.GONE);
					img_name.setImageResource(R.drawable.login_user_nor);
				}
			}

		});
		
		account_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!FuncUtils.isNull(s.toString())) {
					deletePassword.setVisibility(View.VISIBLE);
					img_password.setImageResource(R.drawable.login_passw_cli);
				} else {
					deletePassword.setVisibility(View.GONE);
					img_password.setImageResource(R.drawable.login_passw_nor);
				}
			}

		});

		// Clears the field only while the button is visible; setting the text to "" also fires the
		// watcher above, which hides the button as well.
		deletePassword.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (v.getVisibility() == View.VISIBLE) {
					account_pwd.setText("");
					v.setVisibility(View.GONE);
				}
			}
		});

		deleteNumber.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (v.getVisibility() == View.VISIBLE) {
					account_name.setText("");
					v.setVisibility(View.GONE);
				}
			}
		});

		// Each tap on the province row toggles the popup.
		login_choose.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showProvincePop(v);
			}
		});

		/*****************************************
		 * 软件盘弹起后所占面板比例较大，会把登录按钮以下的组件顶上去，所以这里监听了界面的变化，并且做出对应的动画变化
		 */
		scrollView.setOnTouchListener(new OnTouchListener() {
			// Returning true consumes every touch that reaches the scroll view itself, so it does
			// not scroll from a drag; its layout changes below still drive the logo animation.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		scrollView.addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// Zero bottoms are ignored. With keyHeight 640, a bottom edge that drops from 1800
				// to 1000 (a shrink of 800) hides ll_bottom and shrinks the logo, and a later
				// growth of 800 restores both. Changes of 640 px or less do nothing.
				if (oldBottom != 0 && bottom != 0
						&& (oldBottom - bottom > keyHeight)) {
					Log.e("devuser", "up------>" + (oldBottom - bottom));
					ll_bottom.setVisibility(View.INVISIBLE);
					// dist 0 keeps the logo at its vertical position, so only its scale changes.
					zoomIn(logo, 0);
				} else if (oldBottom != 0 && bottom != 0
						&& (bottom - oldBottom > keyHeight)) {
					Log.e("devuser", "down------>" + (bottom - oldBottom));
					ll_bottom.setVisibility(View.VISIBLE);
					zoomOut(logo);
				}

			}
		});
	}

	/**
	 * 改变logo大小动画
	 *
	 * @param view
	 * @param dist
	 */
	public void zoomIn(final View view, float dist) {

		// A pivot at the bottom centre makes the logo shrink toward its lower edge.
		view.setPivotY(view.getHeight());
		view.setPivotX(view.getWidth() / 2);
		AnimatorSet mAnimatorSet = new AnimatorSet();

		ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX",
				1.0f, scale);
		ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY",
				1.0f, scale);
		ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view,
				"translationY", 0.0f, -dist);

		// Both play calls share mAnimatorScaleX, which ties all three animators together so they
		// start at once and run for 300 ms.
		mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
		mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY);
		mAnimatorSet.setDuration(300);
		mAnimatorSet.start();
		change_img = true;

	}

	/**
	 * 改变logo大小
	 *
	 * @param view
	 */
	public void zoomOut(final View view) {

		// The translation starts from the current value, so any offset left by zoomIn is animated
		// back to 0.
		view.setPivotY(view.getHeight());
		view.setPivotX(view.getWidth() / 2);
		AnimatorSet mAnimatorSet = new AnimatorSet();

		ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX",
				scale, 1.0f);
		ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY",
				scale, 1.0f);
		ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view,
				"translationY", view.getTranslationY(), 0.0f);

		mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
		mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY);
		mAnimatorSet.setDuration(300);
		mAnimatorSet.start();
		change_img = false;

	}

	@SuppressLint("ResourceAsColor")
	protected void showProvincePop(View v) {
		// A tap while the popup shows dismisses it and clears mPop. Otherwise a new popup is
		// built, including after a province choice dismissed the old one without clearing mPop.
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
			mPop = null;
		} else {
			View sortView = View.inflate(activity,
					R.layout.login_choose_province_popwindow, null);
			mPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Older platform versions only honour outside touches on a PopupWindow when it has a
			// background, so one is set for setOutsideTouchable to close the popup.
			mPop.setBackgroundDrawable(new BitmapDrawable());
			mPop.setAnimationStyle(android.R.style.Animation_Dialog);
			mPop.setOutsideTouchable(true);
			mPop.setTouchable(true);
			mPop.showAsDropDown(v);

			TextView province_zhejiang = (TextView) sortView
					.findViewById(R.id.province_zhejiang);
			TextView province_guizhou = (TextView) sortView
					.findViewById(R.id.province_guizhou);

			province_zhejiang.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					img_posit.setImageResource(R.drawable.login_posit_cli);
					// Either choice stores its server URL under LoginHostUrl, the same key
					// onCreate sets by default and showCeshi edits.
					SharedConfiger.saveString(context, "LoginHostUrl",
							getResources().getString(R.string.HANGZHOU_SERVERURL));
					mPop.dismiss();
				}
			});

			province_guizhou.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					img_posit.setImageResource(R.drawable.login_posit_cli);
					SharedConfiger.saveString(context, "LoginHostUrl",
							getResources().getString(R.string.GUIZHOU_SERVERURL));
					mPop.dismiss();
				}
			});
		}
	}

	/**
	 * 初始化数据库的方法
	 */
	private void initDBBase() {
		// The database read runs off the main thread, and the result reaches the UI only through
		// HISTORY_SET_ADPTER, so the adapter is built on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 初始化一些操作
				try {
					fisApp.dbHelper.beginTransaction();

					// 查出历史搜索名
					historyDate = fisApp.dbHelper.queryForList(
							G_BD_LoginName.class.getSimpleName(),
							G_BD_LoginName.class);
					// historyDate is assigned before the message is sent, so the handler sees the
					// new list even though the transaction is marked successful only afterwards.
					Message msg = new Message();

					msg.what = HISTORY_SET_ADPTER;
					handler.sendMessage(msg);
					
					fisApp.dbHelper.setTransactionSuccessful();

				} catch (Exception e) {
					FileLog.flog("获取搜索历史异常信息：" + e.getMessage());
				} finally {
					// endTransaction in finally closes the transaction even when the query fails;
					// the exception is only logged and the field gets no history.
					fisApp.dbHelper.endTransaction();
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// mPop is static, so it is both dismissed and cleared here.
		if (mPop != null) {
			mPop.dismiss();
			mPop = null;
		}
		super.onDestroy();
	}

	/**
	 * 检验当前用户输入内容是否正常
	 *
	 * @return
	 */
	private boolean inputValid() {
		// The name is checked before the password, so only the first empty field is reported; the
		// method returns true only when FuncUtils.isNull rejects neither.
		boolean retval = false;

		String cur_user_name = account_name.getText().toString();
		String cur_user_pass = account_pwd.getText().toString();
		if (FuncUtils.isNull(cur_user_name)) {
			Toast.makeText(this, "请输入正确的用户名!", Toast.LENGTH_SHORT).show();
		} else if (FuncUtils.isNull(cur_user_pass)) {
			Toast.makeText(this, "请输入正确的密码!", Toast.LENGTH_SHORT).show();
		} else {
			retval = true;
		}

		return retval;
	}

	/**
	 * Copies the login response into SharedConfiger; pwd comes from info and login_name from the
	 * name field, not from the response, so after a card login it holds whatever that field
	 * contains. It then records the name, resumes push, queues the update check and sets the three
	 * login flags.
	 */
	public void saveInfoIntoDb(UserInfoResp info) {
		SharedConfiger.saveString(context, "choose_province",
				info.getProvince());
		SharedConfiger.saveString(context, "pwd", info.getLogin_pwd());
		SharedConfiger.saveString(context, "role_type", info.getRole_type());
		SharedConfiger.saveString(context, "user_uuid", info.getUser_uuid());
		SharedConfiger.saveString(context, "person_uuid", info.getPerson_uuid());
		SharedConfiger.saveString(context, "login_name", account_name.getText()
				.toString());
		SharedConfiger.saveString(context, "sys_code", info.getSys_code());
		SharedConfiger.saveString(context, "province_id",
				info.getProvince_id());
		SharedConfiger.saveString(context, "role_uuid", info.getRole_uuid());
		SharedConfiger.saveString(context, "depart_uuid",
				info.getDepart_uuid());
		SharedConfiger.saveString(context, "depart_name",
				info.getDepart_name());
		SharedConfiger.saveString(context, "fversion_id",
				info.getFversion_id());
		SharedConfiger.saveString(context, "fversion_name",
				info.getFversion_name());
		SharedConfiger.saveString(context, "fisforced_update",
				info.getFisforced_update());
		SharedConfiger.saveString(context, "fversione_description",
				info.getFversione_description());
		SharedConfiger.saveString(context, "furl", info.getFurl());
		SharedConfiger.saveString(context, "imgpath", info.getImgpath());
		SharedConfiger.saveString(context, "ftoken", info.getFtoken());
		SharedConfiger.saveString(context, "fproject_uuid",
				info.getFdefproject_uuid());
		SharedConfiger.saveString(context, "fproject_name",
				info.getFdefproject_name());
		SharedConfiger.saveString(context, "persontype",
				info.getPersontype());
		SharedConfiger.saveString(context, "fpartition_uuid", info.getFpartition_uuid());
		SharedConfiger.saveString(context, "isofflinetype",
				info.getFisonline());
		SharedConfiger.saveString(context, "fim_uuid",info.getFim_uuid());
		// HostUrl is the server_url returned by login, stored separately from LoginHostUrl, which
		// is chosen before login.
		SharedConfiger.saveString(context, "HostUrl",info.getServer_url());
		SharedConfiger.saveString(context, "WebviewUrl",info.getWebview_url());
		SharedConfiger.saveString(context, "user_name", info.getUser_name());
		SharedConfiger.saveString(context, "fperson_name", info.getFperson_name());
		SharedConfiger.saveString(context, "fsocperson_uuid", info.getFsocperson_uuid());
		SharedConfiger.saveString(context, "apptype", info.getApptype());

		// Adds the name to the login history unless compareHository finds it already stored.
		compareHository(account_name.getText().toString());// 保存登录名
		// 设置允许推送
		JPushInterface.resumePush(activity);

		// The update check is queued, not called. When this method runs on the main thread, the
		// flags below are written before the check runs; when called from newLogin's worker
		// thread, no such order holds.
		Message msg = new Message();
		msg.what = CHECK_UPDATE_TAG;
		handler.sendMessage(msg);

		SharedConfiger.saveBoolean(context, "isSave", true);
		SharedConfiger.saveBoolean(context, "auto_log", true);
		SharedConfiger.saveBoolean(context, "isLogin", true);
	}

	/**
	 * 检测app版本的方法
	 */
	protected void updateAppCheck() {
		// NO_UPDATE and UPDATE_FREE both continue to getPerMaintInfo. UPDATE_FORCE opens
		// UpdateDownloadActivity and closes this screen, so the login chain stops there.
		int updatetype = compareVersion();

		switch (updatetype) {
		case NO_UPDATE:

			getPerMaintInfo();
			break;
		case UPDATE_FREE:
			getPerMaintInfo();

			break;
		case UPDATE_FORCE:
			// 强制更新
			Intent intent = new Intent(activity,
					UpdateDownloadActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	// 服务器返回版本号
	private final int UPDATE_FORCE = 0X1;// 强制
	/**
	 * Values returned by compareVersion; UPDATE_FREE and UPDATE_FORCE equal the 0 and 1 that
	 * fisforced_update is parsed into.
	 */
	private final int UPDATE_FREE = 0X0;// 非强制
	private final int NO_UPDATE = -1;// 无需更新

	/**
	 * Compares the saved fversion_id with the installed versionCode. For example, "12" against 10
	 * is newer, so fisforced_update decides: empty or "1" gives 1 (forced) and "0" gives 0
	 * (optional). "10" against 10 gives -1. Integer.parseInt throws NumberFormatException for a
	 * non-numeric stored value.
	 */
	public int compareVersion() {
		int isUpdate = 0;
		int reqcode = Integer.parseInt(SharedConfiger.getString(activity,
				"fversion_id"));
		int currentCode = getVersionCode();

		if (reqcode > currentCode) {
			// A missing fisforced_update counts as a forced update.
			int isforce = 1;
			if (!TextUtils.isEmpty(SharedConfiger.getString(activity,
					"fisforced_update"))) {
				isforce = Integer.parseInt(SharedConfiger.getString(activity,
						"fisforced_update"));
			}
			// Any parsed value other than 1 leaves isUpdate at 0, an optional update.
			if (isforce == 1 ? true : false)
				isUpdate = 1;
		} else {
			isUpdate = -1;
		}

		return isUpdate;
	}

	/**
	 * Returns 0 when the package info cannot be read, so any positive server version then counts
	 * as newer.
	 */
	public int getVersionCode() {
		int code = 0;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager
					.getPackageInfo(this.getPackageName(), 0);
			code = info.versionCode;

		} catch (Exception e) {
		}
		return code;

	}

	/**
	 * The listed keys start a card read and are consumed by returning true; every other key goes
	 * to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = true;
		switch (keyCode) {
		// 扫描按键
		case KeyEvent.KEYCODE_F4:
		case KeyEvent.KEYCODE_F5:
		case KeyEvent.KEYCODE_F9:
		case 220:
		case 221:
			// A rapid repeat only prints to stderr and starts no read.
			if (ClickUtil.isFastestClick()) {
				System.err.println("!-----超时----");
			} else {
				fisApp.ring.play(666, 0);// 声音
				// The reader starts only when iuhfService is set; UHFREeaderResult is then called
				// on a worker thread rather than on the main thread.
				if (iuhfService != null) {
					StartRFID();
				}
				new Thread() {
					@Override
					public void run() {
						RfidResp resp = UHFREeaderResult();
						// A successful read passes the card id to queryUserInfo; a failed one
						// sends its error text to be toasted.
						if (resp.getScanSuccess()) {
							queryUserInfo(resp.getResult());
						} else {

							Message msg = new Message();
							msg.obj = resp.getError();
							msg.what = TOAST_ERROR_MESSAGE;
							handler.sendMessage(msg);
						}
					}
				}.start();

			}
			break;
		default:
			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}

	/**
	 * 点击四次弹出的ALertdialog和里面的点击事件
	 */
	private void showCeshi() {
		// Closes any copy of the dialog already showing before a new one is built.
		if (alertDialog_cs != null && alertDialog_cs.isShowing()) {
			alertDialog_cs.dismiss();
		}
		LayoutInflater inflater = getLayoutInflater();
		final View mHost = inflater
				.inflate(R.layout.ceshi_popwindow,
						(ViewGroup) findViewById(R.id.dialog));
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		alertDialog_cs = builder.setView(mHost).show();
		TextView yes = (TextView) mHost.findViewById(R.id.btn_yes);
		TextView no = (TextView) mHost.findViewById(R.id.btn_cancel);
		final EditText address = (EditText) mHost
				.findViewById(R.id.ed_ceshi_address);
		// Prefills the current LoginHostUrl. The confirm button saves the edited address only when
		// it differs, toasting the new value, and both buttons cancel the dialog.
		address.setText(SharedConfiger.getString(context, "LoginHostUrl"));
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (address
						.getText()
						.toString()
						.equals(SharedConfiger.getString(context, "LoginHostUrl"))) {
					alertDialog_cs.cancel();
				} else {
					ToastHelper.showTaost(activity, address.getText().toString());
					SharedConfiger.saveString(context, "LoginHostUrl",
							address.getText().toString());
					alertDialog_cs.cancel();
				}
			}
		});

		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog_cs.cancel();

			}
		});

	}

	// 通过卡片查询用户信息
	protected void queryUserInfo(final String cardNumber) {
		// Looks up the user bound to a card without logging in. A match is kept in the static
		// info1, and the card id is saved under frfid for quickLogin.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CardNumParam lParam = new CardNumParam();
					lParam.setFrfid(cardNumber);
					Resp<UserInfoResp[]> data = fisApp.qxtExchange
							.queryUserInfo(
									TransConf.TRANS__QUERY_USER_INFO.path,
									lParam, 1);

					// There are three outcomes. A matching user opens the confirmation dialog
					// through FAILURE_QUICK_LOGIN, and an empty array gives the unlinked-chip
					// toast through FAILURE_QUICK_LOGIN2. A failed state shows the server's error
					// text in a dialog.
					if (data.getState()) {
						if (data.getData().length > 0) {// 有此用户

							info1 = data.getData()[0];

							SharedConfiger.saveString(activity, "frfid",
									cardNumber);
							Message msg = new Message();
							msg.obj = info;
							msg.what = FAILURE_QUICK_LOGIN;
							handler.sendMessage(msg);

						} else {// 无此用户
							Message msg = new Message();
							msg.what = FAILURE_QUICK_LOGIN2;
							handler.sendMessage(msg);
						}
					} else {

						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Log.e("错误信息返回:", data.getErrorMessage());
						Message msg = new Message();
						msg.what = FAILURE_LOGIN_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					// Network or parsing errors only toast a fixed message.
					FileLog.flog(e.getMessage());
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = "查询用户信息失败";
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	// 快捷登录方法
	protected void quickLogin(final String cardNumber) {
		// Logs in by card id alone with login_type "3", while newLogin sends name and password
		// with "2". A usable response goes to the handler as FAILURE_SVAE_LOGIN and is saved on
		// the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LoginParam lParam = new LoginParam();
					lParam.setFapptype("G9004");
					lParam.setFrfid(cardNumber);
					lParam.setLogin_type("3");
					lParam.setFbusiness_type(getResources().getString(R.string.fbusiness_type));
					Resp<UserInfoResp[]> data = fisApp.qxtExchange.Logins(
							TransConf.TRANS_COMMONLOGIN.path, lParam,
							1);

					if (data.getState()) {
						if (data.getData().length > 0) {
							info = data.getData()[0];
							// A response without fversion_id ends as a failure; compareVersion
							// later parses this value as an integer.
							if (!TextUtils.isEmpty(info.getFversion_id())) {
								Message msg = new Message();
								msg.obj = info;
								msg.what = FAILURE_SVAE_LOGIN;
								handler.sendMessage(msg);

							} else {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								Message msg = new Message();
								msg.what = FAILURE_LOGIN_FLAG;
								msg.obj = "无版本信息";
								handler.sendMessage(msg);
							}
						} else {
							// An empty result array is reported the same way as an unlinked card.
							Message msg = new Message();
							msg.what = FAILURE_QUICK_LOGIN2;
							handler.sendMessage(msg);
						}
					} else {

						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Log.e("错误信息返回:", data.getErrorMessage());
						Message msg = new Message();
						msg.what = FAILURE_LOGIN_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					FileLog.flog("" + e.getMessage());
					Message msg = new Message();
					msg.what = FAILURE_LOGIN_FLAG;
					msg.obj = "登录失败";
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * Holds the latest quickLogin response; newLogin uses its own local variable instead.
	 */
	private UserInfoResp info = new UserInfoResp();// 快捷登录返回的info
	/**
	 * Static copy of the user found by queryUserInfo, read by showNotifyDialog when the handler
	 * opens it.
	 */
	private static UserInfoResp info1 = new UserInfoResp();
	public AlertDialog alertDialog2;// 自定义的Alertdialog
	private TextView et_dlat;// 通知对话框单位文本控件
	private TextView et_code;// 通知对话框用户名文本控件

	/**
	 * Rebuilds the confirmation dialog each time, closing any previous one, and shows the
	 * department and user names from info1; appending "" shows "null" for missing values. Confirm
	 * closes it and starts quickLogin, and cancel only closes it.
	 */
	public void showNotifyDialog() {
		if (alertDialog2 != null && alertDialog2.isShowing()) {
			alertDialog2.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(true);
		alertDialog2 = builder.create();
		alertDialog2.show();
		Window window = alertDialog2.getWindow();
		// The layout is set on the dialog's window after show(), so it replaces the default dialog
		// content.
		window.setContentView(R.layout.notify_login_dialog);

		et_dlat = (TextView) window.findViewById(R.id.et_dlat);
		et_code = (TextView) window.findViewById(R.id.et_code);

		et_dlat.setText(info1.getDepart_name() + "");
		et_code.setText(info1.getUser_name() + "");

		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView cancel_notify = (TextView) window
				.findViewById(R.id.cancel_notify);

		cancel_notify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alertDialog2 != null && alertDialog2.isShowing()) {
					alertDialog2.dismiss();
				}

			}
		});

		sure_notify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog2 != null && alertDialog2.isShowing()) {
					alertDialog2.dismiss();
				}
				// Uses the card id that queryUserInfo saved under frfid, not a field of info1.
				quickLogin(SharedConfiger.getString(activity, "frfid"));
			}
		});

	}

	/**
	 * 依次点击1、4、3、2后弹出测试地址设置对话框
	 */
	@Override
	public void onClick(View v) {
		// Taps 1, 4, 3, 2 build "1432", and the final 2 opens showCeshi; taps 1, 3, 2 give "132",
		// which fails and clears. Taps on 1, 3 and 4 only append, so a stray digit before the
		// sequence makes it fail at the next 2. A match does not clear popTest, so the next tap on
		// 2 resets it.
		switch (v.getId()) {
		case R.id.tv_one:
			popTest += "1";
			break;
		case R.id.tv_two:
			popTest += "2";
			if (popTest.trim().equals(
					"1" + "4"
							+ "3"
							+ "2")) {
				showCeshi();
			} else {
				popTest = "";
			}
			break;
		case R.id.tv_three:
			popTest += "3";
			break;
		case R.id.tv_four:
			popTest += "4";
			break;
		default:
			break;
		}
	}

	/*
	 * 保存登录的用户名到数据库
	 */
	private void compareHository(String nowContent) {
		// Both sides are trimmed, so "abc " counts as already stored when "abc" is. Only the list
		// loaded by initDBBase is checked, and the new name is written to the database but not
		// added to historyDate.
		if (historyDate != null && historyDate.size() > 0) {
			for (int j = 0; j < historyDate.size(); j++) {
				if (nowContent.trim().toString()
						.equals(historyDate.get(j).getLoginname().trim().toString())) {
					return;
				}
			}
		}
		Log.e("登录名插入成功：","登录名"+nowContent);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fisApp.dbHelper.beginTransaction();
					G_BD_LoginName hSearch = new G_BD_LoginName();
					// Each history row gets a fresh UUID as its _fid.
					hSearch.set_fid(PrimaryKeyUtil.getUUID());
					hSearch.setLoginname(nowContent);
					fisApp.dbHelper.insert(
							G_BD_LoginName.class.getSimpleName(), hSearch);
					fisApp.dbHelper.setTransactionSuccessful();
				} catch (Exception e) {
					FileLog.flog("插入登录用户名：" + e.getMessage());
				} finally {
					fisApp.dbHelper.endTransaction();
				}
			}
		}).start();
	}

	// 用户名密码登录方法
	protected void newLogin(final String logName, final String logPwd) {
		// Sends name, password and login_type "2" from a worker thread. On success with an
		// fversion_id, it puts the typed password into the response, clears frfid and calls
		// saveInfoIntoDb directly from this thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					LoginParam lParam = new LoginParam();
					lParam.setLogin_name(logName);
					lParam.setFapptype("G9004");
					lParam.setLogin_password(logPwd);
					lParam.setLogin_type("2");
					lParam.setFbusiness_type(getResources().getString(R.string.fbusiness_type));
					Resp<UserInfoResp[]> data = fisApp.qxtExchange.Logins(
							TransConf.TRANS_COMMONLOGIN.path, lParam,
							1);
					if (data.getState()) {
						// Only the first record is used; an empty array throws here and ends in
						// the generic failure message below.
						UserInfoResp info = data.getData()[0];

						if (!TextUtils.isEmpty(info.getFversion_id())) {
							info.setLogin_pwd(logPwd);
							SharedConfiger.saveString(activity, "frfid", null);
							saveInfoIntoDb(info);
						} else {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							Message msg = new Message();
							msg.what = FAILURE_LOGIN_FLAG;
							msg.obj = "无版本信息";
							handler.sendMessage(msg);
						}

					} else {

						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Log.e("错误信息返回:", data.getErrorMessage());
						Message msg = new Message();
						msg.what = FAILURE_LOGIN_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Every failure branch dismisses the progress dialog and reports through
					// FAILURE_LOGIN_FLAG, which shows the text in a dialog.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					FileLog.flog(e.getMessage());
					Message msg = new Message();
					msg.what = FAILURE_LOGIN_FLAG;
					msg.obj = "登录失败";
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	// 更新环信用户标识
	private void setChat() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseParam param = new BaseParam();
					Resp<RespondParam> rdata = fisApp.qxtExchange.makeHuanXin(
							TransConf.TRANS_UPDATEFIMUUID.path, param,
							1);
					if (rdata.getState()) {
						SharedConfiger.saveString(context, "fim_uuid", "login");
						handler.sendEmptyMessage(HUANXIN_REGISTER);
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}

				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
					handler.sendEmptyMessage(HUANXIN_REGISTER);
				}
			}
		}).start();
	}

	/**
	 * Last network step of login: fetches the maintenance profile, saves maint_img from its first
	 * record and only then sends SUCCESS_LOGIN_FLAG. A failed state shows the server error, while
	 * an exception only dismisses the dialog and logs, leaving the user on this screen.
	 */
	protected void getPerMaintInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					BaseParam lParam = new BaseParam();
					Resp<PerMaintInfoResp[]> data = fisApp.qxtExchange
							.getPerMaintInfo(
									TransConf.TRANS_GET_PERMAINTINFO.path,
									lParam, 1);
					if (data.getState()) {
						PerMaintInfoResp resp=data.getData()[0];
						SharedConfiger.saveString(activity, "maint_img", resp.getMaint_img());
						handler.sendEmptyMessage(SUCCESS_LOGIN_FLAG);
					} else {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Log.e("错误信息返回:", data.getErrorMessage());
						Message msg = new Message();
						msg.what = FAILURE_LOGIN_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					FileLog.flog(e.getMessage());
				}
			}
		}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps each registration paired with one
		// unregistration and handles card broadcasts only while the screen is in front.
		registerRecevier();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver();
	}

	private void registerRecevier() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("120");
		// From API 33, RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(NFC_ISCHOOSE_Receiver,filter);
		}

	}

	private void unregisterReceiver() {
		unregisterReceiver(NFC_ISCHOOSE_Receiver);
	}
	
	/**
	 * Passes the "UID" extra of broadcasts with action "120" to queryUserInfo, the same lookup a
	 * key-triggered card read uses; other actions are ignored.
	 */
	private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action
						.equals("120")) {
					String str = intent.getStringExtra("UID");
					queryUserInfo(str);
				} 
			}
		}
	};
}
