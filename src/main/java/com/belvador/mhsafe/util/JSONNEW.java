/*
 * Wraps JSONObject put and get so callers need no try/catch; a JSONException is printed and
 * swallowed.
 */
package com.belvador.mhsafe.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject读写，不抛出JSONException
 */
public class JSONNEW {

	public static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取key的值的文本（数组、对象为其JSON文本），没有或为null时返回""
	 */
	public static String get(JSONObject json, String key) {
		// A null object, a missing key and a JSON null all give ""; numbers come back as text, so
		// 3 becomes "3".
		if (json == null || json.isNull(key)) {
			return "";
		}
		try {
			return json.get(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

}
