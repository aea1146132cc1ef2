/*
 * Saves a bitmap as a new JPEG in the external media store on a background thread, then reports to
 * the listener on the UI thread. doInBackground builds the row and writes the pixels.
 * onPostExecute clears the activity's pendingTask and passes on the Uri and file path; a null Uri
 * reports cancellation.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.brarara.makeup.gallery3d.makeup.core.ImageCaptureListener;

import java.io.OutputStream;

/**
 * Writes the edited photo to the media store as a JPEG, then tells the listener its Uri and file
 * path, or that it was cancelled or failed.
 */
public class ImageSaveTask extends AsyncTask<Bitmap, Void, Uri> {
	private final MakeUpActivity activity;
	private final ImageCaptureListener listener;
	private String path;

	ImageSaveTask(MakeUpActivity activity, ImageCaptureListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** Stops the save; the activity has no pending task afterwards. */
	public void cancel() {
		// An AsyncTask cancelled this way does not reach onPostExecute, so the listener and
		// pendingTask are handled here instead.
		cancel(true);
		activity.pendingTask = null;
		listener.onCaptureCancelled();
	}

	@Override
	protected Uri doInBackground(Bitmap... images) {
		// One timestamp names the row and dates it: now = 1234 gives title "makeup_1234" and file
		// "makeup_1234.jpg".
		long now = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "makeup_" + now);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "makeup_" + now + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, now);
		values.put(MediaStore.Images.Media.WIDTH, images[0].getWidth());
		values.put(MediaStore.Images.Media.HEIGHT, images[0].getHeight());
		// Any failure in insert, write or query returns null, which onPostExecute reports as a
		// cancellation.
		try {
			Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			OutputStream out = activity.getContentResolver().openOutputStream(uri);
			try {
				images[0].compress(Bitmap.CompressFormat.JPEG, 95, out);
			} finally {
				out.close();
			}
			// The DATA column holds the file path; with no row, path stays null and the Uri is
			// still returned.
			Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
					null, null, null);
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
			return uri;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Uri uri) {
		// The activity starts a new save only while pendingTask is null, so clearing it here
		// allows the next save.
		activity.pendingTask = null;
		if (uri != null) {
			listener.onImageCaptured(uri, path);
		} else {
			listener.onCaptureCancelled();
		}
	}
}
