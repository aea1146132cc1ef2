package com.brarara.makeup.gallery3d.makeup;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/** "Yes" on the "Enjoying BeautySnap?" dialog: asks for a rating next. */
class DialogConfirmListener implements OnClickListener {
	private final LanveriaShareActivity activity;
	private final Dialog dialog;

	DialogConfirmListener(LanveriaShareActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showGooglePlayRatingDialog();
	}
}
