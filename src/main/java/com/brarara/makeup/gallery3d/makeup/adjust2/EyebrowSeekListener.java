package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

import java.io.File;

class EyebrowSeekListener implements SeekBar.OnSeekBarChangeListener {
	final EyebrowPanel host;

	EyebrowSeekListener(EyebrowPanel arg1) {
		this.host = arg1;
	}

	@Override
	public void onProgressChanged(SeekBar arg7, int arg8, boolean arg9) {
		// The label is the raw progress with a percent sign.
		StringBuilder localStringBuilder = new StringBuilder(String
				.valueOf(arg8)).append("%");
		String str = localStringBuilder.toString();
		this.host.seekBar.setProgressText(str);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg1) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg8) {
		EyebrowPanel localEyebrowPanel = this.host;
		// The progress is saved on the selected item, so reselecting it restores this strength.
		// selectedView must be set before a drag ends.
		localEyebrowPanel.selectedView.setTag(
				localEyebrowPanel.itemSelectedId,
				Integer.valueOf(arg8.getProgress()));
		String str1 = (String) localEyebrowPanel.selectedView.getTag();
		int i1 = str1.lastIndexOf(File.separator) + 1;
		localEyebrowPanel = this.host;
		str1 = str1.substring(i1);
		int i2 = arg8.getProgress();
		int i3 = 6;
		int[] arrayOfInt = localEyebrowPanel.buildParams(str1, i3, i2);
		EyebrowPanel localEyebrowPanel1 = this.host;
		// Rendered on the original image, as on item click.
		localEyebrowPanel.renderEffect(arrayOfInt, localEyebrowPanel1.activity.getOriginImage());
	}
}
