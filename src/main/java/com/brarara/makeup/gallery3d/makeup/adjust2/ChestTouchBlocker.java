/*
 * Consumes every touch on ChestPanel's seek bar area by returning true, so the event counts as
 * handled and goes no further.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.MotionEvent;
import android.view.View;

class ChestTouchBlocker implements View.OnTouchListener {
	final ChestPanel host;

	ChestTouchBlocker(ChestPanel host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
