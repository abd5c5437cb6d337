// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud, not available): told when a
// SpeechSynthesizer made by createSynthesizer is ready. code 0 means success.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
