package com.lanvetro.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app was removed or installed: the detail screen shows the buttons that now fit.
 */
class PackageRemovedReceiver extends BroadcastReceiver {
	final ActivitySoftwareInfo activity;

	PackageRemovedReceiver(ActivitySoftwareInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateButtonState();
	}
}
