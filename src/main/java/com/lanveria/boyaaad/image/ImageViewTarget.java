/*
 * Wraps an ImageView weakly so a pending load does not keep the view alive.
 */
package com.lanveria.boyaaad.image;

import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public  class ImageViewTarget {
	protected Reference<ImageView> viewRef;
	public ImageViewTarget(ImageView imageView) {
		viewRef = new WeakReference<ImageView>(imageView);
	}

	public ImageView getView() {
		return   viewRef.get();
	}

	public boolean isCleared() {
		return viewRef.get() == null;
	}

	/**
	 * Once the view is collected this falls back to the target's own identity hash, so it no
	 * longer matches a key bound while the view lived.
	 */
	public int identityKey() {
		ImageView view=viewRef.get();
		return view==null?super.hashCode():view .hashCode();
	}

}
