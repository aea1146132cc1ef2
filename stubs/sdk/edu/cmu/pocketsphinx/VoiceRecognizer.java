// Stand-in for the pocketsphinx speech recognizer (a native engine): while it has a listener it
// listens to the microphone (16 kHz mono) and, for each stretch loud enough to be speech, reports
// a partial result on the main thread; it decodes no words. pause stops listening, release drops
// the recognizer.
package edu.cmu.pocketsphinx;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class VoiceRecognizer {
	private static VoiceRecognizer instance;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile RecognitionListener listener;
	private Thread thread;

	public static synchronized VoiceRecognizer getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceRecognizer();
		}
		return instance;
	}

	public static synchronized void release() {
		if (instance != null) {
			instance.pause();
			instance = null;
		}
	}

	public synchronized void setRecognitionListener(RecognitionListener listener) {
		this.listener = listener;
		if (listener != null && thread == null) {
			thread = new Thread(new Runnable() {
				public void run() {
					listen();
				}
			});
			thread.start();
		}
	}

	public synchronized void pause() {
		Thread listening = thread;
		thread = null;
		if (listening != null) {
			listening.interrupt();
		}
	}

	private void listen() {
		int size = Math.max(3200, AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		short[] samples = new short[1600];
		try {
			record.startRecording();
			while (thread == Thread.currentThread()) {
				int n = record.read(samples, 0, samples.length);
				long energy = 0;
				for (int i = 0; i < n; i++) {
					energy += samples[i] * samples[i];
				}
				final RecognitionListener heard = listener;
				if (n > 0 && energy / n > 1000 * 1000 && heard != null) {
					main.post(new Runnable() {
						public void run() {
							heard.onPartialResults(new Bundle());
						}
					});
				}
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
		} finally {
			record.release();
		}
	}
}
