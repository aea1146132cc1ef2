/*
 * Handles a tap on a lens item: clears the others, then marks and disables the tapped one. It then
 * builds type 3 parameters from the item's name and stored index and renders them onto the current
 * image. The seek bar is set from those same parameters via AdjustEngine.computeProgress, so it
 * matches what was applied.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;

class LensesClickListener implements View.OnClickListener {
	final LensesPanel owner;

	LensesClickListener(LensesPanel owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		if(owner.processing) return ;
		owner.processing = true;
		String path = (String) view.getTag();
		if(null == owner.itemViews){
			return;
		}
		owner.clearItems();
		ImageView imageView = (ImageView)view;
		imageView.setImageResource(ResourceHelper.getId(owner.activity, "makeup_btn_select_red_rect", "drawable"));
		view.setEnabled(false);
		
		owner.selectedView = view;
		// For example, dir/Iris2 gives Iris2; the Iris0 item hides the seek bar.
		String realPath = path.substring(path.lastIndexOf(File.separator) + 1);
		if(!realPath.endsWith(owner.typeKey + "0")){
			owner.seekBar.setVisibility(View.VISIBLE);
			owner.seekBarLayout.setVisibility(View.VISIBLE);
		}
		else{
			owner.seekBar.setVisibility(View.GONE);
			owner.seekBarLayout.setVisibility(View.GONE);
		}
		int type = 3;
		// Value last stored by LensesSeekBarListener, or -1 after clearSelection.
		int index = (Integer) view.getTag(owner.itemSelectedId);
		int[] mask = owner.buildParams(realPath, type, index);
		owner.seekBar.setProgress(AdjustEngine.computeProgress(owner.activity, 3, mask));

		owner.applyParams(mask, owner.activity.getCurrentImage());
		owner.callSuperOnClick(view);
		StatisticsUtils.recordEvent(owner.activity, realPath);
	}
}
