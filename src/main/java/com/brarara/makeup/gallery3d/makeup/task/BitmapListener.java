package com.brarara.makeup.gallery3d.makeup.task;

import android.graphics.Bitmap;

/**
 * Told of rendered pictures: previews, and finished renders (onBitmapChanged, which by default is
 * the result).
 */
public interface BitmapListener extends ResultListener {
	public default void onPreviewReady(Bitmap image, int[] params) {
	}

	public default void onBitmapChanged(Bitmap image, int[] params) {
		onResultReady(image, params);
	}
}
