/*
 * Delivers a loaded bitmap, or an ApiException when the bitmap is null, to the load's listener.
 */
package com.lanveria.boyaaad.image;

import android.graphics.Bitmap;

import com.lanveria.boyaaad.http.ApiException;

class DisplayTask implements Runnable {

	Bitmap bitmap;
	ImageLoadInfo info;
	final LoadImageTask task;

	public DisplayTask(LoadImageTask taskIn, ImageLoadInfo infoIn, Bitmap bitmapIn) {
		this.task = taskIn;
		info = infoIn;
		bitmap = bitmapIn;
	}

	@Override
	public void run() {

		if (info.target != null) {
			// With a view target nothing is delivered if the task reports itself stale; otherwise
			// the view's key binding is removed before the listener runs.
			if (!task.isStale("DisplayTask")) {
				task.loader.cancelView(info.target);
				if (bitmap != null) {
					info.listener.onComplete(info.uri, info.target.getView(), bitmap);
				} else {
					info.listener.onError(new ApiException(4));
				}
			}
		} else if (info.listener != null) {
			if (bitmap != null) {
				info.listener.onComplete(info.uri, null, bitmap);
			} else {
				info.listener.onError(new ApiException(4));
			}
		}

	}

}
