/*
 * Background thread that opens the activity's camera, copies its parameters and exposure limits
 * into the activity, and applies the flash mode. It then signals the UI handler and starts the
 * preview. Any runtime failure is printed and reported to the handler instead.
 */
package com.brarara.camerasdk;

import android.hardware.Camera;

class CameraOpenThread extends Thread {
	final CameraActivity activity;
	private volatile boolean stopped;

	public CameraOpenThread(CameraActivity activity) {
		super();
		this.activity = activity;
	}

	public void cancel() {
		stopped = true;
	}

	@Override
	public void run() {
		try {
			try {
				// If getNumberOfCameras is missing on the platform, the caught error leaves
				// cameraFacing as it was.
				if (Camera.getNumberOfCameras() >= 2) {
				} else {
					activity.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
				}
			} catch (NoSuchMethodError e) {
			}
			// Checked once only, so a cancel that arrives after this point does not stop the open.
			if (!stopped) {
				activity.camera = CameraActivity.openCamera(activity,
						activity.cameraFacing);
				// Parameters are read before the exposure range because both limits come from this
				// object.
				activity.cameraParameters = activity.camera.getParameters();
				activity.maxExposureCompensation = activity.cameraParameters
						.getMaxExposureCompensation();
				activity.minExposureCompensation = activity.cameraParameters
						.getMinExposureCompensation();
				activity.applyFlashMode();
				activity.uiHandler.sendEmptyMessage(1);
				activity.startPreview();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			activity.uiHandler.sendEmptyMessage(6);
		}
	}
}
