package com.brarara.makeup.gallery3d.makeup;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The detail screen's previews, up to maxSize bytes of pixels.
 */
class SourceBitmapCache extends LruCache<String, Bitmap> {

	SourceBitmapCache(SourceCenterDetailActivity activity, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
}
