/*
 * Relays capture results to the activity's UI handler as timed messages. A cancel becomes message
 * 8. A capture becomes message 6 after 1300 ms and then message 2 after 1500 ms, carrying the
 * path, URI and current adjust config.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.brarara.makeup.gallery3d.makeup.core.ImageCaptureListener;

class ImageCaptureHandler implements ImageCaptureListener {
	final MakeUpActivity activity;
	ImageCaptureHandler(MakeUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCaptureCancelled() {
		this.activity.uiHandler.sendEmptyMessage(8);
	}

	@Override
	public void onImageCaptured(Uri imageUri, String imagePath) {
		this.activity.uiHandler.sendEmptyMessageDelayed(6, 1300L);
		Message ev = this.activity.uiHandler.obtainMessage(2);
		Bundle data = new Bundle();
		data.putString("imagePath", imagePath);
		data.putParcelable("imageUri", imageUri);
		// The adjust config is read now, at capture time, so later edits before the delayed
		// message runs are not included.
		data.putIntArray("adjustConfig", this.activity.makeupController.getAdjustConfig());
		ev.setData(data);
		this.activity.uiHandler.sendMessageDelayed(ev, 1500L);
		// Set at once, although the messages above are only delivered later.
		this.activity.imageSaved = true;
	}
}
