/*
 * Shows the chest strength label as twice the raw progress, so progress 30 reads 60%; drag start
 * and end do nothing here.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

class ChestSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ChestPanel host;

	ChestSeekListener(ChestPanel host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.host.seekBar.setProgressText(progress * 2 + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
