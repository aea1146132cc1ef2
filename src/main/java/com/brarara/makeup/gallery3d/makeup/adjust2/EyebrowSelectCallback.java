/*
 * Restores the saved eyebrow selection when EyebrowPanel is shown. A found item is disabled,
 * framed in red and stored as selectedView, and the seek bar is shown and synced. With none, the
 * seek bar is deselected and its layout hidden.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;
import com.brarara.makeup.util.ResourceHelper;

class EyebrowSelectCallback implements ItemCallback {
	final EyebrowPanel host;

	EyebrowSelectCallback(EyebrowPanel host) {
		this.host = host;
	}

	@Override
	public void onItemSelected(View item) {
		// Runs before either branch, so any earlier selection is cleared first.
		this.host.clearItems();
		if (item != null) {
			item.setEnabled(false);
			this.host.selectedView = item;
			ImageView imageView = (ImageView) item;
			int drawableId = ResourceHelper.getResId(this.host.activity,
					"makeup_btn_select_red_rect", "drawable");
			imageView.setImageResource(drawableId);
			this.host.seekBar.setVisibility(View.VISIBLE);
			this.host.seekBarLayout.setVisibility(View.VISIBLE);
			this.host.syncSeekBar(this.host.seekBar, 6, 11);
		} else {
			this.host.setViewsSelected(false, this.host.seekBar);
			this.host.seekBarLayout.setVisibility(View.GONE);
		}
	}
}
