package com.belvador.mhsafe.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvador.mhsafe.exception.ApplicationException;

/**
 * 配置信息：应用的SharedPreferences读写
 * 取字符串时没有值返回""，调用方直接对结果做equals
 */
public class SharedConfiger {

	private static final String CONFIG_NAME = "mhsafe_config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void saveIntValue(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * 删除一个配置项，写入失败时抛出异常
	 */
	public static void removeKey(Context context, String key) throws ApplicationException {
		if (!getPreferences(context).edit().remove(key).commit()) {
			throw new ApplicationException("删除配置失败:" + key);
		}
	}

	/**
	 * 清空全部配置
	 */
	public static void clear(Context context) {
		getPreferences(context).edit().clear().commit();
	}

}
