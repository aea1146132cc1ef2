package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

/**
 * Updates the label while dragging and renders the enlarged eyes when the drag ends.
 */
class EyeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final EyeAdjustPanel panel;

	EyeSeekListener(EyeAdjustPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		panel.eyeSeekBar.setProgressText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		panel.applySeek(seekBar, true);
	}
}
