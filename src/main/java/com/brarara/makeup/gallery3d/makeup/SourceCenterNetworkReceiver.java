package com.brarara.makeup.gallery3d.makeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.brarara.makeup.util.ResourceHelper;

/**
 * Keeps the source center's network state and says so when there is no network.
 */
class SourceCenterNetworkReceiver extends BroadcastReceiver {
	private final SourceCenterActivity activity;

	SourceCenterNetworkReceiver(SourceCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		activity.networkInfo = activity.connectivityManager.getActiveNetworkInfo();
		showIfOffline(context, activity.networkInfo);
	}

	static void showIfOffline(Context context, NetworkInfo info) {
		if (info == null || !info.isConnected()) {
			Toast.makeText(context, ResourceHelper.getResId(context, "makeup_source_no_network", "string"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
