/*
 * Relays seek bar events for BrightEyePanel: the label tracks progress as a whole percent of the
 * maximum, and a render is requested only when the drag ends.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

class BrightEyeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BrightEyePanel host;
	
	BrightEyeSeekListener(BrightEyePanel host) {
		this.host = host;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The percent is truncated to an int, so progress 50 of max 200 shows 25%.
		double percent = 1.0 * seekBar.getProgress() / seekBar.getMax() * 100.0;
		this.host.seekBar.setProgressText((int) percent + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		BrightEyePanel.savedProgress = seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		BrightEyePanel.dispatchProgress(this.host, seekBar, true);
		// Cleared after the render request, so savedProgress reads -1 outside a drag.
		BrightEyePanel.savedProgress = -1;
	}
}
