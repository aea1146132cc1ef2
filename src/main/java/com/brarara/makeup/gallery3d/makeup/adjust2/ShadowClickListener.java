/*
 * Handles a tap in the shadow panel. A TextView opens SourceCenterDetailActivity with key makeup1
 * and request code 32 without setting processing. Any other view is taken as an item: it is marked
 * and disabled, and type 7 parameters built from its name and tag index are applied to the current
 * image. The seek bar is then set from those parameters via AdjustEngine.computeProgress.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.makeup.gallery3d.makeup.SourceCenterDetailActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;

class ShadowClickListener implements View.OnClickListener {
	final ShadowPanel owner;

	ShadowClickListener(ShadowPanel owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		if (owner.processing)
			return;
		if (view instanceof TextView) {
			Intent intent = new Intent(owner.activity, SourceCenterDetailActivity.class);
			intent.putExtra("key", "makeup1");
			owner.activity.startActivityForResult(intent, 32);
			return;
		}
		owner.processing = true;
		String path = (String) view.getTag();
		owner.selectedView = view;
		// This goes through ShadowPanel.clearItems, which also enables the eye shadow effect.
		owner.clearItems();
		((ImageView) view).setImageResource(ResourceHelper.getId(owner.activity, "makeup_btn_select_red_rect", "drawable"));
		view.setEnabled(false);
		// For example, dir/Shadow4 gives Shadow4; Shadow0 hides the seek bar.
		String realPath = path.substring(path.lastIndexOf(File.separator) + 1);

		if (!realPath.endsWith(owner.typeKey + "0")) {
			owner.shadowSeekBar.setVisibility(View.VISIBLE);
			owner.shadowSeekBarLayout.setVisibility(View.VISIBLE);
		} else {
			owner.shadowSeekBar.setVisibility(View.GONE);
			owner.shadowSeekBarLayout.setVisibility(View.GONE);
		}
		int type = 7;
		// This is read after clearItems, which has already set the tag of every item to -1.
		int index = (Integer) view.getTag(owner.itemSelectedId);
		int[] mask = owner.buildParams(realPath, type, index);
		owner.shadowSeekBar.setProgress(AdjustEngine.computeProgress(owner.activity, 7, mask));

		owner.applyParams(mask, owner.activity.getCurrentImage());
		owner.callSuperOnClick(view);
		StatisticsUtils.recordEvent(owner.activity, realPath);
	}
}
