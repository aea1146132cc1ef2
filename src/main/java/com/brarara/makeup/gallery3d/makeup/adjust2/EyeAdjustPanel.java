/*
 * Drives the eye-effect slider, which uses slot 15 of the shared adjust array. initView finds the
 * layout and slider by resource name and attaches a touch listener and a seek listener. show2
 * makes the layout visible and calls syncProgress to move the slider to the saved value. applySeek
 * writes the slider progress into eyeParams, merges it through ColorCodec.combine and passes the
 * result to process with the filtered bitmap, or the source bitmap when there is no filtered one.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

public class EyeAdjustPanel extends AdjustModel {
	private View eyeLayout;
	ManaSeekBar eyeSeekBar;
	
	/**
	 * buildParams overwrites the last element with the slider progress, so progress 40 makes this
	 * {1, 40}.
	 */
	private int[] eyeParams = new int[]{1, -1};
	public EyeAdjustPanel(MakeUpActivity aty, BaseModule module) {
		super(aty, module);
	}
	@Override
	public void hide() {
		eyeLayout.setVisibility(View.GONE);
		super.hide();
	}

	@Override
	public void initView() {
		int eye_layout_id=activity.getResources().getIdentifier("adjust_eye_degree_list", "id", activity.getPackageName());
		eyeLayout = activity.findViewById(eye_layout_id);
		
		eyeLayout.setOnTouchListener(new EyeTouchListener(this));
		eyeSeekBar = (ManaSeekBar) activity.findViewById(activity.getResources().getIdentifier("beauty_eye_sb", "id", activity.getPackageName()));
		eyeSeekBar.setOnSeekBarChangeListener(new EyeSeekListener(this));
		
	}

	@Override
	public void show2() {
		super.show2();
		if(!eyeLayout.isShown()) {
			eyeLayout.setVisibility(View.VISIBLE);
		}
		syncProgress();
	}

	@Override
	public void refresh() {
		
	}

	void applySeek(SeekBar seekBar, boolean fromUser) {
		// Acts only on user changes while no run is in flight, and processing is set before
		// process, so further releases are ignored until processing is cleared.
		if(!processing && fromUser) {
			processing = true;
			int[] params = buildParams(seekBar.getProgress());
			Bitmap src = activity.getFilteredBitmap() == null ? activity.getSourceBitmap() : activity.getFilteredBitmap();
			process(params, src);
		}
	}
	private int[] buildParams(int progress) {
		eyeParams[eyeParams.length - 1]=progress;
		return ColorCodec.combine(15, eyeParams, editState.getAdjusts());
	}
	private void syncProgress() {
		int eye = editState.getAdjusts()[15];
		if(eye > 0) {
			int p = AdjustEngine.readProgress(activity, 15, editState.getAdjusts()); //获取保存的美眼progress。
			if(p < 0) {
				// With a max of 100 this gives 30; multiplying before dividing keeps small maxima
				// accurate, so a max of 15 gives 45/10 = 4.
				int defaultProgress = eyeSeekBar.getMax()*3/10;//默认3/10处。
				eyeSeekBar.setProgress(defaultProgress);
				applySeek(eyeSeekBar, true);
			} else {
				eyeSeekBar.setProgress(p);
			}
		} else {
			eyeSeekBar.setProgress(0);
		}
	}
}
