/*
 * Nose slider listener: each progress change shows the raw progress with "%" appended, not scaled
 * by the maximum (35 shows "35%"), and releasing the thumb calls applySeek with fromUser true.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

class NoseSeekListener implements SeekBar.OnSeekBarChangeListener {

	private final NoseAdjustPanel panel;
	
	NoseSeekListener(NoseAdjustPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		panel.noseSeekBar.setProgressText(new StringBuilder().append(progress).append("%").toString());
		}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		panel.applySeek(seekBar, true);
	}

}
