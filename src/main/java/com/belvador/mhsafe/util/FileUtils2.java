/*
 * Creates a camera intent that tells the camera app to write the photo to the given file; one
 * method returns the intent for the caller to launch, the other launches it for a result.
 */
package com.belvador.mhsafe.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照：相机把照片写入指定文件
 */
public class FileUtils2 {

	/**
	 * 打开相机，结果在onActivityResult的requestCode中返回
	 */
	public static void startActionCapture(Activity activity, File file, int requestCode) {
		activity.startActivityForResult(startActionCapture3(activity, file, requestCode), requestCode);
	}

	/**
	 * 拍照的Intent，由调用方启动
	 */
	public static Intent startActionCapture3(Activity activity, File file, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the photo is read from this file once the result arrives, not
		// from the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

}
