/*
 * Four independent throttles follow one pattern: each compares the current time with the last time
 * it let a click through and updates that time only when it lets one through, so a burst of taps
 * gives one accepted click per interval. All methods are synchronized on the class, so taps from
 * different threads share the same timestamps.
 */
package com.belvador.mhsafe.util;

/**
 * 防止重复点击：距上一次放行的点击不足间隔时返回true（本次不处理）
 */
public class ClickUtil {

	/** 底部菜单切换 */
	private static final long FAST_FASTEST_INTERVAL = 500;
	/** 扫描键、提交 */
	private static final long FASTEST_INTERVAL = 1000;
	/** 上传、审核等提交 */
	private static final long FAST_INTERVAL = 2000;
	/** 开始巡查、维保等耗时操作 */
	private static final long LONG_INTERVAL = 5000;

	private static long lastFastFastestTime;
	private static long lastFastestTime;
	private static long lastFastTime;
	private static long lastLongTime;

	public synchronized static boolean isFastFastestClick() {
		long time = System.currentTimeMillis();
		// Example: after a click is let through at 10,000 ms, a tap at 10,300 ms is refused (300 <
		// 500) and leaves the stamp unchanged, and a tap at 10,500 ms is let through.
		if (time - lastFastFastestTime < FAST_FASTEST_INTERVAL) {
			return true;
		}
		lastFastFastestTime = time;
		return false;
	}

	public synchronized static boolean isFastestClick() {
		long time = System.currentTimeMillis();
		if (time - lastFastestTime < FASTEST_INTERVAL) {
			return true;
		}
		lastFastestTime = time;
		return false;
	}

	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastFastTime < FAST_INTERVAL) {
			return true;
		}
		lastFastTime = time;
		return false;
	}

	public synchronized static boolean isFasLongClick() {
		long time = System.currentTimeMillis();
		if (time - lastLongTime < LONG_INTERVAL) {
			return true;
		}
		lastLongTime = time;
		return false;
	}

	/**
	 * 页面关闭时清除记录，下一个页面的第一次点击不受影响
	 */
	public synchronized static void clearTime() {
		// With all stamps at 0, the next call of each method compares the current time against the
		// epoch and is let through.
		lastFastFastestTime = 0;
		lastFastestTime = 0;
		lastFastTime = 0;
		lastLongTime = 0;
	}

}
