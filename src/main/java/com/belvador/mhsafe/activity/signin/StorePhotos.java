/*
 * Writes the bitmap to fileName as a quality-80 JPEG, overwriting the file. The stream closes even
 * if compression throws, and IOException reaches the caller.
 */
package com.belvador.mhsafe.activity.signin;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签到照片：把压缩后的图片写回拍照文件
 */
public class StorePhotos {

	public StorePhotos(Bitmap bitmap, String fileName) throws IOException {
		FileOutputStream out = new FileOutputStream(fileName);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
