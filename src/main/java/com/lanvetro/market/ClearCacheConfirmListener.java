/*
 * OK on the clear-cache question calls the setting screen's clearCache; an alert dialog closes
 * itself after a button click.
 */
package com.lanvetro.market;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final ActivitySetting activity;

	ClearCacheConfirmListener(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearCache();
	}
}
