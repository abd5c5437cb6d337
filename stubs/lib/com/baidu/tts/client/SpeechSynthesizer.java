// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizer, not available). No
// speech engine is here: speak is accepted and its listener is called back on the main looper
// (synthesis start and finish, speech start and finish), with no sound; stop drops the
// callbacks not yet made.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

	private static SpeechSynthesizer instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private SpeechSynthesizerListener listener;
	private int nextUtterance = 0;

	public static synchronized SpeechSynthesizer getInstance() {
		if (instance == null) {
			instance = new SpeechSynthesizer();
		}
		return instance;
	}

	public void setContext(Context context) {
	}

	public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
		this.listener = listener;
	}

	public int speak(String text) {
		final String utteranceId = String.valueOf(nextUtterance++);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onSynthesizeStart(utteranceId);
					listener.onSynthesizeFinish(utteranceId);
					listener.onSpeechStart(utteranceId);
					listener.onSpeechFinish(utteranceId);
				}
			}
		});
		return 0;
	}

	public int stop() {
		handler.removeCallbacksAndMessages(null);
		return 0;
	}
}
