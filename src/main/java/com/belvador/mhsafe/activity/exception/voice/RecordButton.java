/*
 * Hold-to-talk button that drives an AudioRecorder from touch events. A press starts recording and
 * changes the label. A release under one second cancels and deletes the file, while a longer
 * release stops recording and hands the duration and path to the listener. setAudioRecord must be
 * called first; until then, touches fall through to normal Button handling. A gesture cancelled by
 * the parent discards the recording.
 */
package com.belvador.mhsafe.activity.exception.voice;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.belvador.mhsafe.util.ToastHelper;

/**
 * 按住说话按钮：按下开始录音，松开结束，录好后回调 AudioFinishRecorderListener
 */
public class RecordButton extends Button {
	private static final String TEXT_NORMAL = "按住 说话";
	private static final String TEXT_RECORDING = "松开 结束";

	private Activity mActivity;
	private AudioRecorder mAudioRecorder;
	private AudioFinishRecorderListener mListener;
	private long startTime;
	private boolean isRecording;

	public RecordButton(Context context) {
		super(context);
		setText(TEXT_NORMAL);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(TEXT_NORMAL);
	}

	public void setAudioRecord(Activity activity, AudioRecorder audioRecorder) {
		this.mActivity = activity;
		this.mAudioRecorder = audioRecorder;
	}

	public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
		this.mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAudioRecorder == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// isRecording is set only when start succeeded, so after a failed press the matching
			// release does nothing.
			if (mAudioRecorder.start()) {
				isRecording = true;
				startTime = System.currentTimeMillis();
				setText(TEXT_RECORDING);
			} else {
				ToastHelper.showTaost(mActivity, "录音失败，请检查录音权限");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isRecording) {
				isRecording = false;
				setText(TEXT_NORMAL);
				// Duration is measured from the press. For example, a hold from 10,000 ms to
				// 12,500 ms gives 2.5 seconds; anything below 1 counts as too short.
				float seconds = (System.currentTimeMillis() - startTime) / 1000f;
				if (seconds < 1) {
					mAudioRecorder.cancel();
					ToastHelper.showTaost(mActivity, "录音时间太短");
				} else {
					mAudioRecorder.stop();
					if (mListener != null) {
						mListener.onFinished(seconds, mAudioRecorder.getFilePath());
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isRecording) {
				isRecording = false;
				setText(TEXT_NORMAL);
				mAudioRecorder.cancel();
			}
			break;
		}
		return true;
	}

	/**
	 * 录音完成回调
	 */
	public interface AudioFinishRecorderListener {
		void onFinished(float seconds, String filePath);
	}
}
