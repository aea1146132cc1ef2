/*
 * One-shot save callback used for sharing. It detaches itself from the activity's picture saver,
 * then shares the saved image on success or goes back to capture on failure.
 */
package com.brarara.camerasdk;

import android.net.Uri;

class ShareSaveCallback implements SaveCallback {
	final CameraActivity activity;

	ShareSaveCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Uri uri) {
		if (activity.pictureSaver != null) {
			// Detaching first keeps later saves from also launching a share.
			activity.pictureSaver.setCallback(null);
		}
		if (success) {
			activity.launchShare(uri);
		} else {
			activity.redoCapture();
		}
	}
}
