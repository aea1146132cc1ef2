/*
 * Writes and reads pictures through the content resolver. Once init has set the DCIM Camera
 * folder, insertImage names the row's file there. writeImage then streams the JPEG into that Uri
 * and can fill in size, orientation, dimensions and location, and writeBitmap compresses a bitmap
 * before doing the same. queryPhotos and loadThumbnail serve the galleries, and deleteImage drops
 * a row.
 */
package com.brarara.albumsdk.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds the camera's pictures to the media store: a row is inserted first, the JPEG is written into
 * it later.
 */
public class MediaStoreHelper {
	/**
	 * Null until init runs; until then insertImage puts no DATA path in the row.
	 */
	private static File cameraDir;

	public static void init(Context context) {
		cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		// mkdirs does nothing when the folder already exists, so init can run more than once.
		cameraDir.mkdirs();
	}

	public static Uri insertImage(ContentResolver cr, String title, long dateTaken, int width, int height) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		// The display name and the file name both come from the title with .jpg added; for
		// example, title shot gives shot.jpg.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, title + ".jpg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.WIDTH, width);
		values.put(MediaStore.Images.Media.HEIGHT, height);
		if (cameraDir != null) {
			values.put(MediaStore.Images.Media.DATA, new File(cameraDir, title + ".jpg").getPath());
		}
		return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static void writeImage(ContentResolver cr, Uri uri, String title, Location loc, int orientation,
			byte[] jpeg, int width, int height) {
		// This overload always updates the row and does not pass on the success flag.
		writeImage(cr, uri, title, loc, orientation, jpeg, width, height, true);
	}

	/** Writes the JPEG into the row's file; with updateRow the row gets its size, orientation and place. */
	public static boolean writeImage(ContentResolver cr, Uri uri, String title, Location loc, int orientation,
			byte[] jpeg, int width, int height, boolean updateRow) {
		// A missing row or picture writes nothing and reports false, so callers can pass
		// insertImage's result straight through.
		if (uri == null || jpeg == null) {
			return false;
		}
		OutputStream out = null;
		try {
			out = cr.openOutputStream(uri);
			out.write(jpeg);
		} catch (IOException e) {
			// After a failed write the row is not updated; the finally block still closes the
			// stream.
			return false;
		} finally {
			ResourceHelper.closeQuietly(out);
		}
		if (updateRow) {
			ContentValues values = new ContentValues();
			// queryPhotos leaves out rows without a positive SIZE, so a picture becomes listable
			// once this update runs.
			values.put(MediaStore.Images.Media.SIZE, jpeg.length);
			values.put(MediaStore.Images.Media.ORIENTATION, orientation);
			values.put(MediaStore.Images.Media.WIDTH, width);
			values.put(MediaStore.Images.Media.HEIGHT, height);
			if (loc != null) {
				values.put(MediaStore.Images.Media.LATITUDE, loc.getLatitude());
				values.put(MediaStore.Images.Media.LONGITUDE, loc.getLongitude());
			}
			cr.update(uri, values, null, null);
		}
		return true;
	}

	public static boolean writeBitmap(ContentResolver cr, Uri uri, String title, Location loc, int orientation,
			Bitmap bitmap, int width, int height, boolean updateRow) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The JPEG is written at quality 90, and the bitmap's own width and height replace the
		// ones passed in.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return writeImage(cr, uri, title, loc, orientation, out.toByteArray(), bitmap.getWidth(), bitmap.getHeight(), updateRow);
	}

	/** The media store's photos that have content, newest first. */
	public static Cursor queryPhotos(ContentResolver cr, String[] columns) {
		// Only rows with a positive SIZE are returned, which hides rows inserted but not yet
		// updated by writeImage. DATE_TAKEN DESC puts the newest first.
		return cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media.SIZE + " > 0", null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
	}

	public static void deleteImage(ContentResolver cr, Uri uri) {
		if (uri != null) {
			cr.delete(uri, null, null);
		}
	}

	/** Decodes the row's picture scaled down to about size pixels on its longer side; null if it can't be read. */
	public static Bitmap loadThumbnail(ContentResolver cr, Uri uri, int size) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the bounds, so the full picture is decoded just once,
			// already subsampled.
			options.inJustDecodeBounds = true;
			decode(cr, uri, options);
			options.inJustDecodeBounds = false;
			// Example: a 4000x3000 picture with size 200 gives 20. The decoder rounds that down to
			// a power of two, 16, giving about 250x187. Pictures smaller than size, or with
			// unreadable bounds, keep 1.
			options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / size);
			return decode(cr, uri, options);
		} catch (IOException e) {
			return null;
		}
	}

	private static Bitmap decode(ContentResolver cr, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = cr.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
