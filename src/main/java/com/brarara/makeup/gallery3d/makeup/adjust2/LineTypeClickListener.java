/*
 * Click handler for the line panel's items; it renders the tapped type and scrolls the strip
 * toward it.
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

class LineTypeClickListener implements View.OnClickListener {
	private final LineModel model;

	LineTypeClickListener(LineModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		// processing stays true until a render result arrives, so taps made during a render are
		// dropped.
		if (model.processing) {
			return;
		}
		if (v instanceof TextView) {
			// A text entry opens the source center instead of applying a line type
			Intent intent = new Intent(
					model.activity,
					SourceCenterDetailActivity.class);
			intent.putExtra("key",
					"makeup2");
			model.activity.startActivityForResult(intent,
					32);
		} else {
			model.processing = true;
			String path = (String) v.getTag();
			model.clearItems();
			((ImageView) v)
					.setImageResource(ResourceHelper.getResId(model.activity, "makeup_btn_select_red_rect", "drawable"));
			v.setEnabled(false);
			model.selectedLineView = v;
			String tag = path.substring(path.lastIndexOf(File.separator) + 1);
			// A tag ending in the panel tag plus 0 (for example "Line0") hides the seek bar; every
			// other type shows it.
			if (tag.endsWith(model.lineTag + "0")) {
				model.lineSeekBar.setVisibility(View.GONE);
				model.lineSeekBarLayout.setVisibility(View.GONE);
			} else {
				model.lineSeekBar.setVisibility(View.VISIBLE);
				model.lineSeekBarLayout.setVisibility(View.VISIBLE);
			}

			// Each item must carry an Integer under itemSelectedId; resetLineTags sets -1, which
			// keeps the configured strength.
			int param = (Integer) v.getTag(model.itemSelectedId);
			int[] adjustArray = model.buildAdjustArray(tag,
					8, param);
			model.lineSeekBar.setProgress(AdjustEngine.levelsToProgress(model.activity, 8, adjustArray));
			model.applyLevels(adjustArray, model.activity.getOriginalBitmap());
			StatisticsUtils.recordEvent(model.activity,
					tag);
			// The base onClick scrolls the strip toward the tapped item.
			model.onClick(v);
		}
	}
}
