/*
 * Handles a tap on a foundation item: marks it, shows or hides the seek bar, recovers the item's
 * intensity and renders it through loadColors and applyParams. The seek bar works in unscaled
 * progress, which is multiplied by owner.intensityScale before it reaches the color parameters.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;

class FoundationClickListener implements View.OnClickListener {
	final FoundationPanel owner ;
	FoundationClickListener(FoundationPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		if(owner.processing) return ;
		owner.processing = true;
		String resName = (String)view.getTag();
		if(null == owner.itemViews){
			return ;
		}
		
		// The tapped item gets the selection drawable and is disabled so it can't be tapped again;
		// every other item loses its image and is re-enabled.
		for(View displayView :owner.itemViews){
			ImageView imageView = (ImageView)displayView;
			if(view == displayView){
				imageView.setImageResource(ResourceHelper.getId(owner.activity, "makeup_btn_select_red_rect", "drawable"));
				displayView.setEnabled(false);
				continue;
			}
			imageView.setImageBitmap(null);
			displayView.setEnabled(true);
		}
		owner.selectedView = view;
		// Keeps the last path segment, e.g. dir/Foundation3 gives Foundation3; a name ending in
		// Foundation0 hides the seek bar.
		String realPath = resName.substring(resName.lastIndexOf(File.separator) + 1);
		if(!realPath.endsWith(owner.typeKey + "0")){
			owner.seekBarLayout.setVisibility(View.VISIBLE);
			owner.seekBar.setVisibility(View.VISIBLE);
		}
		else{
			owner.seekBarLayout.setVisibility(View.GONE);
			owner.seekBar.setVisibility(View.GONE);
		}
		int count = (Integer) view.getTag(owner.itemSelectedId);
		// A negative tag means no stored value, so the edit state's level is scaled back: level 30
		// with scale 0.6 gives progress 50, and loadColors then receives (int)(50 * 0.6) = 30.
		if(count < 0)
			count = (int)(owner.editState.foundationLevel / owner.intensityScale);
		owner.seekBar.setProgress(count);

		int[] buf = owner.loadColors(realPath, (int) (count * owner.intensityScale));
		// The base image is used when present, otherwise the current image.
		owner.applyParams(buf, owner.activity.getBaseImage() == null ? owner.activity.getCurrentImage() : owner.activity
				.getBaseImage());

		owner.callSuperOnClick(view);

		StatisticsUtils.recordEvent(owner.activity, realPath);
		
	}
}
