package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the panel so none reaches views behind it.
 */
class EyeTouchListener implements View.OnTouchListener {
	final EyeAdjustPanel panel;

	EyeTouchListener(EyeAdjustPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
