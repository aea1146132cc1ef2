/*
 * Tracks the sensor orientation and rounds it into the activity's deviceOrientation. When its sum
 * with the display rotation changes, it stores the new sum and asks the activity to update its
 * display orientation.
 */
package com.brarara.camerasdk;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
	final CameraActivity activity;

	public OrientationListener(CameraActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// ORIENTATION_UNKNOWN is ignored, so the last rounded value stays.
		if (orientation != ORIENTATION_UNKNOWN) {
			// Rounding takes the previous value as an input.
			activity.deviceOrientation = CameraUtils.roundOrientation(orientation,
					activity.deviceOrientation);
			// Example: device 270 plus display rotation 90 gives 360 % 360 = 0.
			int compensation = (activity.deviceOrientation + CameraUtils
					.getDisplayRotation(activity)) % 360;
			if (activity.orientationSnapshot != compensation) {
				activity.orientationSnapshot = compensation;
				activity.updateDisplayOrientation();
			}
		}
	}
}
