/*
 * Marks the line item found by selectItem: the view is disabled and framed in red, becomes
 * selectedLineView, and the seek bar is shown at setBarProgress(8, 19). With no match, the first
 * item gets the disabled frame and the seek-bar layout is hidden.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;

class LineSelectCallback implements ItemCallback {
	final LineModel model;

	LineSelectCallback(LineModel model) {
		this.model = model;
	}

	@Override
	public void onItemSelected(View v) {
		this.model.clearItems();
		if (v != null) {
			v.setEnabled(false);
			this.model.selectedLineView = v;
			((ImageView)v).setImageResource(ResourceHelper.getResId(model.activity, "makeup_btn_select_red_rect", "drawable"));
			this.model.lineSeekBar.setVisibility(View.VISIBLE);
			this.model.lineSeekBarLayout.setVisibility(View.VISIBLE);
			this.model.setBarProgress(this.model.lineSeekBar, 8, 19);
		} else {
			this.model.setFirstItemState(false, this.model.lineSeekBar);
			this.model.lineSeekBarLayout.setVisibility(View.GONE);
		}
	}
}
