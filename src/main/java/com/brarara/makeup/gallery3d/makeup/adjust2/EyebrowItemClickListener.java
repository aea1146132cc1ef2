/*
 * Handles taps in the eyebrow list. A TextView item opens the source detail screen for key makeup3
 * with request code 32. Any other item is an ImageView whose tag holds a path. Selecting it
 * renders that style on the original image at the strength kept in its itemSelectedId tag, then
 * passes the click to AdjustModel.onClick and logs the style name.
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

class EyebrowItemClickListener implements View.OnClickListener {
	final EyebrowPanel host;

	EyebrowItemClickListener(EyebrowPanel host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored while a render is in flight; processing is set again before this one
		// starts.
		if (this.host.processing)
			return;
		if (view instanceof TextView) {
			Intent intent = new Intent(this.host.activity,
					SourceCenterDetailActivity.class);
			intent.putExtra("key", "makeup3");
			this.host.activity.startActivityForResult(intent, 32);
			return;
		}
		this.host.processing = true;
		String name = (String) view.getTag();
		this.host.clearItems();
		ImageView imageView = (ImageView) view;
		int drawableId = ResourceHelper.getResId(this.host.activity, "makeup_btn_select_red_rect", "drawable");
		imageView.setImageResource(drawableId);
		view.setEnabled(false);
		this.host.selectedView = view;
		// Keeps only the last path segment: a tag of dir + File.separator + Eyebrow0 gives
		// Eyebrow0, which hides the seek bar.
		int nameStart = name.lastIndexOf(File.separator) + 1;
		name = name.substring(nameStart);
		if (!name.endsWith("Eyebrow0")) {
			this.host.seekBar.setVisibility(View.VISIBLE);
			this.host.seekBarLayout.setVisibility(View.VISIBLE);
		} else {
			this.host.seekBar.setVisibility(View.GONE);
			this.host.seekBarLayout.setVisibility(View.GONE);
		}
		int strength = ((Integer) view.getTag(this.host.itemSelectedId)).intValue();
		int[] params = this.host.buildParams(name, 6, strength);
		int progress = AdjustEngine.readProgress(this.host.activity, 6, params);
		this.host.seekBar.setProgress(progress);
		this.host.renderEffect(params, this.host.activity.getOriginImage());
		EyebrowPanel.performSuperClick(this.host, view);
		StatisticsUtils.recordEvent(this.host.activity, name);
	}
}
