package com.brarara.camerasdk;

import android.hardware.Camera;

/**
 * Passed as the raw callback when the shutter sounds; its data is not used; the picture comes through PictureTakenCallback.
 */
final class JpegPictureCallback implements Camera.PictureCallback {
	final CameraActivity activity;

	JpegPictureCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
	}
}
