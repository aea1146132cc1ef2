/*
 * Controls teeth strength with a seek bar. The strength is kept at index 17 of the shared params.
 * When the user lets go of the bar, applySeekProgress sets processing and renders the params from
 * ColorCodec.setTeethStrength on the current bitmap, or on the original one. show2 sets the bar
 * from the params. A stored value above 0 is mapped through AdjustEngine.getProgress. A value of 0
 * or less gives 0. A result of -1 resets the bar to half its maximum and applies the matching
 * Teeth resource. Edits are ignored while processing is true.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;

public class TeethMakeUpPanel extends AdjustModel  {
	private String teethPathPrefix;
	private LinearLayout teethLayout;
	private TextView teethDegreeText;
	ManaSeekBar teethSeekBar;
	private OnSeekBarChangeListener seekBarListener = new TeethSeekBarListener(this);
	
	public TeethMakeUpPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}

	void applySeekProgress(SeekBar seekBar, boolean fromUser) {
		// Nothing is applied while a render is in progress or when the change did not come from
		// the user.
		if(processing|| !fromUser)return ;
		processing = true;
		applyParams(computeTeethParams(seekBar.getProgress()), activity.getCurrentBitmap()==null ? activity.getOriginalBitmap() : activity.getCurrentBitmap());
	
	}
	
	private int[] computeTeethParams(int val) {
		return ColorCodec.setTeethStrength(val, editState.getParams());
	}

	private void syncSeekBar() {
		if(editState.getParams()[17]>0) {
			int progress = AdjustEngine.getProgress(activity, 17,editState.getParams());
			// -1 from getProgress triggers resetSeekBar.
			if(progress==-1) {
				resetSeekBar();
				return;
			}
			
			teethSeekBar.setProgress(progress);
		}else{
			teethSeekBar.setProgress(0);
		}
	}
	
	private void resetSeekBar() {
		processing = true;
		
		// With a maximum of 100 the bar goes to 50, and applyAdjust gets the path resDir +
		// "/Teeth50".
		teethSeekBar.setProgress(teethSeekBar.getMax()/2);
		applyAdjust(teethPathPrefix+teethSeekBar.getProgress());
	}

	@Override
	public void onHide2() {
		teethLayout.setVisibility(View.GONE);
		super.onHide2();
	}

	@Override
	public void initView() {
		teethPathPrefix = MakeUpActivity.resDir + File.separator + "Teeth";
		
		teethLayout = (LinearLayout) activity.findViewById(ResourceHelper.getResId(activity, "teeth_linearlayout", "id"));
		// TeethTouchListener consumes every touch on the teeth layout.
		teethLayout.setOnTouchListener(new TeethTouchListener(this));
		
		teethSeekBar = (ManaSeekBar) activity.findViewById(ResourceHelper.getResId(activity, "adjust_teeth_seekbar", "id"));
		teethSeekBar.setOnSeekBarChangeListener(seekBarListener);
		
		teethDegreeText = (TextView) activity.findViewById(ResourceHelper.getResId(activity, "teeth_degree", "id"));
	}

	@Override
	public void show2() {
		super.show2();
		teethLayout.setVisibility(View.VISIBLE);
		syncSeekBar();
	}

	@Override
	public void prepareItems() {
		
	}

	@Override
	public void clearItems() {
		if(teethLayout != null) {
			teethLayout.setVisibility(View.GONE);
		}
	}

		
}
