package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

class ChestSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ChestPanel host;

	ChestSeekListener(ChestPanel arg1) {
		this.host = arg1;
	}

	@Override
	public void onProgressChanged(SeekBar arg7, int arg8, boolean arg9) {
		// The label shows twice the raw progress: 30 becomes "60%". Only the label changes here;
		// the value is read when a point is tapped.
		int i = 2;
		arg8 *= i;
		StringBuilder localStringBuilder = new StringBuilder(String
				.valueOf(arg8)).append("%");
		String str = localStringBuilder.toString();
		this.host.seekBar.setProgressText(str);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg1) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg1) {
	}
}
