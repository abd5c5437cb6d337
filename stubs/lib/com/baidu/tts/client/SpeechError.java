// Stand-in for the Baidu TTS SDK (com.baidu.tts.client, not available): the error handed to
// SpeechSynthesizerListener.onError. The stand-in synthesizer reports no errors.
package com.baidu.tts.client;

public class SpeechError {
}
