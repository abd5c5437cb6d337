// Stand-in for ssp.slowlyfly.imageupload.util PictureUtil (library not served): names the file a
// camera photo is written to, and writes a compressed JPEG copy of a photo before upload.
package ssp.slowlyfly.imageupload.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

    private static final String TAG = "PictureUtil";
    /** Compressed copies are brought under this size where the quality floor allows. */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * The file name + ".jpg" in the folder dir (a path such as "/Photo") under external storage;
     * the folder is created when missing.
     */
    public static File createImageFile(String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name + ".jpg");
    }

    /** Writes bitmap as a JPEG of at most about 200 KB; returns its path, or "" when it fails. */
    public static String compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_BYTES && quality > 30) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("upload_img_", ".jpg");
            out = new FileOutputStream(file);
            bytes.writeTo(out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "compressImage", e);
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "compressImage", e);
                }
            }
        }
    }
}
