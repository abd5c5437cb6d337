/*
 * Writes text files under the external app folder: flog appends a timestamped line to a per-day
 * file in Log, and fhtml overwrites Page/uuid.html. Both go through write, which creates parent
 * folders, encodes the text as UTF-8 and prints IO errors instead of throwing them.
 */
package com.belvador.mhsafe.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志文件：写在SD卡应用目录下
 */
public class FileLog {

	/**
	 * 追加一行日志到 Log/日期.log
	 */
	public static synchronized void flog(String msg) {
		Date now = new Date();
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now) + " " + msg + "\n";
		// The line timestamp and the file name both come from the same now, so each line lands in
		// the file for its own day.
		write(new File(DirsUtil.getSD_DIRS(true) + "/Log",
				new SimpleDateFormat("yyyyMMdd").format(now) + ".log"), line, true);
	}

	/**
	 * 将页面内容写入 Page/uuid.html
	 */
	public static void fhtml(String content, String uuid) {
		write(new File(DirsUtil.getSD_DIRS(true) + "/Page", uuid + ".html"), content, false);
	}

	private static void write(File file, String text, boolean append) {
		FileOutputStream out = null;
		try {
			// Missing Log or Page folders are created here, before the stream opens.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file, append);
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
