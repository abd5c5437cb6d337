/*
 * Builds current-time strings and reformats server timestamps into display formats. Each
 * strDateToXxx method except the last two hands its input and target pattern to format, which
 * picks the parse pattern from the input length, parses strictly and prints with the target
 * pattern. Every call builds a new SimpleDateFormat, so no formatter is shared between threads.
 */
package com.belvador.mhsafe.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 * 服务器的时间是不带分隔符的数字串：yyyyMMddHHmmss（日期为yyyyMMdd，月份为yyyyMM），
 * strDateToXxx把它转换成界面显示的格式；转换失败时返回""
 */
public class DateUtils {

	/** 服务器时间格式 */
	private static final String SERVER_FORMAT = "yyyyMMddHHmmss";

	/**
	 * 当前时间，格式yyyyMMddHHmmss，只有数字
	 */
	public static String getDateforint() {
		return new SimpleDateFormat(SERVER_FORMAT).format(new Date());
	}

	/**
	 * 当前时间，格式yyyy-MM-dd HH:mm
	 */
	public static String getNowDate() {
		return getNowDate("yyyy-MM-dd HH:mm");
	}

	/**
	 * 按给定格式取当前时间
	 */
	public static String getNowDate(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * 当前日期，格式yyyy-MM-dd
	 */
	public static String getNowDateymd() {
		return getNowDate("yyyy-MM-dd");
	}

	/**
	 * 明天的日期，格式yyyy-MM-dd
	 */
	public static String getTomorrowDateymd() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over month and year, so on the last day of a month the result is the
		// first day of the next month.
		calendar.add(Calendar.DATE, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * 本月第一天，格式yyyy-MM-dd
	 */
	public static String toFirstMonthDateString() {
		Calendar calendar = Calendar.getInstance();
		// Only the day of month changes; the time of day stays current but is not printed.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * date往前推day天
	 */
	public static Date toDayBefore(Date date, long day) {
		// Works in absolute milliseconds, so it moves back by exact 24-hour spans, not calendar
		// days.
		return new Date(date.getTime() - day * 24L * 60 * 60 * 1000);
	}

	/**
	 * 转成服务器时间格式yyyyMMddHHmmss
	 */
	public static String toYearandDateandHourFormat(Date date) {
		return new SimpleDateFormat(SERVER_FORMAT).format(date);
	}

	/**
	 * yyyyMMddHHmmss 转 yyyy-MM-dd HH:mm
	 */
	public static String strDateToYMdshString(String str) {
		return format(str, "yyyy-MM-dd HH:mm");
	}

	/**
	 * yyyyMMddHHmmss 转 yyyy-MM-dd HH:mm
	 */
	public static String strDateToYMdhString(String str) {
		return format(str, "yyyy-MM-dd HH:mm");
	}

	/**
	 * yyyyMMddHHmmss 转 MM-dd HH:mm
	 */
	public static String strDateToMdshString(String str) {
		return format(str, "MM-dd HH:mm");
	}

	/**
	 * yyyyMMddHHmmss 转 MM-dd HH:mm:ss
	 */
	public static String strDateToMdshsString(String str) {
		return format(str, "MM-dd HH:mm:ss");
	}

	/**
	 * yyyyMMddHHmmss 转 HH:mm:ss
	 */
	public static String strDateToHMSString(String str) {
		return format(str, "HH:mm:ss");
	}

	/**
	 * yyyyMMddHHmmss 转 yyyy-MM-dd
	 */
	public static String strMoreDateToYMdString(String str) {
		return format(str, "yyyy-MM-dd");
	}

	/**
	 * yyyyMMdd 转 yyyy-MM-dd
	 */
	public static String strDateToYMdString(String str) {
		return format(str, "yyyy-MM-dd");
	}

	/**
	 * yyyyMMdd 转 yyyy年MM月dd日
	 */
	public static String strDateToString(String str) {
		return format(str, "yyyy年MM月dd日");
	}

	/**
	 * yyyyMMdd 转 MM-dd
	 */
	public static String strDateToMdString(String str) {
		return format(str, "MM-dd");
	}

	/**
	 * yyyyMM 转 MM月
	 */
	public static String strDateToMString(String str) {
		return format(str, "MM月");
	}

	/**
	 * 时间段HHmmss 转 HH:mm
	 */
	public static String strDateToHmString(String str) {
		try {
			// Example: "143000" prints "14:30"; seconds are dropped, not rounded. Null or
			// unparseable input is caught and gives "".
			return new SimpleDateFormat("HH:mm").format(new SimpleDateFormat("HHmmss").parse(str));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 界面选择的日期yyyy-M-d 转 yyyyMMdd
	 */
	public static String strDateToString2(String str) {
		try {
			// The parser reads each number up to the next '-', so a one-digit month or day is
			// accepted and printed zero-padded. Only ParseException is caught, so a null str
			// throws NullPointerException from parse.
			return new SimpleDateFormat("yyyyMMdd").format(new SimpleDateFormat("yyyy-MM-dd").parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 按服务器格式解析str（取与str等长的前缀：yyyyMM、yyyyMMdd、yyyyMMddHHmmss），再按pattern输出
	 */
	private static String format(String str, String pattern) {
		try {
			// Takes as many pattern letters as the input has characters, at most 14: a 6-character
			// month uses yyyyMM, an 8-character date yyyyMMdd, a 14-character timestamp the full
			// pattern, and longer input is cut to 14 characters.
			String server = SERVER_FORMAT.substring(0, Math.min(str.length(), SERVER_FORMAT.length()));
			SimpleDateFormat sdf = new SimpleDateFormat(server);
			// Strict parsing rejects values such as month 13 or minute 61 instead of rolling them
			// into the next year or hour.
			sdf.setLenient(false);
			Date date = sdf.parse(str.substring(0, server.length()));
			return new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			// 空串或不是服务器格式
		}
		// Null, empty, too short or malformed input all end here; a null str fails at str.length()
		// inside the try.
		return "";
	}

}
