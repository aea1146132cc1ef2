/*
 * Restores a BlusherItem selection. A found item is disabled, framed with the red selection
 * drawable and stored as selectedView, and the seek bar is shown and synced. With no item, the
 * seek bar is deselected and its layout hidden.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;
import com.brarara.makeup.util.ResourceHelper;

class EyeSelectCallback implements ItemCallback {
	final BlusherItem host;

	EyeSelectCallback(BlusherItem host) {
		this.host = host;
	}

	@Override
	public void onItemSelected(View item) {
		BlusherItem localBlusherItem = this.host;
		// clearItems runs before either branch, so any earlier selection state is dropped before a
		// new one is applied.
		localBlusherItem.clearItems();
		if (item != null) {
			// A disabled view receives no clicks, so the selected item can't be tapped again while
			// it stays selected.
			item.setEnabled(false);
			localBlusherItem = this.host;
			localBlusherItem.selectedView = item;
			ImageView localImageView = (ImageView) item;
			MakeUpActivity localMakeUpActivity = this.host.activity;
			String str2 = "makeup_btn_select_red_rect";
			String str3 = "drawable";
			int drawableId = ResourceHelper.getResId(localMakeUpActivity,
					str2, str3);
			localImageView.setImageResource(drawableId);
			localBlusherItem = this.host;
			int i1 = View.VISIBLE;
			localBlusherItem.seekBarLayout.setVisibility(i1);
			localBlusherItem = this.host;
			localBlusherItem.seekBar.setVisibility(i1);
			localBlusherItem = this.host;
			int i2 = 12;
			int i3 = 12;
			this.host.syncSeekBar(localBlusherItem.seekBar, i2, i3);
		} else {
			localBlusherItem = this.host;
			this.host.setViewsSelected(false, localBlusherItem.seekBar);
			localBlusherItem = this.host;
			int i4 = View.GONE;
			localBlusherItem.seekBarLayout.setVisibility(i4);
		}
	}
}
