/*
 * Nose slider panel that works like the eye panel but on slot 4 of the adjust array. Its views are
 * found through ResourceHelper.getId, and the seek listener is held in a field. show2 always makes
 * the layout visible and then syncs the slider to the saved value. clearItems hides the layout
 * once initView has run and sets pendingSkip. applySeek puts the progress into noseParams, merges
 * it through ColorCodec.combine and processes the filtered bitmap, or the source bitmap when there
 * is no filtered one.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

public class NoseAdjustPanel extends AdjustModel {
	private View noseLayout;
	ManaSeekBar noseSeekBar;
	private boolean pendingSkip;
	/**
	 * Only the last element changes, set to the slider progress in buildParams; the others reach
	 * ColorCodec.combine unchanged.
	 */
	private int[] noseParams = new int[]{1, 28, 14, 130, 14, 17, 43, 138, 43, 49, 147, 80, 147, 106, 147, 26, 187, 80, 203, 133, 187, -1};

	private SeekBar.OnSeekBarChangeListener seekListener = new NoseSeekListener(this);
	private TextView noseDegreeText;
	public NoseAdjustPanel(MakeUpActivity aty, BaseModule module) {
		super(aty, module);
	}
	@Override
	public void refresh() {
		
	}

	@Override
	public void hide() {
		noseLayout.setVisibility(View.GONE);
		super.hide();
	}

	@Override
	public void initView() {
		noseLayout = activity.findViewById(ResourceHelper.getId(activity, "adjust_nose_degree_list", "id"));
		noseSeekBar = (ManaSeekBar) activity.findViewById(ResourceHelper.getId(activity, "beauty_nose_sb", "id"));
		noseDegreeText = (TextView)activity.findViewById(ResourceHelper.getId(activity, "nose_degree", "id"));

		noseSeekBar.setOnSeekBarChangeListener(seekListener);
	}

	@Override
	public void show2() {
		super.show2();
		noseLayout.setVisibility(View.VISIBLE);
		syncProgress();
	}

	@Override
	public void clearItems() {
		if(noseLayout != null) {
			noseLayout.setVisibility(View.GONE);
		}
		pendingSkip = true;
	}

	void applySeek(SeekBar seekBar, boolean fromUser) {
		if(!processing && fromUser) {
			processing = true;
			int[] params = buildParams(seekBar.getProgress());
			Bitmap src = activity.getFilteredBitmap() == null ? activity.getSourceBitmap() : activity.getFilteredBitmap();
			process(params, src);
		}
	}
	private int[] buildParams(int progress) {
		noseParams[noseParams.length - 1] = progress;
		return ColorCodec.combine(4, noseParams, editState.getAdjusts());
	}
	private void syncProgress() {
		int[] adjusts = editState.getAdjusts();
		// A null adjust array, or a zero or negative slot 4, only resets the slider to 0 and
		// processes nothing.
		if(adjusts != null && adjusts[4] > 0) {
			int p = AdjustEngine.readProgress(activity, 4, adjusts);
			if(p < 0) {
				// When no progress is saved, the default from the activity settings is applied by
				// calling process directly, which bypasses the processing check in applySeek.
				processing = true;
				noseSeekBar.setProgress(activity.getSettings().defaultNose);
				process(buildParams(noseSeekBar.getProgress()), activity.getFilteredBitmap() == null ? activity.getSourceBitmap() : activity.getFilteredBitmap());
			} else {
				noseSeekBar.setProgress(p);
			}
		} else {
			noseSeekBar.setProgress(0);
		}
	}
}
