/*
 * Holds the camera activity as a PictureSavedListener, which declares no methods.
 */
package com.brarara.camerasdk;

class PictureSavedCallback implements PictureSavedListener {
	final CameraActivity activity;

	PictureSavedCallback(CameraActivity activity) {
		this.activity = activity;
	}
}
