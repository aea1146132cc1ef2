/*
 * Skin slider listener: each change shows the progress as a truncated whole percentage of the
 * maximum, so 1 of 3 shows "33%" and 2 of 8 shows "25%"; releasing the thumb calls applySeek with
 * fromUser true.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

class SkinSeekListener implements SeekBar.OnSeekBarChangeListener {

	private final SkinAdjustPanel panel;
	
	SkinSeekListener(SkinAdjustPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		String progressStr = new StringBuilder().append((int)(seekBar.getProgress() * 1.0 / seekBar.getMax() * 100)).append("%").toString();
		panel.skinSeekBar.setProgressText(progressStr);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		panel.applySeek(seekBar, true);
	}
}
