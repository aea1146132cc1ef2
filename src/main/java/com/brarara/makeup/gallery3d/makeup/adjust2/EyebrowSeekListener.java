/*
 * Reapplies the selected eyebrow style when a drag ends. The new strength is saved in the selected
 * item's itemSelectedId tag, so a later tap on that item reuses it, and the style is re-rendered
 * on the original image.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

import java.io.File;

class EyebrowSeekListener implements SeekBar.OnSeekBarChangeListener {
	final EyebrowPanel host;

	EyebrowSeekListener(EyebrowPanel host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.host.seekBar.setProgressText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// selectedView must already be set, by a tap or by the selection callback, before the
		// first drag ends.
		this.host.selectedView.setTag(
				this.host.itemSelectedId,
				Integer.valueOf(seekBar.getProgress()));
		String name = (String) this.host.selectedView.getTag();
		int nameStart = name.lastIndexOf(File.separator) + 1;
		name = name.substring(nameStart);
		int[] params = this.host.buildParams(name, 6, seekBar.getProgress());
		this.host.renderEffect(params, this.host.activity.getOriginImage());
	}
}
