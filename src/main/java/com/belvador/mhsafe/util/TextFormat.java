package com.belvador.mhsafe.util;

import android.os.Build;

import java.text.DecimalFormat;

/**
 * 文本格式：字节数换算、系统ROM类型
 */
public class TextFormat {

	/**
	 * 系统ROM类型
	 */
	public enum ROM_TYPE {
		MIUI, EMUI, FLYME, COLOROS, FUNTOUCHOS, OTHER
	}

	/**
	 * 数值与单位
	 */
	public static class ByteSize {
		private String num;
		private String unit;

		public ByteSize(String num, String unit) {
			this.num = num;
			this.unit = unit;
		}

		public String getNum() {
			return num;
		}

		public String getUnit() {
			return unit;
		}
	}

	/**
	 * 字节数换算成B、KB、MB、GB，保留两位小数
	 */
	public static ByteSize formatByte(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return new ByteSize(size + "", "B");
		} else if (size < 1024L * 1024) {
			return new ByteSize(df.format(size / 1024.0), "KB");
		} else if (size < 1024L * 1024 * 1024) {
			return new ByteSize(df.format(size / 1024.0 / 1024), "MB");
		}
		return new ByteSize(df.format(size / 1024.0 / 1024 / 1024), "GB");
	}

	/**
	 * 按厂商判断ROM类型
	 */
	public static ROM_TYPE getRomType() {
		String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
		String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
		if (manufacturer.contains("xiaomi")) {
			return ROM_TYPE.MIUI;
		} else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
			return ROM_TYPE.EMUI;
		} else if (manufacturer.contains("meizu") || display.contains("flyme")) {
			return ROM_TYPE.FLYME;
		} else if (manufacturer.contains("oppo")) {
			return ROM_TYPE.COLOROS;
		} else if (manufacturer.contains("vivo")) {
			return ROM_TYPE.FUNTOUCHOS;
		}
		return ROM_TYPE.OTHER;
	}

}
