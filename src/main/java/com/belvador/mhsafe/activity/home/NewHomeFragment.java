/*
 * Home screen fragment that logs the user in from a saved card number or saved password when
 * needed, then loads profile, maintenance-unit, menu-permission and procedure data in a fixed
 * chain, and renders two menu grids, an auto-scrolling ad pager, a news list and live weather.
 * Each network call runs on a new worker thread, fills shared lists or preferences, and posts a
 * message to the main-thread handler, whose case starts the next step or updates views. Session
 * state lives mostly in SharedConfiger preferences, which the login, push-tag, update and logout
 * code all read and write. A second handler opens alarm screens for push messages the server
 * confirms, and checkOut wipes the session and returns to the guide screen.
 */
package com.belvador.mhsafe.activity.home;

import com.belvador.mhsafe.activity.news.NewsListActivity;
import com.belvador.mhsafe.activity.check.SuperviseActivity;
import com.belvador.mhsafe.activity.caidian.CaidianProjectActivity;
import com.belvador.mhsafe.activity.performance.PerformanceAppraisalActivity;
import com.belvador.mhsafe.activity.detection.DetectionMainActivity;
import com.belvador.mhsafe.activity.guid.FireConfiremedActivity;
import com.belvador.mhsafe.activity.guid.ShowFireInfoActivity;
import com.belvador.mhsafe.activity.exception.NewFaultHistorys1Activity;
import com.belvador.mhsafe.activity.exception.dailymanagement.DailyManagementActivity;
import com.belvador.mhsafe.activity.assets.AssetsInStorageActivity;
import com.belvador.mhsafe.activity.monitor.MonitoringFragmentActivity;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.AlarmStatisticsActivity;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.caidian.SelectActivity;
import com.belvador.mhsafe.activity.card.CardMainActivity;
import com.belvador.mhsafe.activity.check.CardActivity;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.AddFireExtinguisherBoxActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.CopytoMyStartedActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.EquipmentChangeOutActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.EquipmentScrapActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ManageFaultReportActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ManageShopFaultReportActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.MyStartedActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.UntreatedActivity;
import com.belvador.mhsafe.activity.guid.CommandActivity;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.activity.guid.ReFireAlarmActivity;
import com.belvador.mhsafe.activity.home.detail.SysPatrolDayActivity;
import com.belvador.mhsafe.activity.home.onekeyalarm.MainOneKeyAlarmActivity;
import com.belvador.mhsafe.activity.home.weather.ChooseCityActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.login.UpdateDownloadActivity;
import com.belvador.mhsafe.activity.monitor.MonitorSystemActivity;
import com.belvador.mhsafe.activity.monitor.electrical.ElectricPowerMonitoringActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredMainActivity;
import com.belvador.mhsafe.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhsafe.activity.monitor.mymonitor.MyMonitorActivity;
import com.belvador.mhsafe.activity.monitor.video.FireCameraActivity;
import com.belvador.mhsafe.activity.monitor.video.VideoListActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.FireRealPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhsafe.activity.news.NewsGameActivity;
import com.belvador.mhsafe.activity.news.NewsWebViewActivity;
import com.belvador.mhsafe.activity.patrol.PatrolMainActivity;
import com.belvador.mhsafe.activity.personmanagement.PersonManagementMainActivity;
import com.belvador.mhsafe.activity.rfid.SelectRealationTypeActivity;
import com.belvador.mhsafe.activity.scan.ScanFragment;
import com.belvador.mhsafe.activity.shopcommon.RunDrawingActivity;
import com.belvador.mhsafe.activity.shopcommon.RunDrawingInfoActivity;
import com.belvador.mhsafe.activity.shopmanage.BusinessInformationActivity;
import com.belvador.mhsafe.activity.signin.SignInActivity;
import com.belvador.mhsafe.activity.workcheck.WorkCheckListActivity;
import com.belvador.mhsafe.activity.zonemanage.MessageStatisticalActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.entity.G_BD_LoginName;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AdvertisingParam;
import com.belvador.mhsafe.paramatable.AlMResp;
import com.belvador.mhsafe.paramatable.AlarmParam;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.DailyManageMentParam;
import com.belvador.mhsafe.paramatable.DailyMananagementPostParam;
import com.belvador.mhsafe.paramatable.DevSysInfo;
import com.belvador.mhsafe.paramatable.JpushLabelRec;
import com.belvador.mhsafe.paramatable.LoginParam;
import com.belvador.mhsafe.paramatable.MenuPermissionsParam;
import com.belvador.mhsafe.paramatable.MenuPermissionsResp;
import com.belvador.mhsafe.paramatable.MessageParam;
import com.belvador.mhsafe.paramatable.NewsMessageResp;
import com.belvador.mhsafe.paramatable.PerMaintInfoResp;
import com.belvador.mhsafe.paramatable.PersonalInfoRec;
import com.belvador.mhsafe.paramatable.TableHomeResp;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.paramatable.UserInfoResp;
import com.belvador.mhsafe.receiver.SwitchReceiver;
import com.belvador.mhsafe.service.FisService;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.HTTP_Service;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.service.model.OLineUploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.DipPxUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ObservableScrollView;
import com.belvador.mhsafe.util.PrimaryKeyUtil;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.util.WeatherUtil;
import com.belvador.mhsafe.widget.ListViewForScrollView;
import com.belvador.mhsafe.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.afinal.simplecache.ACache;

/**
 * Implements the weather listener so searchliveweather can register this fragment as the callback
 * for its async query, and OnClickListener for the header buttons and the city picker.
 */
public class NewHomeFragment extends Fragment implements View.OnClickListener, WeatherSearch.OnWeatherSearchListener{
	/**
	 * Message codes for the main handler; each background task reports its outcome through one of
	 * these, and the handler case decides the next step.
	 */
	private static final int ADVERTISING_GET_SUCCESS = 25;
	private static final int CHECK_UPDATE_TAG = 16;
	private static final int FAILURE_GET_SUCCESS = 257;
	private static final int LOGIN_OUT_FLAG = 258;
	/**
	 * Codes 256 to 260 are sent only to fireHandler, whose switch lists only these.
	 * FAILURE_GET_SUCCESS and LOGIN_OUT_FLAG reuse 257 and 258 but go to the other handler, so the
	 * values do not meet.
	 */
	private static final int SHOW_FIRE_ALARM_FLAG = 256;
	private static final int SHOW_FIRE_ALARM_ONLY_NOTIFY_FLAG = 257;
	private static final int SHOW_FIRE_CONFIRED_ALARM_FLAG = 258;
	private static final int SHOW_FIRE_CONFIRED_ALARM_ONLY_NOTIFY_FLAG = 259;
	private static final int SHOW_REFIRE_ALARM_FLAG = 260;
	/**
	 * Prefix joined with a stored file name to build image URLs, both for ad images in the pager
	 * and for the maintenance-unit logo set on PERSON_BACK_SUCCESS.
	 */
	private final String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
	/**
	 * Static so the static list-height helper can read it; it is set to 100 dp in pixels at the
	 * end of onCreateView and serves as the assumed height of every news row.
	 */
	private static int height;
	private String TAG = "NewHomeFragment";
	public Activity _this;
	private ViewPager viewPager;
	private ImageView img_icon;
	private View img_alarm, img_scan,weather_city_ll,weather_ll;
	private ImageView img_alarm_top,weather,img_scan_top;
	private GridView gridViewtop, gridViewmid, gridViewboom;
	private TextView tvText,weather_city,Temperature,title_str_tv;
	
	private MenuTopAdapter tAdapter;//固定菜单
	private MenuTopAdapter midAdapter;//动态菜单
	private MyViewPager vAdapter;
	private RelativeLayout rl_guanggao;

	/**
	 * mData backs the top grid and mData2 the middle grid. getMenuPermissions clears and refills
	 * both on a worker thread, then setnewData decorates and pads them before the adapters are
	 * refreshed.
	 */
	private List<MenuPermissionsResp> mData = new ArrayList<MenuPermissionsResp>();
	private List<MenuPermissionsResp> mData2 = new ArrayList<MenuPermissionsResp>();

	private LinearLayout linearDot;
	/**
	 * Procedure configuration rows from getProcedureConfigure; setnewData copies their procedure
	 * fields and counters onto matching menu items.
	 */
	private List<DailyManageMentParam> mDailyData = new ArrayList<DailyManageMentParam>();
	/**
	 * Backs the ad pager. initData puts one blank placeholder here first, so the modulo by
	 * adlist.size() in the pager and dot code has a non-zero divisor before any ads arrive.
	 */
	private List<AdvertisingParam> adlist = new ArrayList<AdvertisingParam>();

	/**
	 * Becomes true in the finally block of the first getProcedureConfigure run; after that,
	 * onResume refreshes the procedure data each time the fragment returns.
	 */
	private boolean isfirst = false;
	private ObservableScrollView scrollView = null;

	private NewsAdapter mAdapter;
	private List<NewsMessageResp> mNewsData = new ArrayList<NewsMessageResp>();
	private ListViewForScrollView mListView;
	private int pageSize = 99999;
	private int pageNow = 99999;

	/**
	 * Message codes for news list refresh and error toasts from getListDataRun.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;	
	/**
	 * Saved login names, loaded on a worker thread by initDBBase and checked by compareHository so
	 * a name is stored only once.
	 */
	private List<G_BD_LoginName> historyDate = new ArrayList<G_BD_LoginName>();
	public LoadingDialog dialog;
	private UserInfoResp info = new UserInfoResp();

	FisApp fisApp;
	/**
	 * Results of compareVersion; it can also return 999 when the server sent no version, a value
	 * no constant here names.
	 */
	private final int UPDATE_FORCE = 1;
	private final int UPDATE_FREE = 0;
	private final int NO_UPDATE = -1;
	Boolean isdelete = false;
	private LocalWeatherLive weatherlive;
	private String city;
	/**
	 * The host activity, cast in onAttach; the rl_name click case calls it with 2.
	 */
	private InterfaceCallBack callBack;
	private UploadLocation uploadLocation;
	List<DevSysInfo> devList;
	private ACache mCache;

	/**
	 * Message codes for the post-login chain: person info, menus, procedure data, login failure
	 * and logout.
	 */
	private final int SET_PROJECT_NAME = 21;
	private final int LIST_SUCCESS = 274;
	private final int MENU_BACK_SUCCESS = 22;
	private final int FAULT_MESSAGE_TOAST = 32;
	private final int PERSON_BACK_SUCCESS = 24;
	private final int FAILURE_LOGIN_FLAG = 3;
	private final int FAILURE_SVAE_LOGIN = 4;
	private final int FAILURE_QUICK_LOGIN2 = 5;
	private final int SET_PAGE_SWITCH_TAG = 18;
	private final int SUCCESS_LOGIN_FLAG = 19;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_common_layout, container,
				false);
		_this = getActivity();
		fisApp = (FisApp) _this.getApplicationContext();
		
		mCache =ACache.get(_this);
		// A pending push type saved in preferences is handled before the view is set up. openAct
		// reads fbus_type from preferences itself, so the key can be removed only after it
		// returns.
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "fbus_type"))) {
			try {
				openAct(SharedConfiger.getString(_this, "fbus_type"));
				SharedConfiger.removeKey(_this,"fbus_type");
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}
		// Views must be bound before initData, which uses viewPager, tvText and linearDot, and
		// before any handler message touches the widgets.
		InitView(view);
		Log.e("fragment", "onResume");
		// Not logged in: log in from saved credentials, and the success path reaches
		// getPersonalInfo through the update check and maintenance info. Logged in: resume push,
		// start the HTTP service, refresh push labels and jump straight to getPersonalInfo,
		// skipping login and the version check.
		if (SharedConfiger.getBoolean(_this, "isLogin") == false) {// 未登录
			showRunDialog();
			dialog.setTitle("正在登录中");
			// Starts loading the login-name history now, so compareHository has it after a
			// successful login.
			initDBBase();
			HasLogin();
		} else {
			showRunDialog();
			dialog.setTitle("数据加载中");
			JPushInterface.resumePush(_this);// 极光推送重新启动
			_this.startService(new Intent(_this, HTTP_Service.class));
			getjpushlabel();
			getPersonalInfo();// 获取人员信息
		}
		// Sets up the ad pager with its placeholder and starts the three-second auto scroll; this
		// runs in both branches.
		initData();
		UpdateOfflineDate();
		// Fixes the per-row height the news list sizing uses, for example 300 px on a screen with
		// density 3.
		height = DipPxUtil.dip2px(_this, 100);
		return view;
	}

	/**
	 * Reached through SUCCESS_LOGIN_FLAG after maintenance info loads, and continues the chain
	 * with the person-info request.
	 */
	public void setLoginRole() {
		getPersonalInfo();// 获取人员信息
	}

	/**
	 * Opens the phone login screen and finishes the host activity, so Back does not return to a
	 * half-loaded home screen.
	 */
	private void relogin() {
		Intent intent = new Intent(_this, NewPhoneLoginActivity.class);
		startActivity(intent);
		_this.finish();
	}

	/**
	 * Reads every G_BD_LoginName row into historyDate inside a transaction; the transaction is
	 * always ended in finally, and a failure only logs, leaving the previous list.
	 */
	private void initDBBase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 开启数据库事务
					fisApp.dbHelper.beginTransaction();
					historyDate = fisApp.dbHelper.queryForList(
							G_BD_LoginName.class.getSimpleName(),
							G_BD_LoginName.class);

				} catch (Exception e) {
					FileLog.flog("获取搜索历史异常信息：" + e.getMessage());
				} finally {
					// 结束事务
					fisApp.dbHelper.endTransaction();
				}
			}
		}).start();
	}

	/**
	 * 已登录处理 快捷登录获取信息（未登录处理）
	 */
	private void HasLogin() {
		// 是否保存密码是否自动登录
		if (SharedConfiger.getBoolean(_this, "isSave")== true) {
			// Auto login needs isSave. A saved card number takes precedence over the password;
			// newLogin clears frfid on success, so later starts use the password path. With
			// neither present, no login request is made.
			if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "frfid"))){
				quickLogin(SharedConfiger.getString(_this, "frfid"));
			} else if (SharedConfiger.getBoolean(_this, "auto_log")== true) {
				if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "pwd"))&& !TextUtils.isEmpty(SharedConfiger.getString(_this, "login_name"))) {
					String province = SharedConfiger.getString(_this,"choose_province");
					newLogin(SharedConfiger.getString(_this, "login_name"),SharedConfiger.getString(_this, "pwd"),province);
				}
			}
		}
	}

	/**
	 * 新登录接口
	 * 
	 * @param logName
	 * @param logPwd
	 * @param province
	 */
	protected void newLogin(final String logName, final String logPwd,final String province) {
		// Password login (login_type "2") on a worker thread. On success, the first returned user
		// gets the password and province attached and goes straight to saveInfoIntoDb; any failure
		// posts FAILURE_LOGIN_FLAG, which sends the user to the login screen.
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
					Resp<UserInfoResp[]> data = fisApp.qxtExchange
							.Logins(TransConf.TRANS_COMMONLOGIN.path, lParam,1);
					// saveInfoIntoDb runs here on the worker thread, unlike quickLogin, which
					// hands its result to the handler. saveInfoIntoDb posts CHECK_UPDATE_TAG, so
					// the update check and any activity launch still run on the main thread.
					if (data.getState()) {
						// An empty data array throws here and ends in the catch below, which also
						// sends the user to login.
						UserInfoResp info = data.getData()[0];
						info.setLogin_pwd(logPwd);// 用户密码，保存方便切换登录
						info.setProvince(province);// 保存省份
						// Clears the stored card number so HasLogin chooses the password branch
						// next time.
						SharedConfiger.saveString(_this, "frfid", null);
						saveInfoIntoDb(info);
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
					// The catch posts an empty message, and FAILURE_LOGIN_FLAG only toasts
					// non-empty text, so an exception goes to the login screen silently.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					FileLog.flog(e.getMessage());
					Message msg = new Message();
					msg.what = FAILURE_LOGIN_FLAG;
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	// 显示加载对话框
	public void showRunDialog() {
		// One dialog is created lazily and reused, so repeated calls show the same instance
		// instead of stacking dialogs.
		if (dialog == null) {
			dialog = new LoadingDialog(_this);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();
	}

	protected void quickLogin(final String cardNumber) {
		// Card login (login_type "3") on a worker thread. A user found is posted as
		// FAILURE_SVAE_LOGIN, and the handler saves it on the main thread. An empty result gives
		// the "chip not linked" toast, and a failure state or exception goes to login.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LoginParam lParam = new LoginParam();
					lParam.setFapptype("G9004");
					lParam.setFrfid(cardNumber);
					lParam.setLogin_type("3");
					lParam.setFbusiness_type(getResources().getString(R.string.fbusiness_type));
					Resp<UserInfoResp[]> data = fisApp.qxtExchange
							.Logins(TransConf.TRANS_COMMONLOGIN.path, lParam,1);
					if (data.getState()) {
						if (data.getData().length > 0) {
							info = data.getData()[0];// 取数组中的第一个对象
							Message msg = new Message();
							msg.obj = info;
							// Despite its name, FAILURE_SVAE_LOGIN is the success path; its
							// handler case calls saveInfoIntoDb with this object.
							msg.what = FAILURE_SVAE_LOGIN;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = FAILURE_QUICK_LOGIN2;
							handler.sendMessage(msg);
						}

					} else {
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
					FileLog.flog(""+e.getMessage());
					Message msg = new Message();
					msg.what = FAILURE_LOGIN_FLAG;
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Stores the login response fields in preferences, records the login name in history, resumes
	 * push and refreshes push labels, then queues the version check and marks the session logged
	 * in with remember and auto login on.
	 */
	public void saveInfoIntoDb(UserInfoResp info) {
		// 保存登录相关数据
		SharedConfiger.saveString(_this, "choose_province", info.getProvince());// 保存省份用于切换登录以及省份相关初始化
		SharedConfiger.saveString(_this, "pwd", info.getLogin_pwd());// 用户密码，保存方便切换登录
		SharedConfiger.saveString(_this, "role_type",info.getRole_type());// 角色类型
		SharedConfiger.saveString(_this, "user_uuid", info.getUser_uuid());// 用户id
		SharedConfiger.saveString(_this, "person_uuid", info.getPerson_uuid());// 人员id
		SharedConfiger.saveString(_this, "sys_code", info.getSys_code());//登录的应用程序
		SharedConfiger.saveString(_this, "province_id", info.getProvince_id());//省份id
		SharedConfiger.saveString(_this, "role_uuid", info.getRole_uuid());
		SharedConfiger.saveString(_this, "depart_uuid", info.getDepart_uuid());
		SharedConfiger.saveString(_this, "depart_name", info.getDepart_name()); //部门名称
		SharedConfiger.saveString(_this, "fversion_id", info.getFversion_id()); //版本号
		SharedConfiger.saveString(_this, "fversion_name", info.getFversion_name()); //版本名称
		SharedConfiger.saveString(_this, "fisforced_update", info.getFisforced_update()); //强制更新
		SharedConfiger.saveString(_this, "fversione_description", info.getFversione_description()); //版本描述信息
		SharedConfiger.saveString(_this, "furl", info.getFurl()); //更新包
		SharedConfiger.saveString(_this, "imgpath", info.getImgpath());//获取头像
		SharedConfiger.saveString(_this, "ftoken", info.getFtoken());//令牌
		// The default project from login; getPersonalInfo later overwrites fproject_uuid and
		// fproject_name through the PersonalInfoRec overload.
		SharedConfiger.saveString(_this, "fproject_uuid", info.getFdefproject_uuid());//项目id
		SharedConfiger.saveString(_this, "fproject_name", info.getFdefproject_name());//项目Name
		SharedConfiger.saveString(_this, "persontype", info.getPersontype());//人员类型
		SharedConfiger.saveString(_this, "fpartition_uuid", info.getFpartition_uuid());//分区id
		SharedConfiger.saveString(_this, "isofflinetype", info.getFisonline());//离线
		SharedConfiger.saveString(_this, "fim_uuid", info.getFim_uuid());
		SharedConfiger.saveString(_this, "HostUrl", info.getServer_url());// 服务器地址
		SharedConfiger.saveString(_this, "WebviewUrl", info.getWebview_url());// 网页界面
		// Uses the login_name already in preferences; this method does not write login_name, so
		// the history entry reflects whatever name was stored before.
		compareHository(SharedConfiger.getString(_this, "login_name"));
		// 极光推送重新启动
		JPushInterface.resumePush(_this);
		getjpushlabel();
		// Queued through the handler, not called directly, so updateAppCheck, which may start an
		// activity and finish the host, runs on the main thread even when newLogin calls this from
		// a worker.
		Message msg = new Message();
		msg.what = CHECK_UPDATE_TAG;
		handler.sendMessage(msg);
		// These flags are written last; isLogin true makes the next onCreateView take the
		// logged-in branch.
		SharedConfiger.saveBoolean(_this, "isSave", true);// 记住密码，默认保存
		SharedConfiger.saveBoolean(_this, "auto_log", true);// 自动登录，默认开启
		SharedConfiger.saveBoolean(_this, "isLogin", true);// 用户登录
	}

	// 比较登录用户历史登录名
	private void compareHository(String nowContent) {
		// Returns early when the name is already in the history loaded by initDBBase. Otherwise a
		// new row with a generated UUID is inserted inside a committed transaction on a worker
		// thread; a failure only logs.
		if (historyDate != null && historyDate.size() > 0) {
			for (int i = 0; i < historyDate.size(); i++) {
				if (nowContent.equals(historyDate.get(i).getLoginname())) {
					return;
				}
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 开启数据库事务
					fisApp.dbHelper.beginTransaction();
					G_BD_LoginName hSearch = new G_BD_LoginName();
					hSearch.set_fid(PrimaryKeyUtil.getUUID());
					hSearch.setLoginname(nowContent);
					fisApp.dbHelper.insert(G_BD_LoginName.class.getSimpleName(), hSearch);
					// 提交事务
					fisApp.dbHelper.setTransactionSuccessful();
				} catch (Exception e) {
					FileLog.flog("插入登录用户名："	+ e.getMessage());
				} finally {
					// 结束事务
					fisApp.dbHelper.endTransaction();
				}
			}
		}).start();
	}
	/**
	 * 检查版本是否更新
	 */
	protected void updateAppCheck() {
		// compareVersion result 1 opens the download screen and finishes the host, which stops the
		// login chain. Every other result, including 0 (optional update) and 999 (no server
		// version), falls to default and continues with getPerMaintInfo.
		int updatetype = compareVersion();
		switch (updatetype) {
		case UPDATE_FORCE:
			startActivity(new Intent(_this, UpdateDownloadActivity.class));
			_this.finish();
			break;
		case NO_UPDATE:
		default:
			getPerMaintInfo();
			break;
		}
	}

	/*
	 * 判断是否需要进行更新 服务版本号为空 999 强制更新 1 非强制更新 0 无需更新 -1
	 */
	public int compareVersion() {
		// Example: server fversion_id "12", installed versionCode 10, fisforced_update "0" gives
		// 0. The same with fisforced_update empty gives 1, and server "10" gives -1.
		int updatetype = 0;
		if (TextUtils.isEmpty(SharedConfiger.getString(_this, "fversion_id"))) {
			updatetype = 999;// 当服务版本号为空的时候不进行任何操作（比如执行其他的操作）
		} else {
			// A non-numeric stored version makes parseInt throw NumberFormatException, which is
			// not caught here and leaves handleMessage.
			int reqcode = Integer.parseInt(SharedConfiger.getString(_this,"fversion_id"));
			int currentCode = getVersionCode();
			if (reqcode > currentCode) {
				// With no fisforced_update stored, a newer server version counts as a forced
				// update.
				int isforce = 1;
				if (!TextUtils.isEmpty(SharedConfiger.getString(_this,"fisforced_update"))) {
					isforce = Integer.parseInt(SharedConfiger.getString(_this,"fisforced_update"));
				}
				if (isforce == 1) {
					updatetype = 1;// 强制更新
				} else {
					updatetype = 0;
				}
			} else {
				updatetype = -1;// 无需更新
			}
		}
		return updatetype;
	}

	/**
	 * 获取当前应用的版本号
	 * 
	 * @return
	 */
	public int getVersionCode() {
		// Returns 0 if the package lookup fails, so any positive server version then compares as
		// newer.
		int version = 0;
		try {
			PackageManager manager = _this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(_this.getPackageName(), 0);
			version = info.versionCode;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * 判断日期,丢掉两天前的数据
	 */
	private void UpdateOfflineDate() {
		// Marks queued tasks older than two days with issucc '999' on a worker thread; errors are
		// logged and ignored.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.err
							.println("---------丢弃2天前的数据-------------");
					// 丢掉两天前的数据
					Calendar cal1 = Calendar.getInstance();
					// The cutoff is now minus two calendar days. Formatted as the 14-digit
					// yyyyMMddHHmmss string, it sorts as text in time order, so the string compare
					// in the SQL selects older rows.
					cal1.add(Calendar.DATE, -2);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					String towDaysBefore = sdf.format(cal1.getTime());
					System.out.println("----towDaysBefore:" + towDaysBefore);
					// The cutoff is built from a formatted date string, not from outside input,
					// and is joined straight into the statement.
					StringBuffer sb = new StringBuffer();
					sb.append(
							"update T_SY_TaskQueue set issucc = '999' where taskdatetime<'")
							.append(towDaysBefore).append("'");
					System.err
							.println("---------丢弃2天前的数据-------------SQL:"
									+ sb.toString());
					fisApp.dbHelper.execSql(sb.toString());
				} catch (Exception e) {
					FileLog.flog("" + e.getMessage());
				}

			}

		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A city chosen in ChooseCityActivity is stored under "fcity"; when present,
		// searchliveweather uses it in place of the located city.
		city = SharedConfiger.getString(_this, "fcity");
		// A new location request is made on every resume. The callback stops location after the
		// first result with a city and runs the weather search. With no city, the city row is
		// disabled and the label asks the user to enable location.
		uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
			@Override
			public void CallBack(Object obj) {
				UploadLocationResp UploadLocation = (UploadLocationResp) obj;
				if (!TextUtils.isEmpty(UploadLocation.getCity())) {
					if (uploadLocation != null) {
						uploadLocation.closeLocationTask();
					}
					weather_city_ll.setClickable(true);
					searchliveweather(UploadLocation.getCity());
				} else {
					weather_city_ll.setClickable(false);
					weather_city.setText("请开启定位");
				}
			}
		});

		// Skipped on the first resume, because the login chain calls getProcedureConfigure itself;
		// later resumes refresh counts and procedure links.
		if (isfirst) {
			getProcedureConfigure();// 获取巡检故障等信息
		}

	}

	private void searchliveweather(String city) {
		// The located city is always saved under "city", even when the chosen "fcity" is displayed
		// and queried instead.
		SharedConfiger.saveString(_this, "city", city);
		if (!TextUtils.isEmpty(this.city)) {
			city = this.city;
		}
		weather_city.setText(city);
		// Only live weather is requested, so results arrive in onWeatherLiveSearched.
		WeatherSearchQuery mquery = new WeatherSearchQuery(city,
				WeatherSearchQuery.WEATHER_TYPE_LIVE);// 检索参数为城市和天气类型，实时天气为1、天气预报为2
		WeatherSearch mweathersearch = new WeatherSearch(_this);
		mweathersearch.setOnWeatherSearchListener(this);
		mweathersearch.setQuery(mquery);
		mweathersearch.searchWeatherAsyn(); // 异步搜索

	}

	/**
	 * Routes a stored push by its fbus_type preference: 13, 50 and 20 go through the server
	 * confirmation in showAlarmMessage, and 27, 11/12, 41 and 42 open the matching detail screen
	 * with the object id. Other types do nothing. fbus_type must be non-null, since equals is
	 * called on it.
	 */
	public void openAct(String s) {
		F_BS_MessagePush push = new F_BS_MessagePush();
		push.setFbus_type(SharedConfiger.getString(_this, "fbus_type"));
		push.setFobject_uuid(SharedConfiger.getString(_this, "fobject_uuid"));
		if (push.getFbus_type().equals("13")
				|| push.getFbus_type().equals("50")
				|| push.getFbus_type().equals("20")) {
			showAlarmMessage(push);
		} else if (push.getFbus_type().equals("27")) {
			Intent switchIntent = new Intent(_this, NewCheckListActivity.class);
			switchIntent.putExtra("fobject_uuid", push.getFobject_uuid());
			// NEW_TASK is added because this can run from onCreateView before the host has
			// finished starting.
			switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			switchIntent.putExtra("loginManner", push.getFobject_uuid());
			_this.startActivity(switchIntent);
		} else if (push.getFbus_type().equals("11")
				|| push.getFbus_type().equals("12")) {
			Intent switchIntent = new Intent(_this, WaterHydraulicActivity.class);
			switchIntent.putExtra("fwater_uuid", push.getFobject_uuid());
			switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			switchIntent.putExtra("loginManner", push.getFobject_uuid());
			_this.startActivity(switchIntent);
		} else if (push.getFbus_type().equals("41")) {
			Intent switchIntent = new Intent(_this, InfraredAlarmActivity.class);
			switchIntent.putExtra("finfrared_uuid", push.getFobject_uuid());
			switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			switchIntent.putExtra("loginManner", push.getFobject_uuid());
			_this.startActivity(switchIntent);
		}else if (push.getFbus_type().equals("42")) {
			Intent switchIntent = new Intent(_this, FireCameraActivity.class);
			switchIntent.putExtra("falarm_uuid", push.getFobject_uuid());
			switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			switchIntent.putExtra("loginManner", push.getFobject_uuid());
			Map<String, Activity> activities= ActivityManager.getActivities();
			if(activities.get(RealPlayActivity.class.getSimpleName())!=null){
				activities.get(RealPlayActivity.class.getSimpleName()).finish();
			}
			if(activities.get(FireRealPlayActivity.class.getSimpleName())!=null){
				activities.get(FireRealPlayActivity.class.getSimpleName()).finish();
			}
			_this.startActivity(switchIntent);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 控件加载
	 * 
	 * @param view
	 */
	private void InitView(View view) {
		// Only depart_name already in preferences is shown; on a first login the title stays unset
		// until the view is created again.
		img_alarm = view.findViewById(R.id.img_alarm);
		img_scan = view.findViewById(R.id.img_sacn);
		img_icon = (ImageView) view.findViewById(R.id.img_icon);
		title_str_tv = (TextView)view.findViewById(R.id.title_str_tv);
		if(!TextUtils.isEmpty(SharedConfiger.getString(_this,"depart_name"))){
			title_str_tv.setText(""+SharedConfiger.getString(_this,"depart_name"));	
		}
		img_alarm_top = (ImageView) view.findViewById(R.id.img_alarm_top);
		img_scan_top = (ImageView) view.findViewById(R.id.img_scan_top);	
		gridViewtop = (GridView) view.findViewById(R.id.gridViewtop);
		gridViewmid = (GridView) view.findViewById(R.id.gridViewmid);
		gridViewboom = (GridView) view.findViewById(R.id.gridViewboom);
		scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		tvText = (TextView) view.findViewById(R.id.tvTest);
		linearDot = (LinearLayout) view.findViewById(R.id.dot);
		rl_guanggao = (RelativeLayout) view.findViewById(R.id.rl_guanggao);
		// Opens NewsWebViewActivity in http mode on a fixed page with the "more news" title.
		view.findViewById(R.id.more_web).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(_this, NewsWebViewActivity.class);
				intent.putExtra("belvador_url_type", "http");
				intent.putExtra("belvador_url", "https://www.baidu.com/");
				intent.putExtra("belvador_name", "更多资讯");
				startActivity(intent);
			}});
		// Each page change redraws the caption and the active dot for position modulo
		// adlist.size().
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				updateTextAndDot();// 更新文本与小圆点
			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// 注册监听事件
		weather_city_ll = view.findViewById(R.id.weather_city_ll);
		weather_city = (TextView) view.findViewById(R.id.weather_city);
		weather_city_ll.setOnClickListener(this);
		weather_ll = view.findViewById(R.id.weather_ll);
		weather = (ImageView) view.findViewById(R.id.weather);
		Temperature = (TextView) view.findViewById(R.id.temp);
		
		img_alarm.setOnClickListener(this);
		img_scan.setOnClickListener(this);
		img_alarm_top.setOnClickListener(this);
		img_scan_top.setOnClickListener(this);
		// Both grids share openActivity, each with its own list; the position indexes the list
		// that the grid's adapter was built from.
		gridViewtop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				openActivity(pos, mData);
			}
		});
		gridViewmid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				openActivity(pos, mData2);
			}
		});
		mListView = (ListViewForScrollView) view.findViewById(R.id.ref_lv);
		mListView.setVerticalScrollBarEnabled(false);
		// News types 01, 02 and 03 open the item content in text mode under the matching title.
		// Any other type only toasts its title and opens nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				NewsMessageResp  resp = mNewsData.get(position);
				Intent intent = new Intent(_this, NewsWebViewActivity.class);
				intent.putExtra("belvador_url_type", "text");
				intent.putExtra("belvador_url", resp.getContent());
				if("01".equals(resp.getFtype())){
					intent.putExtra("belvador_name", "产品公告");
				}else if("02".equals(resp.getFtype())){
					intent.putExtra("belvador_name", "企业公告");
				}else if("03".equals(resp.getFtype())){
					intent.putExtra("belvador_name", "消防新闻");
				}else{
					ToastHelper.showTaost(_this, resp.getFtitle());
					return;
				}
				
				startActivity(intent);
			}
		});
	}

	/**
	 * 界面跳转
	 * 
	 * @param pos
	 * @param data 
	 */
	private void openActivity(int pos, List<MenuPermissionsResp> data) {
		// Out-of-range positions and padding items are ignored. Blank MenuPermissionsResp entries
		// added by setnewData have no menucode, so the isEmpty check filters them.
		if (pos < data.size()) {
			if (!TextUtils.isEmpty(data.get(pos).getMenucode())) {
				Intent intent = new Intent();
				if (data.get(pos).getMenucode().equals("MENU_1001")) {// 日常巡查
					intent.setClass(_this, SysPatrolDayActivity.class);
					intent.putExtra("reqtype", "01");
				}else if(data.get(pos).getMenucode().equals("MENU_1002")){//运检   
					intent.setClass(_this, PatrolMainActivity.class);
				}else if (data.get(pos).getMenucode().equals("MENU_1003")) {
					intent.setClass(_this,WorkCheckListActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1004")) {
					intent.setClass(_this,NewsGameActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1005")) {
					intent.setClass(_this,AlarmStatisticsActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1006")) {
					intent.setClass(_this,MessageStatisticalActivity.class);
				}else if (data.get(pos).getMenucode().equals("MENU_1007")) {
					intent.setClass(_this,RunDrawingActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1008")) {
					intent.setClass(_this, PersonManagementMainActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1009")) {
					intent.setClass(_this, SignInActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1010")) {// 设备故障上报
					// For procedure-backed menus, the target and extras are set only when
					// setnewData has copied a procedure config uuid from mDailyData onto this
					// item.
					if (!TextUtils.isEmpty(data.get(pos).getFprocedure_config_uuid())) {
						intent.putExtra("fprocedure_config_uuid", data.get(pos).getFprocedure_config_uuid());
						intent.putExtra("fprocedure_code", data.get(pos).getFprocedure_code());
						intent.putExtra("fprocedure_name", data.get(pos).getFprocedure_name());
						intent.setClass(_this,ManageFaultReportActivity.class);
					}
				} else if (data.get(pos).getMenucode().equals("MENU_1011")) {// 我发起的
					intent.setClass(_this,MyStartedActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1012")) {// 待处理
					intent.setClass(_this,UntreatedActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1013")) {// 抄送到我的
					intent.setClass(_this,CopytoMyStartedActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1014")) {// 灭火器清单
					if (!TextUtils.isEmpty(data.get(pos).getFprocedure_config_uuid())) {
						intent.putExtra("fprocedure_config_uuid", data.get(pos).getFprocedure_config_uuid());
						intent.putExtra("fprocedure_code", data.get(pos).getFprocedure_code());
						intent.putExtra("fprocedure_name", data.get(pos).getFprocedure_name());
						intent.setClass(_this,AddFireExtinguisherBoxActivity.class);
					}
				} else if (data.get(pos).getMenucode().equals("MENU_1015")) {
					if (!TextUtils.isEmpty(data.get(pos).getFprocedure_config_uuid())) {
						intent.putExtra("fprocedure_config_uuid", data.get(pos).getFprocedure_config_uuid());
						intent.putExtra("fprocedure_code", data.get(pos).getFprocedure_code());
						intent.putExtra("fprocedure_name", data.get(pos).getFprocedure_name());
						intent.setClass(_this,EquipmentScrapActivity.class);
					}
				} else if (data.get(pos).getMenucode().equals("MENU_1016")) {
					if (!TextUtils.isEmpty(data.get(pos).getFprocedure_config_uuid())) {
						intent.putExtra("fprocedure_config_uuid", data.get(pos).getFprocedure_config_uuid());
						intent.putExtra("fprocedure_code", data.get(pos).getFprocedure_code());
						intent.putExtra("fprocedure_name", data.get(pos).getFprocedure_name());
						intent.setClass(_this,EquipmentChangeOutActivity.class);
					}
				} else if (data.get(pos).getMenucode().equals("MENU_1017")) {// 射频卡关联信息
					intent.setClass(_this,SelectRealationTypeActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1018")) {// 集团采点
					intent.setClass(_this,CaidianProjectActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1019")) {// 巡检卡信息
					intent.setClass(_this, CardMainActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1020")) {
					intent.setClass(_this, CardActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1021")) {// 我的监控
					intent.setClass(_this, MyMonitorActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1022")) {// 消火栓
					// The three SystemChooseActivity entries differ only by system_who code ("01",
					// "02", "03") and a fixed system uuid.
					intent.putExtra("system_who", "01");
					intent.putExtra("fsystem_uuid", "49BEC2378FD04EE698BC99A7DE8A7CEA");
					intent.setClass(_this,SystemChooseActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1023")) {//给水
					intent.putExtra("system_who", "02");
					intent.putExtra("fsystem_uuid", "93DA131064FB4A9B899D3A8AC7F1089E");
					intent.setClass(_this,SystemChooseActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1024")) {// 系统二级菜单
					intent.setClass(_this, MonitorMainActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1025")) {//视频监控
					intent.setClass(_this, VideoListActivity.class);
				}else if (data.get(pos).getMenucode().equals("MENU_1026")) {//用电监测
					intent.setClass(_this, ElectricPowerMonitoringActivity.class);
				}else if (data.get(pos).getMenucode().equals("MENU_1027")) {//红外报警
					intent.setClass(_this, InfraredMainActivity.class);
				}else if (data.get(pos).getMenucode().equals("MENU_1028")) {// 用气监测
					intent.putExtra("system_who", "03");
					intent.putExtra("fsystem_uuid", "9cfe0459294311e682ccac853d9f5466");
					intent.setClass(_this,SystemChooseActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1029")) {// 医养系统二级菜单
					intent.setClass(_this, MonitorSystemActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1030")) {
					intent.setClass(_this, BusinessInformationActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1031")) { // 商户故障上报
					if (!TextUtils.isEmpty(data.get(pos).getFprocedure_config_uuid())) {
						intent.putExtra("fprocedure_config_uuid", data.get(pos).getFprocedure_config_uuid());
						intent.putExtra("fprocedure_code", data.get(pos).getFprocedure_code());
						intent.putExtra("fprocedure_name", data.get(pos).getFprocedure_name());
						intent.setClass(_this,ManageShopFaultReportActivity.class);
					}
				} else if (data.get(pos).getMenucode().equals("SHOP_A001")) {
					intent.setClass(_this, NewsGameActivity.class);
				} else if (data.get(pos).getMenucode().equals("SHOP_A002")) {// 消防通道图
					intent.setClass(_this, RunDrawingInfoActivity.class);
				} else if (data.get(pos).getMenucode().equals("SHOP_A003")) {
					intent.setClass(_this,PersonManagementMainActivity.class);
				} else if (data.get(pos).getMenucode().equals("SHOP_A004")) {//我发起的
					intent.setClass(_this, MyStartedActivity.class);
				} else if (data.get(pos).getMenucode().equals("SHOP_A005")) {//待办
					intent.setClass(_this, UntreatedActivity.class);
				} else if (data.get(pos).getMenucode().equals("SHOP_A006")) {//抄送到我的
					intent.setClass(_this, CopytoMyStartedActivity.class);
				}else if (data.get(pos).getMenucode().equals("SHOP_A007")) {// 巡检卡信息
					intent.setClass(_this, CardActivity.class);
				}else if (data.get(pos).getMenucode().equals("SHOP_A008")) {
					intent.setClass(_this, BusinessInformationActivity.class);
				}else if (data.get(pos).getMenucode().equals("SHOP_A009")) { // 设备故障上报
					if (!TextUtils.isEmpty(data.get(pos).getFprocedure_config_uuid())) {
						intent.putExtra("fprocedure_config_uuid", data.get(pos).getFprocedure_config_uuid());
						intent.putExtra("fprocedure_code", data.get(pos).getFprocedure_code());
						intent.putExtra("fprocedure_name", data.get(pos).getFprocedure_name());
						intent.setClass(_this,ManageShopFaultReportActivity.class);
					}
				} else if (data.get(pos).getMenucode().equals("MENU_1032")) {// 绩效考核
					intent.putExtra("type", "00");
					intent.setClass(_this, PerformanceAppraisalActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1033")) {// 绩效排名
					intent.putExtra("type", "01");
					intent.setClass(_this, PerformanceAppraisalActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1034")) {// 联动检测
					intent.setClass(_this, DetectionMainActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1035")) {// 火警应急
					intent.setClass(_this, FireConfiremedActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1036")) {// 警报详情
					intent.setClass(_this, ShowFireInfoActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1037")) {// 故障上报记录
					intent.setClass(_this, NewFaultHistorys1Activity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1038")) {// 日常管理
					intent.setClass(_this, DailyManagementActivity.class);
				} else if (data.get(pos).getMenucode().equals("app2015")) {// 资产管理
					intent.setClass(_this, AssetsInStorageActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1039")) {// 消防知识
					intent.setClass(_this, NewsListActivity.class);
				} else if (data.get(pos).getMenucode().equals("MENU_1040")) {// 监督检查
					intent.setClass(_this, SuperviseActivity.class);
				} else if (data.get(pos).getMenucode().equals("app2013")) {// 监控
					intent.setClass(_this, MonitoringFragmentActivity.class);
				}
				else {
					return;
				}
				// Each opened screen gets the menu's display name as TileName.
				intent.putExtra("TileName", data.get(pos).getMenuname());
				startActivity(intent);

			}
		}

	}

	

	/**
	 * 拼装数据
	 */
	protected void setnewData() {
		// For every menu item, scans all procedure rows and copies name, code and config uuid when
		// the menu code and procedure code form one of five fixed pairs, such as MENU_1010 with
		// G6601 or SHOP_A009 with G6605. If several rows match, the last one wins.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mDailyData.size(); j++) {
				if ("MENU_1010".equals(mData.get(i).getMenucode()) && "G6601".equals(mDailyData.get(j).getFprocedure_code())) {
					mData.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());
					mData.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
				if ("MENU_1014".equals(mData.get(i).getMenucode()) && "G6603".equals(mDailyData.get(j).getFprocedure_code())) {
					mData.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());
					mData.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
				if ("MENU_1015".equals(mData.get(i).getMenucode()) && "G6604".equals(mDailyData.get(j).getFprocedure_code())) {
					mData.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());// 灭火器故障表
					mData.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
				if ("MENU_1016".equals(mData.get(i).getMenucode()) && "G6602".equals(mDailyData.get(j).getFprocedure_code())) {
					mData.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());// 换出单
					mData.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
				if ("SHOP_A009".equals(mData.get(i).getMenucode()) && "G6605".equals(mDailyData.get(j).getFprocedure_code())) {
					mData.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());
					mData.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
			}
			// The three counters are taken from the first procedure row for every item, not from
			// the matching row. With no rows, they are set to "0".
			if(mDailyData.size()>0){
				mData.get(i).setMynum(mDailyData.get(0).getMynum());
				mData.get(i).setUntreatednum(mDailyData.get(0).getUntreatednum());
				mData.get(i).setCopynum(mDailyData.get(0).getCopynum());
			}else{
				mData.get(i).setMynum("0");
				mData.get(i).setUntreatednum("0");
				mData.get(i).setCopynum("0");
			}
		}
		
		for (int i = 0; i < mData2.size(); i++) {
			for (int j = 0; j < mDailyData.size(); j++) {
				if ("MENU_1010".equals(mData2.get(i).getMenucode()) && "G6601".equals(mDailyData.get(j).getFprocedure_code())) {
					mData2.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());
					mData2.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData2.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
				if ("MENU_1014".equals(mData2.get(i).getMenucode()) && "G6603".equals(mDailyData.get(j).getFprocedure_code())) {
					mData2.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());
					mData2.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData2.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
				if ("MENU_1015".equals(mData2.get(i).getMenucode()) && "G6604".equals(mDailyData.get(j).getFprocedure_code())) {
					mData2.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());// 灭火器故障表
					mData2.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData2.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
				if ("MENU_1016".equals(mData2.get(i).getMenucode()) && "G6602".equals(mDailyData.get(j).getFprocedure_code())) {
					mData2.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());// 换出单
					mData2.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData2.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
				if ("SHOP_A009".equals(mData2.get(i).getMenucode()) && "G6605".equals(mDailyData.get(j).getFprocedure_code())) {
					mData2.get(i).setFprocedure_name(mDailyData.get(j).getFprocedure_name());
					mData2.get(i).setFprocedure_code(mDailyData.get(j).getFprocedure_code());
					mData2.get(i).setFprocedure_config_uuid(mDailyData.get(j).getFprocedure_config_uuid());
				}
			}
			if(mDailyData.size()>0){
				mData2.get(i).setMynum(mDailyData.get(0).getMynum());
				mData2.get(i).setUntreatednum(mDailyData.get(0).getUntreatednum());
				mData2.get(i).setCopynum(mDailyData.get(0).getCopynum());
			}else{
				mData2.get(i).setMynum("0");
				mData2.get(i).setUntreatednum("0");
				mData2.get(i).setCopynum("0");
			}
		}
		// 菜单补齐为4的倍数
		if(mData.size()>0&&mData.size()%4>0){
			int s = 4-mData.size()%4;
			for(int i=0;i<s;i++){
				mData.add(new MenuPermissionsResp());
			}
		}
		
		if(mData2.size()>0&&mData2.size()%4>0){
			int s = 4-mData2.size()%4;
			for(int i=0;i<s;i++){
				mData2.add(new MenuPermissionsResp());
			}
		}
		// The grid adapters are created or refreshed only here, so menus appear only after
		// procedure data arrives through LIST_SUCCESS.
		setMenuDate();
	}

	/**
	 * Main-thread end of every worker task. Cases update views, show toasts, or start the next
	 * request in the chain: CHECK_UPDATE_TAG, then SUCCESS_LOGIN_FLAG, PERSON_BACK_SUCCESS,
	 * MENU_BACK_SUCCESS and LIST_SUCCESS.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				setAdapter();
				break;
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, ""+msg.obj.toString());
				break;
			case FAILURE_LOGIN_FLAG:
				// Calls toString on obj, so every sender of this code puts an object in obj (an
				// empty string when there is no text).
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					ToastHelper.showTaost(_this, msg.obj.toString());
				}
				relogin();
				break;
			case FAILURE_SVAE_LOGIN:// 保存数据
				saveInfoIntoDb((UserInfoResp) msg.obj);
				break;
			case FAILURE_QUICK_LOGIN2:// 该芯片还未关联，请重新设置
				ToastHelper.showTaost(_this, "该芯片还未关联");
				break;
			case CHECK_UPDATE_TAG:// 更新
				updateAppCheck();
				break;
			// Posted by checkOut after it clears preferences and finishes all activities. Auto
			// login is turned off and cancellation set, so the guide screen does not log straight
			// back in.
			case SET_PAGE_SWITCH_TAG:
				SharedConfiger.saveBoolean(_this, "auto_log", false);
				SharedConfiger.saveBoolean(_this, "cancellation", true);
				Intent intent = new Intent();
				intent.setClass(_this, GuidHomeAcitvity.class);
				startActivity(intent);
				SharedConfiger.saveBoolean(_this, "auto_log", false);
				break;
			case SUCCESS_LOGIN_FLAG:// 获取人员信息
				setLoginRole();
				break;
			case MENU_BACK_SUCCESS:// 动态菜单获取成功
				// The offline service is managed only for role types G0603 and G0604, and only
				// when an offline flag is stored: "1" starts FisService, and any other value stops
				// it and the upload service.
				if (!TextUtils.isEmpty(SharedConfiger.getString(_this,"isofflinetype"))) {
					String  jobType = SharedConfiger.getString(_this,"role_type");
					if (jobType.equals("G0603")||jobType.equals("G0604")) {
						if (SharedConfiger.getString(_this, "isofflinetype").equals("1")) {
							_this.startService(new Intent(_this, FisService.class));
						} else {
							//停止服务
							_this.stopService(new Intent(_this, FisService.class));
							_this.stopService(new Intent(_this,OLineUploadService.class));
						}
					}
				} 
				getProcedureConfigure();// 获取巡检故障等信息
				break;
			case PERSON_BACK_SUCCESS:// 维护单位信息
				// Shows the maintenance-unit logo when getPerMaintInfo stored one, then asks for
				// the menus.
				if (!TextUtils.isEmpty(SharedConfiger.getString(_this,"maint_img"))) {
					String imgurl = URL_PATH + SharedConfiger.getString(_this, "maint_img");
					Glide.with(_this).load(imgurl).into(img_icon);
				}
				getMenuPermissions();// 获取动态菜单
				break;
			case ADVERTISING_GET_SUCCESS:// 广告
				// With ads, shows the banner and adds dots. With none, hides it. The pager is only
				// notified here, so instantiateItem sees the refilled adlist.
				if (adlist.size()>0) {
					rl_guanggao.setVisibility(View.VISIBLE);
					vAdapter.notifyDataSetChanged();
					initDots();
				}else{
					rl_guanggao.setVisibility(View.GONE);
				}
			break;
			case FAULT_MESSAGE_TOAST:// 处理页面提示信息
				// getMenuPermissions sends this code with no obj, so its toast falls back to the
				// generic network error text.
				if(msg.obj == null || TextUtils.isEmpty(msg.obj.toString())){
					ToastHelper.showTaostLong(_this, "网络异常！");
				}else{
					ToastHelper.showTaostLong(_this, msg.obj.toString());
				}
				
				break;
			case FAILURE_GET_SUCCESS:// 设置极光标签
				// Tag setup sleeps one second, so it runs on a new thread to keep the main thread
				// free.
				new Thread(new Runnable() {
					@Override
					public void run() {
						SetJpushAliasAndTag();
					}
				}).start();
				break;
			case LOGIN_OUT_FLAG:
				checkOut();
				break;
			case LIST_SUCCESS:
				setnewData();
				break;
			default:
				break;
			}
		}
	};


	public void setAdapter() {
		// The first call creates the adapter and scrolls to the top. Later calls swap the list and
		// notify. Either way the list is resized, because it sits inside a scroll view.
		if (mAdapter != null) {
			mAdapter.mList = mNewsData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new NewsAdapter(mNewsData, _this);
			mListView.setAdapter(mAdapter);
			scrollView.fullScroll(View.FOCUS_UP);
		}
		setListViewHeightBasedOnChildren(mListView);
	}

	private void initData() {
		// A blank placeholder ad keeps adlist non-empty so the modulo arithmetic in the pager and
		// dot code works before getAdvertisingListdate replaces it.
		AdvertisingParam  ad = new AdvertisingParam();
		ad.setAttachmentdocurl("");
		ad.setFattach_name("");
		ad.setFtitle("");
		adlist.add(ad);
		vAdapter = new MyViewPager();
		viewPager.setAdapter(vAdapter);
		// 设置当前要显示的条目
		int centerValue = Integer.MAX_VALUE / 2;
		int value = centerValue % adlist.size();
		viewPager.setCurrentItem(centerValue - value);
		updateTextAndDot();
		// Starts the auto scroll. h re-posts itself after each page, and onDestroyView removes it.
		h.sendEmptyMessageDelayed(0, 3000);
	}

	// 每3秒切换到下一条目
	Handler h = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Moves one page forward and schedules the next move in 3000 ms, so the loop runs
			// until its messages are removed.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			h.sendEmptyMessageDelayed(0, 3000);
		};
	};

	/**
	 * 更新文本与小圆点
	 */
	private void updateTextAndDot() {
		// Maps the page to an ad by modulo and enables only that dot. Example: four entries and
		// page 1073741823 give 1073741823 % 4 = 3, so the fourth dot is active.
		int currentPage = viewPager.getCurrentItem() % adlist.size();
		tvText.setText(adlist.get(currentPage).getFtitle());
		for (int i = 0; i < linearDot.getChildCount(); i++) {
			linearDot.getChildAt(i).setEnabled(i == currentPage);
		}
	}

	/**
	 * 初始化小圆点
	 */
	private void initDots() {
		// Adds one 10 x 10 px dot per adlist entry, with 5 px left margin for every dot after the
		// first. Existing dots are not removed first.
		for (int i = 0; i < adlist.size(); i++) {
			View view = new View(_this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			if (i != 0) {
				params.leftMargin = 5;
			}
			view.setLayoutParams(params);
			view.setBackgroundResource(R.drawable.selecter_dot);
			linearDot.addView(view);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement InterfaceCallBack, otherwise this cast throws
		// ClassCastException when the fragment attaches.
		callBack = (InterfaceCallBack) activity;// 保存 Activity 对象,进行通信使用
	}

	/**
	 * Adds four fixed top-menu entries by code.
	 */
	private void setData() {
		MenuPermissionsResp data0 = new MenuPermissionsResp();
		data0.setMenuname("日常巡查");
		data0.setMenucode("app2001");
		mData.add(data0);

		MenuPermissionsResp data5 = new MenuPermissionsResp();
		data5.setMenuname("监控");
		data5.setMenucode("app2013");
		mData.add(data5);

		MenuPermissionsResp data6 = new MenuPermissionsResp();
		data6.setMenuname("资产管理");
		data6.setMenucode("app2015");
		mData.add(data6);

		MenuPermissionsResp data8 = new MenuPermissionsResp();
		data8.setMenuname("交接班");
		data8.setMenucode("app2014");
		mData.add(data8);

	}

	protected void setMenuDate() {
		// Adapters keep references to mData and mData2, so after the first call a notify is enough
		// to show refilled lists.
		if (tAdapter != null) {
			tAdapter.notifyDataSetChanged();
		} else {
			tAdapter = new MenuTopAdapter(_this,mData);
			gridViewtop.setAdapter(tAdapter);
		}
		if (midAdapter != null) {
			midAdapter.notifyDataSetChanged();
		} else {
			midAdapter = new MenuTopAdapter(_this,mData2);
			gridViewmid.setAdapter(midAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Top and in-page alarm and scan buttons open the same screens. The rl_name case forwards
		// 2 to the host through callBack.
		switch (v.getId()) {
		case R.id.img_alarm: {// 一键报警  MainOneKeyAlarmActivity
			intent = new Intent(getActivity(),MainOneKeyAlarmActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.img_sacn: {// 扫描
			intent = new Intent(_this,ScanFragment.class);
			startActivity(intent);
		}
			break;
		case R.id.rl_name: {// 切换板块
			callBack.CallBack(2);
		}
			break;
		case R.id.weather_city_ll: {//选择城市
			intent = new Intent(getActivity(),ChooseCityActivity.class);
			startActivity(intent);
		}
		break;
		case R.id.img_alarm_top: {// 一键报警  MainOneKeyAlarmActivity
			intent = new Intent(getActivity(),MainOneKeyAlarmActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.img_scan_top: {// 扫描
			intent = new Intent(_this,ScanFragment.class);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetches the first page of ten announcements. With isRefresh, existing items are cleared
	 * first. It then posts SET_LISTVIEW_REFRESH so the adapter is updated on the main thread.
	 */
	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			NewsMessageResp[] ResultList = null;
			try {
				MessageParam param = new MessageParam();
				param.setPagesize(10);
				param.setPagenow(0);
				Resp<NewsMessageResp[]> rdata = fisApp.qxtExchange
						.getnewMessageListForMobile(TransConf.TRANS_GET_APPANNOUNCE.path, param,1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", ResultList.toString());
				} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = rdata.getErrorMessage();
					handler.sendMessage(msg);
					Log.e("返回数据：", rdata.getErrorMessage());
					return;
				}
				if (isRefresh) {
					mNewsData.clear();
				}
				if (ResultList != null && ResultList.length >= 0) {
					for (int i = 0; i < ResultList.length; i++) {
						mNewsData.add(ResultList[i]);
					}
				}
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
			}

		}
	}

	/**
	 * 按子项数目设置listview高度，使其在scrollview中完整显示
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// Sizes the list so it shows every row inside the scroll view, using the fixed row height
		// instead of measuring rows. Example: 10 rows, height 300 px, divider 2 px gives 10 × 300
		// + 2 × 9 = 3018 px.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			listAdapter.getView(i, null, listView);
			totalHeight += height; // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	@Override
	public void onDestroyView() {
		// Removes pending auto-scroll messages so h stops touching the pager after its view is
		// gone.
		h.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Reports Integer.MAX_VALUE pages and maps each position to an ad by modulo, which gives an
	 * endless carousel.
	 */
	class MyViewPager extends PagerAdapter {
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Position modulo size picks the ad, so with two entries the pages alternate 0, 1, 0,
			// 1.
			final AdvertisingParam adItem = adlist.get(position
					% adlist.size());
			View view = View.inflate(_this, R.layout.view_pager_layout, null);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			container.addView(view);
			// The image URL is URL_PATH plus the attachment name. Tapping opens
			// AdvertisementActivity with the ad's document URL.
			Glide.with(_this)
					.load(URL_PATH
							+ adItem.getFattach_name()).dontAnimate()
					.into(image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent itent = new Intent();
					itent.putExtra("adurl", adItem.getAttachmentdocurl());
					itent.setClass(_this, AdvertisementActivity.class);
					startActivity(itent);
				}
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onWeatherLiveSearched(final LocalWeatherLiveResult weatherLiveResult, int rCode) {
		// rCode 1000 with a live result shows the weather icon from WeatherUtil and the
		// temperature. Any other code or an empty result hides both weather rows.
		if (rCode == 1000) {
			if (weatherLiveResult != null&& weatherLiveResult.getLiveResult() != null) {
				weather_ll.setVisibility(View.VISIBLE);
				weather_city_ll.setVisibility(View.VISIBLE);
				weatherlive = weatherLiveResult.getLiveResult();
				weather.setImageResource(WeatherUtil.imageResoId(weatherlive.getWeather()));
				Temperature.setText(weatherlive.getTemperature() + "°");
			} else {
				weather_ll.setVisibility(View.GONE);
				weather_city_ll.setVisibility(View.GONE);
			}
		} else {
			weather_ll.setVisibility(View.GONE);
			weather_city_ll.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWeatherForecastSearched(
			LocalWeatherForecastResult weatherForecastResult, int rCode) {
		// searchliveweather requests live weather only, so this forecast callback only checks its
		// result and updates nothing.
		if (rCode == 1000) {
			if (weatherForecastResult != null&& weatherForecastResult.getForecastResult() != null&& weatherForecastResult.getForecastResult().getWeatherForecast() != null&& weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {

			}
		}
	}

	/**
	 * 获取动态菜单权限
	 */
	protected void getMenuPermissions() {
		// Requests menus for the stored role and user. On success, both lists are cleared and
		// refilled from menu1 and menu2, then MENU_BACK_SUCCESS starts procedure loading. On
		// failure, the dialog is closed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MenuPermissionsParam lParam = new MenuPermissionsParam();
					lParam.setDev_type("1");
					lParam.setRole_type(SharedConfiger.getString(_this, "role_type"));
					lParam.setUser_uuid(SharedConfiger.getString(_this, "user_uuid"));
					Resp<TableHomeResp> data = fisApp.qxtExchange
							.getMenuPermissions(TransConf.TRANS_GETMENUPERMISSIONS.path, lParam,1);
					if (data.getState()) {
						mData.clear();
						mData2.clear();
						TableHomeResp ResultList = data.getData();
						if (ResultList != null) {
							for (int i = 0; i < ResultList.getMenu1().size(); i++) {
								mData.add(ResultList.getMenu1().get(i));
							}
							for (int i = 0; i < ResultList.getMenu2().size(); i++) {
								mData2.add(ResultList.getMenu2().get(i));
							}
						}
						
						handler.sendEmptyMessage(MENU_BACK_SUCCESS);
					} else if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// An error message toasts the generic network text even after a success; the
					// message itself only goes to the log.
					if(!TextUtils.isEmpty(data.getErrorMessage())){
						Log.e("返回数据：", data.getErrorMessage());
						handler.sendEmptyMessage(FAULT_MESSAGE_TOAST);
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					handler.sendEmptyMessage(FAULT_MESSAGE_TOAST);
				}
			}
		}).start();
	}

	/*
	 * 获取巡检故障等信息
	 */

	public void getProcedureConfigure() {
		// Loads procedure configuration for the stored project. Rows lead to LIST_SUCCESS and the
		// menu rebuild. An empty result, a failure with a message, or an ApplicationException
		// shows a toast instead.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DailyMananagementPostParam param = new DailyMananagementPostParam();
					param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
					Resp<DailyManageMentParam[]> data = fisApp.qxtExchange
							.getProcedureConfigure(TransConf.TRANS_GET_PROCEDURE_CONFIGURE.path, param,1);
					if (data.getState()) {
						mDailyData.clear();
						DailyManageMentParam[] ResultList = data.getData();
						if (ResultList != null && ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								mDailyData.add(ResultList[i]);
							}
							handler.sendEmptyMessage(LIST_SUCCESS);
						}else{
							Message msg = new Message();
							msg.what = FAULT_MESSAGE_TOAST;
							msg.obj="网络异常！";
							handler.sendMessage(msg);
						}
					} else {
						if(!TextUtils.isEmpty(data.getErrorMessage())){
							Log.e("返回数据：", data.getErrorMessage());
							Message msg = new Message();
							msg.what = FAULT_MESSAGE_TOAST;
							msg.obj=data.getErrorMessage();
							handler.sendMessage(msg);
						}
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = FAULT_MESSAGE_TOAST;
					msg.obj="网络异常！";
					handler.sendMessage(msg);
				} finally {
					// Runs on every outcome, so the loading dialog closes and isfirst turns on
					// even when the request fails.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					isfirst = true;
				}
			}
		}).start();
	}

	/**
	 * 获取广告
	 */
	protected void getAdvertisingListdate() {
		// Loads ads and replaces the placeholder list only when at least one ad comes back.
		// ADVERTISING_GET_SUCCESS is posted on any success state, even an empty one.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseParam lParam = new BaseParam();
					Resp<AdvertisingParam[]> data = fisApp.qxtExchange
							.getAdvertisingListdate(TransConf.TRANS_GETADVERTISINGLISTDATE.path, lParam,1);
					if (data.getState()) {
						if (data.getData().length > 0) {
							adlist.clear();
							AdvertisingParam[] list = data.getData();
							for (int i = 0; i < list.length; i++) {
								// Each ad is added twice, so n ads give 2n pager entries and 2n
								// dots.
								adlist.add(list[i]);
								adlist.add(list[i]);
							}
						}
						Message msg = new Message();
						msg.what = ADVERTISING_GET_SUCCESS;
						handler.sendMessage(msg);
					} 
				} catch (Exception e) {
					FileLog.flog(""+e.getMessage());
				}

			}
		}).start();
	}
	
	/**
	 * 获取人员信息
	 */
	private ArrayList<PersonalInfoRec> personalinforecsDate = new ArrayList<PersonalInfoRec>(); // 人员信息

	/**
	 * Requests the stored user's person record. On success, it saves the first record's project,
	 * partition and offline fields and posts PERSON_BACK_SUCCESS. On a failure state, it toasts
	 * any message and logs out through LOGIN_OUT_FLAG. Exceptions are only logged.
	 */
	protected void getPersonalInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseParam lParam = new BaseParam();
					lParam.setUser_uuid(SharedConfiger.getString(_this, "user_uuid"));// 用户id
					Resp<PersonalInfoRec[]> data = fisApp.qxtExchange
							.getPersonalInfo(TransConf.TRANS_GETPERSONALINFO.path, lParam,1);
					if (data.getState()) {
						PersonalInfoRec[] list = data.getData();
						// Appends the first returned record and saves the list's first element; an
						// empty array throws and ends in the catch.
						personalinforecsDate.add(list[0]);
						saveInfoIntoDb(personalinforecsDate.get(0));
						handler.sendEmptyMessage(PERSON_BACK_SUCCESS);// 人员信息
					} else {
						if (!TextUtils.isEmpty(data.getErrorMessage())) {
							Log.e("返回数据：", data.getErrorMessage());
							Message msg = new Message();
							msg.what = FAULT_MESSAGE_TOAST;
							msg.obj=data.getErrorMessage();
							handler.sendMessage(msg);
						} 
						// Posted even when no message was toasted, so a failed person lookup
						// always ends the session.
						Message msg = new Message();
						msg.what = LOGIN_OUT_FLAG;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					FileLog.flog(e.getMessage());
				}

			}

		}).start();
	}
	public void saveInfoIntoDb(PersonalInfoRec info) {
		SharedConfiger.saveString(_this, "fproject_uuid", info.getFproject_uuid());// 项目id
		SharedConfiger.saveString(_this, "fproject_name", info.getFproject_name());// 项目Name
		SharedConfiger.saveString(_this, "user_name", info.getUser_name());// 用户名
		// depart_uuid is replaced by the merchant id only when one is present, otherwise the
		// department from login stays.
		if(!TextUtils.isEmpty(info.getFmerchant_uuid())){
			SharedConfiger.saveString(_this, "depart_uuid", info.getFmerchant_uuid());// 部门id
		}
		SharedConfiger.saveString(_this, "fpartition_uuid", info.getFpartition_uuid());// 分区id
		SharedConfiger.saveString(_this, "fmanagermodule", info.getFmanagermodule());
		SharedConfiger.saveString(_this, "isofflinetype", info.getIsoffline());//离线
	}

	private void getListData(Boolean isRefresh) {
		// Runs getListDataRun on a new thread.
		new Thread(new getListDataRun(isRefresh)).start();
	}
	
	/*
	 * 获取当前所有用户昵称标签
	 */
	private ArrayList<JpushLabelRec> jpushlabelrec = new ArrayList<JpushLabelRec>();
	/**
	 * Adds server labels to jpushlabelrec without clearing it first. It then posts
	 * FAILURE_GET_SUCCESS on any success state, so tags are set even with no labels.
	 */
	protected void getjpushlabel() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseParam lParam = new BaseParam();
					Resp<JpushLabelRec[]> data = fisApp.qxtExchange
							.getjpushlabel(TransConf.TRANS_GET_JPUSHLABEL.path, lParam,1);
					if (data.getState()) {
						if (data.getData().length > 0) {
							JpushLabelRec[] list = data.getData();
							for (int i = 0; i < list.length; i++) {
								jpushlabelrec.add(list[i]);
							}
						}
						Message msg = new Message();
						msg.what = FAILURE_GET_SUCCESS;
						handler.sendMessage(msg);
					} 
				} catch (Exception e) {
					FileLog.flog(""+e.getMessage());
				}

			}

		}).start();
	}
	/**
	 * 设置极光标签与别名
	 */
	protected void SetJpushAliasAndTag() {
		try {
			// Runs on a worker thread from the FAILURE_GET_SUCCESS case, so this one-second pause
			// does not block the UI.
			Thread.sleep(1000);//延迟1秒钟再执行添加标签别名
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Builds the push tag set from non-empty stored ids plus every label uuid. The HashSet
		// drops duplicates, including labels repeated by earlier runs.
		Set<String> set = new HashSet<String>();
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "sys_code"))) {
			set.add(SharedConfiger.getString(_this, "sys_code"));// 应用程序标签
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "province_id"))) {
			set.add(SharedConfiger.getString(_this, "province_id"));// 省份Id标签
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "role_type"))) {
			set.add(SharedConfiger.getString(_this, "role_type"));// 人员类型标签
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "depart_uuid"))) {
			set.add(SharedConfiger.getString(_this, "depart_uuid"));// 部门id标签
			FileLog.flog("!---JGReceiver----:depart_uuid：" + SharedConfiger.getString(_this, "depart_uuid"));
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "user_uuid"))) {
			set.add(SharedConfiger.getString(_this, "user_uuid"));// 用户id标签
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "apptype"))) {
			set.add(SharedConfiger.getString(_this, "apptype"));// 设备标签
		}
		if (jpushlabelrec.size() > 0) {
			for (int i = 0; i < jpushlabelrec.size(); i++) {
				if (!TextUtils.isEmpty(jpushlabelrec.get(i).getFfirewarn_uuid())) {
					set.add(jpushlabelrec.get(i).getFfirewarn_uuid());// 昵称标签
				}
			}
		}
		// The alias is the empty string, and the tags are the set built above.
		JPushInterface.setAliasAndTags(_this, "", set, BaseActivity.mTagsCallback);
	}
	
	protected void checkOut() {
		// Logs out on a worker thread: clears notifications, cache and push tags, stops the
		// background services and empties the message table. It then resets preferences, finishes
		// every activity and posts SET_PAGE_SWITCH_TAG to open the guide screen.
		new Thread(new Runnable() {
			@Override
			public void run() {
				delenot();
				ACache mCache =ACache.get(_this);
				mCache.clear();
				JPushInterface.clearAllNotifications(_this);
				JPushInterface.setAliasAndTags(_this, "", new HashSet(), BaseActivity.mTagsCallback);
				_this.stopService(new Intent(_this, FisService.class));
				_this.stopService(new Intent(_this,OLineUploadService.class));
				_this.stopService(new Intent(_this,GpsService.class));
				_this.stopService(new Intent(_this,UploadLocationService.class));
				_this.stopService(new Intent(_this,MediaPlayerBaiduService.class));
				List<String> tablelist = new ArrayList<String>();
				tablelist.add(F_BS_MessagePush.class.getSimpleName());
				fisApp.dbHelper.clearTables(tablelist);
				// These three values are read before clear and written back after it, so the
				// server address, province and submit type outlive logout.
				String url = SharedConfiger.getString(_this, "HostUrl");
				String province = SharedConfiger.getString(_this, "choose_province");
				String tijiaotype = SharedConfiger.getString(_this, "istijiaotype");
				SharedConfiger.clear(_this);
				SharedConfiger.saveString(_this, "HostUrl", url);
				SharedConfiger.saveString(_this, "choose_province", province);
				SharedConfiger.saveString(_this, "istijiaotype", tijiaotype);
				// Marks the guide pages to show again and stores the installed version code in the
				// fresh preferences.
				SharedConfiger.saveBoolean(_this, "First", true);// 加载引导页
				try {
					PackageManager manager = fisApp.getPackageManager();
					PackageInfo info = manager.getPackageInfo(fisApp.getPackageName(), 0);
					String versionCode = info.versionCode + "";
					SharedConfiger.saveString(_this, "versionCode", versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				ActivityManager.finishAll();
				Message msg = new Message();
				msg.what = SET_PAGE_SWITCH_TAG;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private void delenot(){
		// Cancels four notification ids, including notifyId, which showNotify posts under.
		NotificationManager nm = (NotificationManager)_this.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(R.string.app_name);//一次删除一个
		nm.cancel(notifyId);//一次删除一个
		nm.cancel(12);//一次删除一个
		nm.cancel(1);//一次删除一个
	}
	
	/**
	 * Opens the alarm screen for a confirmed push with NEW_TASK: a fire alarm, a repeat alarm, or
	 * a confirmed fire that opens CommandActivity. Each screen gets the fire_uuid read from
	 * preferences, not from the message object.
	 */
	Handler fireHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_FIRE_ALARM_FLAG:
			case SHOW_FIRE_ALARM_ONLY_NOTIFY_FLAG:

				Intent intent = new Intent(_this,FireAlarmActivity.class);
				intent.putExtra("fire_uuid",SharedConfiger.getString(_this, "fire_uuid"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_this.startActivity(intent);

				break;
			case SHOW_REFIRE_ALARM_FLAG:
				intent = new Intent(_this,ReFireAlarmActivity.class);
				intent.putExtra("fire_uuid",SharedConfiger.getString(_this, "fire_uuid"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_this.startActivity(intent);

				break;
			case SHOW_FIRE_CONFIRED_ALARM_FLAG:
			case SHOW_FIRE_CONFIRED_ALARM_ONLY_NOTIFY_FLAG:
				intent = new Intent(_this,CommandActivity.class);
				intent.putExtra("fire_uuid",SharedConfiger.getString(_this, "fire_uuid"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_this.startActivity(intent);

				break;
			}
		}
	};
	/**
	 * Single id for every notification from showNotify, so each new one replaces the previous one.
	 */
	int notifyId=101;
	public void showAlarmMessage(final F_BS_MessagePush push) {
		// Asks the server to confirm the alarm. Type "01" opens the matching screen through
		// fireHandler. Type "02" posts a notification whose tap broadcasts receiver_type 106 to
		// SwitchReceiver. Type "03" does nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AlarmParam param = new AlarmParam();
					param.setFire_uuid(""+push.getFobject_uuid());
					param.setAtype(""+push.getFbus_type());
					Resp<AlMResp[]> rdata = fisApp.qxtExchange
							.alarmMessageConfirm(
									TransConf.TRANS_ALARM_MESSAGE_CONFIRM.path,
									param,1);
					if (rdata.getState()) {
						AlMResp[] ResultList = rdata.getData();
						if (ResultList != null) {
							// Only the first entry is used; an empty array throws and is logged by
							// the catch.
							AlMResp resp = ResultList[0];
							if (resp.getType().equals("01")) {
								Message msg = new Message();
								// Bus types 13, 20 and 50 map to the three fireHandler codes.
								// openAct calls this method only for these types, so one branch
								// always sets what.
								if (push.getFbus_type().equals("13")) {
									msg.what = SHOW_FIRE_ALARM_FLAG;
								} else if (push.getFbus_type().equals("20")) {
									msg.what = SHOW_FIRE_CONFIRED_ALARM_FLAG;
								} else if (push.getFbus_type().equals("50")) {
									msg.what = SHOW_REFIRE_ALARM_FLAG;
								}
								
								msg.obj = push;
								fireHandler.sendMessage(msg);
							} else if (resp.getType().equals("02")) {
								Intent openintent = new Intent();
								openintent.putExtra("receiver_type", 106);
								openintent.setClass(_this,SwitchReceiver.class);
								PendingIntent pi = PendingIntent.getBroadcast(_this, 0,openintent, PendingIntent.FLAG_UPDATE_CURRENT);
								// The ticker is the title when there is no record time; otherwise
								// it is that time reformatted by DateUtils.
								showNotify(_this, push.getFrecordtime() == null ? push.getFmessage_title() : DateUtils.strDateToYMdhString(push.getFrecordtime().toString()),push.getFmessage_title(), push.getFmessage_content(), pi, true);
							}

							if (resp.getType().equals("03")) {
							}
						}

					}
				} catch (Exception e) {
					FileLog.flog(""+e.getMessage());
				}

			}

		}).start();
	}
	/**
	 * Builds a custom-layout notification with the title and content, and auto-cancel on tap. With
	 * open true, it plays the app's own sound; otherwise it uses the default sound.
	 */
	public void showNotify(Context mContext, String ticker,String title, String content,PendingIntent intent, boolean open) {
		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews view_custom = new RemoteViews(mContext.getPackageName(), R.layout.view_custom);
		view_custom.setImageViewResource(R.id.custom_icon,R.drawable.jpush_notification_icon);
		view_custom.setTextViewText(R.id.tv_custom_title, title);
		view_custom.setTextViewText(R.id.tv_custom_content, content);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setContent(view_custom).setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示																					
				.setTicker(ticker)
				// 在status bar上显示的提示文字
				.setPriority(Notification.PRIORITY_DEFAULT)// 设置该通知优先级
				.setOngoing(false).setSmallIcon(R.drawable.alert_notify_small_icon);
		mBuilder.setContentIntent(intent);
		Notification notify = mBuilder.build();// 兼容jellly bean
		if (open) {
				playSound(mContext);
		} else {
			notify.defaults = Notification.DEFAULT_SOUND;
		}
		// contentView and flags are set on the built notification, so FLAG_AUTO_CANCEL replaces
		// any flags the builder set.
		notify.contentView = view_custom;
		notify.flags = Notification.FLAG_AUTO_CANCEL;// 当用户点击“清除”图标，或者在通知栏点击了它，通知将自动清除
		mNotificationManager.notify(notifyId, notify);
	}
	
	public void playSound(Context mContext) {
		// Builds an android.resource URI from the package name and a fixed numeric resource id,
		// and plays it as a ringtone.
		String uri = "android.resource://" + mContext.getPackageName() + "/2131165198";
		Uri no = Uri.parse(uri);
		Ringtone r = RingtoneManager.getRingtone(mContext, no);
		r.play();
	}
	/**
	 * 获取维护单位信息
	 */
	protected void getPerMaintInfo() {
		// Loads maintenance-unit info, saves the first entry's image name and posts
		// SUCCESS_LOGIN_FLAG to continue to person info. A failure state or exception closes the
		// dialog and goes back to login.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseParam lParam = new BaseParam();
					Resp<PerMaintInfoResp[]> data = fisApp.qxtExchange
							.getPerMaintInfo(TransConf.TRANS_GET_PERMAINTINFO.path, lParam,1);
					if (data.getState()) {
						PerMaintInfoResp resp = data.getData()[0];
						SharedConfiger.saveString(_this, "maint_img", resp.getMaint_img());// 维护单位图片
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
					Message msg = new Message();
					msg.what = FAILURE_LOGIN_FLAG;
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
}
