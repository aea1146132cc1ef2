/*
 * Loads the newest gallery thumbnail off the UI thread and puts it on the controller's gallery
 * button: doInBackground calls loadThumbnail, and onPostExecute calls showThumbnail.
 */
package com.brarara.camerasdk;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.os.AsyncTask;

class GalleryThumbTask extends AsyncTask<Void, Void, GalleryThumbnail> {
	final CameraOverlayController controller;

	public GalleryThumbTask(CameraOverlayController cameraOverlayController) {
		super();
		controller = cameraOverlayController;
	}

	protected GalleryThumbnail loadThumbnail(Void... params) {
		GalleryThumbnail thumb = null;
		ContentResolver cr = controller.activity.getContentResolver();
		if (!isCancelled() && thumb == null) {
			GalleryThumbnail[] arr = new GalleryThumbnail[1];
			// Result 1 uses the loaded item, 2 cancels this task, and any other value leaves thumb
			// null.
			int result = GalleryThumbnail.loadLatest(cr, arr);
			switch (result) {
			case 1:
				thumb = arr[0];
				break;
			case 2:
				cancel(true);
				break;
			default:

			}
		}
		return thumb;
	}

	/**
	 * Cancelled tasks change nothing. A missing result or bitmap restores the default gallery
	 * drawable; otherwise the bitmap and its tag go on the button.
	 */
	protected void showThumbnail(GalleryThumbnail result) {
		if (!isCancelled())
			if ((result == null) || (result.getBitmap() == null)) {

				Resources res = controller.activity.getResources();
				controller.galleryButton.setImageDrawable(res
						.getDrawable(CameraUtils.getDrawableId(controller.activity, "gycamera_drawable_gallery")));

			} else {
				controller.galleryButton.setImageBitmap(result.getBitmap());
				controller.galleryButton.setTag(result.getTag());
			}
	}

	protected GalleryThumbnail doInBackground(Void... params) {
		return loadThumbnail(params);
	}

	protected void onPostExecute(GalleryThumbnail result) {
		showThumbnail(result);
	}
}
