package com.brarara.makeup.gallery3d.makeup;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/** The compare screen's hint covers the screen: touches on it don't reach the buttons below. */
class ShareHintTouchListener implements OnTouchListener {

	ShareHintTouchListener(ShareComparedActivity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
