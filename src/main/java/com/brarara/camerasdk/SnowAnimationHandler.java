/*
 * Redraw loop for the snow view: every 150 ms it invalidates the view and schedules itself again.
 * It stops once the view is gone or hidden.
 */
package com.brarara.camerasdk;

import android.os.Handler;
import android.os.Message;

class SnowAnimationHandler extends Handler {
	SnowOverlayController controller;

	public void scheduleFrame(long delayMs) {
		// Dropping any pending frame keeps at most one frame queued, so repeated calls do not
		// speed up the loop.
		removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMs);
	}

	@Override
	public void handleMessage(Message msg) {
		if (controller.snowView == null || !controller.snowView.isShown()) {
			return;
		}

		controller.snowView.invalidate();
		scheduleFrame(150);
	}
}
