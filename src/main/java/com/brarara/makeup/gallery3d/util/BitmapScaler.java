package com.brarara.makeup.gallery3d.util;

import android.graphics.Bitmap;

/**
 * Scales bitmaps by a factor.
 */
public class BitmapScaler {

	/** A copy of bitmap scaled by factor in both directions, in ARGB_8888. */
	public static Bitmap scaleBitmap(Bitmap bitmap, float factor, boolean recycle) {
		int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
		int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
		if (recycle && scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
