package com.lanvetro.market.model;

import android.graphics.drawable.Drawable;

/**
 * Told on the main thread when an icon has loaded; the image is null when it could not be loaded.
 */
public interface ImageCallback {
	void onImageLoaded(Drawable image, String url);
}
