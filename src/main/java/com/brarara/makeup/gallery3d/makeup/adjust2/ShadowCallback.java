/*
 * Restores the shadow panel's selection on show. A restored view is disabled and marked, and gets
 * a visible seek bar initialized with 7 and 19. Null deselects the seek bar and hides its layout.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;
import com.brarara.makeup.util.ResourceHelper;

class ShadowCallback implements ItemCallback {
	final ShadowPanel owner;

	ShadowCallback(ShadowPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onRestore(View view) {
		// ShadowPanel.clearItems also resets every item's tag to -1 and enables the eye shadow
		// effect.
		owner.clearItems();
		if (view != null) {
			view.setEnabled(false);
			owner.selectedView = view ;
			((ImageView) view).setImageResource(ResourceHelper.getId(owner.activity, "makeup_btn_select_red_rect", "drawable"));
			owner.shadowSeekBarLayout.setVisibility(View.VISIBLE);
			owner.shadowSeekBar.setVisibility(View.VISIBLE);
			owner.initSeekBar(owner.shadowSeekBar, 7, 19);
		} else {
			owner.setViewsSelected(false, owner.shadowSeekBar);
			owner.shadowSeekBarLayout.setVisibility(View.GONE);
		}
	}
}
