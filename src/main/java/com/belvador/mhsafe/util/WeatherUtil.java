package com.belvador.mhsafe.util;

import com.belvador.mhsafe.R;

/**
 * 天气图标：按高德实况天气的文字取图标
 */
public class WeatherUtil {

	public static int imageResoId(String weather) {
		if (weather.contains("雷")) {
			return R.drawable.weather_leiyu;
		} else if (weather.contains("雪")) {
			return R.drawable.weather_xue;
		} else if (weather.contains("雨")) {
			return R.drawable.weather_yu;
		} else if (weather.contains("雾") || weather.contains("霾")) {
			return R.drawable.weather_wu;
		} else if (weather.contains("沙") || weather.contains("尘")) {
			return R.drawable.weather_shachen;
		} else if (weather.contains("阴")) {
			return R.drawable.weather_yin;
		} else if (weather.contains("云")) {
			return R.drawable.weather_duoyun;
		}
		// 晴、风等
		return R.drawable.weather_qing;
	}

}
