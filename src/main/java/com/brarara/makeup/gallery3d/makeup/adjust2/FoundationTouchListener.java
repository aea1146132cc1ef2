package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.MotionEvent;
import android.view.View;

// consumes every touch on the seek bar layout
class FoundationTouchListener implements View.OnTouchListener {
	final FoundationPanel owner;

	FoundationTouchListener(FoundationPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true marks the touch as handled, so it goes no further.
		return true;
	}
}
