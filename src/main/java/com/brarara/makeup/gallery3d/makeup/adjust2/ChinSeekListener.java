/*
 * Feeds ChinPanel's seek bar: the label shows progress as a truncated percent of the maximum, so 1
 * of 3 shows 33%, and a render is requested only when the drag ends.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

class ChinSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ChinPanel host;

	ChinSeekListener(ChinPanel host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		double percent = 1.0 * seekBar.getProgress() / seekBar.getMax() * 100.0;
		this.host.seekBar.setProgressText((int) percent + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		ChinPanel.dispatchProgress(this.host, seekBar, true);
	}
}
