/*
 * Decodes images from file paths or content URIs into bitmaps that are upright and size-limited
 * for editing. decodeBitmapWithMaxSize reads the bounds first and picks a power-of-two sample
 * size. It then decodes the image and turns it upright using the code from getOrientation, which
 * comes from EXIF for file URIs and from the MediaStore degrees column otherwise. Last, it scales
 * the image down so neither side exceeds the limit. loadBitmap decodes a plain file path without
 * density scaling, and the orientation values passed around are EXIF codes, so rotateBitmap
 * accepts the result of either lookup.
 */
package com.brarara.makeup.gallery3d.makeup.helper;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.util.BitmapScaler;
import com.brarara.makeup.gallery3d.data.EmailAttachmentHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	private static float scaleFactorA = 14;
	private static float scaleFactorB = 14;
	private static int defaultCount = 8;
	
	/**
	 * Returns an EXIF orientation code: read from the file for file URIs, or mapped from the
	 * MediaStore degrees for other URIs. An unknown degree value or an empty cursor gives -1, a
	 * null cursor gives 1, and an exception in the query leaves 0.
	 */
	public static int getOrientation(Context context, Uri photoUri) {
		int orientation=0;
		if("file".equals(photoUri.getScheme())){
			orientation = getExifOrientation(photoUri.getPath());
		}else if(photoUri.toString().contains("content://com.android.email.attachmentprovider")){
			orientation = EmailAttachmentHelper.getAttachmentPath(context, photoUri);
		}else{
			Cursor cursor = null;
			try{
				cursor = context.getContentResolver().query(photoUri,
						new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
						null, null, null);

				if (null == cursor) {
					return 1;
				}

				if (cursor.moveToNext()) {
					int orien = cursor.getInt(0);
					// Degrees are mapped to EXIF codes so callers can hand the result straight to
					// rotateBitmap, e.g. 90 becomes ORIENTATION_ROTATE_90.
					switch (orien) {
					case 0:
						orientation = 1;
						break;
					case 90:
						orientation = ExifInterface.ORIENTATION_ROTATE_90;
						break;
					case 180:
						orientation = ExifInterface.ORIENTATION_ROTATE_180;
						break;
					case 270:
						orientation = ExifInterface.ORIENTATION_ROTATE_270;
						break;
					default:
						orientation = -1;
						break;
					}
				} else {
					orientation = -1;
				}
			}catch(Exception e){
				
			}finally{
				// This finally block also runs after the early return for a null cursor, so the
				// cursor is closed on every path out of the try.
				ResourceHelper.closeQuietly(cursor);
			}
		}
		return orientation;
	}

	/**
	 * 获取图片的Exif方向值
	 */
	public static int getExifOrientation(String filepath) {
		// Returns the raw EXIF orientation tag, which is ORIENTATION_NORMAL when the tag is
		// absent, or -1 when the file can't be opened as EXIF.
		int degree = -1;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filepath);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation != -1) {
				degree = orientation;

			}
		}
		return degree;
	}

	/**
	 * <br>功能简述:读出手机内图片
	 */
	public static Bitmap loadBitmap(Context context, String photoPath) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With input and target density both 320, the scale factor is 1, so the file decodes
			// at its stored pixel size; any failure to open or read the file yields null.
			opts.inScaled=true;
			opts.inDensity = 320;
			opts.inTargetDensity = 320;
			in = new FileInputStream(photoPath);
			bitmap = BitmapFactory.decodeStream(in, null, opts);
		} catch (FileNotFoundException e) {

		}catch (IOException e) {
			
		}finally {
			try {
				if(in!=null)in.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}


	/**
	 * <br>功能简述:旋转图片
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		// For the four quarter-turn codes the pivot is taken from the swapped sides, e.g. a 100x50
		// bitmap with ROTATE_90 pivots at (25, 50). The flip codes mirror with a negative
		// preScale, and transpose and transverse combine a rotation with a vertical mirror applied
		// first. Normal, undefined and any other code return the input bitmap itself.
		Matrix matrix = new Matrix();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
				|| orientation == ExifInterface.ORIENTATION_TRANSPOSE
				|| orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
			width = bitmap.getHeight();
			height = bitmap.getWidth();
		}
		switch (orientation) {
		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
			matrix.preScale(-1.0f, 1.0f);
			break;

		case ExifInterface.ORIENTATION_ROTATE_180:
			matrix.setRotate(180.0f, width / 2.0f, height / 2.0f);
			break;

		case ExifInterface.ORIENTATION_FLIP_VERTICAL:
			matrix.preScale(1.0f, -1.0f);

			break;

		case ExifInterface.ORIENTATION_TRANSPOSE:
			matrix.setRotate(90.0f, width / 2.0f, height / 2.0f);
			matrix.preScale(1.0f, -1.0f);
			break;

		case ExifInterface.ORIENTATION_ROTATE_90:
			matrix.setRotate(90.0f, width / 2.0f, height / 2.0f);
			break;

		case ExifInterface.ORIENTATION_TRANSVERSE:
			matrix.setRotate(270.0f, width / 2.0f, height / 2.0f);
			matrix.preScale(1.0f, -1.0f);
			break;

		case ExifInterface.ORIENTATION_ROTATE_270:
			matrix.setRotate(270.0f, width / 2.0f, height / 2.0f);
			break;
		case ExifInterface.ORIENTATION_NORMAL:
		case ExifInterface.ORIENTATION_UNDEFINED:
			return bitmap;
		default:
			return bitmap;
		}
		// Only reached for a code that set the matrix; the filtered copy takes its size from the
		// transformed bounds, so a quarter turn of 100x50 yields 50x100.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return bitmap;
	}

	/**
	 * <br>功能简述:超过1200，等比例缩放
	 */
	public static Bitmap decodeBitmap(Uri originFileUri, Activity activity) {
		// Uses a fixed limit of 1200 pixels on the longer side.
		return decodeBitmapWithMaxSize(originFileUri,activity,1200);
	}
	
	/**
	 * <br>功能简述:超过max，等比例缩放
	 */
	public static Bitmap decodeBitmapWithMaxSize(Uri originFileUri, Activity activity,int max) {
		// Returns null when the URI can't be opened, when either side is under 50 pixels, or on
		// any other exception. Out of memory is retried with coarser sampling.
		Bitmap outputBitmap = null;
		InputStream bis = null;
		int sampleSize = 1;
		try {
			try {
				bis = activity.getContentResolver().openInputStream(originFileUri);
			} catch (FileNotFoundException e1) {
				// When the stream is not found, the file at the URI's MediaStore path is deleted
				// and opening is tried once more; a second failure returns null.
				try {
					FileUtils.deleteFile(new File(getPathFromUri(originFileUri,activity)));
					bis = activity.getContentResolver().openInputStream(originFileUri);
				} catch (FileNotFoundException e0) {
					bis = null;
					return null;
				}
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This decode only fills outWidth and outHeight without allocating pixels, and it
			// consumes the stream, which is why the stream is reopened below.
			BitmapFactory.decodeStream(bis, null, options);
			int width = options.outWidth;
			int height = options.outHeight;
			if (width < 50 || height < 50)
				return null;
			Point size = getScreenSize(activity);
			// halve until the longer side is at most twice max
			while (true) {
				// Example with max 1200 and a 5000x3000 image: 5000 > 2400 gives 2500x1500 with
				// sample 2, then 2500 > 2400 gives 1250x750 with sample 4, and the loop stops with
				// the longer side within twice max.
				if (!((width > height && width > max * 2) || (width <= height && height > max * 2))) {
					break;
				}
				width = width / 2;
				height = height / 2;
				sampleSize = sampleSize * 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			ResourceHelper.closeQuietly(bis);
			bis = activity.getContentResolver().openInputStream(originFileUri);
			outputBitmap = BitmapFactory.decodeStream(bis, null, options);
			if (outputBitmap.getConfig() == null) {
				outputBitmap = BitmapScaler.scaleBitmap(outputBitmap,
						(float) (1.0 / Math.pow(2.0, sampleSize)), true);
			}
			// Rotation happens before the size check so the limit applies to the upright image.
			outputBitmap = rotateBitmap(outputBitmap, getOrientation(activity,originFileUri));
			width = outputBitmap.getWidth();
			height = outputBitmap.getHeight();
			if (width > max || height > max) {
				// Example: for 1250x750 with max 1200, ratio = min(0.96, 1.6) = 0.96, so the
				// output is 1200x720 with the aspect ratio kept.
				double ratio = Math.min(max * 1.0 / width, max * 1.0 / height);
				width = (int) (width * ratio);
				height = (int) (height * ratio);
				outputBitmap = ResourceHelper.resizeBitmap(outputBitmap, width, height, 1);
			}
			return outputBitmap;
		} catch (OutOfMemoryError e) {
			try {
				// On OutOfMemoryError any partial bitmap is recycled, and decoding is retried up
				// to five times with the sample size doubled each time, e.g. 4 becomes 8, 16, 32,
				// 64, 128. The first bitmap with a positive width is returned without rotation or
				// the max resize.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;
				if (outputBitmap != null && !outputBitmap.isRecycled()) {
					outputBitmap.recycle();
					System.gc();
				}
				outputBitmap = null;
				for (int i = 0, n = 5; i < n; i += 1) {
					options.inSampleSize *= 2;
					int width;
					try {
						ResourceHelper.closeQuietly(bis);
						bis = activity.getContentResolver().openInputStream(originFileUri);
						outputBitmap = BitmapFactory.decodeStream(bis, null,options);
					} catch (OutOfMemoryError error) {

					} catch (FileNotFoundException error) {
						return null;
					}
					// A failed attempt leaves outputBitmap null, so after the fifth failure the
					// method returns null.
					width = outputBitmap == null ? 0 : outputBitmap.getWidth();
					if (width > 0) {
						return outputBitmap;
					}
				}
				return outputBitmap;
			} finally {
				ResourceHelper.closeQuietly(bis);
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			ResourceHelper.closeQuietly(bis);
		}
	}
	
	/**
	 * <br>功能简述:获取屏幕大小
	 */
	public static Point getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new Point(dm.widthPixels, dm.heightPixels);
	}
	
	/**
	 * Looks up the MediaStore DATA column for the URI; it returns null when there is no row or
	 * when the query throws, and the exception is logged.
	 */
	public static String getPathFromUri(Uri origin,Context context){
		String path = null;
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		try {
			Cursor cursor = context.getContentResolver().query(origin, projection,
					null, null, null);
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			} else {
				path = null;
			}
			cursor.close();
		} catch (Exception e) {
			Log.w("ImageLoader", "Failed to getPathFromUri", e);
		}
		return path;
	}
	
}
