/*
 * Relays beauty seek bar moves to the native skin-beauty filter: each progress value is stored in
 * the controller's beautyLevel and sent along with that level integer-divided by beautyScale, e.g.
 * 180 gives (180, 45).
 */
package com.brarara.camerasdk;

import android.widget.SeekBar;

import com.brarara.gpuimage.GPUImageNativeLibrary;

class BeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	BeautySeekBarListener(CameraOverlayController cameraOverlayController) {
		super();
		controller = cameraOverlayController;
	}

	final CameraOverlayController controller;

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		controller.beautyLevel = progress;
		GPUImageNativeLibrary.skinBeautySetParameter(controller.beautyLevel, controller.beautyLevel
				/ controller.beautyScale);
	}
}
