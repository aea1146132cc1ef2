package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/** "Yes" on the rating dialog of either share screen: opens the app's store page. */
class RatingConfirmListener implements OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	RatingConfirmListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (activity instanceof LanveriaShareActivity) {
			((LanveriaShareActivity) activity).openPlayStorePage();
		} else {
			((LanveriaShareForFBActivity) activity).openGooglePlay();
		}
	}
}
