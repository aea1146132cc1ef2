package com.brarara.camerasdk;

import android.net.Uri;

import com.brarara.albumsdk.app.Gallery;

/**
 * One-shot save callback that hands a saved image to the caller's goto_path or back as the result
 * when the caller asked for it, else to launchMakeup, or redoes the capture on failure.
 */
class UseSaveCallback implements SaveCallback {
	final CameraActivity activity;

	UseSaveCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Uri uri) {
		// Detach first, so a later save does not reach this callback.
		if (activity.pictureSaver != null) {
			activity.pictureSaver.setCallback(null);
		}
		if (success && (activity.hasGotoPath() || activity.getCallingActivity() != null)) {
			activity.keepPhoto = false;
			Gallery.handOn(activity, uri);
		} else if (success) {
			activity.launchMakeup(4, uri);
		} else {
			activity.redoCapture();
		}
	}
}
