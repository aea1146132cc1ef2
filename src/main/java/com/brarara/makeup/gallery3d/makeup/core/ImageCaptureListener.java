package com.brarara.makeup.gallery3d.makeup.core;

import android.net.Uri;

/**
 * Told how saving the edited photo ended.
 */
public interface ImageCaptureListener {
	public void onCaptureCancelled();

	public void onImageCaptured(Uri imageUri, String imagePath);
}
