/*
 * Returns the absolute path of a belvador folder in the external storage root, creating it and any
 * missing parents when create is true.
 */
package com.belvador.mhsafe.file;

import android.os.Environment;

import java.io.File;

/**
 * SD卡上的应用目录
 */
public class DirsUtil {

	/**
	 * @param create 为true时目录不存在则创建
	 * @return SD卡上的应用目录（/sdcard/belvador）
	 */
	public static String getSD_DIRS(boolean create) {
		File dir = new File(Environment.getExternalStorageDirectory(), "belvador");
		if (create && !dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

}
