/*
 * Drives the chin slider. When a drag ends, the raw progress is written as the single value for
 * slot 16 of the SpotMaskStore params and rendered. Showing the panel moves the slider to the
 * stored value. Unlike the eye panel there is no halving, so the slider and the stored value match
 * one to one. initView must run first, since the other methods use the views it finds.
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
import com.brarara.makeup.util.ResourceHelper;

public class ChinPanel extends AdjustModel {
	private boolean pendingFirstLoad;
	private SeekBar.OnSeekBarChangeListener seekListener;
	private View elementsView;
	ManaSeekBar seekBar;
	private TextView degreeText;

	public ChinPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		this.pendingFirstLoad = false;
		this.seekListener = new ChinSeekListener(this);
	}

	/**
	 * Renders only when render is true and no render is in flight. The edited image is used if present,
	 * else the original.
	 */
	private void applyProgress(SeekBar bar, boolean render) {
		int progress = bar.getProgress();
		if (!this.processing && render) {
			this.processing = true;
			int[] params = ChinPanel.this.buildChinParams(progress);
			ChinPanel.this.renderEffect(params,
					activity.getEditedImage() == null ? activity.getOriginImage()
							: activity.getEditedImage());
		}
	}

	/**
	 * Static bridge that lets ChinSeekListener call the private applyProgress.
	 */
	static void dispatchProgress(ChinPanel panel, SeekBar bar, boolean render) {
		panel.applyProgress(bar, render);
	}

	private int[] buildChinParams(int progress) {
		int type = 16;
		int[] values = new int[1];
		values[0] = progress;
		return ColorCodec.replaceValues(type, values, SpotMaskStore.getParams());
	}

	/**
	 * Sets the slider to its midpoint and requests a render; used when the stored value can't be
	 * read.
	 */
	private void forceInitialProgress() {
		int progress = seekBar.getMax() / 2;
		seekBar.setProgress(progress);
		applyProgress(seekBar, true);
	}

	/**
	 * If slot 16 is 0, the slider goes to 0 without rendering. If it is non-zero, readProgress's
	 * result is restored, or forceInitialProgress runs when that result is -1.
	 */
	private void restoreProgress() {
		if (SpotMaskStore.getParams()[16] > 0) {
			int type = 16;
			int[] arr = SpotMaskStore.getParams();
			int progress = AdjustEngine.readProgress(activity, type, arr);
			if (progress == -1) {
				forceInitialProgress();
			} else {

				seekBar.setProgress(progress);
			}
		} else {

			seekBar.setProgress(0);
		}
	}

	@Override
	public void reset() {
		super.reset();
		elementsView.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		int resId = ResourceHelper.getResId(activity, "beauty_chin_sb", "id");
		this.seekBar = ((ManaSeekBar) this.activity.findViewById(resId));

		resId = ResourceHelper.getResId(this.activity, "chin_degree", "id");
		this.degreeText = ((TextView) this.activity.findViewById(resId));
		this.seekBar.setOnSeekBarChangeListener(this.seekListener);

		resId = ResourceHelper.getResId(this.activity, "adjust_chin_degree_list", "id");
		this.elementsView = this.activity.findViewById(resId);
	}

	@Override
	public void show2() {
		super.show2();
		this.elementsView.setVisibility(View.VISIBLE);
		restoreProgress();
	}

	@Override
	public void refresh() {
	}

	@Override
	public void clearItems() {
		this.pendingFirstLoad = true;
		if (this.elementsView != null)
			this.elementsView.setVisibility(View.GONE);
	}
}
