package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

class ChinSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ChinPanel host;

	ChinSeekListener(ChinPanel arg1) {
		this.host = arg1;
	}

	@Override
	public void onProgressChanged(SeekBar arg7, int arg8, boolean arg9) {
		// The label is a truncated percent of max: 33 of 200 gives 16%.
		int i = arg7.getProgress();
		double d1 = 1.0;
		double d2 = i;
		d1 *= d2;
		i = arg7.getMax();
		d2 = i;
		d1 /= d2;
		d2 = 100.0;
		d1 *= d2;
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf((int) d1))
				.append("%");
		String str = localStringBuilder.toString();
		this.host.seekBar.setProgressText(str);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg2) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg3) {
		// Renders once on release rather than on every progress step.
		ChinPanel localChinPanel = this.host;
		ChinPanel.dispatchProgress(localChinPanel, arg3, true);
	}
}
