package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the panel so none reaches views behind it.
 */
class SkinTouchListener implements View.OnTouchListener {
	final SkinAdjustPanel panel;

	SkinTouchListener(SkinAdjustPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
