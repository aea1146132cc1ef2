/*
 * Wraps the scanned bitmap in an image view that fills the frame, so other views can be layered
 * above it.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The photo being scanned, under the sweeping line.
 */
public class ScanOverlayView extends FrameLayout {
	private final ImageView imageView;

	public ScanOverlayView(Context context, Bitmap bitmap) {
		super(context);
		imageView = new ImageView(context);
		imageView.setImageBitmap(bitmap);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Gives callers access to the inner image view, for example to change the bitmap it shows.
	 */
	public ImageView getImageView() {
		return imageView;
	}
}
