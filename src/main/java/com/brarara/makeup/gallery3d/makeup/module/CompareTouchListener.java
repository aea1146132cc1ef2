/*
 * Implements press-and-hold comparison for the beauty module. On press, the image view shows the
 * original bitmap. On release, it shows the result bitmap. A null bitmap leaves the display
 * unchanged. Other actions, move and cancel included, do nothing. Returning false leaves the event
 * unconsumed.
 */
package com.brarara.makeup.gallery3d.makeup.module;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

class CompareTouchListener implements View.OnTouchListener {
	final BeautyModule module;

	CompareTouchListener(BeautyModule beautyModule) {
		this.module = beautyModule;
	}

	public boolean onTouch(View view, MotionEvent event) {
		Bitmap bitmap;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bitmap = this.module.activity.getOriginalBitmap();
			if (bitmap != null) {
				this.module.activity.getImageView().setImageBitmap(
						this.module.activity.getOriginalBitmap());
			}
			break;
		case MotionEvent.ACTION_UP:
			bitmap = this.module.activity.getResultBitmap();
			if (bitmap != null) {
				this.module.activity.getImageView().setImageBitmap(
						this.module.activity.getResultBitmap());
			}
			break;
		}
		return false;
	}
}
