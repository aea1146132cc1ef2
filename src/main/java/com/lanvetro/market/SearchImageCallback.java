package com.lanvetro.market;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.ImageCallback;
import com.lanvetro.market.widget.AsyncListAdapter;

/**
 * Puts a loaded icon into the row of the adapter's list that still shows its URL.
 */
class SearchImageCallback implements ImageCallback {
	final AsyncListAdapter<?> adapter;

	SearchImageCallback(AsyncListAdapter<?> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable image, String url) {
		ImageView icon = (ImageView) adapter.getListView().findViewWithTag(url);
		if (icon != null) {
			if (image != null) {
				icon.setImageDrawable(image);
			} else {
				icon.setImageResource(R.drawable.mk_icon_empty);
			}
		}
	}
}
