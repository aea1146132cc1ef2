/*
 * Handles taps on the lash panel's items. A text item opens the source center for more styles with
 * request code 32. An image item is marked as selected and its strength slider is shown or hidden.
 * The panel's levels are then rebuilt from the item's file name and saved strength, and applied to
 * the original bitmap. The panel's processing flag is set here and makes later taps return early
 * until something clears it.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.makeup.SourceCenterDetailActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;

import java.io.File;

class ItemClickListener implements View.OnClickListener{
	final LashPanel panel;

	ItemClickListener(LashPanel lashPanel) {
		this.panel = lashPanel;
	}

	public void onClick(View view) {
		// Any tap, text items included, is ignored while the panel is flagged as processing.
		if (panel.processing) {
			return;
		}
		// the text item opens the source center for more lash styles
		if (view instanceof TextView) {
			Intent source = new Intent(this.panel.activity,
					SourceCenterDetailActivity.class);
			source.putExtra("key", "makeup3");
			this.panel.activity.startActivityForResult(source, 32);
			return;
		}
		this.panel.processing = true;
		String tag = (String) view.getTag();
		this.panel.clearItems();
		((ImageView) view).setImageResource(ResourceHelper.getResourceId(
				this.panel.activity, "makeup_btn_select_red_rect", "drawable"));
		// Disabling the chosen view stops it from being tapped again while it is the current item.
		view.setEnabled(false);
		this.panel.selectedView = view;
		// The file name is everything after the last path separator, so a tag "a/b/Lash3" gives
		// "Lash3". With no separator, lastIndexOf returns -1 and the whole tag is kept.
		String fileName = tag.substring(1 + tag.lastIndexOf(File.separator));
		// Only a name ending in "Lash0" hides the slider and its layout.
		if (!fileName.endsWith("Lash0")) {
			this.panel.seekBar.setVisibility(View.VISIBLE);
			this.panel.seekBarLayout.setVisibility(View.VISIBLE);
		} else {
			this.panel.seekBar.setVisibility(View.GONE);
			this.panel.seekBarLayout.setVisibility(View.GONE);
		}
		// The int stored under panel.tagKey is the item's saved strength, which
		// ProgressChangeListener writes. The slider is set to the progress that AdjustEngine
		// computes back from the built params.
		int position = ((Integer) view.getTag(this.panel.tagKey)).intValue();
		int[] params = this.panel.buildParams(fileName, 10, position);
		this.panel.seekBar.setProgress(AdjustEngine.computeProgress(
				this.panel.activity, 10, params));
		this.panel.applyLevels(params, this.panel.activity.getOriginalBitmap());
		LashPanel.performSuperClick(panel, view);

		StatisticsUtils.recordEvent(this.panel.activity, fileName);

	}
}
