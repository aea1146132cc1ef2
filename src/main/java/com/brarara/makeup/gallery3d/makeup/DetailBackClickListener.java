/*
 * Finishes the SourceCenterDetailActivity given to it on any click of the view it is set on.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.view.View;

/**
 * The detail screen's back button.
 */
class DetailBackClickListener implements View.OnClickListener {
	private final SourceCenterDetailActivity activity;

	DetailBackClickListener(SourceCenterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
