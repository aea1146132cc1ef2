/*
 * Restores the foundation panel's selection when it is shown again. With a view, that item gets
 * the makeup_btn_select_red_rect drawable and the seek bar appears. With null, the seek bar is
 * deselected and its layout hidden.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;
import com.brarara.makeup.util.ResourceHelper;

class FoundationCallback implements ItemCallback {
	final FoundationPanel owner;

	FoundationCallback(FoundationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onRestore(View view) {
		owner.clearItems();
		if (view != null) {
			owner.selectedView = view;
			owner.seekBarLayout.setVisibility(View.VISIBLE);
			((ImageView) owner.selectedView).setImageResource(ResourceHelper.getId(owner.activity, "makeup_btn_select_red_rect", "drawable"));
			owner.seekBar.setVisibility(View.VISIBLE);
			// The view stays enabled here, unlike restored items in the lenses, lips and shadow
			// callbacks.
			owner.initSeekBar(owner.seekBar, 0, 1);
		} else {
			owner.setViewsSelected(false, owner.seekBar);
			owner.seekBarLayout.setVisibility(View.GONE);
		}
	}
}
