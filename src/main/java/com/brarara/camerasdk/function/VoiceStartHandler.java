/*
 * Runs on the looper it is given, so the voice function is set as the recognizer's listener on
 * that thread when message 1000 arrives; any other message is ignored.
 */
package com.brarara.camerasdk.function;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import edu.cmu.pocketsphinx.VoiceRecognizer;

/**
 * Message 1000 starts listening: the voice function becomes the recognizer's listener.
 */
class VoiceStartHandler extends Handler {
	final VoiceFunction voice;

	VoiceStartHandler(VoiceFunction voice, Looper looper) {
		super(looper);
		this.voice = voice;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			VoiceRecognizer.getInstance(voice.activity).setRecognitionListener(voice);
		}
	}
}
