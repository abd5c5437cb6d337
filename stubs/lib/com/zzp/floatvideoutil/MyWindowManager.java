// Stand-in for com.zzp.floatvideoutil MyWindowManager (library not served): opens a floating
// window, 1/scale of the screen, that records camera video into dir/name.mp4 while it shows.
// Tapping the window stops the recording and closes it. When the window or the camera cannot be
// had (no overlay permission, no camera), a toast says so and nothing is recorded.
package com.zzp.floatvideoutil;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public class MyWindowManager {

    private static final String TAG = "MyWindowManager";
    private static SurfaceView floatView;
    private static MediaRecorder recorder;

    public static void OpenFloatVideo(final Context context, final String dir, final String name, int scale) {
        if (floatView != null) {
            return;
        }
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                metrics.widthPixels / scale, metrics.heightPixels / scale,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        final SurfaceView view = new SurfaceView(context);
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    MediaRecorder mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                    mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
                    mediaRecorder.setOutputFile(new File(dir, name + ".mp4").getAbsolutePath());
                    mediaRecorder.setPreviewDisplay(holder.getSurface());
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    recorder = mediaRecorder;
                } catch (Exception e) {
                    Log.e(TAG, "OpenFloatVideo", e);
                    Toast.makeText(context, "无法打开摄像头录像", Toast.LENGTH_SHORT).show();
                    close(windowManager);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                stopRecording();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(windowManager);
            }
        });
        try {
            windowManager.addView(view, params);
            floatView = view;
        } catch (RuntimeException e) {
            Log.e(TAG, "OpenFloatVideo", e);
            Toast.makeText(context, "无法打开悬浮窗口", Toast.LENGTH_SHORT).show();
        }
    }

    private static void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop", e);
            }
            recorder.release();
            recorder = null;
        }
    }

    private static void close(WindowManager windowManager) {
        stopRecording();
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
