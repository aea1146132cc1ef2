package com.brarara.makeup.gallery3d.makeup.task;

import android.graphics.Bitmap;

/**
 * Told when a render has finished, with the picture and the levels it shows.
 */
public interface ResultListener {
	public default void onResultReady(Bitmap image, int[] params) {
	}
}
