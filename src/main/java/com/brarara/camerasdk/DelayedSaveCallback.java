package com.brarara.camerasdk;

import android.net.Uri;

/**
 * One-shot save callback that hands a saved image to launchMakeup, or redoes the capture on
 * failure.
 */
class DelayedSaveCallback implements SaveCallback {
	final CameraActivity activity;

	DelayedSaveCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Uri uri) {
		// Detach first, so a later save does not reach this callback.
		if (activity.pictureSaver != null) {
			activity.pictureSaver.setCallback(null);
		}
		if (success) {
			activity.launchMakeup(4, uri);
		} else {
			activity.redoCapture();
		}
	}
}
