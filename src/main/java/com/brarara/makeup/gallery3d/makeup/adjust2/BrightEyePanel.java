/*
 * Drives the eye-brightening slider. When a drag ends, half of the slider's progress is written
 * into slot 5 of the shared SpotMaskStore params and rendered. Showing the panel moves the slider
 * back to the stored value. initView must run before show2, reset or any listener callback,
 * because they all use the views it looks up. BrightEyeSeekListener requests renders, and
 * EyeListTouchBlocker swallows touches on the panel's list view.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

public class BrightEyePanel extends AdjustModel {
	private TextView degreeText;
	private boolean pendingFirstLoad;
	private View panelView;
	ManaSeekBar seekBar;
	/**
	 * Holds the slider progress while a drag is under way and -1 otherwise; being static, it is
	 * shared by every instance of this panel.
	 */
	static int savedProgress = -1;

	public BrightEyePanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		this.pendingFirstLoad = true;
	}

	/**
	 * Renders only when render is true and no render is in flight, so a second render never starts on
	 * top of one already running. The edited image is used if there is one, else the original.
	 */
	private void applyProgress(SeekBar bar, boolean render) {
		int progress = bar.getProgress();
		if (!this.processing && render) {
			this.processing = true;
			int[] params = buildEyeParams(progress);
			this.renderEffect(params,
					activity.getEditedImage() == null ? activity.getOriginImage()
							: activity.getEditedImage());
		}
	}

	/**
	 * Static entry point so the seek listener, a separate class, can reach the private
	 * applyProgress.
	 */
	static void dispatchProgress(BrightEyePanel panel, SeekBar bar, boolean render) {
		panel.applyProgress(bar, render);
	}

	/**
	 * Puts progress / 2 as the single value for type 5 and passes it with the stored params to
	 * ColorCodec.replaceValues; a slider at 80 gives 40.
	 */
	private int[] buildEyeParams(int progress) {
		int type = 5;
		int[] values = new int[1];
		values[0] = progress / 2;
		return ColorCodec.replaceValues(type, values, SpotMaskStore.getParams());
	}

	/**
	 * Inverse of buildEyeParams: a stored value of 40 moves the slider to 80. If slot 5 is
	 * non-zero but readProgress returns -1, the slider goes to its midpoint and a render is
	 * requested. If slot 5 is 0, the slider goes to 0 without rendering.
	 */
	private void restoreProgress() {
		if (SpotMaskStore.getParams()[5] > 0) {
			int type = 5;
			int[] params = SpotMaskStore.getParams();
			int progress = AdjustEngine.readProgress(activity, type, params);
			if (progress == -1) {
				seekBar.setProgress(seekBar.getMax() / 2);
				applyProgress(seekBar, true);
				pendingFirstLoad = false;
			} else {
				seekBar.setProgress(progress * 2);
			}
		} else {
			seekBar.setProgress(0);
		}
	}

	@Override
	public void reset() {
		super.reset();
		panelView.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		int resId = activity.getResources().getIdentifier(
				"adjust_eye_bright_list", "id", activity.getPackageName());
		panelView = activity.findViewById(resId);
		panelView.setOnTouchListener(new EyeListTouchBlocker(this));
		seekBar = (ManaSeekBar) activity.findViewById(activity.getResources()
				.getIdentifier("bright_eye_sb", "id", activity.getPackageName()));
		degreeText = (TextView) activity.findViewById(activity.getResources()
				.getIdentifier("brightEye_degree", "id",
						activity.getPackageName()));
		seekBar.setOnSeekBarChangeListener(new BrightEyeSeekListener(this));
	}

	@Override
	public void show2() {
		super.show2();
		if (!panelView.isShown()) {
			panelView.setVisibility(View.VISIBLE);
		}
		restoreProgress();
	}

	@Override
	public void refresh() {
		// Do nothing for this panel
	}

	@Override
	public void clearItems() {
		pendingFirstLoad = true;
		if (panelView != null) {
			panelView.setVisibility(View.GONE);
		}
	}
}
