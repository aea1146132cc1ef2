package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/** "No" on the rating dialog of either share screen: closes it. */
class RatingCancelListener implements OnClickListener {
	private final Dialog dialog;

	RatingCancelListener(Activity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
