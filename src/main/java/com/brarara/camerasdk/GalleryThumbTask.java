package com.brarara.camerasdk;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.os.AsyncTask;

/**
 * Loads the latest gallery thumbnail off the UI thread and shows it on the gallery button.
 */
class GalleryThumbTask extends AsyncTask<Void, Void, GalleryThumbnail> {
	final CameraOverlayController outer;

	public GalleryThumbTask(CameraOverlayController cameraOverlayController) {
		super();
		outer = cameraOverlayController;
	}

	protected GalleryThumbnail loadThumbnail(Void... params) {
		GalleryThumbnail thumb = null;
		ContentResolver cr = outer.activity.getContentResolver();
		if (!isCancelled() && thumb == null) {
			GalleryThumbnail[] arr = new GalleryThumbnail[1];
			int result = GalleryThumbnail.loadLatest(cr, arr);
			// Result 1 yields the thumbnail, and 2 cancels the task. Any other result leaves it
			// null, so the default drawable is shown.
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

	protected void showThumbnail(GalleryThumbnail result) {
		// A null result or one without a bitmap falls back to the default gallery drawable.
		if (!isCancelled())
			if ((result == null) || (result.getBitmap() == null)) {

				Resources res = outer.activity.getResources();
				outer.galleryButton.setImageDrawable(res
						.getDrawable(CameraUtils.getDrawableId(outer.activity, "gycamera_drawable_gallery")));

			} else {
				outer.galleryButton.setImageBitmap(result.getBitmap());
				outer.galleryButton.setTag(result.getTag());
			}
	}

	protected GalleryThumbnail doInBackground(Void... params) {
		return loadThumbnail(params);
	}

	protected void onPostExecute(GalleryThumbnail result) {
		showThumbnail(result);
	}
}
