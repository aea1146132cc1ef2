/*
 * Tracks the foundation seek bar. While it is dragged, only the label changes. On release, the
 * progress is saved on the selected item and the image is re-rendered with the scaled value.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

import java.io.File;

class FoundationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FoundationPanel owner;

	FoundationSeekBarListener(FoundationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.seekBar.setLabel(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A later tap on this item reads this value instead of falling back to the edit state's
		// level; selectedView must already be set by a tap or restore.
		owner.selectedView.setTag(owner.itemSelectedId, seekBar.getProgress());
		String resName = (String)owner.selectedView.getTag();
		String realPath = resName.substring(resName.lastIndexOf(File.separator) + 1);
		int count = (int) (seekBar.getProgress() * owner.intensityScale);

		int[] buf = owner.loadColors(realPath, count);
		owner.applyParams(buf, owner.activity.getBaseImage() == null ? owner.activity.getCurrentImage() : owner
				.activity.getBaseImage());
	}
}
