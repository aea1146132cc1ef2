/*
 * Runnable that asks the given CameraActivity to configure its preview when it runs.
 */
package com.brarara.camerasdk;

class ActivityUpdateTask implements Runnable {
	final CameraActivity activity;

	ActivityUpdateTask(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.configurePreview();
	}
}
