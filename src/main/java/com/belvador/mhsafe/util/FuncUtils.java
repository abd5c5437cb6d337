/*
 * One helper that treats null and whitespace-only text the same as empty.
 */
package com.belvador.mhsafe.util;

/**
 * 常用判断
 */
public class FuncUtils {

	/**
	 * null、空串或只有空白时为true
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

}
