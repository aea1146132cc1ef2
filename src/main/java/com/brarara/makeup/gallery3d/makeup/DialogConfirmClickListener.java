/*
 * Confirm-button handler for a dialog raised by a click on some view. If that view is the
 * activity's exit button, makeup mode is left; otherwise the makeup is reset, the dialog closed
 * and the original click replayed.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.content.DialogInterface;
import android.view.View;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {
	final MakeUpActivity activity;
	private final View view;
	DialogConfirmClickListener(MakeUpActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (view == this.activity.exitButton) {
			while(this.activity.pendingTask != null) {
				this.activity.pendingTask.cancel();
			}
			this.activity.exitMakeUp();
		} else {
			this.activity.resetMakeup();
			dialog.dismiss();
			// Replays the click that opened the dialog, so the control the user first pressed
			// carries on after the reset.
			this.activity.clickListener.onClick(view);
		}
	}
}
