package com.lanvetro.market;

import android.os.Handler;
import android.os.Message;

/**
 * The cache is cleared: the progress dialog closes.
 */
class CacheHandler extends Handler {
	final ActivitySetting activity;

	CacheHandler(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
	}
}
