/*
 * Marks the item found by LashPanel's selection lookup: it is disabled, framed in red and kept as
 * selectedView, with the seek bar shown at setBarProgress(10, 19). With no match, the first item
 * gets the disabled frame and the seek-bar layout is hidden.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;

class ViewSelectCallback implements ItemCallback {
	final LashPanel lash;

	ViewSelectCallback(LashPanel lash) {
		this.lash = lash;
	}

	@Override
	public void onItemSelected(View v) {
		this.lash.clearItems();
		if (v != null) {
			v.setEnabled(false);
			this.lash.selectedView = v;
			((ImageView)v).setImageResource(ResourceHelper.getResId(lash.activity, "makeup_btn_select_red_rect", "drawable"));
			this.lash.seekBar.setVisibility(View.VISIBLE);
			this.lash.seekBarLayout.setVisibility(View.VISIBLE);
			this.lash.setBarProgress(this.lash.seekBar, 10, 19);
		} else {
			this.lash.setFirstItemState(false, this.lash.seekBar);
			this.lash.seekBarLayout.setVisibility(View.GONE);
		}
	}
}
