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
		// -1 is ORIENTATION_UNKNOWN and is ignored, so the last rounded value stays.
		if (orientation != -1) {
			activity.deviceOrientation = CameraUtils.roundOrientation(orientation,
					activity.deviceOrientation);
			// Example: device 270 plus display 90 gives 0. The display is updated only when this
			// value changes.
			int compensation = (activity.deviceOrientation + CameraUtils
					.getDisplayRotation(activity)) % 360;
			if (activity.orientationSnapshot != compensation) {
				activity.orientationSnapshot = compensation;
				activity.updateDisplayOrientation();
			}
		}
	}
}
