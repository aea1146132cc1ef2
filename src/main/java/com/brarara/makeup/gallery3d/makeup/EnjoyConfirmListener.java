package com.brarara.makeup.gallery3d.makeup;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/** "Yes" on the "Enjoying BeautySnap?" dialog: asks for a rating next. */
class EnjoyConfirmListener implements OnClickListener {
	private final LanveriaShareForFBActivity activity;
	private final Dialog dialog;

	EnjoyConfirmListener(LanveriaShareForFBActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showRatingDialog();
	}
}
