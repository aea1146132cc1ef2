/*
 * Seek-bar listener for the line panel: the label follows the thumb, and a render starts only when
 * the drag ends.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;

import java.io.File;

class LineSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	    final LineModel lineModel;

	    LineSeekBarListener(LineModel lineModel) {
	        this.lineModel = lineModel;
	    }

	    @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	        this.lineModel.lineSeekBar.setProgressText(progress + "%");
	    }

	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	    }

	    /**
	     * Stores the progress on the selected item under itemSelectedId, then takes the config tag
	     * from the last path segment of the item's plain tag (for example ".../Line3" gives
	     * "Line3") and renders type 8, passing the original bitmap. selectedLineView must already
	     * be set.
	     */
	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
	    	this.lineModel.selectedLineView.setTag(this.lineModel.itemSelectedId, seekBar.getProgress());
	        String path = (String) this.lineModel.selectedLineView.getTag();
	        String tag = path.substring(path.lastIndexOf(File.separator) + 1);

			int param = seekBar.getProgress();
	        int[] adjustParam = this.lineModel.buildAdjustArray(tag, 8, param);
	        this.lineModel.applyLevels(adjustParam, this.lineModel.activity.getOriginalBitmap());
	    }
	}
