/*
 * Dismisses the dialog, then queues message 0 on the activity's UI handler with no delay, so that
 * message is handled on a later pass of the message loop rather than inside this callback.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.content.DialogInterface;

class DialogResetClickListener implements DialogInterface.OnClickListener {
	final MakeUpActivity activity;
	DialogResetClickListener(MakeUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.uiHandler.sendEmptyMessageDelayed(0, 0L);
	}
}
