package com.belvador.mhsafe.support;

import android.content.Context;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceFragmentActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.LoginParam;
import com.belvador.mhsafe.paramatable.PersonalInfoRec;
import com.belvador.mhsafe.paramatable.UserInfoResp;
import com.belvador.mhsafe.util.SharedConfiger;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Test support: the stand-in backend (stubs/server, com.belvador.mhsafe.server.StubServer) and a
 * logged-in user. The server runs once per JVM on the port of R.string.HANGZHOU_SERVERURL; it is
 * loaded by the system class loader, so every Robolectric sandbox shares it.
 */
public final class TestServer {

	/** The password of every seeded account (stubs/server/data/store.json). */
	public static final String PASSWORD = "123456";

	private static final String KEY = "mhsafe.stubserver";

	private TestServer() {
	}

	/** Starts the backend if needed and puts its data back to the data file's state (all logins are forgotten). */
	public static void start() {
		try {
			Object server = System.getProperties().get(KEY);
			if (server == null) {
				Class<?> c = ClassLoader.getSystemClassLoader().loadClass("com.belvador.mhsafe.server.StubServer");
				try {
					server = c.getMethod("start", int.class).invoke(null, new URL(settingsUrl()).getPort());
				} catch (InvocationTargetException e) {
					if (!(e.getCause() instanceof BindException)) {
						throw e;
					}
					// 端口被另一个测试进程占用：换一个空闲端口（登录返回的 server_url 指向它）
					server = c.getMethod("start", int.class).invoke(null, 0);
				}
				System.getProperties().put(KEY, server);
			}
			server.getClass().getMethod("reset").invoke(server);
		} catch (Exception e) {
			throw new IllegalStateException("stub server", e);
		}
	}

	/**
	 * The backend's address, as the app's settings give it (R.string.HANGZHOU_SERVERURL); with the
	 * port of the running server when that port was taken by another process.
	 */
	public static String url() {
		try {
			URL u = new URL(settingsUrl());
			Object server = System.getProperties().get(KEY);
			int port = server == null ? u.getPort() : (Integer) server.getClass().getMethod("port").invoke(server);
			return new URL(u.getProtocol(), u.getHost(), port, u.getFile()).toString();
		} catch (Exception e) {
			throw new IllegalStateException("stub server", e);
		}
	}

	private static String settingsUrl() {
		return RuntimeEnvironment.getApplication().getString(R.string.HANGZHOU_SERVERURL);
	}

	/** The live rows of a table of the backend's store (to check what a job wrote). */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> rows(String table) {
		try {
			Object server = System.getProperties().get(KEY);
			Object store = server.getClass().getMethod("store").invoke(server);
			return (List<Map<String, Object>>) store.getClass().getMethod("rows", String.class).invoke(store, table);
		} catch (Exception e) {
			throw new IllegalStateException("stub server", e);
		}
	}

	/**
	 * Logs an account in through the app's own login call (password {@link #PASSWORD}) and puts the
	 * prefs the app keeps for a logged-in user: the keys of NewPhoneLoginActivity.saveInfoIntoDb,
	 * then, when the role's home is AdminHomeFragementActivity, those its NewHomeFragment saves from
	 * getPersonalInfo (the other homes save none). Accounts: g0601 .. g0605 (role G0601..G0605),
	 * shop, shopmgr, zonemgr (persontype 1, 2, 3).
	 */
	public static UserInfoResp loginAs(String account) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		FisApp fisApp = (FisApp) ctx;
		SharedConfiger.saveString(ctx, "LoginHostUrl", url());
		LoginParam lParam = new LoginParam();
		lParam.setLogin_name(account);
		lParam.setFapptype("G9004");
		lParam.setLogin_password(PASSWORD);
		lParam.setLogin_type("2");
		lParam.setFbusiness_type(ctx.getString(R.string.fbusiness_type));
		Resp<UserInfoResp[]> data = fisApp.qxtExchange.Logins(TransConf.TRANS_COMMONLOGIN.path, lParam, 1);
		if (!data.getState()) {
			throw new AssertionError("login " + account + ": " + data.getErrorMessage());
		}
		UserInfoResp info = data.getData()[0];
		SharedConfiger.saveString(ctx, "choose_province", info.getProvince());
		SharedConfiger.saveString(ctx, "pwd", PASSWORD);
		SharedConfiger.saveString(ctx, "role_type", info.getRole_type());
		SharedConfiger.saveString(ctx, "user_uuid", info.getUser_uuid());
		SharedConfiger.saveString(ctx, "person_uuid", info.getPerson_uuid());
		SharedConfiger.saveString(ctx, "login_name", account);
		SharedConfiger.saveString(ctx, "sys_code", info.getSys_code());
		SharedConfiger.saveString(ctx, "province_id", info.getProvince_id());
		SharedConfiger.saveString(ctx, "role_uuid", info.getRole_uuid());
		SharedConfiger.saveString(ctx, "depart_uuid", info.getDepart_uuid());
		SharedConfiger.saveString(ctx, "depart_name", info.getDepart_name());
		SharedConfiger.saveString(ctx, "fversion_id", info.getFversion_id());
		SharedConfiger.saveString(ctx, "fversion_name", info.getFversion_name());
		SharedConfiger.saveString(ctx, "fisforced_update", info.getFisforced_update());
		SharedConfiger.saveString(ctx, "fversione_description", info.getFversione_description());
		SharedConfiger.saveString(ctx, "furl", info.getFurl());
		SharedConfiger.saveString(ctx, "imgpath", info.getImgpath());
		SharedConfiger.saveString(ctx, "ftoken", info.getFtoken());
		SharedConfiger.saveString(ctx, "fproject_uuid", info.getFdefproject_uuid());
		SharedConfiger.saveString(ctx, "fproject_name", info.getFdefproject_name());
		SharedConfiger.saveString(ctx, "persontype", info.getPersontype());
		SharedConfiger.saveString(ctx, "fpartition_uuid", info.getFpartition_uuid());
		SharedConfiger.saveString(ctx, "isofflinetype", info.getFisonline());
		SharedConfiger.saveString(ctx, "fim_uuid", info.getFim_uuid());
		SharedConfiger.saveString(ctx, "HostUrl", info.getServer_url());
		SharedConfiger.saveString(ctx, "WebviewUrl", info.getWebview_url());
		SharedConfiger.saveString(ctx, "user_name", info.getUser_name());
		SharedConfiger.saveString(ctx, "fperson_name", info.getFperson_name());
		SharedConfiger.saveString(ctx, "fsocperson_uuid", info.getFsocperson_uuid());
		SharedConfiger.saveString(ctx, "apptype", info.getApptype());
		SharedConfiger.saveBoolean(ctx, "isSave", true);
		SharedConfiger.saveBoolean(ctx, "auto_log", true);
		SharedConfiger.saveBoolean(ctx, "isLogin", true);
		if (MaintenanceFragmentActivity.homeActivity(ctx) != AdminHomeFragementActivity.class) {
			return info;
		}

		BaseParam param = new BaseParam();
		param.setUser_uuid(info.getUser_uuid());
		Resp<PersonalInfoRec[]> person = fisApp.qxtExchange.getPersonalInfo(TransConf.TRANS_GETPERSONALINFO.path,
				param, 1);
		if (!person.getState()) {
			throw new AssertionError("getPersonalInfo " + account + ": " + person.getErrorMessage());
		}
		PersonalInfoRec rec = person.getData()[0];
		SharedConfiger.saveString(ctx, "fproject_uuid", rec.getFproject_uuid());
		SharedConfiger.saveString(ctx, "fproject_name", rec.getFproject_name());
		SharedConfiger.saveString(ctx, "user_name", rec.getUser_name());
		if (rec.getFmerchant_uuid() != null && !rec.getFmerchant_uuid().isEmpty()) {
			SharedConfiger.saveString(ctx, "depart_uuid", rec.getFmerchant_uuid());
		}
		SharedConfiger.saveString(ctx, "fpartition_uuid", rec.getFpartition_uuid());
		SharedConfiger.saveString(ctx, "fmanagermodule", rec.getFmanagermodule());
		SharedConfiger.saveString(ctx, "isofflinetype", rec.getIsoffline());
		return info;
	}
}
