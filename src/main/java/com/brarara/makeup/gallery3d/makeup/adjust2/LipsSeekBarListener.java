/*
 * Relabels the lips seek bar while it moves. On release, it stores the progress on the selected
 * item and renders type 13 parameters built from it onto the current image.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

import java.io.File;

class LipsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final LipsPanel owner;
	LipsSeekBarListener(LipsPanel owner){
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		owner.seekBar.setLabel(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// LipsPanel.onClick reads this tag back as the item's index; selectedView must be set
		// first.
		owner.selectedView.setTag(owner.itemSelectedId, seekBar.getProgress());
		String path = (String) owner.selectedView.getTag();
		String realPath = path.substring(path.lastIndexOf(File.separator) + 1);
		int index = seekBar.getProgress();
		int type = 13;
		int[] mask = owner.buildParams(realPath, type, index);
		owner.applyParams(mask, owner.activity.getCurrentImage());
	}
}
