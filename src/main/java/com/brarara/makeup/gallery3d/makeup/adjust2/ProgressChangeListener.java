/*
 * Drives the lash strength slider. While the thumb is dragged, only the percentage label changes.
 * On release, the progress is stored on the selected item view, and the lash levels are rebuilt
 * from it and applied to the original bitmap. This needs panel.selectedView to be set by an
 * earlier item tap.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

import java.io.File;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener{
	final LashPanel panel;

	ProgressChangeListener(LashPanel lashPanel) {
		this.panel = lashPanel;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A progress of 40 shows the label "40%".
		this.panel.seekBar.setProgressText(new StringBuilder(String.valueOf(progress)).append(
				"%").toString());
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saving the progress under tagKey lets a later tap on the same item restore this
		// strength.
		this.panel.selectedView.setTag(this.panel.tagKey,
				Integer.valueOf(seekBar.getProgress()));
		String tag = (String) panel.selectedView.getTag();
		String fileName = tag.substring(1 + tag.lastIndexOf(File.separator));
		int progress = seekBar.getProgress();
		int[] params = panel.buildParams(fileName, 10, progress);
		this.panel.applyLevels(params, panel.activity.getOriginalBitmap());
	}

}
