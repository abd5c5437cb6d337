package com.belvador.mhsafe.util;

import java.util.UUID;

/**
 * 主键生成
 */
public class PrimaryKeyUtil {

	/**
	 * 32位无横线的UUID
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

}
