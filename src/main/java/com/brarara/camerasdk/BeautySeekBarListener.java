package com.brarara.camerasdk;

import android.widget.SeekBar;

import com.brarara.gpuimage.GPUImageNativeLibrary;

class BeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	BeautySeekBarListener(CameraOverlayController cameraOverlayController) {
		super();
		outer = cameraOverlayController;
	}

	final CameraOverlayController outer;

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for every progress change. For example, 200 sends (200, 50) to the native filter.
		outer.beautyLevel = progress;
		GPUImageNativeLibrary.skinBeautySetParameter(outer.beautyLevel, outer.beautyLevel
				/ outer.beautyScale);
	}
}
