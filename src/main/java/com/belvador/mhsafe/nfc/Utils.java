/*
 * Converts between byte arrays and hex text for card-reader commands and replies. toHexString
 * never returns null, but hexString2Bytes returns null on bad input, so callers must check its
 * result.
 */
package com.belvador.mhsafe.nfc;

import java.util.Locale;

/**
 * 十六进制转换（读卡器命令与返回）
 */
public class Utils {

	/**
	 * 字节转十六进制字符串，每字节后加空格，如 "FF CA 00 "
	 */
	public static String toHexString(byte[] array) {
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			for (byte b : array) {
				// Masking with 0xFF keeps a negative byte to two digits, so -1 prints as FF.
				sb.append(String.format(Locale.US, "%02X ", b & 0xFF));
			}
		}
		return sb.toString();
	}

	/**
	 * 十六进制字符串转字节，忽略空白；格式不对返回 null
	 */
	public static byte[] hexString2Bytes(String string) {
		if (string == null) {
			return null;
		}
		String hex = string.replaceAll("\\s", "");
		// An odd count of digits or any non-hex character returns null; "ff ca" becomes the two
		// bytes 0xFF and 0xCA.
		if (hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]*")) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

}
