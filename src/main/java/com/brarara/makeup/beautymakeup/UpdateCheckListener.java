package com.brarara.makeup.beautymakeup;

import android.view.View;

import com.brarara.boyaacamera.R;

/**
 * Shows the answer of About's update check: whether a newer version is out, or that the check failed.
 */
class UpdateCheckListener implements com.umeng.update.l {

	final AboutMakeupActivity activity;

	UpdateCheckListener(AboutMakeupActivity activity) {
		this.activity = activity;
	}

	/** status 0: an update is out; 1: none; any other: the check failed. */
	@Override
	public void a(int status, Object info) {
		activity.progressBar.setVisibility(View.GONE);
		activity.serverVersionText.setText(status == 0 ? R.string.makeup_update_found
				: status == 1 ? R.string.makeup_update_none : R.string.makeup_update_failed);
		activity.serverVersionText.setVisibility(View.VISIBLE);
	}
}
