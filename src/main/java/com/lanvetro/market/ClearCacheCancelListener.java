/*
 * Cancel on the clear-cache question only closes the dialog and leaves the cache as it is.
 */
package com.lanvetro.market;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {
	final ActivitySetting activity;

	ClearCacheCancelListener(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
