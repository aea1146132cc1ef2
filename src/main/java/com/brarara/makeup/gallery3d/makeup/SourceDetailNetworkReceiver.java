package com.brarara.makeup.gallery3d.makeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the detail screen's network state and says so when there is no network.
 */
class SourceDetailNetworkReceiver extends BroadcastReceiver {
	private final SourceCenterDetailActivity activity;

	SourceDetailNetworkReceiver(SourceCenterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.networkInfo = SourceCenterNetworkReceiver.readNetwork(context);
	}
}
