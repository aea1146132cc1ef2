package com.brarara.camerasdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The camera screen's UI messages: 1 camera opened, 2 preview started, 3 preview stopped, 4 taking
 * a picture, 6 camera unavailable, 7 self-timer started, 8 timer cancelled, 9/10 show/hide the
 * waiting dialog, 11 picture ready for editing, 12 timer ran out.
 */
class CameraMessageHandler extends Handler {
	final CameraActivity activity;

	CameraMessageHandler(CameraActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onCameraReady(1, activity.getParameters());
			break;
		case 2:
			activity.startFaceWatch();
			break;
		case 3:
		case 4:
			activity.stopFaceWatch();
			break;
		case 6:
			activity.hideLoading();
			CameraUtils.showToast(activity, CameraUtils.getString(activity, "gycamera_cannot_connect_camera"));
			break;
		case 7:
			// The timer setting reads "3s", "6s" or "9s".
			activity.startCountdown();
			removeMessages(12);
			sendEmptyMessageDelayed(12, 1000L * Integer.parseInt(activity.prefs.getString("", "3s").replaceAll("\\D", "")));
			break;
		case 8:
			removeMessages(12);
			if (activity.timerSound != null) {
				activity.timerSound.stopPlayback();
			}
			break;
		case 9:
			activity.showLoading();
			break;
		case 10:
			activity.hideLoading();
			break;
		case 11:
			activity.onBeginShutter();
			activity.setSnapshotVisible(true);
			activity.cameraControls.animateSnapshot();
			activity.cameraControls.updateModeButton(true, true);
			break;
		case 12:
			if (activity.isIdle()) {
				activity.takePicture();
			}
			break;
		default:
			break;
		}
	}
}
