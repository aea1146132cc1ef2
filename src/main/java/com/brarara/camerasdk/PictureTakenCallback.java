package com.brarara.camerasdk;

import android.hardware.Camera;

/**
 * The taken JPEG: saved straight into the caller's "output" Uri when there is one, else shown in
 * edit mode.
 */
final class PictureTakenCallback implements Camera.PictureCallback {
	final CameraActivity activity;

	PictureTakenCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if (activity.outputUri != null) {
			activity.savePicture(data, camera, null);
		} else {
			activity.handlePictureTaken(data, camera, null);
		}
	}
}
