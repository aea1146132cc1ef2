/*
 * Camera function that shoots when speech recognition reports a partial result. onStart schedules
 * message 1000 on a VoiceStartHandler 1.5 seconds later. requestShutter releases the recognizer
 * before queuing the shutter. stop cancels pending messages and pauses recognition on a worker
 * thread.
 */
package com.brarara.camerasdk.function;

import android.os.Bundle;
import android.os.Handler;

import com.brarara.camerasdk.CameraActivity;

import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.VoiceRecognizer;

public class VoiceFunction extends CameraFunction implements RecognitionListener {

	static {
	    try {
			// A load failure is only logged, so the class still loads.
			System.loadLibrary("pocketsphinx_jni");
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
	}
	
	private Handler listenHandler;
	
	private static final String TAG = VoiceFunction.class.getSimpleName();
	
	@Override
	public void requestShutter() {
		VoiceRecognizer.release();
		super.requestShutter();
	}
	
	@Override
	public void onStart() {
		listenHandler.removeMessages(1000);
		// Removing first leaves one pending message however often onStart runs.
		listenHandler.sendEmptyMessageDelayed(1000, 1500L);
		super.onStart();
	}
	
	@Override
	public void stop() {
		super.stop();
		listenHandler.removeCallbacksAndMessages(null);
		stopRecognition();
	}
	
	@Override
	public int getMode() {
		return 7;
	}
	
	public void stopRecognition() {
        new Thread(new VoiceStopTask(this)).start();
    }
	
	@Override
	public void onError(int error) {
		
	}
	
	@Override
	public void onPartialResults(Bundle result) {
		requestShutter();
	}
	
	@Override
	public void onResults(Bundle result) {
		
	}

	public VoiceFunction(CameraActivity activity) {
		super(activity);
		listenHandler = new VoiceStartHandler(this, activity.getMainLooper());
	}
}
