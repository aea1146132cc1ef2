package com.lanvetro.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app was removed: the installed apps list is loaded again.
 */
class SystemPackageReceiver extends BroadcastReceiver {
	final ActivitySystem activity;

	SystemPackageReceiver(ActivitySystem activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new LoadAppsTask(activity).execute();
	}
}
