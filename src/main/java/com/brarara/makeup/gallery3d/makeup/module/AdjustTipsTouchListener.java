/*
 * Hides the module's adjust tip on any touch of the view it is attached to, and consumes that
 * touch so the view does nothing else with it.
 */
package com.brarara.makeup.gallery3d.makeup.module;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the adjust tip closes it.
 */
class AdjustTipsTouchListener implements View.OnTouchListener {
	final MakeupModule module;

	AdjustTipsTouchListener(MakeupModule module) {
		this.module = module;
	}

	/**
	 * Every touch action closes the tip, including the first down, so the tip is gone as soon as
	 * the finger lands.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		module.adjustTips.setVisibility(View.GONE);
		return true;
	}
}
