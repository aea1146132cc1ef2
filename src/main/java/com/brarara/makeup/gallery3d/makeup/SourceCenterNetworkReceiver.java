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
		activity.networkInfo = readNetwork(context);
	}

	/** The active network, with the no-network message when there is none. */
	static NetworkInfo readNetwork(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			Toast.makeText(context, ResourceHelper.getResId(context, "makeup_source_no_network", "string"),
					Toast.LENGTH_SHORT).show();
		}
		return info;
	}
}
