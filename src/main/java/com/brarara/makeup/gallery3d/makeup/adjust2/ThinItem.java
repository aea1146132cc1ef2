/*
 * Drives the thin face panel. Showing it sets the bar from the strength of type 18 in the current
 * module's levels. Dragging only updates the percent text. Releasing the bar renders levels in
 * which type 18 holds the bar value. The render uses the edited image, or the original when there
 * is none yet. While processing is set, a release starts no render.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.SeekBar;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.brarara.makeup.util.ResourceHelper;

/**
 * Thin face panel. Its strength lives in slot 18 of the levels at the seek bar's scale and renders
 * when a drag ends.
 */
public class ThinItem extends AdjustModel implements SeekBar.OnSeekBarChangeListener {
	private View elementsView;
	ManaSeekBar seekBar;

	public ThinItem(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}

	@Override
	public void initView() {
		elementsView = activity.findViewById(ResourceHelper.getResId(activity, "adjust_thin_degree_list", "id"));
		seekBar = (ManaSeekBar) activity.findViewById(ResourceHelper.getResId(activity, "beauty_thin_sb", "id"));
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		elementsView.setVisibility(View.VISIBLE);
		// readProgress gives -1 when type 18 is off. The max clamps that to 0, so the bar starts
		// empty.
		seekBar.setProgress(Math.max(0, AdjustEngine.readProgress(activity, 18, SpotMaskStore.getParams())));
	}

	@Override
	public void hide() {
		elementsView.setVisibility(View.GONE);
		super.hide();
	}

	@Override
	public void clearItems() {
		// elementsView stays null until initView runs, so this guard lets clearItems be called
		// before then.
		if (elementsView != null) {
			elementsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		seekBar.setProgressText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		if (!processing) {
			processing = true;
			// replaceValues returns a new array with type 18 on and its one value set to the bar
			// value. For example, a value of 40 sets header slot 18 to 1 and puts 40 after the
			// values of types 0 to 17.
			renderEffect(ColorCodec.replaceValues(18, new int[] { bar.getProgress() }, SpotMaskStore.getParams()),
					activity.getEditedImage() == null ? activity.getOriginImage() : activity.getEditedImage());
		}
	}
}
