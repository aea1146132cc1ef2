/*
 * Scrolls a horizontal scroll view by a given distance in 2-pixel steps. Each run moves one step
 * and reposts itself on the activity's UI handler 5 ms later until the distance is used up.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.widget.HorizontalScrollView;

class SmoothScrollRunnable implements Runnable {
	final MakeUpActivity activity;
	private int remaining;
	private boolean reverse;
	private HorizontalScrollView scrollView;

	/**
	 * The sign of distance gives the direction; remaining holds the absolute value.
	 */
	public SmoothScrollRunnable(MakeUpActivity activity, int distance, HorizontalScrollView scrollView) {
		this.activity = activity;
		this.remaining = 0;
		if (distance < 0) {
			this.reverse = true;
			this.remaining = -distance;
		} else {
			this.reverse = false;
			this.remaining = distance;
		}
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		if (this.remaining > 0) {
			if (this.reverse) {
				this.scrollView.smoothScrollBy(-2, 0);
			} else {
				this.scrollView.smoothScrollBy(2, 0);
			}

			// Counts down by 2 per step, so an odd distance overshoots by one pixel: 5 takes three
			// steps, 6 pixels. A distance of 0 does nothing.
			this.remaining -= 2;
			this.activity.uiHandler.postDelayed(this, 5L);
		}
	}
}
