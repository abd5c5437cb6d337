/*
 * Static registry of open activities, keyed by simple class name, that lets any code finish all of
 * them, all but one, or those of a single class. add records an activity and also stores it in the
 * public activity field, which BaseActivity reads to choose the one receiver instance that acts.
 * Because keys are class names, a second instance of the same class replaces the first in the map,
 * and only the newer one is finished later.
 */
package com.belvador.mhsafe.common;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 系统窗口管理
 */
public class ActivityManager {

	private static final Map<String, Activity> activities = new HashMap<String, Activity>();

	/**
	 * 栈顶Activity
	 */
	public static Activity activity = new Activity();

	public static Map<String, Activity> getActivities() {
		return activities;
	}

	/**
	 * 专门负责加入一个Activity对象的
	 * 
	 * @param activity
	 */
	public static final void add(Activity activity) {
		if (activity != null) {
			activities.put(activity.getClass().getSimpleName(), activity);
		}
		ActivityManager.activity = activity;
	}

	/**
	 * 专门负责去移除所有的正在运行的Activity的
	 */
	public static final void finishAll() {
		Iterator<String> iterator = activities.keySet().iterator();

		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			if (activities.get(key) != null) {
				try {
					activities.get(key).finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The map is cleared after finishing, so activities created later start a fresh record.
		activities.clear();
	}

	/**
	 * 关闭除指定名称外所有正在运行的Activity，并清空记录
	 */
	public static final void finishAll(String activityName) {
		Iterator<String> iterator = activities.keySet().iterator();

		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			if (activities.get(key) != null) {
				try {
					// The named activity is spared from finish, but the map is still cleared
					// afterwards, so it is no longer recorded either.
					if (!activityName.equals(key)) {
						activities.get(key).finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		activities.clear();
	}

	/**
	 * 关闭指定窗口
	 */
	public static final void finishByActivityName(Class<?> cls) {
		if (cls != null) {
			Activity tempActivity = activities.get(cls.getSimpleName());
			if (tempActivity != null) {
				tempActivity.finish();
			}
			// The name is removed even when no instance was recorded under it.
			activities.remove(cls.getSimpleName());

		}
	}

}
