/*
 * Swaps the editor's image view between the original and the result bitmap while the compare view
 * is pressed, so the edit can be seen before and after.
 */
package com.brarara.makeup.gallery3d.makeup.module;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press shows the original bitmap and release shows the result, for the makeup module.
 */
class MakeupCompareTouchListener implements View.OnTouchListener {
	final MakeupModule module;

	MakeupCompareTouchListener(MakeupModule module) {
		this.module = module;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The original is shown on every press, even before any result exists.
			module.activity.getImageView().setImageBitmap(module.activity.getOriginalBitmap());
		} else if (event.getAction() == MotionEvent.ACTION_UP && module.activity.getResultBitmap() != null) {
			// Without a result bitmap, releasing leaves the original on screen.
			module.activity.getImageView().setImageBitmap(module.activity.getResultBitmap());
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}
}
