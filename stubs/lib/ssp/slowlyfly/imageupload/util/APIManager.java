// Stand-in for ssp.slowlyfly.imageupload.util APIManager (library not served): loads a local
// picture file off the main thread, scaled down to at most 1280 pixels a side, and delivers it on
// the main thread to an ImageView or to a Universal Image Loader listener.
package ssp.slowlyfly.imageupload.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class APIManager {

    private static final int MAX_SIDE = 1280;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadLocationPic(String path, final ImageView imageView) {
        load(path, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageView.setImageBitmap(loadedImage);
            }
        });
    }

    public static void loadLocationPic(String path, SimpleImageLoadingListener listener) {
        load(path, null, listener);
    }

    private static void load(final String path, final View view, final SimpleImageLoadingListener listener) {
        listener.onLoadingStarted(path, view);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            listener.onLoadingComplete(path, view, bitmap);
                        } else {
                            listener.onLoadingFailed(path, view,
                                    new FailReason(FailReason.FailType.DECODING_ERROR, null));
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
