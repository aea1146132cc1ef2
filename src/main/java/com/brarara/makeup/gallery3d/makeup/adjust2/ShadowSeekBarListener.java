/*
 * Relabels the shadow seek bar as it moves. On release, it stores the progress on the selected
 * item and renders type 7 parameters from it onto the current image.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

import java.io.File;

class ShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ShadowPanel owner;

	ShadowSeekBarListener(ShadowPanel owner) {
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		owner.shadowSeekBar.setLabel(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// ShadowClickListener reads this tag as the index; selectedView must be set by a tap or
		// restore first.
		owner.selectedView.setTag(owner.itemSelectedId, seekBar.getProgress());
		String path = (String) owner.selectedView.getTag();
		String realPath = path.substring(path.lastIndexOf(File.separator) + 1);
		int index = seekBar.getProgress();
		int[] mask = owner.buildParams(realPath, 7, index);
		owner.applyParams(mask, owner.activity.getCurrentImage());
	}
}
