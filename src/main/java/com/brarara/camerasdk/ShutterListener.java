/*
 * Shutter callback tied to a CameraActivity; onShutter takes no action.
 */
package com.brarara.camerasdk;

import android.hardware.Camera;

final class ShutterListener implements Camera.ShutterCallback {
	final CameraActivity activity;

	ShutterListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShutter() {
	}
}
