/*
 * Static helpers for the camera screen, built on the inherited ResourceHelper's name-based
 * resource lookups. They title taken pictures, tag their media store rows, turn, mirror and
 * overlay bitmaps, and pick preview and picture sizes. They also do the degree arithmetic linking
 * the display, the sensor and the device's tilt. None of them keeps state; the orientation methods
 * read Camera.getCameraInfo for the given camera id on each call.
 */
package com.brarara.camerasdk;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.util.ResourceHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The camera screen's helpers: camera geometry, picture sizes and bitmaps, resource look-ups.
 */
public class CameraUtils extends ResourceHelper {

	public static int getId(Context context, String name) {
		return getViewId(context, name);
	}

	public static String getString(Context context, String name) {
		return context.getString(getStringRes(context, name));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isFastClick() {
		return ClickThrottle.isFastClick(500);
	}

	public static void closeSilently(Closeable closeable) {
		closeQuietly(closeable);
	}

	public static String createTitle(long dateTaken) {
		// Locale.US keeps ASCII digits in any device language. The title is IMG_ followed by eight
		// date digits, an underscore and six time digits, so two shots in the same second get the
		// same title.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US).format(new Date(dateTaken));
	}

	public static String createFileName(long dateTaken) {
		// File names equal titles; MediaStoreHelper adds the .jpg extension.
		return createTitle(dateTaken);
	}

	/** Tags the picture's row with who took it and the face score and gender found on it. */
	public static void savePhotoTag(Context context, Uri uri, String tag, int score, int gender) {
		if (uri != null) {
			ContentValues values = new ContentValues();
			// The description joins the three values with commas; for example, tag cam, score 87
			// and gender 1 give cam,87,1.
			values.put(MediaStore.Images.Media.DESCRIPTION, tag + "," + score + "," + gender);
			context.getContentResolver().update(uri, values, null, null);
		}
	}

	public static void writeImageInfo(Context context, Uri uri, String tag, int score, int gender) {
		savePhotoTag(context, uri, tag, score, gender);
	}

	public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, 90, out);
		return out.toByteArray();
	}

	public static Bitmap decodeBitmap(byte[] data) {
		// Returns null when the bytes don't decode as an image.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The filter flag smooths the turned pixels; for 90 or 270 degrees the result's width and
		// height swap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Mirrors the picture left to right as it will stand once turned by rotation. */
	public static Bitmap mirrorBitmap(Bitmap bitmap, int rotation) {
		Matrix matrix = new Matrix();
		// The flip is applied before any turn, so for 90 or 270 degrees it runs along the other
		// axis and comes out left to right once the picture is turned.
		if (rotation % 180 == 0) {
			matrix.preScale(-1, 1);
		} else {
			matrix.preScale(1, -1);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Turns the source by rotation and lays the overlay over all of it. */
	public static Bitmap mergeOverlay(Bitmap source, Bitmap overlay, float overlayRatio, float previewRatio, int rotation) {
		// copy gives a mutable ARGB_8888 bitmap, which Canvas needs to draw into; the overlay is
		// stretched to the turned picture's full size whatever its own shape.
		Bitmap result = rotateBitmap(source, rotation).copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(Bitmap.createScaledBitmap(overlay, result.getWidth(), result.getHeight(), true), 0, 0, null);
		return result;
	}

	public static float getAspectRatio(View view) {
		// A view not yet laid out has height 0 and gives 0 instead of dividing by zero.
		return view.getHeight() == 0 ? 0 : (float) view.getWidth() / view.getHeight();
	}

	public static List<Point> toPointList(List<Camera.Size> sizes) {
		List<Point> points = new ArrayList<Point>();
		for (Camera.Size size : sizes) {
			points.add(new Point(size.width, size.height));
		}
		return points;
	}

	/** The sizes that stand upright (portrait) or lie (landscape). */
	public static List<Point> filterPictureSizes(List<Point> sizes, Activity activity, boolean portrait) {
		List<Point> kept = new ArrayList<Point>();
		for (Point size : sizes) {
			// Square sizes count as landscape, since y > x is false for them.
			if ((size.y > size.x) == portrait) {
				kept.add(size);
			}
		}
		return kept;
	}

	/** Sizes from getPreviewSize are fresh objects, so the size itself serves as the copy. */
	public static Camera.Size copySize(Camera.Size size) {
		return size;
	}

	/** The preview size closest to the target aspect ratio, then to the screen's shorter side. */
	public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
		Point screen = getScreenSize(activity);
		int targetHeight = Math.min(screen.x, screen.y);
		Camera.Size optimal = null;
		double best = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			// The ratio gap weighs 10000 times a pixel of height, so ratio decides and height only
			// separates near ties. With target 4/3 and a 1080 short side, 1440x1080 costs 0,
			// 1280x960 costs 120 and 1920x1080 about 4444. Ties keep the earlier size, and an
			// empty list gives null.
			double cost = Math.abs((double) size.width / size.height - targetRatio) * 10000
					+ Math.abs(size.height - targetHeight);
			if (cost < best) {
				optimal = size;
				best = cost;
			}
		}
		return optimal;
	}

	public static int getDisplayRotation(Activity activity) {
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}

	public static int getDisplayOrientation(int degrees, int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front preview is mirrored, so the angle is counted the other way; for example,
			// sensor 270 with display 90 gives (360 - 0) % 360 = 0.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		// Back example: sensor 90 with display 270 gives (90 - 270 + 360) % 360 = 180.
		return (info.orientation - degrees + 360) % 360;
	}

	public static int getJpegRotation(int cameraId, int orientation) {
		// An unknown tilt gives rotation 0.
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			return 0;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front example: sensor 270 with the device at 90 gives 180. A back camera with sensor
			// 90 and the device at 90 also gives 180.
			return (info.orientation - orientation + 360) % 360;
		}
		return (info.orientation + orientation) % 360;
	}

	/** Rounds the device orientation to a multiple of 90, keeping the last one within a 50 degree margin. */
	public static int roundOrientation(int orientation, int last) {
		// Example: with last at 90, a reading of 130 is 40 away and stays 90, while 140 is 50 away
		// and rounds to 180. Distances wrap, so 350 against last 0 is 10.
		if (last != OrientationEventListener.ORIENTATION_UNKNOWN) {
			int distance = Math.abs(orientation - last);
			if (Math.min(distance, 360 - distance) < 50) {
				return last;
			}
		}
		// Rounds to the nearest quarter: 44 gives 0, 45 gives 90, and 315 or more wraps to 0
		// through % 360.
		return ((orientation + 45) / 90 * 90) % 360;
	}
}
