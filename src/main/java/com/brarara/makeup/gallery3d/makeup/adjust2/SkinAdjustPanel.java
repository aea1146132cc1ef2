/*
 * Applies skin smoothing in two image passes. applySeek reads the config array named "Skin" plus
 * the progress, and applyParams merges it at slot 1 and runs processFilter on the source bitmap.
 * The first onBitmapChanged stores that result as the filtered bitmap and runs process with the
 * current adjusts on a copy. The second shows the final image, saves the adjusts and skin level,
 * clears processing and notifies the activity. applyingFilter tells the two callbacks apart, so it
 * must be set before processFilter starts.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkinAdjustPanel extends AdjustModel {
	
	private boolean needsReset = true;
	private View skinLayout;
	ManaSeekBar skinSeekBar;
	public SkinAdjustPanel(MakeUpActivity aty, BaseModule module) {
		super(aty, module);
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void hide() {
		skinLayout.setVisibility(View.GONE);
		super.hide();
	}

	@Override
	public void initView() {
		skinLayout = activity.findViewById(activity.getResources().getIdentifier("adjust_skin_degree_list", "id", activity.getPackageName()));
		skinLayout.setOnTouchListener(new SkinTouchListener(this));
		
		skinSeekBar = (ManaSeekBar) activity.findViewById(activity.getResources().getIdentifier("beauty_skin_sb", "id", activity.getPackageName()));
		skinSeekBar.setOnSeekBarChangeListener(new SkinSeekListener(this));
	}

	@Override
	public void show2() {
		super.show2();
		if(!skinLayout.isShown()) {
			skinLayout.setVisibility(View.VISIBLE);
		}
		syncProgress();
	}

	@Override
	public void clearItems() {
		needsReset = true;
	}
    void applySeek(SeekBar seekBar, boolean fromUser) {
		if(!processing && fromUser) {
			processing = true;
			int[] params = parseSkinParams(seekBar.getProgress());
			applyParams(params);
		}
	}
	private void applyParams(int[] params) {
		// A null params array falls back to the saved skin level and parameter, and the merge is
		// made against the default adjusts, not the current ones.
		int[] recipe = ColorCodec.combine(1,
				params == null ? new int[]{editState.skinLevel, editState.skinParam} : params, 
						AdjustEngine.defaultAdjusts());
		applyingFilter = true;
		processFilter(recipe, activity.getSourceBitmap());
	}
	private boolean applyingFilter = false;
	@Override
	public void onBitmapChanged(Bitmap result, int[] adjusts) {
		if(applyingFilter) {
			applyingFilter = false;
			activity.setFilteredBitmap(result);
			// Bitmap.copy returns a new immutable ARGB_8888 bitmap, so the stored filtered bitmap
			// and the input of the second pass are separate objects.
			process(editState.getAdjusts(),result.copy(Bitmap.Config.ARGB_8888, false));
		}
		else {
			// Even a null result clears processing and calls onAdjustFinished, so the slider is
			// not left blocked.
			if(result != null) {
				activity.setResultBitmap(result);
				activity.getPhotoView().setImageBitmap(result);
				editState.setAdjusts(adjusts);
				// The level is saved as five times the progress, so progress 8 stores 40.
				editState.skinLevel = skinSeekBar.getProgress() * 5;
			}
			processing = false;
			activity.onAdjustFinished();
		}
		
	}
   
	/**
	 * Progress 3 reads key "Skin3". Failures are logged: the result is null if the array was never
	 * allocated, or partly filled with trailing zeros if getInt fails partway through.
	 */
	private int[] parseSkinParams(int paramsIndex) {
		int[] adjust = null;
		JSONObject jsonObj =  activity.getAdjustConfig();
		try {
			JSONArray createJ = jsonObj.getJSONArray("Skin" + paramsIndex);
			adjust = new int[createJ.length()];
			for (int i = 0; i < createJ.length(); i++) {
				adjust[i] = createJ.getInt(i);
			}
		} catch (Exception e) {
			Log.e("SkinAdjust", "parseParams ", e);
		}
		return adjust;
	}
	private void syncProgress() {
		skinSeekBar.setProgress(editState.skinLevel / 5);// the stored level is five times the progress
		if(activity.getFilteredBitmap() == null) {// no filtered bitmap yet: apply the stored skin level
			applyParams(null);
		}
	}
}
