/*
 * Autofocus callback that starts the capture once a focus pass ends.
 */
package com.brarara.camerasdk;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraActivity activity;

	AutoFocusListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// The success flag is ignored: a picture is taken after any focus result, but only while
		// the activity is idle.
		if (activity.cameraState == CameraState.IDLE) {
			activity.takePicture();
		}
	}
}
