// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud, not available): the error handed to
// SynthesizerListener.onCompleted. The stand-in synthesizer reports none (it passes null).
package com.iflytek.cloud;

public class SpeechError {

	private final int errorCode;
	private final String description;

	public SpeechError(int errorCode, String description) {
		this.errorCode = errorCode;
		this.description = description;
	}

	/** The description, followed by the error code when withCode is true. */
	public String getPlainDescription(boolean withCode) {
		return withCode ? description + "(错误码:" + errorCode + ")" : description;
	}
}
