package com.lanvetro.market;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK on the no-network dialog opens the network settings and leaves the market.
 */
class NetErrorOkListener implements DialogInterface.OnClickListener {
	final ActivityStart activity;

	NetErrorOkListener(ActivityStart activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		activity.finish();
	}
}
