/*
 * Click handler that closes its dialog, then asks the activity to show its feedback dialog.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ShareDialogClickListener implements OnClickListener {
	final LanveriaShareActivity activity;
	private final Dialog dialog;
	ShareDialogClickListener(LanveriaShareActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.activity.showFeedbackDialog();
	}
}
