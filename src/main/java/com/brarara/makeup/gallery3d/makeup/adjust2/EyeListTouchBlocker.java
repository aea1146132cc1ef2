/*
 * Consumes every touch on BrightEyePanel's list view by returning true, so the event counts as
 * handled and goes no further.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.MotionEvent;
import android.view.View;

class EyeListTouchBlocker implements View.OnTouchListener {
	final BrightEyePanel host;

	EyeListTouchBlocker(BrightEyePanel host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
