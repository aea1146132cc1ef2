package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

class BrightEyeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BrightEyePanel host;
	
	BrightEyeSeekListener(BrightEyePanel arg1) {
		this.host = arg1;
	}
	
	@Override
	public void onProgressChanged(SeekBar arg7, int arg8, boolean arg9) {
		// The label is progress as a truncated percent of max: 33 of 200 gives 16%.
		int i = arg7.getProgress();
		double d1 = 1.0;
		double d2 = i;
		d1 *= d2;
		i = arg7.getMax();
		d2 = i;
		d1 /= d2;
		d2 = 100.0;
		d1 *= d2;
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf((int) d1)).append("%");
		String str = localStringBuilder.toString();
		this.host.seekBar.setProgressText(str);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg2) {
		// Kept only for the length of the drag.
		int i = arg2.getProgress();
		BrightEyePanel.savedProgress = i;
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg3) {
		BrightEyePanel localBrightEyePanel = this.host;
		// The effect renders once, when the finger lifts, not on every progress step.
		BrightEyePanel.dispatchProgress(localBrightEyePanel, arg3, true);
		BrightEyePanel.savedProgress = -1;
	}
}
