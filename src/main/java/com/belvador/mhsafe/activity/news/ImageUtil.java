/*
 * Builds intents for picking or capturing an image and turns the result into a file path.
 * takeBigPicture names a new jpg after the current time under getDirPath() and stores its file Uri
 * in EXTRA_OUTPUT. retrievePath reads that Uri back from the same intent. For a picked image it
 * returns a file Uri's path directly, otherwise it queries the MediaStore DATA column for the
 * returned content Uri.
 */
package com.belvador.mhsafe.activity.news;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 网页上传图片用：选图、拍照的Intent，以及取回所选图片的文件路径
 */
public class ImageUtil {

    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/belvador/upload";
    }

    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }

    /**
     * 拍照，照片存入 getDirPath() 下的新文件
     */
    public static Intent takeBigPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(getDirPath(), System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * 拍照时为拍照Intent指定的文件，选图时为返回的图片路径
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        // The source intent is checked first, so a capture returns its target path even when
        // dataIntent is null.
        if (sourceIntent != null && sourceIntent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            Uri output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            return output.getPath();
        }
        // A cancelled or empty result gives null.
        if (dataIntent == null || dataIntent.getData() == null) {
            return null;
        }
        Uri uri = dataIntent.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Returns null when the provider gives no cursor or no row; the cursor is closed after the
        // first row is read.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
