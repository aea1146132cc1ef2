/*
 * Pauses the shared recognizer instance and detaches its listener; stopRecognition runs it on a
 * separate thread.
 */
package com.brarara.camerasdk.function;

import edu.cmu.pocketsphinx.VoiceRecognizer;

class VoiceStopTask implements Runnable {
	
	final VoiceFunction voice;
	
	VoiceStopTask(VoiceFunction voice) {
	      this.voice = voice;
	}

	@Override
	public void run() {
		VoiceRecognizer.getInstance(voice.activity).pause();
		VoiceRecognizer.getInstance(voice.activity).setRecognitionListener(null);
	}
}
