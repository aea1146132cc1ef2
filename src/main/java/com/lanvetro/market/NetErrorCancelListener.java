package com.lanvetro.market;

import android.content.DialogInterface;

/**
 * Cancel on the no-network dialog leaves the market.
 */
class NetErrorCancelListener implements DialogInterface.OnClickListener {
	final ActivityStart activity;

	NetErrorCancelListener(ActivityStart activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
