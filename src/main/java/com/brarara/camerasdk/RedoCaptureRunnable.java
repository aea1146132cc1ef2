package com.brarara.camerasdk;

import com.brarara.albumsdk.base.MediaStoreHelper;

/**
 * Back from edit mode to the preview: the unsaved picture's row is dropped.
 */
class RedoCaptureRunnable implements Runnable {
	final CameraActivity activity;

	RedoCaptureRunnable(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.lastUri != null && activity.keepPhoto) {
			MediaStoreHelper.deleteImage(activity.getContentResolver(), activity.lastUri);
			activity.lastUri = null;
		}
		activity.setSnapshotVisible(false);
		activity.cameraControls.setPreviewVisible(true);
		activity.startPreview();
		activity.hideLoading();
	}
}
