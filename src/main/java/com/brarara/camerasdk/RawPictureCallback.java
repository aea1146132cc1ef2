package com.brarara.camerasdk;

import android.hardware.Camera;

/**
 * Raw picture data is not used; the picture comes through PictureTakenCallback.
 */
final class RawPictureCallback implements Camera.PictureCallback {
	final CameraActivity activity;

	RawPictureCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
	}
}
