/*
 * Restores the lips panel's selection on show. A restored view is disabled and marked with the
 * selection drawable, and gets a visible seek bar initialized with 13 and 14. Null deselects the
 * seek bar and hides its layout.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;
import com.brarara.makeup.util.ResourceHelper;

class LipsCallback implements ItemCallback {
	final LipsPanel owner;
	LipsCallback(LipsPanel owner){
		this.owner = owner;
	}
	
	@Override
	public void onRestore(View view) {
		owner.clearItems();
		if (view != null) {
			view.setEnabled(false);
			owner.selectedView = view;
			((ImageView) view).setImageResource(ResourceHelper.getId(owner.activity, "makeup_btn_select_red_rect", "drawable"));
			owner.seekBar.setVisibility(View.VISIBLE);
			owner.seekBarLayout.setVisibility(View.VISIBLE);
			owner.initSeekBar(owner.seekBar, 13, 14);
		} else {
			owner.setViewsSelected(false, owner.seekBar);
			owner.seekBarLayout.setVisibility(View.GONE);
		}
	}
}
